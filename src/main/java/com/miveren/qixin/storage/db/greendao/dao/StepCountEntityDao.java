/*
 * Stores StepCountEntity objects in a three-column table: an auto-incremented INTEGER key, plus a
 * date and a step total that are both kept as TEXT. bindValues writes non-null fields into
 * statement parameters 1 to 3, and readEntity reads them back from a cursor beginning at a given
 * offset. updateKeyAfterInsert copies the assigned row id into tableId, where getKey and hasKey
 * find it. Because the date and the step total are strings, any parsing or arithmetic on them
 * happens outside this class.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.StepCountEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "step_count".
*/
public class StepCountEntityDao extends AbstractDao<StepCountEntity, Long> {

    public static final String TABLENAME = "step_count";

    /**
     * Properties of entity StepCountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        /**
         * Both the date and the step total are declared as String, so queries on these properties
         * compare text rather than numbers or timestamps.
         */
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        /**
         * Text comparison makes ordering by this column lexical: "900" sorts after "1000" because
         * the character 9 is greater than 1.
         */
        public final static Property TotalSteps = new Property(2, String.class, "totalSteps", false, "TOTAL_STEPS");
    }


    public StepCountEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StepCountEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the positions used by the Properties ordinals, the bind
        // indices and the cursor offsets below.
        db.execSQL("CREATE TABLE " + constraint + "\"step_count\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"DATE\" TEXT," + // 1: date
                "\"TOTAL_STEPS\" TEXT );"); // 2: totalSteps
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"step_count\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepCountEntity entity) {
        // Clearing first prevents a reused statement from keeping a previous entity's date or step
        // total when the current entity's field is null.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            // A null tableId leaves parameter 1 as NULL, so SQLite assigns the next id on insert;
            // a set tableId writes exactly that id.
            stmt.bindLong(1, tableId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        String totalSteps = entity.getTotalSteps();
        if (totalSteps != null) {
            stmt.bindString(3, totalSteps);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepCountEntity entity) {
        // Has to mirror the DatabaseStatement overload index for index, so both write paths
        // produce the same row.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        String totalSteps = entity.getTotalSteps();
        if (totalSteps != null) {
            stmt.bindString(3, totalSteps);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepCountEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 0, columns 0, 1 and 2 become
        // tableId, date and totalSteps.
        StepCountEntity entity = new StepCountEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // totalSteps
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepCountEntity entity, int offset) {
        // Every field is overwritten, so a NULL column clears the matching field of the existing
        // instance instead of leaving the old value.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalSteps(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepCountEntity entity, long rowId) {
        // After the insert, the entity holds the id SQLite assigned, so it can be updated or
        // deleted by key without being reloaded.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepCountEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepCountEntity entity) {
        // The entity must be non-null here; only getKey handles null.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
