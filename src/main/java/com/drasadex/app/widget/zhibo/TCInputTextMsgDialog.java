/*
 * Builds a text-input dialog from its layout and wires the send area. A click trims the typed text
 * and refuses blank input with a toast; otherwise it passes the text to the listener, if one is
 * set, then clears the field and dismisses.
 */
package com.drasadex.app.widget.zhibo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drasadex.app.R;

/**
 * 直播间消息输入框: a text field and a send control. Sending hands the trimmed text to the
 * OnTextSendListener, if one is set, and closes the dialog; empty text is refused.
 */
public class TCInputTextMsgDialog extends Dialog {

    private OnTextSendListener mOnTextSendListener;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        final EditText etInput = findViewById(R.id.et_input_message);
        findViewById(R.id.confirm_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means whitespace-only input such as "  " counts as empty and is
                // refused.
                String msg = etInput.getText().toString().trim();
                if (msg.isEmpty()) {
                    Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mOnTextSendListener != null) {
                    // Every send passes false as tanmuOpen; nothing in this dialog sets it
                    // otherwise.
                    mOnTextSendListener.onTextSend(msg, false);
                }
                // Clearing before dismiss leaves the field empty if this same dialog is shown
                // again.
                etInput.setText("");
                dismiss();
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }
}
