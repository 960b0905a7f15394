/*
 * Keeps each account's friend records (FriendBean rows) in the local greenDAO database, keyed
 * within an account by login id. A single lazily built instance holds the session and the
 * FriendBeanDao taken from DaoManager. insertOrUpdateUser looks a friend up by account and login
 * id and then chooses update or insert; insertFriend runs that for a whole list in one
 * transaction. The delete methods read matching rows first and then remove them inside a
 * transaction.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.FriendBeanDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class NewFriendsDBManager {
    private DaoSession daoSession;
    /**
     * DAO used for inserts, updates and deletes; queries go through daoSession.
     */
    private FriendBeanDao dao;


    private static NewFriendsDBManager INSTANCE;

    public NewFriendsDBManager(Context context) {
        DaoManager mManager = DaoManager.getInstance();
        mManager.init(context);
        daoSession = mManager.getDaoSession();
        dao = daoSession.getFriendBeanDao();
    }

    /**
     * The context matters only on the first call, which builds and keeps the instance.
     */
    public static NewFriendsDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new NewFriendsDBManager(context);
        }
        return INSTANCE;
    }

    /**
     * 查询所有好友
     */
    public List<FriendBean> queryAllFriends(String account) {
        WhereCondition condition = FriendBeanDao.Properties.Account.eq(account);
        return daoSession.queryBuilder(FriendBean.class).where(condition).build().forCurrentThread().list();
    }

    public FriendBean queryFriendByLoginId(String account, String user_id) {
        // uniqueOrThrow makes a missing friend an exception rather than null, so callers must
        // catch it.
        return daoSession
                .queryBuilder(FriendBean.class)
                .where(FriendBeanDao.Properties.Account.eq(account),
                        FriendBeanDao.Properties.Login_id.eq(user_id))
                .build().forCurrentThread()
                .uniqueOrThrow();
    }

    /**
     * 按登录id查询待确认的好友
     */
    public FriendBean queryWaitFriendByLoginId(String account, String user_id) {
        return daoSession
                .queryBuilder(FriendBean.class)
                .where(FriendBeanDao.Properties.Account.eq(account),
                        FriendBeanDao.Properties.Login_id.eq(user_id),
                        FriendBeanDao.Properties.Status.eq("wait"))
                .build().forCurrentThread()
                .uniqueOrThrow();
    }

    /**
     * 插入一条好友信息
     *
     * @param friendBean
     */
    public boolean insertEntity(FriendBean friendBean) {
        long rowId = dao.insert(friendBean);
        // A row id of -1 is taken as a failed insert.
        return rowId != -1;
    }

    /**
     * 修改一个好友信息
     *
     * @param contact
     */
    public boolean updateEntity(FriendBean contact) {
        try {
            dao.update(contact);
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            // Errors are logged and reported as false instead of thrown.
            return false;
        }
    }

    /**
     * 有好友信息，则更新；没有，则插入。
     *
     * @param friendBean
     */
    public boolean insertOrUpdateUser(String account, FriendBean friendBean) {
        FriendBean friend = null;
        try {
            // A friend without an account is stamped with the caller's account before the lookup,
            // so it is matched and stored under that account.
            if (friendBean.getAccount() == null) {
                friendBean.setAccount(account);
            }
            friend = daoSession.queryBuilder(FriendBean.class)
                    .where(FriendBeanDao.Properties.Account.eq(friendBean.getAccount()),
                            FriendBeanDao.Properties.Login_id.eq(friendBean.getLogin_id()))
                    .build().forCurrentThread()
                    .unique();
            if (EmptyUtils.isNotEmpty(friend)) {
                // Reusing the stored tableId makes update overwrite the existing row.
                friendBean.setTableId(friend.getTableId());
                return updateEntity(friendBean);
            } else {
                return insertEntity(friendBean);
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * 删除好友数据
     *
     * @param friendBean
     */
    public boolean deleteFriend(FriendBean friendBean) {
        try {
            // A null friendBean throws here and gives false.
            return deleteFriendByLoginId(friendBean.getAccount(), friendBean.getLogin_id());
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }


    public boolean deleteFriendByLoginId(String account, String user_id) {
        boolean result = false;
        try {
            List<FriendBean> friendBeans = daoSession.queryBuilder(FriendBean.class)
                    .where(FriendBeanDao.Properties.Account.eq(account),
                            FriendBeanDao.Properties.Login_id.eq(user_id))
                    .build().forCurrentThread()
                    .list();

            try {
                daoSession.runInTx(() -> {
                    for (FriendBean friendBean : friendBeans) {
                        dao.delete(friendBean);
                    }
                });
                // true means the transaction finished, even if no row matched and nothing was
                // deleted.
                result = true;
            } catch (Exception e) {
                LogUtils.e(e);
                result = false;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;
    }

    public void deleteSelfFriend(String account) {
        // This query sits outside the try block, so a query failure reaches the caller; only
        // errors during deletion are logged.
        List<FriendBean> friendBeans = daoSession.queryBuilder(FriendBean.class)
                .where(FriendBeanDao.Properties.Account.eq(account)).build()
                .forCurrentThread()
                .list();

        try {
            daoSession.runInTx(() -> {
                for (FriendBean friendBean : friendBeans) {
                    dao.delete(friendBean);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public void insertFriend(String account, List<FriendBean> beans) {
        // Each insertOrUpdateUser catches its own errors and its boolean result is dropped, so one
        // bad bean does not stop the rest.
        daoSession.runInTx(() -> {
            for (FriendBean friendBean : beans) {
                insertOrUpdateUser(account, friendBean);
            }
        });
    }


}
