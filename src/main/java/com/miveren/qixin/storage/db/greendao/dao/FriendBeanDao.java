/*
 * Stores FriendBean objects in the friend table: an AUTOINCREMENT TABLE_ID key followed by the
 * text columns ACCOUNT, LOGIN_ID and STATUS. The column order set in createTable is the contract
 * for the rest: Property ordinal n is cursor column offset+n and bind position n+1. The
 * constructor call in readEntity passes the four values in that same order. AbstractDao uses
 * bindValues for inserts, the readers for loads, and updateKeyAfterInsert to store the generated
 * key on the object. Adding a field means changing the schema, Properties, both binders and both
 * readers together.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.module.model.FriendBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "friend".
*/
public class FriendBeanDao extends AbstractDao<FriendBean, Long> {

    public static final String TABLENAME = "friend";

    /**
     * Properties of entity FriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        /**
         * Ordinal 1 maps to cursor column offset+1 and bind position 2; the same rule holds for
         * Login_id and Status.
         */
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Login_id = new Property(2, String.class, "login_id", false, "LOGIN_ID");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    }


    public FriendBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TABLE_ID carries a constraint; the text columns accept NULL and repeated values.
        db.execSQL("CREATE TABLE " + constraint + "\"friend\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"LOGIN_ID\" TEXT," + // 2: login_id
                "\"STATUS\" TEXT );"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friend\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendBean entity) {
        // Clearing first matters here because each column is bound only when non-null; without it
        // a null account would keep the previous friend's value.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        // Position 3 is LOGIN_ID, the third column in createTable.
        String login_id = entity.getLogin_id();
        if (login_id != null) {
            stmt.bindString(3, login_id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendBean entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String login_id = entity.getLogin_id();
        if (login_id != null) {
            stmt.bindString(3, login_id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendBean readEntity(Cursor cursor, int offset) {
        // For a row (7, "a", NULL, "s") at offset 0 this builds FriendBean(7L, "a", null, "s");
        // the argument order must match the constructor.
        FriendBean entity = new FriendBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // login_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendBean entity, int offset) {
        // Overwrites all four fields, so a NULL column clears a value the object already held.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogin_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendBean entity, long rowId) {
        // Records only the generated key and leaves the text fields as they were.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendBean entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendBean entity) {
        // Requires a non-null entity; only the id is checked, not the text fields.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
