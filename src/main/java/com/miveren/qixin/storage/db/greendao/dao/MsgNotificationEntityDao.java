/*
 * Persists MsgNotificationEntity objects in a SQLite table holding only an auto-increment key,
 * filling in greenDAO's AbstractDao for that table. Schema setup and teardown are the static
 * createTable and dropTable. The base class uses bindValues to fill statements, readKey and
 * readEntity to read cursor rows, and updateKeyAfterInsert to write the assigned id into the
 * entity. Each method finds the key at position 0.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MsgNotificationEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "msg_notification".
*/
public class MsgNotificationEntityDao extends AbstractDao<MsgNotificationEntity, Long> {

    /**
     * This constant and the quoted names inside createTable and dropTable must match, since the
     * SQL strings do not use it.
     */
    public static final String TABLENAME = "msg_notification";

    /**
     * Properties of entity MsgNotificationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
    }


    public MsgNotificationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MsgNotificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false and the table already exists, SQLite rejects the CREATE with
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"msg_notification\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: tableId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is missing, SQLite rejects the DROP with an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"msg_notification\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgNotificationEntity entity) {
        // Clearing resets every parameter to NULL, so skipping a null key below binds NULL and
        // SQLite generates the id.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgNotificationEntity entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MsgNotificationEntity readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity from the cursor; the value at offset + 0 becomes the key, or null
        // when the column is NULL.
        MsgNotificationEntity entity = new MsgNotificationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // tableId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgNotificationEntity entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MsgNotificationEntity entity, long rowId) {
        // Writes the id of the new row back into the entity and returns it as the key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgNotificationEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgNotificationEntity entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports the entity as changeable in place, as updateKeyAfterInsert and
        // the three-argument readEntity require.
        return true;
    }
    
}
