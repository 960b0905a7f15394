/*
 * Robolectric test of Logger. It calls init with an option holding a report provider and a user id
 * supplier, logs once with d and once with p, and checks where each message lands. The d message
 * must appear in logcat and in the day's file, prefixed by the user id and a full-width comma. The
 * p message must appear in the file, and the provider must record exactly one report ending with
 * its text. tearDown destroys the logger and sets DEBUG back to true so that later tests start
 * from a fresh state.
 */
package com.daltalix.sdk.core.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * After Logger.init a message reaches logcat and the day's log file, and p also reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @After
    public void tearDown() {
        Logger.destroy();
        Logger.DEBUG = true;
    }

    @Test
    public void messagesReachLogcatTheDaysFileAndTheReporter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> reported = new ArrayList<>();
        // The provider stores either the message or the throwable's message in reported, so the
        // test can count reports whichever method is called.
        Logger.init(app, new LoggerOption(false, new LoggerOption.ReportProvider() {
            @Override
            public void report(Context context, String message) {
                reported.add(message);
            }

            @Override
            public void report(Context context, Throwable throwable) {
                reported.add(throwable.getMessage());
            }
        }, () -> "user-1"));

        Logger.d("hello from d");
        Logger.p("reported by p");

        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("user-1，hello from d")));
        // The day's file is named yyyy-MM-dd.log, using today's date, and lives in the app's
        // external files directory.
        File day = new File(app.getExternalFilesDir(null), new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        String file = new String(Files.readAllBytes(day.toPath()), StandardCharsets.UTF_8);
        assertTrue(file, file.contains("user-1，hello from d") && file.contains("reported by p"));
        // One report in total shows that d does not reach the reporter. endsWith allows the
        // reported text to carry a prefix.
        assertEquals(1, reported.size());
        assertTrue(reported.get(0).endsWith("reported by p"));
    }
}
