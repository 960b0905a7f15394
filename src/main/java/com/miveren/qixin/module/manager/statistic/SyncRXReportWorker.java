/*
 * Uploads every stored RX statistic report as one batch and deletes those rows once the server
 * accepts them. startWork moves the work to the worker's background executor, reads all rows,
 * hands them to the manager's uploadRX and completes the returned future from the callback.
 */
package com.miveren.qixin.module.manager.statistic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.manager.StatisticReportDBManager;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

public class SyncRXReportWorker extends ListenableWorker {

    /**
     * WorkManager treats the run as ongoing until one of the branches below sets this future.
     */
    SettableFuture<Result> mFuture;

    public SyncRXReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        mFuture = SettableFuture.create();
        getBackgroundExecutor().execute(() -> {
            try {
                StatisticReportDBManager manager = StatisticReportDBManager.getInstance(getApplicationContext());
                // Snapshot of the rows present now; rows inserted during the upload stay for a
                // later run, since only this list is deleted.
                List<RuiXinStatisticReport> reports = manager.queryAllRX();
                RuixinInstance.getInstance().getStatisticReportManager().uploadRX(reports, new IResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean accepted) {
                        // Boolean.TRUE.equals treats a null answer as failure instead of throwing
                        // on unboxing.
                        if (Boolean.TRUE.equals(accepted)) {
                            manager.removeAllRX(reports);
                            mFuture.set(Result.success());
                        } else {
                            // After failure a one-time "max" job ends, and the next event over the
                            // threshold queues a new one; a periodic job runs again at its next
                            // period.
                            mFuture.set(Result.failure());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mFuture.set(Result.failure());
                    }
                });
            } catch (Exception e) {
                // Exceptions from the database or the upload call end the run as failure rather
                // than leaving the future unset.
                mFuture.set(Result.failure());
            }
        });
        return mFuture;
    }
}
