/*
 * Maps RuiXinStatisticReport objects to the ruixin_statistic_report table: an auto-assigned
 * integer key followed by six nullable text columns for user, event type, log timestamp, app
 * version, device OS version and other info. createTable and dropTable manage the schema. The
 * greenDAO base class calls bindValues to fill write statements and readKey or readEntity to
 * rebuild entities from cursor rows. The timestamp and version columns are TEXT, so SQL
 * comparisons and sorting on them are by string. Column position ties everything together: ordinal
 * n is parameter n+1 and cursor column offset+n in every method.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ruixin_statistic_report".
*/
public class RuiXinStatisticReportDao extends AbstractDao<RuiXinStatisticReport, Long> {

    public static final String TABLENAME = "ruixin_statistic_report";

    /**
     * Properties of entity RuiXinStatisticReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable and the parameter numbers 1
         * to 7 used in bindValues.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Event_type = new Property(2, String.class, "event_type", false, "EVENT_TYPE");
        public final static Property Log_timestamp = new Property(3, String.class, "log_timestamp", false, "LOG_TIMESTAMP");
        public final static Property App_version = new Property(4, String.class, "app_version", false, "APP_VERSION");
        public final static Property Device_os_version = new Property(5, String.class, "device_os_version", false, "DEVICE_OS_VERSION");
        public final static Property Other_info = new Property(6, String.class, "other_info", false, "OTHER_INFO");
    }


    public RuiXinStatisticReportDao(DaoConfig config) {
        super(config);
    }
    
    public RuiXinStatisticReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The SQL is built by concatenation, with ifNotExists inserting IF NOT EXISTS; every
        // non-key column is TEXT with no NOT NULL, so any of them may be absent in a stored row.
        db.execSQL("CREATE TABLE " + constraint + "\"ruixin_statistic_report\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"EVENT_TYPE\" TEXT," + // 2: event_type
                "\"LOG_TIMESTAMP\" TEXT," + // 3: log_timestamp
                "\"APP_VERSION\" TEXT," + // 4: app_version
                "\"DEVICE_OS_VERSION\" TEXT," + // 5: device_os_version
                "\"OTHER_INFO\" TEXT );"); // 6: other_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ruixin_statistic_report\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RuiXinStatisticReport entity) {
        // The statement is cleared and each non-null field is bound at ordinal plus one. An entity
        // with only userId and event_type set binds parameters 2 and 3, leaves the key NULL so
        // SQLite assigns one, and stores NULL in columns 4 to 7.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String event_type = entity.getEvent_type();
        if (event_type != null) {
            stmt.bindString(3, event_type);
        }

        String log_timestamp = entity.getLog_timestamp();
        if (log_timestamp != null) {
            stmt.bindString(4, log_timestamp);
        }

        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(5, app_version);
        }

        String device_os_version = entity.getDevice_os_version();
        if (device_os_version != null) {
            stmt.bindString(6, device_os_version);
        }

        String other_info = entity.getOther_info();
        if (other_info != null) {
            stmt.bindString(7, other_info);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RuiXinStatisticReport entity) {
        // This overload serves statements of the Android SQLiteStatement type; it has to bind
        // exactly the same parameters as the DatabaseStatement version above, or rows written by
        // the two paths would differ.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String event_type = entity.getEvent_type();
        if (event_type != null) {
            stmt.bindString(3, event_type);
        }

        String log_timestamp = entity.getLog_timestamp();
        if (log_timestamp != null) {
            stmt.bindString(4, log_timestamp);
        }

        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(5, app_version);
        }

        String device_os_version = entity.getDevice_os_version();
        if (device_os_version != null) {
            stmt.bindString(6, device_os_version);
        }

        String other_info = entity.getOther_info();
        if (other_info != null) {
            stmt.bindString(7, other_info);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RuiXinStatisticReport readEntity(Cursor cursor, int offset) {
        // Fields are read from offset onward in column order, so with offset 0 column 3 is
        // log_timestamp. Each SQL NULL becomes a Java null rather than an empty string.
        RuiXinStatisticReport entity = new RuiXinStatisticReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // log_timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // app_version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // device_os_version
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // other_info
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RuiXinStatisticReport entity, int offset) {
        // Refills an existing entity in place and overwrites every field, so a column that is NULL
        // in the row clears the matching field even if it was set before.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLog_timestamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApp_version(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevice_os_version(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOther_info(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RuiXinStatisticReport entity, long rowId) {
        // The row id the insert reports becomes the entity's tableId, which later updates and
        // deletes use to locate the row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RuiXinStatisticReport entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RuiXinStatisticReport entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
