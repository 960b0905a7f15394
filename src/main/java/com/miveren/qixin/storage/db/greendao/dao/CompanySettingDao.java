/*
 * Maps CompanySetting objects to rows of the company_setting SQLite table through hooks that
 * greenDAO's AbstractDao calls on insert, query and load. On writes, bindValues fills a prepared
 * statement in column order. On reads, readKey and the two readEntity forms pull the same columns
 * from a cursor, starting at a given offset. A null TABLE_ID lets SQLite pick the key, and
 * updateKeyAfterInsert copies it back into the entity. Column order in createTable, the Property
 * ordinals, the bind indexes and the cursor offsets must all agree.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.CompanySetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "company_setting".
*/
public class CompanySettingDao extends AbstractDao<CompanySetting, Long> {

    public static final String TABLENAME = "company_setting";

    /**
     * Properties of entity CompanySetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column's position: the bind index is ordinal plus one and the cursor
         * column is offset plus ordinal, so Pics (ordinal 4) binds at 5 and is read at offset + 4.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Company_id = new Property(2, String.class, "company_id", false, "COMPANY_ID");
        public final static Property Company_name = new Property(3, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Pics = new Property(4, String.class, "pics", false, "PICS");
        /**
         * Primitive int with no null state, matching the NOT NULL SHOW_TYPE column; a missing
         * value is stored as 0.
         */
        public final static Property Show_type = new Property(5, int.class, "show_type", false, "SHOW_TYPE");
    }


    public CompanySettingDao(DaoConfig config) {
        super(config);
    }
    
    public CompanySettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table makes
        // SQLite raise an error instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"company_setting\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"COMPANY_ID\" TEXT," + // 2: company_id
                "\"COMPANY_NAME\" TEXT," + // 3: company_name
                "\"PICS\" TEXT," + // 4: pics
                "\"SHOW_TYPE\" INTEGER NOT NULL );"); // 5: show_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"company_setting\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompanySetting entity) {
        // The statement is reused for many entities; without clearing, a null field would keep the
        // previous entity's value in its slot.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        // A null key leaves parameter 1 unbound, so NULL is inserted and SQLite assigns the next
        // AUTOINCREMENT id, never reusing ids of deleted rows.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(3, company_id);
        }

        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(4, company_name);
        }

        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(5, pics);
        }
        stmt.bindLong(6, entity.getShow_type());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CompanySetting entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(3, company_id);
        }

        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(4, company_name);
        }

        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(5, pics);
        }
        stmt.bindLong(6, entity.getShow_type());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which need not be 0 when the
        // cursor carries other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CompanySetting readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields; show_type uses getInt directly because its column
        // cannot be NULL. Example: at offset 2, company_name comes from cursor column 5.
        CompanySetting entity = new CompanySetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // company_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pics
            cursor.getInt(offset + 5) // show_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CompanySetting entity, int offset) {
        // Overwrites every field of an existing entity in place, so a NULL column clears a field
        // that held a value before.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompany_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPics(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShow_type(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CompanySetting entity, long rowId) {
        // rowId is SQLite's rowid, which TABLE_ID aliases as an INTEGER PRIMARY KEY, so it is also
        // the row's key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CompanySetting entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CompanySetting entity) {
        // Dereferences entity, so it needs a non-null one; true once the caller or
        // updateKeyAfterInsert has set the key.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write into existing entity objects, such as storing the new key
        // after insert or refilling them through the in-place readEntity.
        return true;
    }
    
}
