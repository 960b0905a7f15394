/*
 * Shows short toasts, or maps a millisecond duration onto the platform's two toast lengths.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示.
 */
public class RFToast {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** duration 以毫秒计：超过 2 秒按长提示显示. */
    public static void show(Context context, CharSequence text, int duration) {
        // Example: 2000 gives the short toast and 2001 the long one.
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
