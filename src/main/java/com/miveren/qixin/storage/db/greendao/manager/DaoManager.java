/*
 * Process-wide holder of the one greenDAO database "qixin.db". init creates the open helper once,
 * and getDaoSession lazily opens the writable database and creates the single DaoSession that
 * every caller shares. getDaoSession reads helper directly, so init must run before it. Both
 * methods are synchronized on the one instance.
 */
package com.miveren.qixin.storage.db.greendao.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoMaster;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库入口：init 打开一次数据库（DaoMaster 的 v83 表结构），之后所有管理类共用同一个 DaoSession。
 */
public class DaoManager {
    private static final String DB_NAME = "qixin.db";
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still get one
     * object.
     */
    private static DaoManager instance;

    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    /**
     * 首次调用时打开数据库，之后的调用不再重复打开。
     */
    public synchronized void init(Context context) {
        if (helper == null) {
            // Uses the application context so the helper does not hold on to an activity. Later
            // calls, even with another context, keep the first helper.
            helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        }
    }

    /**
     * 不用实体缓存（IdentityScopeType.None）：调用方会改动查询得到的对象（如解密后的密码、填充的分类），
     * 有缓存时这些改动会被后续查询原样返回，甚至随下一次 update 写回数据库。
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // The first call opens, or creates and upgrades, the database file. Every later call
            // returns this same session.
            daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        }
        return daoSession;
    }
}
