/*
 * Reads and writes per-user, per-company settings through the shared DaoSession's
 * CompanySettingDao. Lookups go by userId alone, which returns all of that user's companies, or by
 * userId plus company_id. insertOrUpdateEntity uses queryCompanySetting to choose between update
 * and insert, so repeated saves for the same pair rewrite one row instead of adding rows.
 * deleteSettingsByUserId removes all of a user's rows.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.CompanySetting;
import com.miveren.qixin.storage.db.greendao.dao.CompanySettingDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * 单位配置表：每个用户在每个单位一条（userId + company_id）。
 */
public class CompanySettingDBManager {
    private static CompanySettingDBManager INSTANCE;
    private CompanySettingDao dao;

    public CompanySettingDBManager(Context context) {
        DaoManager mManager = DaoManager.getInstance();
        // Calls init itself, so this manager works even if nothing else has opened the database
        // yet.
        mManager.init(context);
        dao = mManager.getDaoSession().getCompanySettingDao();
    }

    public static CompanySettingDBManager getInstance(Context context) {
        // Created on the first call with the given context. Later calls return the same instance
        // and ignore their context argument.
        if (INSTANCE == null) {
            INSTANCE = new CompanySettingDBManager(context);
        }
        return INSTANCE;
    }

    public List<CompanySetting> queryAllCompanySettings(String userId) {
        // forCurrentThread gives a query instance bound to the calling thread, as greenDAO
        // requires for query objects.
        return dao.queryBuilder().where(CompanySettingDao.Properties.UserId.eq(userId)).build().forCurrentThread().list();
    }

    /**
     * 没有该单位的配置时返回 null。
     */
    public CompanySetting queryCompanySetting(String userId, String companyId) {
        List<CompanySetting> settings = dao.queryBuilder()
                .where(CompanySettingDao.Properties.UserId.eq(userId),
                        CompanySettingDao.Properties.Company_id.eq(companyId))
                .build().forCurrentThread().list();
        // If several rows match, only the first returned row is used.
        return settings.isEmpty() ? null : settings.get(0);
    }

    /**
     * 同一用户同一单位已有配置则覆盖该行，否则插入。
     */
    public void insertOrUpdateEntity(CompanySetting setting) {
        CompanySetting stored = queryCompanySetting(setting.getUserId(), setting.getCompany_id());
        if (stored != null) {
            // Copying the stored row's tableId makes update target that row. For example, stored
            // id 7 gives the setting id 7, and row 7 is overwritten with every field of the
            // setting.
            setting.setTableId(stored.getTableId());
            dao.update(setting);
        } else {
            dao.insert(setting);
        }
    }

    public void deleteSettingsByUserId(String userId) {
        // Deletes directly in SQL. Skipping the detach step has no effect because DaoManager's
        // session keeps no entity cache.
        dao.queryBuilder().where(CompanySettingDao.Properties.UserId.eq(userId))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }
}
