/*
 * Constructs an RFDialog with the given context and adds no behaviour, inheriting everything from
 * it.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;

/**
 * 带标题的提示框（标题用 Dialog.setTitle），按钮同 RFDialog.
 */
public class RFWithTitleDialog extends RFDialog {

    public RFWithTitleDialog(Context context) {
        super(context);
    }
}
