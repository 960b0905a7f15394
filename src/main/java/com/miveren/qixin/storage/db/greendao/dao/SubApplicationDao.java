/*
 * Stores SubApplication objects in a table with an auto-incremented INTEGER key and three TEXT
 * columns holding an id, a name and an icon value. The bindValues overloads bind each non-null
 * field to the parameter at its column position plus one. readEntity builds or refreshes an entity
 * from a cursor starting at a given offset. updateKeyAfterInsert writes the SQLite row id back
 * into tableId. subAppId is an ordinary column, not the key, so the table puts no uniqueness
 * constraint on it.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubApplication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sub_application".
*/
public class SubApplicationDao extends AbstractDao<SubApplication, Long> {

    public static final String TABLENAME = "sub_application";

    /**
     * Properties of entity SubApplication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * tableId, not subAppId, is the primary key that getKey, hasKey and loads by key use.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        /**
         * Stored as plain TEXT with no UNIQUE constraint, so two rows may share the same subAppId.
         */
        public final static Property SubAppId = new Property(1, String.class, "subAppId", false, "SUB_APP_ID");
        public final static Property SubAppName = new Property(2, String.class, "subAppName", false, "SUB_APP_NAME");
        public final static Property SubAppIcon = new Property(3, String.class, "subAppIcon", false, "SUB_APP_ICON");
    }


    public SubApplicationDao(DaoConfig config) {
        super(config);
    }
    
    public SubApplicationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the Properties ordinals, bind indices 1 to 4 and cursor offsets
        // 0 to 3.
        db.execSQL("CREATE TABLE " + constraint + "\"sub_application\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"SUB_APP_ID\" TEXT," + // 1: subAppId
                "\"SUB_APP_NAME\" TEXT," + // 2: subAppName
                "\"SUB_APP_ICON\" TEXT );"); // 3: subAppIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sub_application\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApplication entity) {
        // Clearing first keeps a reused statement from carrying a name or icon from the previous
        // entity into a row where that field is null.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            // A null tableId leaves parameter 1 NULL so SQLite picks the id; a set tableId writes
            // that exact id.
            stmt.bindLong(1, tableId);
        }

        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(2, subAppId);
        }

        String subAppName = entity.getSubAppName();
        if (subAppName != null) {
            stmt.bindString(3, subAppName);
        }

        String subAppIcon = entity.getSubAppIcon();
        if (subAppIcon != null) {
            stmt.bindString(4, subAppIcon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApplication entity) {
        // Must stay index-for-index identical to the DatabaseStatement overload, so both write
        // paths store the same row.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(2, subAppId);
        }

        String subAppName = entity.getSubAppName();
        if (subAppName != null) {
            stmt.bindString(3, subAppName);
        }

        String subAppIcon = entity.getSubAppIcon();
        if (subAppIcon != null) {
            stmt.bindString(4, subAppIcon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubApplication readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; with offset 4, columns 4 to 7 become tableId, subAppId,
        // subAppName and subAppIcon.
        SubApplication entity = new SubApplication( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subAppId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subAppName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // subAppIcon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubApplication entity, int offset) {
        // Sets every field, so a NULL column clears the matching field rather than leaving the old
        // value.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubAppIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubApplication entity, long rowId) {
        // Gives the entity the id SQLite assigned, so later updates and deletes by key find the
        // row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubApplication entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApplication entity) {
        // Requires a non-null entity; getKey is the null-tolerant variant.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
