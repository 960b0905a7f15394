/*
 * Immutable holder: the constructor sets the three final fields once, and they are only read
 * through getters. Callers implement the two nested interfaces and hand them in. The constructor
 * checks nothing, so either provider may be null, which is what MyApplication passes.
 */
package com.daltalix.sdk.core.logger;

import android.content.Context;

/**
 * Logger 的选项：是否调试输出、上报通道与附加在日志前的用户信息。
 */
public class LoggerOption {

    /** 上报通道：Logger.p 系列把日志交给它。 */
    public interface ReportProvider {
        void report(Context context, String message);

        /**
         * Overload for errors, taking the throwable itself rather than its text.
         */
        void report(Context context, Throwable throwable);
    }

    /** 按需提供数据（如当前用户信息）。 */
    public interface DataProvider<T> {
        T getData();
    }

    private final boolean debug;
    private final ReportProvider reportProvider;
    private final DataProvider<String> userDataProvider;

    public LoggerOption(boolean debug, ReportProvider reportProvider, DataProvider<String> userDataProvider) {
        this.debug = debug;
        this.reportProvider = reportProvider;
        this.userDataProvider = userDataProvider;
    }

    public boolean isDebug() {
        return debug;
    }

    public ReportProvider getReportProvider() {
        return reportProvider;
    }

    public DataProvider<String> getUserDataProvider() {
        return userDataProvider;
    }
}
