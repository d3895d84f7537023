/*
 * BaseDialog with a title and a multi-line EditText built in code, prefilled with the text given
 * to the constructor. Confirm passes the trimmed text to the optional OnEditDialogBtClickListener
 * and then cancels; the cancel button only closes the dialog. Because BaseDialog calls
 * initDialogView on each show, a new EditText is created and added every time.
 */
package com.drasadex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drasadex.app.R;

/**
 *         edit弹层
 */

public class MyEditDialog extends BaseDialog {
    private final Context mContext;
    private EditText mEditText;
    private final String mTitle;
    private final String mEdContent;
    protected OnEditDialogBtClickListener onEditDialogBtClickListener;

    public MyEditDialog(Context context,String title,String eidtMsg) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        this.mEdContent = eidtMsg;
    }

    /**
     * 设置显示的内容
     * @param eidtMsg
     */
    public void setEdText(String eidtMsg) {
        // mEditText exists only after show(), so calling this earlier does nothing. The cursor
        // goes to the trimmed length, e.g. "abc  " puts it after "c", before the trailing spaces.
        if (mEditText != null) {
            mEditText.setText(eidtMsg);
            mEditText.setTextColor(Color.parseColor("#585858"));
            Selection.setSelection(mEditText.getText(), mEditText.getText().toString().trim().length());
        }
    }
    @Override
    protected void initDialogView()
    {
        super.initDialogView();
        setTitle(mTitle);

        mEditText = getEditText();
        setCenterView(mEditText);

        mEditText.setFocusable(true);
        // Clearing these flags lets the dialog window take focus and work with the soft keyboard,
        // which SOFT_INPUT_STATE_ALWAYS_VISIBLE then shows.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        if (!TextUtils.isEmpty(mEdContent)) {
            setEdText(mEdContent);
        }
    }

    private EditText getEditText()
    {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixels, not dp, so the spacing looks smaller on denser
        // screens.
        params.setMargins(15, 15, 15, 15);//4个参数按顺序分别是左上右下
        params.gravity = Gravity.CENTER;

        EditText editText = new EditText(mContext);
        editText.setGravity(Gravity.TOP);//edittext里面的内容从顶部开始显示
        editText.setLayoutParams(params);
        editText.setPadding(15, 15, 15, 15);//4个参数按顺序分别是左上右下
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_edittext);
        editText.setBackground(drawable);
        editText.setHint("请输入内容");
        editText.setHintTextColor(Color.parseColor("#A8A8A8"));
        editText.setMinLines(5);
        editText.setMaxLines(8);
        editText.setTextSize(16);

        return editText;

    }

    @Override
    public void onConfirmListener(View v)
    {
        super.onConfirmListener(v);

        // The text is trimmed, so input of only spaces reaches the listener as an empty string.
        // The dialog cancels whether or not a listener is set.
        String sendMsg = mEditText.getText().toString().trim();
        if (onEditDialogBtClickListener != null)
        {
            onEditDialogBtClickListener.onSureClick(sendMsg);
        }
        this.cancel();

    }


    public void setOnEditDialogBtClickListener(OnEditDialogBtClickListener onEditDialogBtClickListener)
    {
        this.onEditDialogBtClickListener = onEditDialogBtClickListener;
    }
    public interface OnEditDialogBtClickListener
    {
        void onSureClick(String sendMsg);//提交内容的回调
    }

}
