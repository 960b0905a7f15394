/*
 * Maps CustomPageEntity objects to the custom_page table, which holds only the TABLE_ID key.
 * Inserts bind that key through bindValues, and loads read it back through readKey or readEntity
 * at a cursor offset. After an insert, updateKeyAfterInsert writes the SQLite-assigned id into the
 * entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.CustomPageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "custom_page".
*/
public class CustomPageEntityDao extends AbstractDao<CustomPageEntity, Long> {

    public static final String TABLENAME = "custom_page";

    /**
     * Properties of entity CustomPageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key at ordinal 0: bound at index 1 and read from cursor column offset + 0.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
    }


    public CustomPageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CustomPageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without IF NOT EXISTS, this fails when custom_page already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"custom_page\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: tableId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"custom_page\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomPageEntity entity) {
        // The statement is shared across inserts, so clearing stops an earlier id from staying
        // bound when this key is null.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        // Leaving the key unbound inserts NULL, and SQLite then allocates a new AUTOINCREMENT id.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomPageEntity entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column, which is not 0 when other columns
        // precede it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomPageEntity readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null tableId rather than 0.
        CustomPageEntity entity = new CustomPageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // tableId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomPageEntity entity, int offset) {
        // Updates an existing object in place; a NULL column sets its key back to null.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomPageEntity entity, long rowId) {
        // The rowid SQLite returns equals TABLE_ID, since an INTEGER PRIMARY KEY column aliases
        // the rowid.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomPageEntity entity) {
        if(entity != null) {
            // A null entity gives a null key, not an exception.
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomPageEntity entity) {
        // Assumes a non-null entity; true once a key exists, whether set by hand or after insert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class it may store keys and reloaded values into existing entity objects.
        return true;
    }
    
}
