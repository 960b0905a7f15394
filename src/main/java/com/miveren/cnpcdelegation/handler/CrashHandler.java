/*
 * init saves the current default handler and installs this one. On an uncaught exception it first
 * writes a log file with the device details, thread name and stack trace, then passes the
 * exception on, so the earlier handler still runs. Call init only once: a second call makes the
 * handler its own predecessor.
 */
package com.miveren.cnpcdelegation.handler;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写到应用文件目录 crash/ 下，再交给原来的处理器.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private final Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        // Keeps the application context when one is available, so the handler does not keep an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void init() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        // With no earlier handler, the exception stops here once it has been logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        // One-second resolution: two crashes in the same second share a file name, and FileWriter
        // overwrites the first.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        // The mkdirs result is ignored; if the folder cannot be made, opening the file throws and
        // the error is logged below.
        dir.mkdirs();
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            pw.println("thread: " + thread.getName());
            ex.printStackTrace(pw);
        } catch (IOException e) {
            Log.e(TAG, "save crash info failed", e);
        }
    }
}
