/*
 * Maps RuixinAccount objects to the ruixin_account table: an auto-assigned integer key, nine
 * nullable text columns, a required login flag and a nullable integer account type. createTable
 * and dropTable manage the schema. The greenDAO base class calls bindValues to fill insert and
 * update statements, readKey and readEntity to rebuild accounts from cursor rows, and
 * updateKeyAfterInsert to store the new key. isLogined is the one field that is never null: it is
 * always bound as 1 or 0 and always read back as a boolean. Each column keeps the same position,
 * ordinal n as parameter n+1 and cursor column offset+n, across all of these methods.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.RuixinAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ruixin_account".
*/
public class RuixinAccountDao extends AbstractDao<RuixinAccount, Long> {

    public static final String TABLENAME = "ruixin_account";

    /**
     * Properties of entity RuixinAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * IsLogined is declared with primitive boolean.class, unlike the nullable wrapper and
         * String types of the other properties, which matches its NOT NULL column.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Application = new Property(1, String.class, "application", false, "APPLICATION");
        public final static Property UniqName = new Property(2, String.class, "uniqName", false, "UNIQ_NAME");
        public final static Property LoginName = new Property(3, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property IdCard = new Property(4, String.class, "idCard", false, "ID_CARD");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property ServiceName = new Property(6, String.class, "serviceName", false, "SERVICE_NAME");
        public final static Property AccountDomain = new Property(7, String.class, "accountDomain", false, "ACCOUNT_DOMAIN");
        public final static Property IsLogined = new Property(8, boolean.class, "isLogined", false, "IS_LOGINED");
        public final static Property AccountType = new Property(9, Integer.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property CompanyId = new Property(10, String.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyName = new Property(11, String.class, "companyName", false, "COMPANY_NAME");
    }


    public RuixinAccountDao(DaoConfig config) {
        super(config);
    }
    
    public RuixinAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_LOGINED is the only NOT NULL column. An insert that left it unbound would be
        // rejected, which is why bindValues binds it unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"ruixin_account\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"APPLICATION\" TEXT," + // 1: application
                "\"UNIQ_NAME\" TEXT," + // 2: uniqName
                "\"LOGIN_NAME\" TEXT," + // 3: loginName
                "\"ID_CARD\" TEXT," + // 4: idCard
                "\"PASSWORD\" TEXT," + // 5: password
                "\"SERVICE_NAME\" TEXT," + // 6: serviceName
                "\"ACCOUNT_DOMAIN\" TEXT," + // 7: accountDomain
                "\"IS_LOGINED\" INTEGER NOT NULL," + // 8: isLogined
                "\"ACCOUNT_TYPE\" INTEGER," + // 9: accountType
                "\"COMPANY_ID\" TEXT," + // 10: companyId
                "\"COMPANY_NAME\" TEXT );"); // 11: companyName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ruixin_account\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RuixinAccount entity) {
        // The statement is cleared and every nullable field is bound only when present. A skipped
        // field, such as a null companyName, is stored as NULL, and a null tableId lets SQLite
        // assign the key.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String application = entity.getApplication();
        if (application != null) {
            stmt.bindString(2, application);
        }

        String uniqName = entity.getUniqName();
        if (uniqName != null) {
            stmt.bindString(3, uniqName);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(4, loginName);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(5, idCard);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }

        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(7, serviceName);
        }

        String accountDomain = entity.getAccountDomain();
        if (accountDomain != null) {
            stmt.bindString(8, accountDomain);
        }
        // Bound with no null check: true becomes 1 and false becomes 0, so parameter 9 is always
        // set and the NOT NULL constraint holds.
        stmt.bindLong(9, entity.getIsLogined() ? 1L: 0L);

        Integer accountType = entity.getAccountType();
        if (accountType != null) {
            // The Integer account type is widened to long for binding and read back with getInt,
            // so a stored 2 comes back as 2.
            stmt.bindLong(10, accountType);
        }

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(12, companyName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RuixinAccount entity) {
        // Must bind the same twelve parameters in the same order as the DatabaseStatement overload
        // above; the two differ only in the statement type they receive.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String application = entity.getApplication();
        if (application != null) {
            stmt.bindString(2, application);
        }

        String uniqName = entity.getUniqName();
        if (uniqName != null) {
            stmt.bindString(3, uniqName);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(4, loginName);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(5, idCard);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }

        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(7, serviceName);
        }

        String accountDomain = entity.getAccountDomain();
        if (accountDomain != null) {
            stmt.bindString(8, accountDomain);
        }
        // Always bound as well, keeping IS_LOGINED non-null on this path too.
        stmt.bindLong(9, entity.getIsLogined() ? 1L: 0L);

        Integer accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindLong(10, accountType);
        }

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(12, companyName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RuixinAccount readEntity(Cursor cursor, int offset) {
        // Reads from offset in column order, mapping SQL NULL to null for every nullable field.
        // isLogined is read with getShort and no isNull check because its column is NOT NULL: 1
        // gives true, 0 gives false, and any other nonzero value also gives true.
        RuixinAccount entity = new RuixinAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // application
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uniqName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idCard
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serviceName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // accountDomain
            cursor.getShort(offset + 8) != 0, // isLogined
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // accountType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // companyId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // companyName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RuixinAccount entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplication(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUniqName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdCard(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServiceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccountDomain(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value sets the flag to true.
        entity.setIsLogined(cursor.getShort(offset + 8) != 0);
        // The account type is left null when the column is NULL, keeping "no type" distinct from a
        // type of 0.
        entity.setAccountType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCompanyId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompanyName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RuixinAccount entity, long rowId) {
        // The insert's row id, for example 3, becomes tableId, so the account can afterwards be
        // found and updated by key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RuixinAccount entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RuixinAccount entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
