/*
 * Static logging facade. init points logback at Logcat through the root logger and at a daily
 * rolling file through a logger named "file". It then plants one Timber tree: DebugTree when DEBUG
 * is set, otherwise FileLoggingTree, which forwards to the "file" logger. The d calls prefix each
 * message with user data or the device fingerprint and send it through Timber once initialized, or
 * to Log before that when DEBUG is set. The p calls do the same, then hand the message to the
 * report provider from LoggerOption.
 */
package com.daltalix.sdk.core.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;

import com.daltalix.sdk.core.utils.HardwareUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.LoggerFactory;

import timber.log.Timber;

public final class Logger {

    /**
     * The simple class name, used whenever a caller passes a null or empty tag.
     */
    private static final String tag = Logger.class.getSimpleName();

    private static LoggerOption option;

    private static Context appContext;

    /**
     * Set only when configureLogback finishes without throwing; destroy leaves it set, so later
     * calls still go through Timber.
     */
    private static boolean initialized = false;

    /**
     * Stays true unless init receives an option; it picks the planted tree and decides whether
     * calls made before initialization reach Logcat.
     */
    public static boolean DEBUG = true;

    private Logger() {

    }

    /**
     * 初始化日志输出
     */
    public static void init(Context context) {
        init(context, null);
    }

    /**
     * 初始化日志输出
     */
    public static void init(Context context, LoggerOption loggerOption) {
        appContext = context;
        // A null option keeps the current DEBUG value and turns off user data and reporting.
        option = loggerOption;
        if (option != null) {
            DEBUG = loggerOption.isDebug();
        }
        configureLogback();
    }

    /**
     * 日志结束
     */
    public static void destroy() {
        // Without option and context, p calls stop reporting and messages lose the user or
        // fingerprint prefix.
        option = null;
        appContext = null;
    }

    private static void configureLogback() {
        if (appContext == null) {
            return;
        }
        try {
            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            // Resetting first detaches appenders from an earlier init, so calling init again does
            // not attach them twice.
            loggerContext.reset();

            /* setup LogcatAppender */
            {
                LogcatAppender logcatAppender = new LogcatAppender();
                logcatAppender.setContext(loggerContext);
                PatternLayoutEncoder logcatEncoder = new PatternLayoutEncoder();
                logcatEncoder.setPattern("%msg");
                logcatEncoder.setContext(loggerContext);
                logcatEncoder.start();
                logcatAppender.setEncoder(logcatEncoder);
                logcatAppender.start();

                ch.qos.logback.classic.Logger rootLogger =
                        (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ROOT");
                // TRACE lets every event through, and since logback loggers are additive by
                // default, events sent to the "file" logger also reach this Logcat appender.
                rootLogger.setLevel(Level.TRACE);

                rootLogger.addAppender(logcatAppender);
            }

            // If getExternalFilesDir returns null, the exception lands in the catch below and
            // initialization is abandoned.
            String logPath = appContext.getExternalFilesDir(null).getAbsolutePath();
            String logFormat = "yyyy-MM-dd";
            String logFileSimpleFormat = new SimpleDateFormat(logFormat).format(new Date());

            /* setup FileAppender */
            {
                RollingFileAppender fileAppender = new RollingFileAppender();
                fileAppender.setAppend(true);
                // The active file is named by the date of init, as yyyy-MM-dd.log, in the app's
                // external files directory.
                fileAppender.setFile(logPath + File.separator + logFileSimpleFormat + ".log");
                fileAppender.setContext(loggerContext);

                PatternLayoutEncoder encoder = new PatternLayoutEncoder();
                encoder.setPattern(
                        "%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} [%file:%M:%line] - %msg%n");
                encoder.setParent(fileAppender);
                encoder.setContext(loggerContext);
                encoder.start();
                fileAppender.setEncoder(encoder);

                TimeBasedRollingPolicy rollingPolicy = new TimeBasedRollingPolicy();
                rollingPolicy.setFileNamePattern(logPath + File.separator + "/%d{yyyy-MM-dd}.log");
                // Keeps three rolled periods; with the daily pattern that means three days of
                // older files.
                rollingPolicy.setMaxHistory(3);
                rollingPolicy.setParent(fileAppender);
                rollingPolicy.setContext(loggerContext);
                rollingPolicy.start();
                fileAppender.setRollingPolicy(rollingPolicy);

                SizeBasedTriggeringPolicy sizeBasedTrigger = new SizeBasedTriggeringPolicy();
                // 1024 × 10 × 1024 = 10,485,760 bytes, 10 MiB per file.
                sizeBasedTrigger.setMaxFileSize(new FileSize(1024L * 10 * 1024));
                sizeBasedTrigger.setContext(loggerContext);
                sizeBasedTrigger.start();
                fileAppender.setTriggeringPolicy(sizeBasedTrigger);

                fileAppender.start();
                ch.qos.logback.classic.Logger fileLogger =
                        (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("file");
                fileLogger.addAppender(fileAppender);
            }

            // 初始化timber
            Timber.tag(tag);
            // Removing earlier trees keeps a repeated init from logging each message twice.
            Timber.uprootAll();
            if (DEBUG) {
                Timber.plant(new Timber.DebugTree());
            } else {
                Timber.plant(new FileLoggingTree());
            }
            initialized = true;

        } catch (Throwable e) {
            // Any failure leaves initialized false, so later d calls fall back to Log when DEBUG
            // is set.
            Log.d(tag, "fail to init timber", e);
        }
    }

    // region 重要程度为Debug，将会输出到Logcat
    public static void d(String message) {
        // Every d overload funnels into dWithTag, passing null for the parts it lacks.
        dWithTag(null, message, null);
    }

    public static void dWithTag(String tag, String message) {
        dWithTag(tag, message, null);
    }

    public static void d(Throwable appException) {
        dWithTag(null, null, appException);
    }

    public static void dWithTag(String tag, Throwable appException) {
        dWithTag(tag, null, appException);
    }

    public static void d(String message, Throwable appException) {
        dWithTag(null, message, appException);
    }

    public static void dWithTag(String tag, String message, Throwable appException) {
        if (TextUtils.isEmpty(tag)) {
            tag = Logger.tag;
        }
        // buildMessage never yields an empty string: with user data "u1" and a null message it
        // returns "u1，unknown message". getStackInfo returns null, so joinMessages adds nothing
        // for it.
        final String logMessage = buildMessage(message);
        String msg = joinMessages(logMessage, getStackInfo());

        if (initialized) {
            // Timber applies this tag only to the next log call on this thread, so it is set right
            // before each call.
            Timber.tag(tag);
            if (appException == null) {
                Timber.d(msg);
            } else {
                // A throwable is logged at error priority even from this debug entry point.
                Timber.e(appException, msg);
            }
        } else if (DEBUG) {
            if (appException == null) {
                Log.d(tag, msg);
            } else {
                Log.e(tag, msg, appException);
                appException.printStackTrace();
            }
        }
    }
    // endregion

    // region 重要程度为Report, 将会dWithTag并且使用reportProvider上报日志
    public static void p(String message) {
        pWithTag(null, message, null);
    }

    public static void pWithTag(String tag, String message) {
        pWithTag(tag, message, null);
    }

    public static void p(Throwable appException) {
        pWithTag(null, null, appException);
    }

    public static void pWithTag(String tag, Throwable appException) {
        pWithTag(tag, null, appException);
    }

    public static void p(String message, Throwable appException) {
        pWithTag(null, message, appException);
    }

    public static void pWithTag(String tag, String message, Throwable appException) {
        // The message is always logged locally first, even when no provider exists.
        dWithTag(tag, message, appException);

        if (appContext == null) {
            return;
        }

        if (option == null || option.getReportProvider() == null) {
            return;
        }

        String extra = getReportExtra();
        final String userMessage = buildMessage(message);
        // getReportExtra returns null, so the reported text equals the prefixed user message.
        String finalMessage = joinMessages(userMessage, extra);

        try {
            if (appException == null) {
                option.getReportProvider().report(appContext, finalMessage);
            } else {
                // The original throwable becomes the cause of a new one carrying the prefixed
                // message, so the report holds both.
                appException = new Throwable(finalMessage, appException);
                option.getReportProvider().report(appContext, appException);
            }
        } catch (Exception e) {
            // A failing provider is logged with d rather than p, so the error is not reported
            // again.
            Logger.d(e);
        }
    }
    // endregion

    private static String joinMessages(String... messages) {
        // Null and empty parts are skipped. Example: ("a", "b") builds "a\nb\n" and returns
        // "a\nb"; ("a", "\n") builds "a\n\n", since a lone newline gets no extra one, and returns
        // "a\n".
        StringBuilder stringBuilder = new StringBuilder();
        for (String message : messages) {
            if (!TextUtils.isEmpty(message)) {
                stringBuilder.append(message);
                if (!TextUtils.equals(message, "\n")) {
                    stringBuilder.append("\n");
                }
            }
        }
        return trimTrailingNewline(stringBuilder);
    }

    private static String buildMessage(String message) {
        StringBuilder fullMessage = new StringBuilder();
        // The prefix and message are joined by a full-width comma; with no prefix the message
        // stands alone.
        String userInfo = buildUserInfo();
        if (!TextUtils.isEmpty(userInfo)) {
            fullMessage.append(userInfo);
            fullMessage.append("，");
        }

        if (TextUtils.isEmpty(message)) {
            message = "unknown message";
        }
        fullMessage.append(message);

        return fullMessage.toString();
    }

    private static String getStackInfo() {
        return null;

    }

    private static String buildUserInfo() {
        // User data wins when its provider returns a non-empty string; otherwise the device
        // fingerprint is used, which is null without a context.
        String fingerPrint = getDeviceFingerprint();

        if (option == null) {
            return fingerPrint;
        }

        LoggerOption.DataProvider<String> userDataProvider = option.getUserDataProvider();
        if (userDataProvider == null) {
            return fingerPrint;
        }

        String userData = userDataProvider.getData();
        if (!TextUtils.isEmpty(userData)) {
            return userData;
        }

        return fingerPrint;
    }

    private static String getReportExtra() {
        return null;
    }

    private static String getDeviceFingerprint() {
        return appContext == null ? null : HardwareUtils.getDeviceFingerPrint(appContext);
    }

    private static String trimTrailingNewline(StringBuilder stringBuilder) {
        String result = stringBuilder.toString();
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        // Only one trailing newline is removed, undoing the one joinMessages adds after the last
        // part.
        if (result.endsWith("\n")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    private static class FileLoggingTree extends Timber.DebugTree {

        /**
         * The logger that configureLogback attached the rolling file appender to, looked up once
         * when this class loads.
         */
        private static org.slf4j.Logger FILE_LOGGER = LoggerFactory.getLogger("file");

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // VERBOSE is dropped here, and ASSERT has no case below, so it is dropped too.
            if (priority == Log.VERBOSE) {
                return;
            }
            final String logMessage = tag + ": " + message;

            switch (priority) {
                // debug
                case Log.DEBUG:
                    FILE_LOGGER.debug(logMessage, t);
                    break;
                // info
                case Log.INFO:
                    FILE_LOGGER.info(logMessage, t);
                    break;
                // warn
                case Log.WARN:
                    FILE_LOGGER.warn(logMessage, t);
                    break;
                // error
                case Log.ERROR:
                    FILE_LOGGER.error(logMessage, t);
                    break;
            }
        }

    }
}
