package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sub_application_unread_num".
*/
public class SubApplicationUnreadNumEntityDao extends AbstractDao<SubApplicationUnreadNumEntity, Long> {

    public static final String TABLENAME = "sub_application_unread_num";

    /**
     * Properties of entity SubApplicationUnreadNumEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property SubAppId = new Property(2, String.class, "subAppId", false, "SUB_APP_ID");
        public final static Property UnreadNum = new Property(3, int.class, "unreadNum", false, "UNREAD_NUM");
    }


    public SubApplicationUnreadNumEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SubApplicationUnreadNumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"sub_application_unread_num\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"SUB_APP_ID\" TEXT," + // 2: subAppId
                "\"UNREAD_NUM\" INTEGER NOT NULL );"); // 3: unreadNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sub_application_unread_num\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApplicationUnreadNumEntity entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(3, subAppId);
        }
        stmt.bindLong(4, entity.getUnreadNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApplicationUnreadNumEntity entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(3, subAppId);
        }
        stmt.bindLong(4, entity.getUnreadNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubApplicationUnreadNumEntity readEntity(Cursor cursor, int offset) {
        SubApplicationUnreadNumEntity entity = new SubApplicationUnreadNumEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subAppId
            cursor.getInt(offset + 3) // unreadNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubApplicationUnreadNumEntity entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnreadNum(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubApplicationUnreadNumEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubApplicationUnreadNumEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApplicationUnreadNumEntity entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
