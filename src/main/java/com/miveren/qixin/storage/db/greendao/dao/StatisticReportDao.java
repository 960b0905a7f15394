/*
 * Persists StatisticReport objects as rows of seven columns: an auto-incremented INTEGER key, five
 * TEXT fields and a date kept as an INTEGER. Writing goes through the two bindValues overloads,
 * which bind each non-null field to the parameter whose index is its column position plus one.
 * Reading goes through readEntity, which pulls the same columns from a cursor starting at a
 * caller-supplied offset. After an insert, updateKeyAfterInsert copies the SQLite row id into
 * tableId, which getKey and hasKey then report. The column order in createTable, the Properties
 * ordinals, the bind indices and the cursor offsets all have to agree.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.StatisticReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "statistic_report".
*/
public class StatisticReportDao extends AbstractDao<StatisticReport, Long> {

    public static final String TABLENAME = "statistic_report";

    /**
     * Properties of entity StatisticReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
        /**
         * The Property type is java.util.Date but the column is INTEGER; bindValues and readEntity
         * convert the value to and from a millisecond count.
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property Device_sn = new Property(5, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Json_string = new Property(6, String.class, "json_string", false, "JSON_STRING");
    }


    public StatisticReportDao(DaoConfig config) {
        super(config);
    }
    
    public StatisticReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any ever used in this table, so ids
        // of deleted reports are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"statistic_report\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ACTION\" TEXT," + // 2: action
                "\"DATE\" INTEGER," + // 3: date
                "\"VERSION\" TEXT," + // 4: version
                "\"DEVICE_SN\" TEXT," + // 5: device_sn
                "\"JSON_STRING\" TEXT );"); // 6: json_string
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"statistic_report\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticReport entity) {
        // Clearing first matters because a compiled statement can be reused. Any field left null
        // below stays unbound and is stored as NULL instead of inheriting the previous entity's
        // value.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Only the millisecond count is stored, so a Date whose getTime() returns 1500 is
            // written as the integer 1500.
            stmt.bindLong(4, date.getTime());
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(6, device_sn);
        }

        String json_string = entity.getJson_string();
        if (json_string != null) {
            stmt.bindString(7, json_string);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticReport entity) {
        // Must bind the same fields to the same indices as the DatabaseStatement overload above,
        // or rows written through the Android statement path would differ from those written
        // through the greenDAO path.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(6, device_sn);
        }

        String json_string = entity.getJson_string();
        if (json_string != null) {
            stmt.bindString(7, json_string);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatisticReport readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order and must match the StatisticReport constructor's
        // parameter order. With offset 0 the date comes from column 3; with offset 7 it comes from
        // column 10.
        StatisticReport entity = new StatisticReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // action
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // device_sn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // json_string
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatisticReport entity, int offset) {
        // Overwrites every field of an existing instance from the row, setting fields to null
        // where the column is NULL, so no stale value survives a refresh.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevice_sn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJson_string(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StatisticReport entity, long rowId) {
        // Stores and returns the row id from the insert, so the entity carries its new key without
        // a reload.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatisticReport entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatisticReport entity) {
        // The entity must be non-null; getKey guards against null but this method does not.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares the entity mutable, which the setter-based readEntity and
        // updateKeyAfterInsert above rely on.
        return true;
    }
    
}
