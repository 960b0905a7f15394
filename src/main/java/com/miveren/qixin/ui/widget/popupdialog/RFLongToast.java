/*
 * Shows a long toast through the platform Toast with no extra styling.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 长提示.
 */
public class RFLongToast {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
