/*
 * Finds the content text and two buttons from its layout once; setters fill them and return this
 * for chaining. Each button setter also makes its button visible, so an unset button keeps the
 * layout's own visibility. show(boolean) sets cancelability before showing.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miveren.qixin.R;

/**
 * 通用提示框：内容加左右两个按钮；按钮不给监听时点击关闭对话框
 */
public class RFDialog extends Dialog {

    private final TextView tvContent;
    private final Button btnLeft;
    private final Button btnRight;

    public RFDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_rf);
        tvContent = findViewById(R.id.tv_dialog_content);
        btnLeft = findViewById(R.id.btn_dialog_left);
        btnRight = findViewById(R.id.btn_dialog_right);
    }

    public RFDialog setContent(CharSequence content) {
        tvContent.setText(content);
        return this;
    }

    public RFDialog setLeftButton(CharSequence text, View.OnClickListener listener) {
        btnLeft.setText(text);
        // A null listener falls back to dismissing, so a set button always does something when
        // clicked.
        btnLeft.setOnClickListener(listener != null ? listener : v -> dismiss());
        btnLeft.setVisibility(View.VISIBLE);
        return this;
    }

    public RFDialog setRightButton(CharSequence text, View.OnClickListener listener) {
        btnRight.setText(text);
        btnRight.setOnClickListener(listener != null ? listener : v -> dismiss());
        btnRight.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * False blocks back and outside dismissal, leaving only the buttons to close it.
     */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    public void close() {
        dismiss();
    }
}
