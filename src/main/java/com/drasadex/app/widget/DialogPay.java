/*
 * Centered pay-method Dialog built in its constructor from dialog_pay. The close icon dismisses
 * it, and tapping rl_1 calls the registered OnSignClickListener and then dismisses. The listener
 * must be set before rl_1 is tapped, since the click handler calls it without a null check.
 */
package com.drasadex.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drasadex.app.R;

/**
 * 充值方式
 */
public class DialogPay extends Dialog
{
    OnSignClickListener onSignClickListener;
    public DialogPay(final Activity activity)
    {
        super(activity, R.style.sign_dialog);
        setContentView(R.layout.dialog_pay);
        //设置为居中
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // 获取屏幕的宽高
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Overrides the MATCH_PARENT width set above with 70% of the display width, e.g. 1080 px
        // becomes 756 px; height stays WRAP_CONTENT.
        p.width = (int) (d.getWidth() * 0.7);
        dialogWindow.setAttributes(p);


        ImageView ivClose = findViewById(R.id.iv_close);
        RelativeLayout rl1 = findViewById(R.id.rl_1);
        ivClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        rl1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSignClickListener.onClick();
                dismiss();
            }
        });
    }

    /**
     * Returns this so the call can chain onto the constructor before show().
     */
    public DialogPay setOnSignClickListener(OnSignClickListener onSignClickListener)
    {
        this.onSignClickListener = onSignClickListener;
        return this;
    }
    public interface OnSignClickListener
    {
        void onClick();
    }

}
