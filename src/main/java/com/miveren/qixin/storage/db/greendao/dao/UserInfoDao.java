package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "user_info".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "user_info";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Cellphone = new Property(5, String.class, "cellphone", false, "CELLPHONE");
        public final static Property Position = new Property(6, String.class, "position", false, "POSITION");
        public final static Property Department = new Property(7, String.class, "department", false, "DEPARTMENT");
        public final static Property AvatarUrl = new Property(8, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property AvatarBlob = new Property(9, byte[].class, "avatarBlob", false, "AVATAR_BLOB");
        public final static Property MultiCompanyList = new Property(10, String.class, "multiCompanyList", false, "MULTI_COMPANY_LIST");
        public final static Property LoginInfoList = new Property(11, String.class, "loginInfoList", false, "LOGIN_INFO_LIST");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_info\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"UID\" TEXT," + // 1: uid
                "\"USERNAME\" TEXT," + // 2: username
                "\"REAL_NAME\" TEXT," + // 3: realName
                "\"EMAIL\" TEXT," + // 4: email
                "\"CELLPHONE\" TEXT," + // 5: cellphone
                "\"POSITION\" TEXT," + // 6: position
                "\"DEPARTMENT\" TEXT," + // 7: department
                "\"AVATAR_URL\" TEXT," + // 8: avatarUrl
                "\"AVATAR_BLOB\" BLOB," + // 9: avatarBlob
                "\"MULTI_COMPANY_LIST\" TEXT," + // 10: multiCompanyList
                "\"LOGIN_INFO_LIST\" TEXT );"); // 11: loginInfoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(6, cellphone);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(7, position);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(8, department);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(9, avatarUrl);
        }

        byte[] avatarBlob = entity.getAvatarBlob();
        if (avatarBlob != null) {
            stmt.bindBlob(10, avatarBlob);
        }

        String multiCompanyList = entity.getMultiCompanyList();
        if (multiCompanyList != null) {
            stmt.bindString(11, multiCompanyList);
        }

        String loginInfoList = entity.getLoginInfoList();
        if (loginInfoList != null) {
            stmt.bindString(12, loginInfoList);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(6, cellphone);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(7, position);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(8, department);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(9, avatarUrl);
        }

        byte[] avatarBlob = entity.getAvatarBlob();
        if (avatarBlob != null) {
            stmt.bindBlob(10, avatarBlob);
        }

        String multiCompanyList = entity.getMultiCompanyList();
        if (multiCompanyList != null) {
            stmt.bindString(11, multiCompanyList);
        }

        String loginInfoList = entity.getLoginInfoList();
        if (loginInfoList != null) {
            stmt.bindString(12, loginInfoList);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cellphone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // position
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // department
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatarUrl
            cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9), // avatarBlob
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // multiCompanyList
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // loginInfoList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCellphone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPosition(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDepartment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatarUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatarBlob(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
        entity.setMultiCompanyList(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLoginInfoList(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
