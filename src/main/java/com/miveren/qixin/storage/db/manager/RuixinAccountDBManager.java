/*
 * Manages saved login accounts through the shared session's RuixinAccountDao. Single-row lookups
 * sort by table id in descending order with a limit of 1, so the newest matching row wins. The
 * full list is returned in ascending order. The update helpers load a row by table id, change
 * fields, and write the whole object back. updateAccountSafely inserts instead when the id is null
 * or no longer in the table.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.RuixinAccountDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * 账号表：本机登录过的账号，按表 id 先后排列（最后一条为最近保存的账号）。
 */
public class RuixinAccountDBManager {
    private static RuixinAccountDBManager INSTANCE;
    private DaoSession daoSession;
    private RuixinAccountDao dao;

    public RuixinAccountDBManager(Context context) {
        DaoManager mManager = DaoManager.getInstance();
        mManager.init(context);
        // The session is kept only to obtain the DAO here.
        daoSession = mManager.getDaoSession();
        dao = daoSession.getRuixinAccountDao();
    }

    public static RuixinAccountDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RuixinAccountDBManager(context);
        }
        return INSTANCE;
    }

    /**
     * 处于登录状态（可自动登录）的账号，多条时取最近保存的一条；没有时返回 null。
     */
    public RuixinAccount queryAutoLoginAccount() {
        // Picks the highest table id among logged-in rows. For example, if rows 3 and 8 both have
        // isLogined true, row 8 is returned.
        List<RuixinAccount> accounts = dao.queryBuilder()
                .where(RuixinAccountDao.Properties.IsLogined.eq(true))
                .orderDesc(RuixinAccountDao.Properties.TableId)
                .limit(1)
                .build().forCurrentThread().list();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /**
     * 按用户唯一名查账号，没有时返回 null。
     */
    public RuixinAccount queryLoginAccount(String uniqName) {
        // If one uniqName has several rows, the newest one is returned.
        List<RuixinAccount> accounts = dao.queryBuilder()
                .where(RuixinAccountDao.Properties.UniqName.eq(uniqName))
                .orderDesc(RuixinAccountDao.Properties.TableId)
                .limit(1)
                .build().forCurrentThread().list();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public List<RuixinAccount> queryAllAccount() {
        return dao.queryBuilder().orderAsc(RuixinAccountDao.Properties.TableId).build().forCurrentThread().list();
    }

    public void updateAccount(RuixinAccount account) {
        // Writes every field of the account to the row with its tableId. Use updateAccountSafely
        // when that row may not exist.
        dao.update(account);
    }

    /**
     * 表中已有该账号（按表 id）则更新，否则插入。
     */
    public void updateAccountSafely(RuixinAccount account) {
        // load confirms the row still exists. For example, an account holding id 5 after row 5 was
        // deleted is inserted as a new row.
        if (account.getTableId() != null && dao.load(account.getTableId()) != null) {
            dao.update(account);
        } else {
            dao.insert(account);
        }
    }

    public void updateAccountPsw(Long tableId, String password) {
        // A null id skips the lookup. A missing row leaves load returning null, and then nothing
        // is written.
        RuixinAccount account = tableId == null ? null : dao.load(tableId);
        if (account != null) {
            // Only this field changes in memory. update then rewrites the whole row, including the
            // other values just loaded.
            account.setPassword(password);
            dao.update(account);
        }
    }

    public void updateAccountMajorCompany(Long tableId, String companyId, String companyName) {
        RuixinAccount account = tableId == null ? null : dao.load(tableId);
        if (account != null) {
            // Both company fields change together, so the id and name stored in the row stay
            // consistent.
            account.setCompanyId(companyId);
            account.setCompanyName(companyName);
            dao.update(account);
        }
    }
}
