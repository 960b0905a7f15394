/*
 * Every show call posts its Toast to one shared main-thread Handler using the application context.
 * A caller on any thread therefore sees the toast after the call returns, not during it.
 */
package com.miveren.qixin.utils.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miveren.qixin.RuixinApp;

/**
 * 在主线程显示应用级 Toast，可从任一线程调用.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // The resource is resolved on the calling thread at call time, before the toast is posted.
        show(RuixinApp.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        MAIN.post(() -> Toast.makeText(RuixinApp.getContext(), text, duration).show());
    }
}
