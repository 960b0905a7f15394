/*
 * Reuses RFDialog with only its right button, which setNegativeButton fills; the setContent
 * override narrows the return type so chains keep this class.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;
import android.view.View;

/**
 * 只有一个按钮的提示框.
 */
public class RFSingleButtonDialog extends RFDialog {

    public RFSingleButtonDialog(Context context) {
        super(context);
    }

    @Override
    public RFSingleButtonDialog setContent(CharSequence content) {
        super.setContent(content);
        return this;
    }

    public RFSingleButtonDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setRightButton(text, listener);
        return this;
    }
}
