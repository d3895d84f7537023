/*
 * BaseDialog that lists each string of the constructor's list as a centered, clickable TextView
 * followed by a one-pixel divider, and hides the confirm/cancel row. A tap hands the clicked view
 * to the optional OnSelectClickListener and then cancels the dialog. The list must be non-null; an
 * empty list shows only the title.
 */
package com.drasadex.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasadex.app.R;

import java.util.List;

/**
 *          选项弹层
 */

public class MySelectItemDialog extends BaseDialog {

    private final Context mContext;
    private final String mTitle;
    private final List<String> mList;

    protected OnSelectClickListener onSelectClickListener;

    public MySelectItemDialog(Context context, String title, List<String> list) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        this.mList = list;
    }

    @Override
    protected void initDialogView() {
        super.initDialogView();
        setTitle(mTitle);
        setView();
        hideButton();
    }

    private void setView()
    {
        for (int i = 0; i < mList.size(); i++)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 15, 15, 15);//4个参数按顺序分别是左上右下
            params.gravity = Gravity.CENTER;

            TextView tvItem = new TextView(mContext);//创建textview对象
            tvItem.setPadding(15, 15, 15, 15);//4个参数按顺序分别是左上右下
            tvItem.setLayoutParams(params);//把布局参数对象放入布局中
            tvItem.setText(mList.get(i));//把空间中的文字设置为传递进来的文字
            // The id is the list index, so a listener can map view.getId() back to mList; tapping
            // the third row gives 2.
            tvItem.setId(i);//为点击事件设置id
            tvItem.setOnClickListener(this::onSelectListener);//设置点击事件
            tvItem.setGravity(Gravity.CENTER);

            setCenterView(tvItem);//把选项textview添加到内容布局中

            // Full-width divider exactly 1 px tall, added after every item including the last.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            params.gravity = Gravity.CENTER;

            View vLine = new View(mContext);
            vLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
            vLine.setLayoutParams(params1);

            setCenterView(vLine);
        }
    }

    /**
     * Runs for every row; with no listener set, the tap just closes the dialog.
     */
    protected void onSelectListener(View v)
    {
        if (onSelectClickListener != null)
        {
            onSelectClickListener.onSelected(v);
        }
        this.cancel();
    }

        public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
            this.onSelectClickListener = onSelectClickListener;
        }

        public interface OnSelectClickListener
        {
            void onSelected(View view);
        }

}
