/*
 * Defines the whole database schema: one version number, one routine that creates every DAO's
 * table, one that drops them, and one constructor that registers the same DAO classes. The open
 * helpers pass SCHEMA_VERSION to Android's SQLite open logic, which calls onCreate for a new file
 * and onUpgrade when the stored version is lower. Callers first open a Database through a helper,
 * then wrap it in a DaoMaster, then call newSession. A DaoSession receives the daoConfigMap that
 * the constructor filled. Each DAO class therefore has to appear in createAllTables, dropAllTables
 * and the constructor alike.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 83): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both open helpers and the constructor use this value. Because onCreate runs only for a new
     * database, a changed table layout reaches existing installs only if this number rises, which
     * triggers onUpgrade. With DevOpenHelper, raising it from 83 to 84 wipes every table on the
     * next open.
     */
    public static final int SCHEMA_VERSION = 83;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FriendBeanDao.createTable(db, ifNotExists);
        BacklogBeanDao.createTable(db, ifNotExists);
        BacklogModuleVoDao.createTable(db, ifNotExists);
        BaseChatMessageDao.createTable(db, ifNotExists);
        CompanySettingDao.createTable(db, ifNotExists);
        CustomIconInfoEntityDao.createTable(db, ifNotExists);
        CustomPageEntityDao.createTable(db, ifNotExists);
        DefaultDepartmentEntityDao.createTable(db, ifNotExists);
        DepartmentsEntityDao.createTable(db, ifNotExists);
        FavoriteEntityDao.createTable(db, ifNotExists);
        FileContentDao.createTable(db, ifNotExists);
        FileEntityDao.createTable(db, ifNotExists);
        FileTransferConfigDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        MailAccountConfigEntityDao.createTable(db, ifNotExists);
        MailAttachEntityDao.createTable(db, ifNotExists);
        MailCatalogEntityDao.createTable(db, ifNotExists);
        MailContactsEntityDao.createTable(db, ifNotExists);
        MailInfoEntityDao.createTable(db, ifNotExists);
        MsgNotificationEntityDao.createTable(db, ifNotExists);
        MySubApplicationDao.createTable(db, ifNotExists);
        PermissionRequestInfoDao.createTable(db, ifNotExists);
        PubSubAttentionDao.createTable(db, ifNotExists);
        PubSubEntityDao.createTable(db, ifNotExists);
        PubSubItemContentDao.createTable(db, ifNotExists);
        RecentMessageDao.createTable(db, ifNotExists);
        RosterEntityDao.createTable(db, ifNotExists);
        RuiXinCallContentDao.createTable(db, ifNotExists);
        RuiXinStatisticReportDao.createTable(db, ifNotExists);
        RuixinAccountDao.createTable(db, ifNotExists);
        ScheduleEntityDao.createTable(db, ifNotExists);
        ScheduleOAEntityDao.createTable(db, ifNotExists);
        ShareContentDao.createTable(db, ifNotExists);
        StatisticReportDao.createTable(db, ifNotExists);
        StepCountEntityDao.createTable(db, ifNotExists);
        SubApplicationDao.createTable(db, ifNotExists);
        SubApplicationCategoryDao.createTable(db, ifNotExists);
        SubApplicationRecentDao.createTable(db, ifNotExists);
        SubApplicationStatisticsDao.createTable(db, ifNotExists);
        SubApplicationUnreadNumEntityDao.createTable(db, ifNotExists);
        TextContentDao.createTable(db, ifNotExists);
        TypeNumberDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        UserMultiCompanyDao.createTable(db, ifNotExists);
        VCardContentDao.createTable(db, ifNotExists);
        WorkBenchBannerEntityDao.createTable(db, ifNotExists);
        WorkBenchEntityDao.createTable(db, ifNotExists);
        MissionEntityDao.createTable(db, ifNotExists);
        BacklogInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the tables in the same order they are created. Passing ifExists true lets the call
        // succeed when some tables were never created, for example a table that an older schema
        // did not contain. Every row in every table is lost.
        FriendBeanDao.dropTable(db, ifExists);
        BacklogBeanDao.dropTable(db, ifExists);
        BacklogModuleVoDao.dropTable(db, ifExists);
        BaseChatMessageDao.dropTable(db, ifExists);
        CompanySettingDao.dropTable(db, ifExists);
        CustomIconInfoEntityDao.dropTable(db, ifExists);
        CustomPageEntityDao.dropTable(db, ifExists);
        DefaultDepartmentEntityDao.dropTable(db, ifExists);
        DepartmentsEntityDao.dropTable(db, ifExists);
        FavoriteEntityDao.dropTable(db, ifExists);
        FileContentDao.dropTable(db, ifExists);
        FileEntityDao.dropTable(db, ifExists);
        FileTransferConfigDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        MailAccountConfigEntityDao.dropTable(db, ifExists);
        MailAttachEntityDao.dropTable(db, ifExists);
        MailCatalogEntityDao.dropTable(db, ifExists);
        MailContactsEntityDao.dropTable(db, ifExists);
        MailInfoEntityDao.dropTable(db, ifExists);
        MsgNotificationEntityDao.dropTable(db, ifExists);
        MySubApplicationDao.dropTable(db, ifExists);
        PermissionRequestInfoDao.dropTable(db, ifExists);
        PubSubAttentionDao.dropTable(db, ifExists);
        PubSubEntityDao.dropTable(db, ifExists);
        PubSubItemContentDao.dropTable(db, ifExists);
        RecentMessageDao.dropTable(db, ifExists);
        RosterEntityDao.dropTable(db, ifExists);
        RuiXinCallContentDao.dropTable(db, ifExists);
        RuiXinStatisticReportDao.dropTable(db, ifExists);
        RuixinAccountDao.dropTable(db, ifExists);
        ScheduleEntityDao.dropTable(db, ifExists);
        ScheduleOAEntityDao.dropTable(db, ifExists);
        ShareContentDao.dropTable(db, ifExists);
        StatisticReportDao.dropTable(db, ifExists);
        StepCountEntityDao.dropTable(db, ifExists);
        SubApplicationDao.dropTable(db, ifExists);
        SubApplicationCategoryDao.dropTable(db, ifExists);
        SubApplicationRecentDao.dropTable(db, ifExists);
        SubApplicationStatisticsDao.dropTable(db, ifExists);
        SubApplicationUnreadNumEntityDao.dropTable(db, ifExists);
        TextContentDao.dropTable(db, ifExists);
        TypeNumberDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        UserMultiCompanyDao.dropTable(db, ifExists);
        VCardContentDao.dropTable(db, ifExists);
        WorkBenchBannerEntityDao.dropTable(db, ifExists);
        WorkBenchEntityDao.dropTable(db, ifExists);
        MissionEntityDao.dropTable(db, ifExists);
        BacklogInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Ties DatabaseOpenHelper to SCHEMA_VERSION and to createAllTables. Upgrade behaviour is left
     * to subclasses such as DevOpenHelper below.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate is only reached for a database that has no
            // recorded version, so no table is expected to exist yet. A leftover table would make
            // this call throw.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs for any oldVersion below newVersion, whatever the gap. For example, 82 to 83
            // and 1 to 83 are handled the same way: every table is dropped and rebuilt empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens a writable database through a new DevOpenHelper and wraps it in a DaoMaster. It
     * returns a session with the default Session identity scope. The helper object is not kept, so
     * an upgrade on this path always discards all data.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a plain Android SQLiteDatabase in greenDAO's StandardDatabase, so both constructors
     * share the registration code below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass stores db and the schema version. Each registerDaoClass call then adds
        // one DaoConfig to daoConfigMap, keyed by DAO class. The sessions below build their DAOs
        // from that map, so a DAO left out here cannot be obtained from a session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(FriendBeanDao.class);
        registerDaoClass(BacklogBeanDao.class);
        registerDaoClass(BacklogModuleVoDao.class);
        registerDaoClass(BaseChatMessageDao.class);
        registerDaoClass(CompanySettingDao.class);
        registerDaoClass(CustomIconInfoEntityDao.class);
        registerDaoClass(CustomPageEntityDao.class);
        registerDaoClass(DefaultDepartmentEntityDao.class);
        registerDaoClass(DepartmentsEntityDao.class);
        registerDaoClass(FavoriteEntityDao.class);
        registerDaoClass(FileContentDao.class);
        registerDaoClass(FileEntityDao.class);
        registerDaoClass(FileTransferConfigDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(MailAccountConfigEntityDao.class);
        registerDaoClass(MailAttachEntityDao.class);
        registerDaoClass(MailCatalogEntityDao.class);
        registerDaoClass(MailContactsEntityDao.class);
        registerDaoClass(MailInfoEntityDao.class);
        registerDaoClass(MsgNotificationEntityDao.class);
        registerDaoClass(MySubApplicationDao.class);
        registerDaoClass(PermissionRequestInfoDao.class);
        registerDaoClass(PubSubAttentionDao.class);
        registerDaoClass(PubSubEntityDao.class);
        registerDaoClass(PubSubItemContentDao.class);
        registerDaoClass(RecentMessageDao.class);
        registerDaoClass(RosterEntityDao.class);
        registerDaoClass(RuiXinCallContentDao.class);
        registerDaoClass(RuiXinStatisticReportDao.class);
        registerDaoClass(RuixinAccountDao.class);
        registerDaoClass(ScheduleEntityDao.class);
        registerDaoClass(ScheduleOAEntityDao.class);
        registerDaoClass(ShareContentDao.class);
        registerDaoClass(StatisticReportDao.class);
        registerDaoClass(StepCountEntityDao.class);
        registerDaoClass(SubApplicationDao.class);
        registerDaoClass(SubApplicationCategoryDao.class);
        registerDaoClass(SubApplicationRecentDao.class);
        registerDaoClass(SubApplicationStatisticsDao.class);
        registerDaoClass(SubApplicationUnreadNumEntityDao.class);
        registerDaoClass(TextContentDao.class);
        registerDaoClass(TypeNumberDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(UserMultiCompanyDao.class);
        registerDaoClass(VCardContentDao.class);
        registerDaoClass(WorkBenchBannerEntityDao.class);
        registerDaoClass(WorkBenchEntityDao.class);
        registerDaoClass(MissionEntityDao.class);
        registerDaoClass(BacklogInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities per session. For example, loading the same key twice
        // through one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose caching, for example IdentityScopeType.None, so that every load
        // builds a fresh entity object. The database and config map are the same as for the
        // default session.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
