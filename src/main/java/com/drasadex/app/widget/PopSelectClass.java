/*
 * Bottom PopupWindow holding the pop_select_class layout, full width and focusable, with a white
 * background and the bottomBarAnimation style. show() dims the host activity window to half alpha
 * before the popup appears at the bottom. The dismiss listener restores full opacity, so the two
 * must stay paired.
 */
package com.drasadex.app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.drasadex.app.R;

/**
 * 选择课程弹窗
 */
public class PopSelectClass extends PopupWindow
{
    private Activity mActivity;
    private OnSubmitClickListener onSubmitClickListener;



    public PopSelectClass(final Activity activity)
    {
        super(activity);
        this.mActivity = activity;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_class, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.bottomBarAnimation);
        //解决被键盘遮挡
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Alpha applies to the entire host activity window, so it stays dimmed until the dismiss
     * listener resets it to 1.
     */
    public void setBackgroundAlpha(float alpha)
    {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * parent is used only to find the window to attach to; Gravity.BOTTOM with zero offsets places
     * the popup at the bottom edge.
     */
    public void show(View parent)
    {
        setBackgroundAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Returns this so calls can chain after the constructor.
     */
    public PopSelectClass setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener)
    {
        this.onSubmitClickListener = onSubmitClickListener;
        return this;
    }

    public PopSelectClass setContent(String content)
    {
        return this;
    }

    public interface OnSubmitClickListener
    {
        void onClick(int check, int times, int isCommon, String date);
    }
}
