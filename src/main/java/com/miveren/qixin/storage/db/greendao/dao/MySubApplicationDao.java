/*
 * Persists MySubApplication objects in a seven-column SQLite table, serving as the table-specific
 * part of greenDAO's AbstractDao. One column is an auto-increment key, five are nullable text
 * columns, and one is a required integer. The static createTable and dropTable manage the schema.
 * bindValues turns an entity into statement parameters, while readKey and the readEntity forms
 * turn cursor rows back into entities. updateKeyAfterInsert stores the generated id. Every method
 * relies on one column order: the Properties ordinal equals the cursor position minus offset and
 * the bind parameter index minus one.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MySubApplication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "my_sub_application".
*/
public class MySubApplicationDao extends AbstractDao<MySubApplication, Long> {

    public static final String TABLENAME = "my_sub_application";

    /**
     * Properties of entity MySubApplication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals set positions everywhere else in this class. For example, Account has
         * ordinal 1, so it is read at offset + 1 and bound as parameter 2.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property SubAppId = new Property(2, String.class, "subAppId", false, "SUB_APP_ID");
        public final static Property SubGroupId = new Property(3, String.class, "subGroupId", false, "SUB_GROUP_ID");
        public final static Property CompanyId = new Property(4, String.class, "companyId", false, "COMPANY_ID");
        public final static Property SubAppCategoryId = new Property(5, String.class, "subAppCategoryId", false, "SUB_APP_CATEGORY_ID");
        /**
         * The primitive int type matches the NOT NULL column, and this value has no null case in
         * bindValues or readEntity.
         */
        public final static Property SubAppManualIndex = new Property(6, int.class, "subAppManualIndex", false, "SUB_APP_MANUAL_INDEX");
    }


    public MySubApplicationDao(DaoConfig config) {
        super(config);
    }
    
    public MySubApplicationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the ordinals in Properties. SUB_APP_MANUAL_INDEX is the
        // only column besides the key that rejects NULL, and AUTOINCREMENT keeps SQLite from
        // reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"my_sub_application\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"SUB_APP_ID\" TEXT," + // 2: subAppId
                "\"SUB_GROUP_ID\" TEXT," + // 3: subGroupId
                "\"COMPANY_ID\" TEXT," + // 4: companyId
                "\"SUB_APP_CATEGORY_ID\" TEXT," + // 5: subAppCategoryId
                "\"SUB_APP_MANUAL_INDEX\" INTEGER NOT NULL );"); // 6: subAppManualIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"my_sub_application\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MySubApplication entity) {
        // Reset first, so each null field skipped below is stored as NULL rather than a value left
        // from an earlier entity bound to the same statement.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String account = entity.getAccount();
        if (account != null) {
            // The parameter index is the ordinal plus one, because statement parameters count from
            // 1. Account with ordinal 1 goes to parameter 2.
            stmt.bindString(2, account);
        }

        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(3, subAppId);
        }

        String subGroupId = entity.getSubGroupId();
        if (subGroupId != null) {
            stmt.bindString(4, subGroupId);
        }

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(5, companyId);
        }

        String subAppCategoryId = entity.getSubAppCategoryId();
        if (subAppCategoryId != null) {
            stmt.bindString(6, subAppCategoryId);
        }
        // Bound on every call with no null check, since the getter feeds a primitive int. An index
        // of 0 is stored as 0, which satisfies the NOT NULL column.
        stmt.bindLong(7, entity.getSubAppManualIndex());
    }

    /**
     * Same bindings as the DatabaseStatement overload but for the plain Android statement; any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MySubApplication entity) {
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

        String subGroupId = entity.getSubGroupId();
        if (subGroupId != null) {
            stmt.bindString(4, subGroupId);
        }

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(5, companyId);
        }

        String subAppCategoryId = entity.getSubAppCategoryId();
        if (subAppCategoryId != null) {
            stmt.bindString(6, subAppCategoryId);
        }
        stmt.bindLong(7, entity.getSubAppManualIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MySubApplication readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, each at offset + ordinal. With offset 0,
        // subGroupId comes from column 3; with offset 7 it would come from column 10. Nullable
        // text columns pass null for NULL. The last column is read with getInt without an isNull
        // check, which relies on its NOT NULL constraint.
        MySubApplication entity = new MySubApplication( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subAppId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subGroupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companyId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subAppCategoryId
            cursor.getInt(offset + 6) // subAppManualIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MySubApplication entity, int offset) {
        // Updates an existing object field by field using the same positions as the constructor
        // path, so both readEntity forms must change together.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanyId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubAppCategoryId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubAppManualIndex(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MySubApplication entity, long rowId) {
        // Sets the generated id on the entity, so the same object can later be updated or deleted
        // by its key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MySubApplication entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MySubApplication entity) {
        // Requires a non-null entity, unlike getKey, and is true only after the key has been set,
        // for example by an insert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
