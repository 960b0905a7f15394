/*
 * Daily step counts stored through StepCountEntityDao. A day is read by its date string, and
 * writes go through insertOrReplace, which matches on the primary key. The DAO comes from the
 * shared session opened by DaoManager.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.greendao.dao.StepCountEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * 每日步数表，按日期查询。
 */
public class StepCountDBManager {
    private static StepCountDBManager INSTANCE;
    private StepCountEntityDao dao;

    public StepCountDBManager(Context context) {
        DaoManager mManager = DaoManager.getInstance();
        mManager.init(context);
        dao = mManager.getDaoSession().getStepCountEntityDao();
    }

    public static StepCountDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new StepCountDBManager(context);
        }
        return INSTANCE;
    }

    /**
     * 该日期没有记录时返回 null。
     */
    public StepCountEntity queryStepCountByDate(String date) {
        // The match is exact string equality, so the date must use the same format it was stored
        // with.
        List<StepCountEntity> entities = dao.queryBuilder().where(StepCountEntityDao.Properties.Date.eq(date))
                .build().forCurrentThread().list();
        // Returns the first match when several rows share one date.
        return entities.isEmpty() ? null : entities.get(0);
    }

    /** 按主键新增或覆盖一天的步数 */
    public void insertOrReplace(StepCountEntity entity) {
        // SQL INSERT OR REPLACE: a row whose primary key equals the entity's key is replaced;
        // otherwise a row is added.
        dao.insertOrReplace(entity);
    }
}
