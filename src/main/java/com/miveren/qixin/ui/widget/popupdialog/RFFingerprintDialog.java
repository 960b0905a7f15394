/*
 * Builds the fingerprint prompt from its layout with two default actions: cancel closes, and
 * input-password closes and then runs the listener given at construction. Callers update the
 * status line during verification and can show or hide the password button; txtCancel is public
 * for direct access.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miveren.qixin.R;

/**
 * 指纹验证框：提示内容、验证状态、取消按钮（txtCancel）与“输入密码”按钮。
 */
public class RFFingerprintDialog extends Dialog {
    public final TextView txtCancel;
    private final TextView txtContent;
    private final TextView txtStatus;
    private final TextView txtInputPsw;

    public RFFingerprintDialog(Context context, View.OnClickListener inputPswListener) {
        super(context);
        setContentView(R.layout.dialog_fingerprint);
        txtContent = findViewById(R.id.tv_fingerprint_content);
        txtStatus = findViewById(R.id.tv_fingerprint_status);
        txtCancel = findViewById(R.id.tv_fingerprint_cancel);
        txtInputPsw = findViewById(R.id.tv_fingerprint_input_psw);
        txtCancel.setOnClickListener(v -> close());
        // Dismissed before the listener runs; the constructor's listener must not be null or this
        // click fails.
        txtInputPsw.setOnClickListener(v -> {
            close();
            inputPswListener.onClick(v);
        });
    }

    public RFFingerprintDialog setContent(String content) {
        txtContent.setText(content);
        return this;
    }

    public RFFingerprintDialog setNegativeButton(String text, View.OnClickListener listener) {
        txtCancel.setText(text);
        // Replaces the default close action; the given listener must dismiss the dialog itself if
        // it should close.
        txtCancel.setOnClickListener(listener);
        return this;
    }

    public void setStatus(String status) {
        txtStatus.setText(status);
    }

    public void showInputPswBtn() {
        txtInputPsw.setVisibility(View.VISIBLE);
    }

    public void hideInputPswBtn() {
        txtInputPsw.setVisibility(View.GONE);
    }

    public void close() {
        dismiss();
    }
}
