/*
 * Maps SubApplicationRecent objects to a table that holds only an auto-incremented INTEGER key,
 * with greenDAO's AbstractDao providing insert, load and query on top. createTable and dropTable
 * manage the schema, and bindValues writes the key to parameter 1 when it is set. readKey and
 * readEntity read column offset 0 from a cursor. updateKeyAfterInsert stores the row id SQLite
 * assigned back in the entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubApplicationRecent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sub_application_recent".
*/
public class SubApplicationRecentDao extends AbstractDao<SubApplicationRecent, Long> {

    public static final String TABLENAME = "sub_application_recent";

    /**
     * Properties of entity SubApplicationRecent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only column, shared by bind index 1 and cursor offset 0.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
    }


    public SubApplicationRecentDao(DaoConfig config) {
        super(config);
    }
    
    public SubApplicationRecentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"sub_application_recent\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: tableId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns the drop into a no-op for a missing table instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sub_application_recent\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApplicationRecent entity) {
        // Clearing first stops a reused statement from keeping the previous entity's id. A null
        // tableId then inserts as NULL, and SQLite assigns a new id.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    /**
     * Must bind exactly as the overload above, so both statement types write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApplicationRecent entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubApplicationRecent readEntity(Cursor cursor, int offset) {
        SubApplicationRecent entity = new SubApplicationRecent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // tableId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubApplicationRecent entity, int offset) {
        // A NULL column sets tableId to null instead of 0.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubApplicationRecent entity, long rowId) {
        // Returns the id as the key the base class uses for the inserted entity.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubApplicationRecent entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApplicationRecent entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
