/*
 * Maps PermissionRequestInfo objects to rows of the permission_info table, which has three
 * columns: an auto-assigned id, a nullable permission name and a required integer request time.
 * Each Properties entry has an ordinal, and the CREATE TABLE column order, the bind positions
 * (ordinal plus one) and the cursor positions (offset plus ordinal) all follow that ordinal. After
 * an insert, updateKeyAfterInsert copies the row id back into the entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.PermissionRequestInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "permission_info".
*/
public class PermissionRequestInfoDao extends AbstractDao<PermissionRequestInfo, Long> {

    public static final String TABLENAME = "permission_info";

    /**
     * Properties of entity PermissionRequestInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks TableId as the primary key. The position index must stay equal to
         * the column's place in createTable, in bindValues and in readEntity.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property PermissionName = new Property(1, String.class, "permissionName", false, "PERMISSION_NAME");
        /**
         * An int rather than an Integer, which is why the column is NOT NULL and the value is
         * always bound.
         */
        public final static Property RequestTime = new Property(2, int.class, "requestTime", false, "REQUEST_TIME");
    }


    public PermissionRequestInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PermissionRequestInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"permission_info\" (" +
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"PERMISSION_NAME\" TEXT," + // 1: permissionName
                "\"REQUEST_TIME\" INTEGER NOT NULL );"); // 2: requestTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"permission_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PermissionRequestInfo entity) {
        // Clearing matters because statements are reused. A null id or name is then left unbound,
        // which SQLite treats as NULL, instead of keeping the previous entity's value. An unbound
        // TABLE_ID lets AUTOINCREMENT pick a new id.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String permissionName = entity.getPermissionName();
        if (permissionName != null) {
            stmt.bindString(2, permissionName);
        }
        stmt.bindLong(3, entity.getRequestTime());
    }

    /**
     * Same bindings for a raw SQLiteStatement. Both variants must change together whenever a
     * column is added or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PermissionRequestInfo entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String permissionName = entity.getPermissionName();
        if (permissionName != null) {
            stmt.bindString(2, permissionName);
        }
        stmt.bindLong(3, entity.getRequestTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PermissionRequestInfo readEntity(Cursor cursor, int offset) {
        // The offset allows this entity's columns to sit anywhere in a wider row. For example,
        // with offset 3 the columns read are 3, 4 and 5.
        PermissionRequestInfo entity = new PermissionRequestInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // permissionName
            cursor.getInt(offset + 2) // requestTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PermissionRequestInfo entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPermissionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequestTime(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PermissionRequestInfo entity, long rowId) {
        // Stores rowId as the id. In SQLite an INTEGER PRIMARY KEY column is the rowid, so the
        // value matches TABLE_ID. Without this step, a newly inserted entity would keep a null id.
        entity.setTableId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PermissionRequestInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PermissionRequestInfo entity) {
        // A null id means the entity has no key yet. Unlike getKey, this method does not check for
        // a null entity.
        return entity.getTableId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
