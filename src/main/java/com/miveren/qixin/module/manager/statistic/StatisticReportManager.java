/*
 * Records statistic events in a local database and schedules WorkManager jobs that upload them.
 * report builds a PB or RX entity from the action, user id, time, app version and Android ID, and
 * pushes it into a PublishProcessor. That processor's subscriber inserts the entity and counts it
 * in reports. A periodic job set up in onLogin uploads every six hours, and once the count reaches
 * MAX_REPORTS an extra one-time job named "max" is queued; its SUCCEEDED state, passed through
 * workInfoLiveData, sets the count back to zero. init must run before events are stored, since the
 * consumers need dbManager and the starting count.
 */
package com.miveren.qixin.module.manager.statistic;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.interfaces.ICommon;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.qixin.storage.db.manager.StatisticReportDBManager;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatisticReportManager extends RuixinBaseModuleManager implements IStatisticReportManager {

    private ICommon api;
    private StatisticReportDBManager dbManager;

    /**
     * Threshold on reports: at 100 stored rows the early "max" upload is queued.
     */
    private static final int MAX_REPORTS = 100;
    /**
     * Stored but not yet uploaded events as this manager counts them: seeded from the database in
     * init, increased by both consumers alike, and reset only when a "max" job succeeds, never
     * when the periodic job does.
     */
    private long reports;
    /**
     * Carries the state of the current "max" job; the constructor's observer reads it to reset the
     * counter.
     */
    private final MediatorLiveData<WorkInfo> workInfoLiveData = new MediatorLiveData<>();
    /**
     * The state source of the "max" request that workInfoLiveData follows until it finishes.
     */
    private LiveData<WorkInfo> maxWorkInfo;
    private String action_profix = AppConfig.APP_EVIROMENT_PARTY ? "PB.CLICK." : "RX.CLICK.";

    private PublishProcessor<StatisticReport> reportProcessor;
    private PublishProcessor<RuiXinStatisticReport> reportRuiXinProcessor;

    /**
     * Shared by the periodic and the "max" jobs, so neither runs without a connected network.
     */
    private Constraints constraint = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

    public StatisticReportManager(ICommon api) {
        this.api = api;
        // A consumer that throws would end its subscription and lose every later event, so each
        // failure is logged and the subscription goes on.
        reportProcessor = PublishProcessor.create();
        // subscribeOn only moves the subscription; a PublishProcessor delivers onNext on the
        // thread that called it, so the consumer runs on the caller of report.
        reportProcessor.subscribeOn(Schedulers.io())
                .subscribe(report -> {
                    try {
                        reportConsumer(report);
                    } catch (Exception e) {
                        Log.e("StatisticReport", "report not stored", e);
                    }
                }, throwable -> {

                });
        reportRuiXinProcessor = PublishProcessor.create();
        reportRuiXinProcessor.subscribeOn(Schedulers.io())
                .subscribe(report -> {
                    try {
                        reportConsumerRX(report);
                    } catch (Exception e) {
                        Log.e("StatisticReport", "report not stored", e);
                    }
                }, throwable -> {

                });
        // observe must be called on the main thread, so the constructor must run there; with
        // ProcessLifecycleOwner the observer gets values only while the app is started, and
        // otherwise gets the latest one when it starts again.
        this.workInfoLiveData.observe(ProcessLifecycleOwner.get(), workInfo -> {
            if (workInfo != null) {
                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    reports = 0;
                }
            }
        });
    }

    private void reportConsumer(StatisticReport report) {
        // Events that arrive before init sets dbManager are checked here and are neither stored
        // nor counted.
        if (EmptyUtils.isNotEmpty(dbManager)) {
            dbManager.insert(report);
            // One counter serves both kinds of row, so PB and RX events add up together.
            reports++;
            // Example: init reads 97 rows, so the third stored event makes reports 100 and queues
            // the job, and every later event until the reset queues it again.
            if (reports >= MAX_REPORTS) {
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncReportWorker.class).setConstraints(constraint).addTag("max").build();
                // KEEP drops this request if a "max" job is still pending or running, so one runs
                // at a time and a repeated call costs only the enqueue.
                WorkManager.getInstance(mContext).enqueueUniqueWork("max", ExistingWorkPolicy.KEEP, request);
                // Forwards this job's state into workInfoLiveData so the constructor's observer
                // sees SUCCEEDED. The source is removed once the job finishes; while one is
                // followed no other is added, since a request that KEEP discarded never reports.
                // addSource and setValue are main-thread LiveData calls.
                if (maxWorkInfo != null) {
                    return;
                }
                LiveData<WorkInfo> requestWorkInfo = WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(request.getId());
                maxWorkInfo = requestWorkInfo;
                workInfoLiveData.addSource(requestWorkInfo, workInfo -> {
                    if (workInfo != null) {
                        workInfoLiveData.setValue(workInfo);
                        // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so a failed job
                        // also frees the slot and the next event over the threshold queues a new
                        // one.
                        if (workInfo.getState().isFinished()) {
                            StatisticReportManager.this.workInfoLiveData.removeSource(requestWorkInfo);
                            maxWorkInfo = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as reportConsumer, for RX rows and SyncRXReportWorker; both queue under the one
     * unique name "max".
     */
    private void reportConsumerRX(RuiXinStatisticReport report) {
        if (EmptyUtils.isNotEmpty(dbManager)) {
            dbManager.insertRX(report);
            reports++;
            if (reports >= MAX_REPORTS) {
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncRXReportWorker.class).setConstraints(constraint).addTag("max").build();
                WorkManager.getInstance(mContext).enqueueUniqueWork("max", ExistingWorkPolicy.KEEP, request);
                if (maxWorkInfo != null) {
                    return;
                }
                LiveData<WorkInfo> requestWorkInfo = WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(request.getId());
                maxWorkInfo = requestWorkInfo;
                workInfoLiveData.addSource(requestWorkInfo, workInfo -> {
                    if (workInfo != null) {
                        workInfoLiveData.setValue(workInfo);
                        if (workInfo.getState().isFinished()) {
                            StatisticReportManager.this.workInfoLiveData.removeSource(requestWorkInfo);
                            maxWorkInfo = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Wires the database; report must come after this, or events reaching the consumers are
     * dropped.
     */
    @Override
    public void init(Context context, IRuixinIM im) {
        super.init(context, im);
        dbManager = StatisticReportDBManager.getInstance(mContext);
        // The starting count comes from the PB or RX table as APP_EVIROMENT_PARTY picks, so only
        // that table's rows are counted.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            reports = dbManager.reportSize();
        } else {
            reports = dbManager.ruixinReportSize();
        }
    }

    /**
     * Runs on each login; REPLACE cancels any existing "Statistic" schedule and starts a new one,
     * so the five-minute initial delay counts again from this login.
     */
    @Override
    public void onLogin(String account, String userId) {
        super.onLogin(account, userId);

        long start = Calendar.getInstance().getTimeInMillis();
        PeriodicWorkRequest hour;
        // The worker class is chosen by testing APP_EVIROMENT against APP_CNPC_OA, the same test
        // report(action) uses.
        if (AppConfig.APP_EVIROMENT != AppConfig.APP_CNPC_OA) {


            hour = new PeriodicWorkRequest.Builder(SyncReportWorker.class, 6, TimeUnit.HOURS)
                    .setInitialDelay(5, TimeUnit.MINUTES)
                    .addTag("Statistic")
                    .setConstraints(constraint)
                    .build();
        } else {
            hour = new PeriodicWorkRequest.Builder(SyncRXReportWorker.class, 6, TimeUnit.HOURS)
                    .setInitialDelay(5, TimeUnit.MINUTES)
                    .addTag("Statistic")
                    .setConstraints(constraint)
                    .build();
        }
        WorkManager.getInstance(mContext).enqueueUniquePeriodicWork("Statistic", ExistingPeriodicWorkPolicy.REPLACE, hour);
        long end = Calendar.getInstance().getTimeInMillis();
        Log.e("time", "StatisticReportManager" + (end - start));
    }

    @Override
    public void connected() {
        super.connected();
    }

    @Override
    public void report(String action) {
        // With no user id the event is dropped without notice.
        if (userId() != null) {
            // Builds other than APP_CNPC_OA get a PB row; APP_CNPC_OA gets an RX row with the time
            // in seconds as a string.
            if (AppConfig.APP_EVIROMENT != AppConfig.APP_CNPC_OA) {
                StatisticReport report = new StatisticReport();
                report.setAction(action);
                report.setUserId(userId());
                report.setDate(new Date());
                report.setVersion(AppUtils.getAppVersionName());
                report.setDevice_sn(DeviceUtils.getAndroidID());
                reportProcessor.onNext(report);
            } else {
                RuiXinStatisticReport report = new RuiXinStatisticReport();
                report.setEvent_type(action);
                report.setUserId(userId());
                // seconds since epoch
                long timestamp = new Date().getTime() / 1000;
                // Example: 12,345 ms gives 12, stored as "12"; integer division cuts off the
                // fraction of a second.
                report.setLog_timestamp(String.valueOf(timestamp));
                report.setApp_version(AppUtils.getAppVersionName());
                report.setDevice_os_version(DeviceUtils.getAndroidID());
                reportRuiXinProcessor.onNext(report);
            }
        }
    }

    @Override
    public void report(String action, JSONObject jsonObject) {
        if (userId() != null) {
            // Unlike report(action), this method chooses by APP_EVIROMENT_PARTY, the same flag
            // init uses to seed the count.
            if (AppConfig.APP_EVIROMENT_PARTY) {
                StatisticReport report = new StatisticReport();
                report.setAction(action);
                report.setUserId(userId());
                report.setDate(new Date());
                report.setVersion(AppUtils.getAppVersionName());
                report.setDevice_sn(DeviceUtils.getAndroidID());
                // jsonObject is serialized here on the caller's thread, so a null argument throws
                // before anything is queued.
                report.setJson_string(jsonObject.toJSONString());
                reportProcessor.onNext(report);
            } else {
                RuiXinStatisticReport report = new RuiXinStatisticReport();
                report.setEvent_type(action);
                report.setUserId(userId());
                // seconds since epoch
                long timestamp = new Date().getTime() / 1000;
                report.setLog_timestamp(String.valueOf(timestamp));
                report.setApp_version(AppUtils.getAppVersionName());
                report.setDevice_os_version(DeviceUtils.getAndroidID());
                report.setOther_info(jsonObject.toJSONString());
                reportRuiXinProcessor.onNext(report);
            }
        }
    }

    /**
     * Called by SyncReportWorker; the callback's answer decides whether the worker deletes the
     * rows it sent.
     */
    @Override
    public void upload(List<StatisticReport> reports, IResultCallback<Boolean> callback) {
        api.uploadStatisticReport(reports, callback);
    }

    @Override
    public void uploadRX(List<RuiXinStatisticReport> reports, IResultCallback<Boolean> callback) {
        api.uploadStatisticReportRX(reports, callback);
    }

    private void uploadReport(List<StatisticReport> reports) {
    }
}
