/*
 * Subclasses the deprecated platform ProgressDialog unchanged, with the deprecation warning
 * suppressed here.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度提示框.
 */
@SuppressWarnings("deprecation")
public class RFProgressDialog extends ProgressDialog {

    public RFProgressDialog(Context context) {
        super(context);
    }
}
