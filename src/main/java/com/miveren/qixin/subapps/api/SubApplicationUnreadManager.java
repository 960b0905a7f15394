/*
 * Keeps per-account unread counts for sub-applications. getUnreadNumEntity builds an entity from
 * web parameters and reuses an existing row's key. insertOrUpdateUnreadEntity writes it with
 * INSERT OR REPLACE, so writing the built entity overwrites that row instead of adding a second
 * one. Build first, then write.
 */
package com.miveren.qixin.subapps.api;

import android.content.Context;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;
import com.miveren.qixin.storage.db.greendao.dao.SubApplicationUnreadNumEntityDao;

import org.json.JSONObject;

import java.util.List;

/**
 * 当前账号各子应用的未读数（表 sub_application_unread_num）。
 */
public class SubApplicationUnreadManager {
    private static SubApplicationUnreadManager instance;
    private final SubApplicationUnreadNumEntityDao dao;

    private SubApplicationUnreadManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        dao = manager.getDaoSession().getSubApplicationUnreadNumEntityDao();
    }

    public static synchronized SubApplicationUnreadManager getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so the singleton never retains an activity.
            instance = new SubApplicationUnreadManager(context.getApplicationContext());
        }
        return instance;
    }

    /** 网页参数 subAppId 与 unreadNum（缺省 0，即清零）对应的记录；已有记录时沿用其主键 */
    public SubApplicationUnreadNumEntity getUnreadNumEntity(JSONObject param) {
        String account = RuixinInstance.getInstance().getRuixinAccount().userId();
        // A missing subAppId gives "", which then matches only rows stored with an empty id.
        String subAppId = param.optString("subAppId");
        List<SubApplicationUnreadNumEntity> list = dao.queryBuilder()
                .where(SubApplicationUnreadNumEntityDao.Properties.Account.eq(account),
                        SubApplicationUnreadNumEntityDao.Properties.SubAppId.eq(subAppId))
                .list();
        // With no existing row the key stays null, so the later write inserts a new row.
        Long tableId = list.isEmpty() ? null : list.get(0).getTableId();
        // For example, {"subAppId":"a1"} without unreadNum, for an account whose row id is 4,
        // gives (4, account, "a1", 0), and writing it resets the count to zero.
        return new SubApplicationUnreadNumEntity(tableId, account, subAppId, param.optInt("unreadNum", 0));
    }

    public void insertOrUpdateUnreadEntity(SubApplicationUnreadNumEntity entity) {
        // Replacement is decided by tableId alone.
        dao.insertOrReplace(entity);
    }
}
