/*
 * PB counterpart of SyncRXReportWorker: reads every stored StatisticReport on the background
 * executor and uploads them in one batch through the manager's upload. On a true answer it deletes
 * exactly those rows and completes the future with success. A false or null answer, an error
 * callback or an exception gives failure.
 */
package com.miveren.qixin.module.manager.statistic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.qixin.storage.db.manager.StatisticReportDBManager;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

public class SyncReportWorker extends ListenableWorker {

    SettableFuture<Result> mFuture;

    public SyncReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        mFuture = SettableFuture.create();
        getBackgroundExecutor().execute(() -> {
            try {
                StatisticReportDBManager manager = StatisticReportDBManager.getInstance(getApplicationContext());
                // Rows stored after this query are not in the list, so they survive the deletion
                // and wait for the next run.
                List<StatisticReport> reports = manager.queryAll();
                RuixinInstance.getInstance().getStatisticReportManager().upload(reports, new IResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean accepted) {
                        // A null answer counts as failure here instead of throwing on unboxing.
                        if (Boolean.TRUE.equals(accepted)) {
                            manager.removeAll(reports);
                            mFuture.set(Result.success());
                        } else {
                            mFuture.set(Result.failure());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mFuture.set(Result.failure());
                    }
                });
            } catch (Exception e) {
                // Catches errors from the database or the upload call so the future is still
                // completed.
                mFuture.set(Result.failure());
            }
        });
        return mFuture;
    }
}
