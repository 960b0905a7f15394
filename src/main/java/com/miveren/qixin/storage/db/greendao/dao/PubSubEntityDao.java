/*
 * Persists PubSubEntity objects in a seventeen-column SQLite table, serving as the table-specific
 * part of greenDAO's AbstractDao. The static createTable and dropTable manage the schema.
 * bindValues turns an entity into statement parameters, readKey and both readEntity forms rebuild
 * objects from cursor rows, and updateKeyAfterInsert writes back the generated key. All of these
 * follow one column order, set by the Properties ordinals: position in the cursor is offset plus
 * ordinal, and bind parameter index is ordinal plus one. Every column except the key and
 * UPDATE_TIME may hold NULL.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.PubSubEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "pubsub".
*/
public class PubSubEntityDao extends AbstractDao<PubSubEntity, Long> {

    public static final String TABLENAME = "pubsub";

    /**
     * Properties of entity PubSubEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; the other sixteen ordinals continue in the same
         * order as the columns in createTable.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property NodeId = new Property(2, String.class, "nodeId", false, "NODE_ID");
        public final static Property NodeName = new Property(3, String.class, "nodeName", false, "NODE_NAME");
        public final static Property NodePinyin = new Property(4, String.class, "nodePinyin", false, "NODE_PINYIN");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * Integer-typed properties map to nullable INTEGER columns. A null value binds as NULL and
         * reads back as null, never as 0.
         */
        public final static Property NodeType = new Property(6, Integer.class, "nodeType", false, "NODE_TYPE");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property CategoryId = new Property(8, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Publisher = new Property(9, String.class, "publisher", false, "PUBLISHER");
        public final static Property SubCount = new Property(10, Integer.class, "subCount", false, "SUB_COUNT");
        public final static Property IsClick = new Property(11, Integer.class, "isClick", false, "IS_CLICK");
        public final static Property SubState = new Property(12, Integer.class, "subState", false, "SUB_STATE");
        public final static Property Administrator = new Property(13, String.class, "administrator", false, "ADMINISTRATOR");
        public final static Property Menu = new Property(14, String.class, "menu", false, "MENU");
        public final static Property MenuState = new Property(15, Integer.class, "menuState", false, "MENU_STATE");
        /**
         * The only primitive property; it maps to a NOT NULL column and is handled without null
         * checks below.
         */
        public final static Property UpdateTime = new Property(16, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public PubSubEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PubSubEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the order that bindValues and readEntity depend on. Inserting
        // or moving a column shifts every later parameter index and cursor position, so all four
        // methods must change together.
        db.execSQL("CREATE TABLE " + constraint + "\"pubsub\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"NODE_ID\" TEXT," + // 2: nodeId
                "\"NODE_NAME\" TEXT," + // 3: nodeName
                "\"NODE_PINYIN\" TEXT," + // 4: nodePinyin
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"NODE_TYPE\" INTEGER," + // 6: nodeType
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"CATEGORY_ID\" INTEGER," + // 8: categoryId
                "\"PUBLISHER\" TEXT," + // 9: publisher
                "\"SUB_COUNT\" INTEGER," + // 10: subCount
                "\"IS_CLICK\" INTEGER," + // 11: isClick
                "\"SUB_STATE\" INTEGER," + // 12: subState
                "\"ADMINISTRATOR\" TEXT," + // 13: administrator
                "\"MENU\" TEXT," + // 14: menu
                "\"MENU_STATE\" INTEGER," + // 15: menuState
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 16: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pubsub\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PubSubEntity entity) {
        // Clears all seventeen parameters first, so any null field skipped below is stored as NULL
        // rather than inherited from an earlier entity bound to this reused statement.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(3, nodeId);
        }

        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(4, nodeName);
        }

        String nodePinyin = entity.getNodePinyin();
        if (nodePinyin != null) {
            stmt.bindString(5, nodePinyin);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Integer nodeType = entity.getNodeType();
        if (nodeType != null) {
            // The Integer is unboxed and widened to long for binding. For example, nodeType 3 is
            // bound as 3L at parameter 7, its ordinal 6 plus one.
            stmt.bindLong(7, nodeType);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(9, categoryId);
        }

        String publisher = entity.getPublisher();
        if (publisher != null) {
            stmt.bindString(10, publisher);
        }

        Integer subCount = entity.getSubCount();
        if (subCount != null) {
            stmt.bindLong(11, subCount);
        }

        Integer isClick = entity.getIsClick();
        if (isClick != null) {
            stmt.bindLong(12, isClick);
        }

        Integer subState = entity.getSubState();
        if (subState != null) {
            stmt.bindLong(13, subState);
        }

        String administrator = entity.getAdministrator();
        if (administrator != null) {
            stmt.bindString(14, administrator);
        }

        String menu = entity.getMenu();
        if (menu != null) {
            stmt.bindString(15, menu);
        }

        Integer menuState = entity.getMenuState();
        if (menuState != null) {
            stmt.bindLong(16, menuState);
        }
        // Bound unconditionally as parameter 17, ordinal 16 plus one, because a primitive long
        // cannot be null.
        stmt.bindLong(17, entity.getUpdateTime());
    }

    /**
     * Repeats the DatabaseStatement bindings for the plain Android statement type; both overloads
     * must use identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PubSubEntity entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(3, nodeId);
        }

        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(4, nodeName);
        }

        String nodePinyin = entity.getNodePinyin();
        if (nodePinyin != null) {
            stmt.bindString(5, nodePinyin);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Integer nodeType = entity.getNodeType();
        if (nodeType != null) {
            stmt.bindLong(7, nodeType);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(9, categoryId);
        }

        String publisher = entity.getPublisher();
        if (publisher != null) {
            stmt.bindString(10, publisher);
        }

        Integer subCount = entity.getSubCount();
        if (subCount != null) {
            stmt.bindLong(11, subCount);
        }

        Integer isClick = entity.getIsClick();
        if (isClick != null) {
            stmt.bindLong(12, isClick);
        }

        Integer subState = entity.getSubState();
        if (subState != null) {
            stmt.bindLong(13, subState);
        }

        String administrator = entity.getAdministrator();
        if (administrator != null) {
            stmt.bindString(14, administrator);
        }

        String menu = entity.getMenu();
        if (menu != null) {
            stmt.bindString(15, menu);
        }

        Integer menuState = entity.getMenuState();
        if (menuState != null) {
            stmt.bindLong(16, menuState);
        }
        stmt.bindLong(17, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PubSubEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches column order, each at
        // offset + ordinal. For example, with offset 0, menuState comes from column 15. Integer
        // and String columns are checked with isNull, so NULL becomes null. updateTime at offset +
        // 16 is read directly with getLong, relying on its NOT NULL constraint.
        PubSubEntity entity = new PubSubEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nodeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nodePinyin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // nodeType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // categoryId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // publisher
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // subCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isClick
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // subState
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // administrator
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // menu
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // menuState
            cursor.getLong(offset + 16) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PubSubEntity entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same positions as
        // the constructor path above.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNodeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNodePinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNodeType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategoryId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPublisher(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSubCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsClick(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSubState(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setAdministrator(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMenu(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMenuState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setUpdateTime(cursor.getLong(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PubSubEntity entity, long rowId) {
        // Puts the id SQLite assigned into the entity, so later updates and deletes of this object
        // address the inserted row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PubSubEntity entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PubSubEntity entity) {
        // Dereferences the entity, so it must not be null; it returns false until a key has been
        // set.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports the entity as changeable in place, which updateKeyAfterInsert and
        // the three-argument readEntity rely on since both write into an existing object.
        return true;
    }
    
}
