/*
 * Wraps a plain Dialog built from the recommend layout; the three setters share one helper that
 * finds a button by id, replaces its text when given and sets its listener, returning this for
 * chaining. show and close only show and dismiss the wrapped dialog.
 */
package com.miveren.qixin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.miveren.qixin.R;

/**
 * 推荐使用：短信、邮件、二维码三个入口。按钮文字为空时保留默认文字。
 */
public class PopUpDialogRecommend {
    private final Dialog dialog;

    public PopUpDialogRecommend(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.popup_recommend);
    }

    public PopUpDialogRecommend setSmsButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_recommend_sms, text, listener);
    }

    public PopUpDialogRecommend setEmailButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_recommend_email, text, listener);
    }

    public PopUpDialogRecommend setQRCodeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_recommend_qrcode, text, listener);
    }

    /**
     * The layout must contain the id, or the button lookup gives null and the calls below fail.
     */
    private PopUpDialogRecommend setButton(int id, String text, View.OnClickListener listener) {
        Button button = dialog.findViewById(id);
        if (text != null && !text.isEmpty()) {
            button.setText(text);
        }
        // Set even when null, which clears an earlier listener; clicks do not close the dialog by
        // themselves.
        button.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
