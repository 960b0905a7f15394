/*
 * The companies a user account belongs to, keyed by the account string. Unlike the other managers,
 * it takes its Context from RuixinApp.getContext, so getInstance needs no argument.
 * deleteEntitiesByJid followed by insertEntities replaces an account's whole list.
 * queryMajorEntityWithJid never returns null.
 */
package com.miveren.qixin.storage.db.manager;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.greendao.dao.UserMultiCompanyDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * 用户所属单位表，按账号（jid）区分。
 */
public class UserMultiCompanyDBManager {
    private static UserMultiCompanyDBManager INSTANCE;
    private UserMultiCompanyDao dao;

    private UserMultiCompanyDBManager() {
        DaoManager mManager = DaoManager.getInstance();
        // Uses the application-wide context because the constructor receives none.
        mManager.init(RuixinApp.getContext());
        dao = mManager.getDaoSession().getUserMultiCompanyDao();
    }

    public static UserMultiCompanyDBManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserMultiCompanyDBManager();
        }
        return INSTANCE;
    }

    public List<UserMultiCompany> queryEntitiesWithJid(String account) {
        // Results are sorted by table id, so comparisons by table id line up with list position.
        return dao.queryBuilder().where(UserMultiCompanyDao.Properties.Account.eq(account))
                .orderAsc(UserMultiCompanyDao.Properties.TableId)
                .build().forCurrentThread().list();
    }

    /**
     * 该账号的主单位；没有时返回一个空的单位对象，调用方可直接取其字段。
     */
    public UserMultiCompany queryMajorEntityWithJid(String account) {
        List<UserMultiCompany> companies = dao.queryBuilder()
                .where(UserMultiCompanyDao.Properties.Account.eq(account),
                        UserMultiCompanyDao.Properties.Major.eq(true))
                .build().forCurrentThread().list();
        // With no major row, this returns a new empty object whose fields hold Java defaults, so
        // callers can read fields without a null check.
        return companies.isEmpty() ? new UserMultiCompany() : companies.get(0);
    }

    public void deleteEntitiesByJid(String account) {
        // Removes every row for the account in one SQL delete.
        dao.queryBuilder().where(UserMultiCompanyDao.Properties.Account.eq(account))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 插入后各单位带上表 id（切换主单位时按表 id 比较）。
     */
    public void insertEntities(List<UserMultiCompany> companies) {
        // All rows are inserted in one transaction, so a failure partway leaves none of them.
        dao.insertInTx(companies);
    }
}
