/*
 * Stores BacklogInfo objects in a single-column table with an autoincrement integer key, using
 * greenDAO's AbstractDao. Static createTable and dropTable run the schema SQL. The two bindValues
 * overloads write the key, readKey and both readEntity forms read it back at offset + 0, and
 * updateKeyAfterInsert stores the generated id in the object. All of these share column position
 * 0, so Properties, the SQL and the bind and read indexes must agree.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "backlog_info".
*/
public class BacklogInfoDao extends AbstractDao<BacklogInfo, Long> {

    public static final String TABLENAME = "backlog_info";

    /**
     * Properties of entity BacklogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to bind index 1 and cursor column offset + 0.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
    }


    public BacklogInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BacklogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"backlog_info\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: tableId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"backlog_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BacklogInfo entity) {
        // Clearing first matters because the statement is reused. Without it, a null key here
        // would keep the previous entity's value instead of going in as NULL, which lets SQLite
        // choose the id.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BacklogInfo entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    /**
     * Checks isNull first, so a NULL key comes back as null rather than whatever getLong yields
     * for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BacklogInfo readEntity(Cursor cursor, int offset) {
        BacklogInfo entity = new BacklogInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // tableId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BacklogInfo entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /**
     * Runs after an insert so an object inserted without a key carries its SQLite row id from then
     * on.
     */
    @Override
    protected final Long updateKeyAfterInsert(BacklogInfo entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BacklogInfo entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BacklogInfo entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
