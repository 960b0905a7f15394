/*
 * A popup for entering a verification value. It inflates dialog_rf_verify and keeps the title,
 * explanation, tip and input views as public fields, so callers can read the typed text or restyle
 * them directly. The chained setters return the dialog, so a caller can build it in one expression
 * and then call show(). A button stays as the layout has it until its setter is called.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miveren.qixin.R;

/**
 * 输入验证框：标题、说明、提示、输入框与两个按钮；按钮不给监听时点击关闭对话框.
 */
public class RFVerifyDialog extends Dialog {

    public final TextView txtTitle;
    public final TextView txtContent;
    public final TextView txtTip;
    public final EditText contentEd;
    private final Button btnNegative;
    private final Button btnPositive;

    public RFVerifyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_rf_verify);
        txtTitle = findViewById(R.id.tv_verify_title);
        txtContent = findViewById(R.id.tv_verify_content);
        txtTip = findViewById(R.id.tv_verify_tip);
        contentEd = findViewById(R.id.et_verify_content);
        // The negative button is bound to btn_dialog_right and the positive button to
        // btn_dialog_left, so the two setters fill the right and left buttons respectively.
        btnNegative = findViewById(R.id.btn_dialog_right);
        btnPositive = findViewById(R.id.btn_dialog_left);
    }

    /**
     * This overloads Dialog.setTitle with a String parameter and writes to the layout's title
     * TextView, not the window title; calling it with a String picks this version.
     */
    public RFVerifyDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public RFVerifyDialog setContent(CharSequence content) {
        txtContent.setText(content);
        return this;
    }

    public RFVerifyDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return button(btnNegative, text, listener);
    }

    public RFVerifyDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return button(btnPositive, text, listener);
    }

    private RFVerifyDialog button(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        // With a null listener the button just dismisses the dialog; a supplied listener replaces
        // that behaviour, so it must dismiss the dialog itself if it should close.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
        // Each setter call makes its button visible, whatever visibility the layout gave it.
        button.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Same effect as dismiss(), exposed under a shorter name.
     */
    public void close() {
        dismiss();
    }
}
