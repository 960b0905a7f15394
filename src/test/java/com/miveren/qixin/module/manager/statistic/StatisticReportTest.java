/*
 * Exercises the statistics module after a logged-in start against a stub server: report() stores
 * rows in the local database, and WorkManager's test driver releases the unique works "max" and
 * "Statistic" so that uploads run. setUp starts the server, resets storage and restores the
 * session from a stored token before it fetches the database manager. The first test reaches 100
 * rows to get a "max" upload, then sends later rows through the periodic work. The second records
 * the 100th row from a background thread. The third takes the upload endpoint down and checks that
 * the rows survive.
 */
package com.miveren.qixin.module.manager.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.manager.StatisticReportDBManager;
import com.miveren.qixin.storage.db.manager.StorageTestSupport;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Statistics stored by the module the login starts, uploaded by its workers to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticReportTest {
    private StubServer server;
    private Application app;
    private StatisticReportDBManager db;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        StorageTestSupport.reset();
        StatisticReportTestSupport.loginFromStoredToken(server, app);
        db = StatisticReportDBManager.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 从桌面图标启动：进程生命周期随页面到 RESUMED，上传成功后计数才会清零 */
    private void startFromLauncher() throws Exception {
        // Android 在应用启动时创建清单里的 provider（androidx.startup 由此启动进程生命周期），Robolectric 不创建：照做
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Class.forName loads each provider by its manifest name, so a provider class that is
            // missing from the test classpath fails the test here.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the launcher activity through create, start and resume, which is what
        // moves the process lifecycle forward.
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        // Fails here if the provider loop did not start the process lifecycle, instead of failing
        // later as an upload that never happened.
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
    }

    @Test
    public void rowsUploadAtHundredAndPeriodically() throws Exception {
        startFromLauncher();
        IStatisticReportManager reports = RuixinInstance.getInstance().getStatisticReportManager();
        // 99 rows spread over five event names, one short of the 100 that the test expects to
        // enqueue the "max" work.
        for (int i = 0; i < 99; i++) {
            reports.report("ClickRXTab" + (i % 5));
        }
        assertEquals(99, db.reportSize());
        // At 99 rows no "max" work has been enqueued yet.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("max").get().isEmpty());

        // This is the 100th row. After it, a "max" unique work must exist, because run() reads the
        // first entry under that name.
        reports.report(IStatisticReportManager.LOGIN_SUCCESS);
        run("max", false);
        // Waits until the server holds 100 uploaded reports and the local table is empty, meaning
        // the upload deleted the rows it sent.
        AccountTestSupport.waitFor(() -> server.pubSub.reports.size() == 100 && db.reportSize() == 0);
        assertEquals("zhangsan", server.pubSub.reports.get(0).getString("userId"));
        // The id is kept so that a later check can tell whether "max" was enqueued again.
        UUID max = WorkManager.getInstance(app).getWorkInfosForUniqueWork("max").get().get(0).getId();
        WorkInfo[] seen = new WorkInfo[1];
        // observeForever needs no lifecycle owner. The one-slot array lets the lambda store the
        // latest WorkInfo.
        WorkManager.getInstance(app).getWorkInfoByIdLiveData(max).observeForever(info -> seen[0] = info);
        // Waits for SUCCEEDED so the counter reset has happened before more rows are reported.
        AccountTestSupport.waitFor(() -> seen[0] != null && seen[0].getState() == WorkInfo.State.SUCCEEDED);

        // 计数已清零：之后的一条不再排“max”上传
        reports.report("ClickRXTab1");
        assertEquals(max, WorkManager.getInstance(app).getWorkInfosForUniqueWork("max").get().get(0).getId());
        // Rows 101 and 102 leave through the periodic "Statistic" work once its constraints and
        // delays are marked met, giving the server 102 reports in total.
        reports.report("ClickRXTab2");
        run("Statistic", true);
        AccountTestSupport.waitFor(() -> server.pubSub.reports.size() == 102 && db.reportSize() == 0);
    }

    @Test
    public void aReportThatFailsLosesNoLaterOne() throws Exception {
        startFromLauncher();
        IStatisticReportManager reports = RuixinInstance.getInstance().getStatisticReportManager();
        for (int i = 0; i < 99; i++) {
            reports.report("ClickRXTab1");
        }
        // 第 100 条从后台线程记：跟踪上传的 LiveData 调用在那里失败
        Thread worker = new Thread(() -> reports.report("ClickRXTab2"));
        worker.start();
        worker.join();
        reports.report("ClickRXTab3");
        // All 101 rows are stored: the failure on the background thread did not stop the row after
        // it from being saved.
        assertEquals(101, db.reportSize());
    }

    @Test
    public void uploadFailureKeepsRows() throws Exception {
        // This test skips startFromLauncher, so the process lifecycle is never driven to RESUMED.
        IStatisticReportManager reports = RuixinInstance.getInstance().getStatisticReportManager();
        // Takes the REST endpoint down so the upload request fails.
        server.downPaths.add("/core/restful");
        reports.report("ClickRXTab1");
        reports.report("ClickRXTab2");
        run("Statistic", true);
        // the worker has handled the 503 once it is no longer RUNNING
        AccountTestSupport.waitFor(() -> server.hits.contains("/core/restful ruixin.statistic.report.upload down")
                && state("Statistic") != WorkInfo.State.RUNNING);
        // Both rows remain in the local table and none reached the server.
        assertEquals(2, db.reportSize());
        assertEquals(0, server.pubSub.reports.size());
    }

    /**
     * Returns the state of the first work under a unique name. Checked exceptions from the future
     * are wrapped so the method can be used inside waitFor's lambda.
     */
    private WorkInfo.State state(String uniqueName) {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().get(0).getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the scheduled unique work run now (network present, delays over). */
    private void run(String uniqueName, boolean periodic) throws Exception {
        // Takes the first work under the name and throws IndexOutOfBoundsException if none was
        // enqueued.
        UUID id = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().get(0).getId();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        // One-time work needs only its constraints met. Periodic work also needs its initial and
        // period delays marked met before it runs now.
        driver.setAllConstraintsMet(id);
        if (periodic) {
            driver.setInitialDelayMet(id);
            driver.setPeriodDelayMet(id);
        }
    }
}

