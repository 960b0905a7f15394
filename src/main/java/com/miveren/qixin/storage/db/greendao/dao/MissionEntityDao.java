/*
 * Reads and writes MissionEntity objects against a SQLite table with a single auto-increment key
 * column, as the table-specific half of greenDAO's AbstractDao. The static createTable and
 * dropTable handle the schema. The base class calls bindValues before running a statement, readKey
 * and readEntity when it walks a cursor, and updateKeyAfterInsert once an insert returns a row id.
 * The key lives at position 0 in all of these places.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MissionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "mission".
*/
public class MissionEntityDao extends AbstractDao<MissionEntity, Long> {

    public static final String TABLENAME = "mission";

    /**
     * Properties of entity MissionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
    }


    public MissionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MissionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mission\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: tableId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mission\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MissionEntity entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MissionEntity entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset allows this table's columns to start partway through a cursor row. For
        // example, with offset 3 the key is read from column 3, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MissionEntity readEntity(Cursor cursor, int offset) {
        // Builds a new object from the row; a NULL key column becomes a null tableId rather than a
        // number.
        MissionEntity entity = new MissionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // tableId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MissionEntity entity, int offset) {
        // Refills an object the caller already holds instead of allocating one, overwriting its
        // key with the row's value.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MissionEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MissionEntity entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MissionEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // object; it is true once an insert has set the id.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
