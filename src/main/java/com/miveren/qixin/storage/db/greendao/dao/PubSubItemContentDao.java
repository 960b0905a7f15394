/*
 * Maps PubSubItemContent objects to rows of the pubsub_item_content table, which holds an
 * auto-assigned integer key and two nullable text columns. The static createTable and dropTable
 * methods manage the schema. The greenDAO base class calls bindValues to fill insert and update
 * statements, and readKey or readEntity to turn cursor rows back into objects. Column position is
 * the contract they all share: property ordinal n is SQL parameter n+1 and cursor column offset+n.
 * Adding or reordering a column therefore means changing the properties, the CREATE statement,
 * both bindValues methods and both readEntity methods together.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.PubSubItemContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "pubsub_item_content".
*/
public class PubSubItemContentDao extends AbstractDao<PubSubItemContent, Long> {

    public static final String TABLENAME = "pubsub_item_content";

    /**
     * Properties of entity PubSubItemContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name, and the ordinal must equal the column's position in createTable.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }


    public PubSubItemContentDao(DaoConfig config) {
        super(config);
    }
    
    public PubSubItemContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "pubsub_item_content"
        // (...), so running it against a database that already has the table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"pubsub_item_content\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT );"); // 2: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pubsub_item_content\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PubSubItemContent entity) {
        // The statement is reused, so it is cleared first: a field skipped below then stays NULL
        // instead of keeping the previous entity's value, and a null tableId leaves parameter 1
        // NULL so SQLite assigns a new key on insert.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PubSubItemContent entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PubSubItemContent readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 4 tableId
        // comes from column 4 and url from column 6; SQL NULL becomes a Java null.
        PubSubItemContent entity = new PubSubItemContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PubSubItemContent entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PubSubItemContent entity, long rowId) {
        // Copies the row id returned by the insert, for example 42, into the entity so that later
        // updates and deletes by key reach that row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PubSubItemContent entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PubSubItemContent entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
