/*
 * A queue of statistics events waiting to upload, kept in two tables, StatisticReport and
 * RuiXinStatisticReport, with a matching set of methods for each. Events are inserted as they
 * occur, counted with the size methods, read in full with the queryAll methods, and removed by
 * passing the loaded list back to the removal methods. Deleting by that list keeps rows recorded
 * in the meantime.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * 待上传的统计事件（两种格式各一张表），上传成功后删除。
 */
public class StatisticReportDBManager {
    private static StatisticReportDBManager INSTANCE;
    private DaoSession daoSession;

    public StatisticReportDBManager(Context context) {
        DaoManager mManager = DaoManager.getInstance();
        mManager.init(context);
        daoSession = mManager.getDaoSession();
    }

    /**
     * Synchronized, so concurrent first callers share one instance.
     */
    public static synchronized StatisticReportDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new StatisticReportDBManager(context);
        }
        return INSTANCE;
    }

    public void insert(StatisticReport report) {
        daoSession.getStatisticReportDao().insert(report);
    }

    public void insertRX(RuiXinStatisticReport report) {
        daoSession.getRuiXinStatisticReportDao().insert(report);
    }

    public long reportSize() {
        // Counts every row in the table without any filter.
        return daoSession.getStatisticReportDao().count();
    }

    public long ruixinReportSize() {
        return daoSession.getRuiXinStatisticReportDao().count();
    }

    public List<StatisticReport> queryAll() {
        // Loads every row with no limit or ordering.
        return daoSession.getStatisticReportDao().loadAll();
    }

    public List<RuiXinStatisticReport> queryAllRX() {
        return daoSession.getRuiXinStatisticReportDao().loadAll();
    }

    /**
     * 只删除给出的这些行（上传期间新记的行保留）。
     */
    public void removeAll(List<StatisticReport> reports) {
        // deleteInTx removes the listed rows by key in one transaction. Rows added after they were
        // loaded are not in the list, so they stay. An empty list deletes nothing.
        daoSession.getStatisticReportDao().deleteInTx(reports);
    }

    public void removeAllRX(List<RuiXinStatisticReport> reports) {
        // The same rule applies to the RuiXin table: only the rows passed in are deleted.
        daoSession.getRuiXinStatisticReportDao().deleteInTx(reports);
    }
}
