/*
 * Maps SubApplicationCategory objects to a table whose single column is a TEXT primary key
 * supplied by the caller rather than generated by SQLite. The bindValues overloads bind that
 * string to parameter 1, readKey and readEntity read it back from a cursor, and the key methods
 * report it straight from the entity. Unlike the numeric-key DAOs, nothing is copied back after an
 * insert, because the key already lives in the entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubApplicationCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sub_application_category".
*/
public class SubApplicationCategoryDao extends AbstractDao<SubApplicationCategory, String> {

    public static final String TABLENAME = "sub_application_category";

    /**
     * Properties of entity SubApplicationCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String, matching the DAO's String key type, and the true flag marks it as
         * the primary key.
         */
        public final static Property SubAppCategoryId = new Property(0, String.class, "subAppCategoryId", true, "SUB_APP_CATEGORY_ID");
    }


    public SubApplicationCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public SubApplicationCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL means a row cannot be inserted without an id, and PRIMARY KEY rejects a second
        // row with the same id.
        db.execSQL("CREATE TABLE " + constraint + "\"sub_application_category\" (" + //
                "\"SUB_APP_CATEGORY_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: subAppCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sub_application_category\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApplicationCategory entity) {
        // Clearing first keeps a reused statement from carrying an earlier entity's id. A null id
        // then stays unbound, and the insert fails on the NOT NULL constraint.
        stmt.clearBindings();

        String subAppCategoryId = entity.getSubAppCategoryId();
        if (subAppCategoryId != null) {
            stmt.bindString(1, subAppCategoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApplicationCategory entity) {
        stmt.clearBindings();

        String subAppCategoryId = entity.getSubAppCategoryId();
        if (subAppCategoryId != null) {
            stmt.bindString(1, subAppCategoryId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL column gives a null key; offset is where this entity's columns begin in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SubApplicationCategory readEntity(Cursor cursor, int offset) {
        SubApplicationCategory entity = new SubApplicationCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // subAppCategoryId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubApplicationCategory entity, int offset) {
        entity.setSubAppCategoryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SubApplicationCategory entity, long rowId) {
        // The SQLite row id is ignored because the key is the caller's string: inserting an entity
        // with id "a" returns "a" whatever rowId is.
        return entity.getSubAppCategoryId();
    }
    
    @Override
    public String getKey(SubApplicationCategory entity) {
        if(entity != null) {
            return entity.getSubAppCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApplicationCategory entity) {
        // The entity must be non-null; a null id counts as having no key.
        return entity.getSubAppCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
