/*
 * Maps FavoriteEntity objects to rows of the favorite table through greenDAO's AbstractDao hooks.
 * On insert, bindValues fills the statement parameters in column order. On load, readKey and the
 * two readEntity forms read the same columns from a cursor, starting at an offset. A null TABLE_ID
 * lets SQLite assign the key, which updateKeyAfterInsert then copies into the entity. The CREATE
 * TABLE column order, Property ordinals, bind indexes and cursor offsets must stay aligned.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.FavoriteEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "favorite".
*/
public class FavoriteEntityDao extends AbstractDao<FavoriteEntity, Long> {

    public static final String TABLENAME = "favorite";

    /**
     * Properties of entity FavoriteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals column position: the bind index is ordinal plus one and the cursor column
         * is offset plus ordinal, so Url (ordinal 4) binds at 5 and is read at offset + 4.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property OriginId = new Property(2, String.class, "originId", false, "ORIGIN_ID");
        /**
         * Primitive int with no null state, matching the NOT NULL ORIGIN_TYPE column.
         */
        public final static Property OriginType = new Property(3, int.class, "originType", false, "ORIGIN_TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    }


    public FavoriteEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FavoriteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this when favorite already exists makes SQLite raise an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"favorite\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ORIGIN_ID\" TEXT," + // 2: originId
                "\"ORIGIN_TYPE\" INTEGER NOT NULL," + // 3: originType
                "\"URL\" TEXT );"); // 4: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"favorite\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteEntity entity) {
        // The statement is reused across entities; without clearing, a null string field would
        // keep the prior entity's value.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        // A null key leaves index 1 unbound, so NULL is inserted and SQLite assigns the next
        // AUTOINCREMENT id.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String originId = entity.getOriginId();
        if (originId != null) {
            stmt.bindString(3, originId);
        }
        // Always bound, between the nullable strings, because the column is NOT NULL; a default
        // int stores 0.
        stmt.bindLong(4, entity.getOriginType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteEntity entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String originId = entity.getOriginId();
        if (originId != null) {
            stmt.bindString(3, originId);
        }
        stmt.bindLong(4, entity.getOriginType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, which may be past columns of other tables
        // in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavoriteEntity readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields, while originType is read with getInt directly. Example:
        // at offset 3, originType comes from cursor column 6 and url from column 7.
        FavoriteEntity entity = new FavoriteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // originId
            cursor.getInt(offset + 3), // originType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavoriteEntity entity, int offset) {
        // Overwrites each field of the existing entity in place, so a NULL column clears a
        // previously set value.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOriginId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginType(cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavoriteEntity entity, long rowId) {
        // TABLE_ID aliases SQLite's rowid as an INTEGER PRIMARY KEY, so rowId is the new row's
        // key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavoriteEntity entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteEntity entity) {
        // Dereferences entity, so it must be non-null; true once a key was set by the caller or
        // after insert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write the new key and reloaded values into existing entity objects.
        return true;
    }
    
}
