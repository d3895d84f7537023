/*
 * Abstract AlertDialog base that, each time show() runs, replaces the content with dialog_base and
 * looks up the title, content container and confirm/cancel buttons. It then calls initDialogView
 * so subclasses can fill in their content. Those view fields stay null until show(), so setTitle,
 * setCenterLayoutId, setCenterView and hideButton only work from initDialogView or later.
 */
package com.drasadex.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasadex.app.R;

/**
 * dialog父类
 */

public abstract class BaseDialog extends AlertDialog {
    TextView tvTitle;
    LinearLayout llContent;

    private LinearLayout llBtn;
     Button btnConfirm;
    Button btnCancel;

    private Context context;

    protected BaseDialog(Context context) {
        super(context);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 从xml文件添加view
     *
     * @param layoutId
     */
    protected void setCenterLayoutId(int layoutId)
    {
        if (layoutId != 0)
        {
            // attachToRoot is false so the XML root keeps its own layout params, and the explicit
            // addView then attaches it once.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, llContent, false);
            llContent.addView(view);
        }
    }

    /**
     * 自定义view
     *
     * @param contentView
     */
    protected void setCenterView(View contentView) {
        if (contentView != null) {
            llContent.addView(contentView);
        }
    }

    /**
     * 不需要确认取消按钮
     */
    protected void hideButton() {
        llBtn.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() and again on every show, so the layout is re-inflated and
        // subclasses add their content again each time.
        setContentView(R.layout.dialog_base);
        tvTitle = findViewById(R.id.tv_title);
        llContent = findViewById(R.id.ll_content);
        llBtn = findViewById(R.id.ll_btn);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnCancel = findViewById(R.id.btnCancel);
        initDialogView();
    }

    /**
     * 初始化dialog
     */
    protected void initDialogView() {
        btnConfirm.setOnClickListener(this::onConfirmListener);
        btnCancel.setOnClickListener(this::onCancelListener);
    }

    protected void onConfirmListener(View v) {

    }

    protected void onCancelListener(View v) {
        cancel();
    }

}
