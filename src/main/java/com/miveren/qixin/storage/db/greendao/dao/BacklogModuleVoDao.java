/*
 * Maps BacklogModuleVo objects to an eight-column table, built on greenDAO's AbstractDao: an
 * autoincrement key, six text fields and one boolean stored as an integer. Writes go through
 * bindValues, which binds each non-null field at its ordinal + 1. Reads go through readEntity,
 * which takes each value from offset + ordinal, and updateKeyAfterInsert stores the new row id in
 * the object. Properties ordinals, the createTable column list, the bind indexes and the cursor
 * offsets all follow one order, so adding or moving a column means changing every one of them
 * together.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.BacklogModuleVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "backlog_module".
*/
public class BacklogModuleVoDao extends AbstractDao<BacklogModuleVo, Long> {

    public static final String TABLENAME = "backlog_module";

    /**
     * Properties of entity BacklogModuleVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is column position: for example, Account has ordinal 6, so it is bound at index
         * 7 and read from offset + 6.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Module_id = new Property(1, String.class, "module_id", false, "MODULE_ID");
        public final static Property Module_code = new Property(2, String.class, "module_code", false, "MODULE_CODE");
        public final static Property Module_name = new Property(3, String.class, "module_name", false, "MODULE_NAME");
        /**
         * Held as TEXT, so ordering a query by this property compares strings: "10" sorts before
         * "9".
         */
        public final static Property Module_order = new Property(4, String.class, "module_order", false, "MODULE_ORDER");
        /**
         * A primitive boolean, so its column is INTEGER NOT NULL holding 1 for true and 0 for
         * false.
         */
        public final static Property IsSelected = new Property(5, boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property Account = new Property(6, String.class, "account", false, "ACCOUNT");
        public final static Property Platform_Code = new Property(7, String.class, "platform_Code", false, "PLATFORM_CODE");
    }


    public BacklogModuleVoDao(DaoConfig config) {
        super(config);
    }
    
    public BacklogModuleVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only IS_SELECTED is NOT NULL. Every other non-key column accepts NULL, which readEntity
        // turns into null.
        db.execSQL("CREATE TABLE " + constraint + "\"backlog_module\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"MODULE_ID\" TEXT," + // 1: module_id
                "\"MODULE_CODE\" TEXT," + // 2: module_code
                "\"MODULE_NAME\" TEXT," + // 3: module_name
                "\"MODULE_ORDER\" TEXT," + // 4: module_order
                "\"IS_SELECTED\" INTEGER NOT NULL," + // 5: isSelected
                "\"ACCOUNT\" TEXT," + // 6: account
                "\"PLATFORM_CODE\" TEXT );"); // 7: platform_Code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"backlog_module\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BacklogModuleVo entity) {
        // Clearing first means every parameter skipped below for a null field is NULL, not a value
        // left over from the previous entity on this reused statement.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        // Text fields are bound only when non-null, and a skipped index stays NULL after
        // clearBindings.
        String module_id = entity.getModule_id();
        if (module_id != null) {
            stmt.bindString(2, module_id);
        }

        String module_code = entity.getModule_code();
        if (module_code != null) {
            stmt.bindString(3, module_code);
        }

        String module_name = entity.getModule_name();
        if (module_name != null) {
            stmt.bindString(4, module_name);
        }

        String module_order = entity.getModule_order();
        if (module_order != null) {
            stmt.bindString(5, module_order);
        }
        // Always bound because the column is NOT NULL.
        stmt.bindLong(6, entity.getIsSelected() ? 1L: 0L);

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(7, account);
        }

        String platform_Code = entity.getPlatform_Code();
        if (platform_Code != null) {
            stmt.bindString(8, platform_Code);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BacklogModuleVo entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String module_id = entity.getModule_id();
        if (module_id != null) {
            stmt.bindString(2, module_id);
        }

        String module_code = entity.getModule_code();
        if (module_code != null) {
            stmt.bindString(3, module_code);
        }

        String module_name = entity.getModule_name();
        if (module_name != null) {
            stmt.bindString(4, module_name);
        }

        String module_order = entity.getModule_order();
        if (module_order != null) {
            stmt.bindString(5, module_order);
        }
        stmt.bindLong(6, entity.getIsSelected() ? 1L: 0L);

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(7, account);
        }

        String platform_Code = entity.getPlatform_Code();
        if (platform_Code != null) {
            stmt.bindString(8, platform_Code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0, returning null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BacklogModuleVo readEntity(Cursor cursor, int offset) {
        // Builds the object through its eight-argument constructor in column order. The offset is
        // where this entity's columns start in the cursor: 0 for a plain query, larger when other
        // columns come first.
        BacklogModuleVo entity = new BacklogModuleVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // module_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // module_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // module_order
            cursor.getShort(offset + 5) != 0, // isSelected
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // account
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // platform_Code
        );
        return entity;
    }
     
    /**
     * Refills an existing object from the same positions, with the same conversions as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, BacklogModuleVo entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModule_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModule_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModule_order(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check, since the column is NOT NULL. Any nonzero value reads as true.
        entity.setIsSelected(cursor.getShort(offset + 5) != 0);
        entity.setAccount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlatform_Code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Copies SQLite's row id into the object after an insert, so a key that started as null is set
     * from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(BacklogModuleVo entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BacklogModuleVo entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BacklogModuleVo entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
