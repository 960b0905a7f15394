/*
 * Caches each account's sub-applications ("my apps") in the local greenDAO database and reads them
 * back with their categories attached. Every public method goes through the one DaoSession taken
 * from the shared DaoManager when the class is first built. Writes go through insert, which stores
 * the app row and then its category row. Reads narrow by account and optionally group, company or
 * sub-app id; most of them end in setCategoryForSubApplications, which attaches categories from
 * one bulk read of the category table. Most methods catch and log errors, so callers get an empty
 * result, null or a silent no-op instead of an exception.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.MySubApplicationDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 *  我的应用表的相关处理
 */

public class MySubAppDBManager {

    /**
     * Session from the process-wide DaoManager, kept for the life of this manager; every query and
     * write below uses it.
     */
    private DaoSession daoSession;
    private static MySubAppDBManager MY_SUBAPP_DB_MANAGER_INSTANCE;

    public MySubAppDBManager(Context context) {
        DaoManager mManager = DaoManager.getInstance();
        mManager.init(context);
        daoSession = mManager.getDaoSession();
    }

    /**
     * Lazily builds the shared instance; the context is used only on the first call, and later
     * calls return the same object whatever context they pass.
     */
    public static MySubAppDBManager getInstance(Context context) {
        if (MY_SUBAPP_DB_MANAGER_INSTANCE == null) {
            MY_SUBAPP_DB_MANAGER_INSTANCE = new MySubAppDBManager(context);
        }
        return MY_SUBAPP_DB_MANAGER_INSTANCE;
    }

    /**
     *  为我的应用填充分类.
     * @param application 我的应用
     * @return 带分类的我的应用.
     */
    private MySubApplication setCategoryForSubApplication(MySubApplication application) {
        // Loads the category by primary key only when none is attached yet and the app carries a
        // category id, so an already attached category is never replaced.
        if (application.getCategory() == null && application.getSubAppCategoryId() != null) {
            SubApplicationCategory category = daoSession.getSubApplicationCategoryDao().load(application.getSubAppCategoryId());
            application.setCategory(category);
        }
        return application;
    }

    /**
     *  为我的应用列表填充分类.
     * @param applications  我的应用列表
     * @return  带分类的我的应用列表.
     */
    private List<MySubApplication> setCategoryForSubApplications(List<MySubApplication> applications) {
        // Reads the whole category table once so a list of any length costs one query, e.g. 10
        // apps over 3 categories means one read and 10 map lookups instead of 10 loads.
        List<SubApplicationCategory> categories = daoSession.queryBuilder(SubApplicationCategory.class)
                .build()
                .forCurrentThread()
                .list();
        Map<String, SubApplicationCategory> categoryMap = new HashMap<>();
        for (SubApplicationCategory category : categories) {
            // Keyed by subAppCategoryId; if two categories share an id, the one read later wins.
            categoryMap.put(category.getSubAppCategoryId(), category);
        }
        for (MySubApplication application : applications) {
            // Unlike the single-item version, this always overwrites: an app whose id has no match
            // in the map gets a null category.
            application.setCategory(categoryMap.get(application.getSubAppCategoryId()));
        }
        return applications;
    }

    /**
     * 插入一组
     */
    public void insertAll(final List<MySubApplication> list) {
        try {
            // Runs all inserts in one transaction; because insert catches its own exceptions, a
            // failing element is logged and the rest still go in.
            daoSession.runInTx(() -> {
                for (MySubApplication mySubApplication : list) {
                    insert(mySubApplication);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 插入单个
     */
    public void insert(MySubApplication mySubApplication) {
        if (mySubApplication == null) {
            return;
        }
        try {
            // 先插入主数据
            daoSession.insertOrReplace(mySubApplication);
            // 然后插入分类等
            if (mySubApplication.getCategory() != null) {
                // The category is written to its own table so later reads can find it again by the
                // app's subAppCategoryId.
                daoSession.insertOrReplace(mySubApplication.getCategory());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 删除指定用户的缓存子应用
     *
     * @param account 用户账户
     */
    public void deleteByUserId(String account) {
        try {
            // Rows are loaded first and then deleted one by one inside a single transaction; when
            // nothing matches, the transaction is empty and nothing changes.
            List<MySubApplication> subApps = daoSession.queryBuilder(MySubApplication.class)
                    .where(MySubApplicationDao.Properties.Account.eq(account))
                    .build()
                    .forCurrentThread()
                    .list();
            try {
                daoSession.runInTx(() -> {
                    for (MySubApplication subApp : subApps) {
                        daoSession.delete(subApp);
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 删除指定用户的缓存子应用
     *
     * @param account 用户账户
     * @param groupId 子应用所属分组id
     * @param subAppId 子应用id
     */
    public void deleteByAppId(String account, String groupId, String subAppId) {
        try {
            // The three conditions are ANDed, so only the app with this id in this account's group
            // is removed.
            List<MySubApplication> subApps = daoSession.queryBuilder(MySubApplication.class)
                    .where(MySubApplicationDao.Properties.Account.eq(account),
                            MySubApplicationDao.Properties.SubGroupId.eq(groupId),
                            MySubApplicationDao.Properties.SubAppId.eq(subAppId))
                    .build()
                    .forCurrentThread()
                    .list();
            daoSession.runInTx(() -> {
                for (MySubApplication subApp : subApps) {
                    daoSession.delete(subApp);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * 通过id删除子应用
     * @param tableId 该子应用对应表的id
     */
    public void deleteByTableId(long tableId) {
        try {
            // unique() returns at most one row; the lookup and delete share one try block, so any
            // failure is logged rather than thrown.
            MySubApplication subApp = daoSession.queryBuilder(MySubApplication.class)
                    .where(MySubApplicationDao.Properties.TableId.eq(tableId))
                    .build()
                    .forCurrentThread()
                    .unique();
            daoSession.delete(subApp);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 删除指定用户的缓存子应用
     *
     * @param account 用户账户
     */
    public void deleteByGroupId(String account, String subGroupId) {
        try {
            // Removes every app of the account in the given group, all in one transaction.
            List<MySubApplication> subApps = daoSession.queryBuilder(MySubApplication.class)
                    .where(MySubApplicationDao.Properties.Account.eq(account),
                            MySubApplicationDao.Properties.SubGroupId.eq(subGroupId)
                    )
                    .build()
                    .forCurrentThread()
                    .list();
            daoSession.runInTx(() -> {
                for (MySubApplication subApp : subApps) {
                    daoSession.delete(subApp);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     *  根据公司id删除.
     * @param account   用户账户
     * @param subGroupId    子应用组id
     * @param companyId 公司id
     */
    public void deleteByCompanyId(String account, String subGroupId, String companyId) {
        try {
            // Narrows the group delete to one company's apps, in one transaction.
            List<MySubApplication> subApps = daoSession.queryBuilder(MySubApplication.class)
                    .where(MySubApplicationDao.Properties.Account.eq(account),
                            MySubApplicationDao.Properties.SubGroupId.eq(subGroupId),
                            MySubApplicationDao.Properties.CompanyId.eq(companyId)
                    )
                    .build()
                    .forCurrentThread()
                    .list();
            daoSession.runInTx(() -> {
                for (MySubApplication subApp : subApps) {
                    daoSession.delete(subApp);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 查询指定用户的所有子应用.(不包括分类)
     *
     * @param account 当前登录用户uid
     */
    public List<MySubApplication> queryAllWithoutCategory(String account) {
        // Same account filter as queryAll, but with no ordering, no empty-account check and no
        // category attachment.
        return daoSession.queryBuilder(MySubApplication.class)
                .where(MySubApplicationDao.Properties.Account.eq(account))
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * 查询指定用户的所有子应用.
     *
     * @param account 当前登录用户uid
     */
    public List<MySubApplication> queryAll(String account) {
        //依据用户区分
        if (StringUtils.isEmpty(account)) {
            // An empty account returns an empty list without touching the database.
            return new LinkedList<>();
        }
        List<MySubApplication> subApps = daoSession.queryBuilder(MySubApplication.class)
                .where(MySubApplicationDao.Properties.Account.eq(account))
                .orderAsc(MySubApplicationDao.Properties.SubAppManualIndex)
                .build()
                .forCurrentThread()
                .list();
        return setCategoryForSubApplications(subApps);
    }

    /**
     *  @param account 当前登录用户uid
     * @param companyId 公司id
     * @param groupId 组id
     */
    public List<MySubApplication> queryAllWithAccountAndCompany(String account, String companyId, String groupId) {
        // All three keys must be non-empty, otherwise an empty list is returned with no query.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(companyId) || StringUtils.isEmpty(groupId)) {
            return new LinkedList<>();
        }
        List<MySubApplication> apps = daoSession.queryBuilder(MySubApplication.class)
                .where(MySubApplicationDao.Properties.Account.eq(account),
                        MySubApplicationDao.Properties.CompanyId.eq(companyId),
                        MySubApplicationDao.Properties.SubGroupId.eq(groupId))
                .orderAsc(MySubApplicationDao.Properties.SubAppManualIndex)
                .build()
                .forCurrentThread()
                .list();
        return setCategoryForSubApplications(apps);
    }

    /**
     * 依据分组查询子应用
     *
     * @param subGroupId 分组标识
     * @return list
     */
    public List<MySubApplication> queryAllByGroup(String account, String subGroupId) {
        //依据用户区分
        if (StringUtils.isEmpty(account)) {
            // Only the account is checked for emptiness; subGroupId is passed to the query as
            // given.
            return new LinkedList<>();
        }
        List<MySubApplication> subApps = daoSession.queryBuilder(MySubApplication.class)
                .where(MySubApplicationDao.Properties.Account.eq(account), MySubApplicationDao.Properties.SubGroupId.eq(subGroupId))
                .orderAsc(MySubApplicationDao.Properties.SubAppManualIndex)
                .build()
                .forCurrentThread()
                .list();
        return setCategoryForSubApplications(subApps);
    }

    /**
     * 依据appid查询子应用
     *
     * @param subAppId 子应用具体id
     */
    public MySubApplication queryFirstWhitSubAppId(String subAppId) {
        try {
            List<WhereCondition> conditions = new ArrayList<>();
            // Matches the sub-app id across all accounts, so with several accounts stored, which
            // account's row comes first is not fixed.
            conditions.add(MySubApplicationDao.Properties.SubAppId.eq(subAppId));
            return queryFirst(conditions);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 查询出满足条件的第一个
     *
     * @param conditions sql条件,如果为null则查询全部,返回符合条件的第一个
     */
    public MySubApplication queryFirst(List<WhereCondition> conditions) {
        try {
            // Uses the full categorised query and keeps only element 0; with no ordering, "first"
            // is whatever order the database returns.
            List<MySubApplication> subApps = queryWithCondition(conditions);
            if (subApps != null && subApps.size() > 0) {
                return subApps.get(0);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 查询出所有满足条件的对象.
     *
     * @param conditions sql条件,如果为null则查询全部
     */
    public List<MySubApplication> queryWithCondition(List<WhereCondition> conditions) {
        List<MySubApplication> subApps = null;
        QueryBuilder builder = daoSession.queryBuilder(MySubApplication.class);
        try {
            // Each condition is added with its own where call, so they are ANDed; a null or empty
            // list builds a query over the whole table.
            if (conditions != null && conditions.size() > 0) {
                for (int i = 0; i < conditions.size(); i++) {
                    builder.where(conditions.get(i));
                }
                subApps = builder.build()
                        .forCurrentThread()
                        .list();
            } else {
                subApps = builder.build()
                        .forCurrentThread()
                        .list();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Categories are attached to every result list, so callers of queryFirst, isAppRegisted
        // and the querySubApp methods get categorised apps.
        return setCategoryForSubApplications(subApps);
    }

    /**
     * 查看某一应用是否已安装
     *
     * @param account  当前登录用户uid
     * @param subAppId 子应用的具体标识
     * @return true 该子应用已安装
     */
    public boolean isAppRegisted(String account, String subAppId) {
        try {
            List<WhereCondition> conditions = new ArrayList<>();
            conditions.add(MySubApplicationDao.Properties.Account.eq(account));
            conditions.add(MySubApplicationDao.Properties.SubAppId.eq(subAppId));
            // Treated as installed when at least one row matches the account and sub-app id; any
            // exception gives false.
            List<MySubApplication> subApps = queryWithCondition(conditions);
            if (subApps != null && subApps.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * 按id查询子应用
     *
     * @param account  当前登录用户uid
     * @param subAppId 子应用id
     * @return 子应用
     */
    public MySubApplication querySubAppById(String account, String subAppId) {
        try {
            List<WhereCondition> conditions = new ArrayList<>();
            conditions.add(MySubApplicationDao.Properties.Account.eq(account));
            conditions.add(MySubApplicationDao.Properties.SubAppId.eq(subAppId));
            // Returns the first row matching account and sub-app id, or null when none matches or
            // the lookup fails.
            List<MySubApplication> subApps = queryWithCondition(conditions);
            if (subApps != null && subApps.size() > 0) {
                return subApps.get(0);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     *  按id和公司id查询子应用
     * @param account 当前登录用户uid
     * @param subAppId  子应用id
     * @param companyId 公司ID
     */
    public MySubApplication querySubAppByCompanyId(String account, String subAppId, String companyId) {
        try {
            List<WhereCondition> conditions = new ArrayList<>();
            conditions.add(MySubApplicationDao.Properties.Account.eq(account));
            conditions.add(MySubApplicationDao.Properties.SubAppId.eq(subAppId));
            // Adds the company id to the account and sub-app match, so the same app under another
            // company is not returned.
            conditions.add(MySubApplicationDao.Properties.CompanyId.eq(companyId));
            List<MySubApplication> subApps = queryWithCondition(conditions);
            if (subApps != null && subApps.size() > 0) {
                return subApps.get(0);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 依据sub_app_id是否存在确定增或改
     *
     * @param subApp 对象
     */
    public void insertOrUpdateApp(MySubApplication subApp) {
        if (subApp == null) {
            return;
        }
        // The existing row is found by account plus sub-app id, not by tableId.
        MySubApplication mySubApplication = querySubAppById(subApp.getAccount(), subApp.getSubAppId());
        if (mySubApplication != null) {
            // Copies the stored row's tableId onto the incoming object so update writes to that
            // row instead of creating a new one; this branch writes only the app row, not its
            // category.
            subApp.setTableId(mySubApplication.getTableId());
            daoSession.update(subApp);
        } else {
            insert(subApp);
        }
    }

    /**
     *  更新
     */
    public void updateApplication(MySubApplication subApplication) {
        if (subApplication == null) {
            return;
        }
        // Same lookup as insertOrUpdateApp, but when no row matches nothing is written.
        MySubApplication mySubApplication = querySubAppById(subApplication.getAccount(), subApplication.getSubAppId());
        if (mySubApplication != null) {
            subApplication.setTableId(mySubApplication.getTableId());
            daoSession.update(subApplication);
        }
    }

    /**
     * 删除指定列表里的应用
     *
     * @param list 指定的子应用列表
     */
    public void delete(List<MySubApplication> list) {
        // A null or empty list is skipped; otherwise all deletions run in one transaction.
        if (list != null && list.size() > 0) {
            daoSession.runInTx(() -> {
                for (MySubApplication application : list) {
                    daoSession.delete(application);
                }
            });
        }
    }

}
