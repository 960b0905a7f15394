/*
 * Stores favorite pages, each identified by user id, origin id, origin type and URL. addFavorite
 * checks isFavorite with the same four values before inserting, so repeated adds leave one row.
 * removeFavorite deletes every row matching all four. getFavorites lists a user's rows in
 * ascending table id. There is no shared instance: each object fetches the DAO from the shared
 * session.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.FavoriteEntity;
import com.miveren.qixin.storage.db.greendao.dao.FavoriteEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * 收藏表。
 */
public class RXDBFavoriteManager {
    private FavoriteEntityDao dao;

    public RXDBFavoriteManager(Context context) {
        DaoManager mManager = DaoManager.getInstance();
        mManager.init(context);
        dao = mManager.getDaoSession().getFavoriteEntityDao();
    }

    /**
     * 该用户是否收藏了这一来源（类型 + id）下的这个地址。
     */
    public boolean isFavorite(String userId, String originId, int originType, String url) {
        // count() runs a COUNT query and yields true when at least one row matches. URLs must be
        // equal exactly, so "a/b" and "a/b/" count as different favorites.
        return dao.queryBuilder().where(FavoriteEntityDao.Properties.UserId.eq(userId),
                FavoriteEntityDao.Properties.OriginId.eq(originId),
                FavoriteEntityDao.Properties.OriginType.eq(originType),
                FavoriteEntityDao.Properties.Url.eq(url)).count() > 0;
    }

    /**
     * 该用户的全部收藏，先收藏的在前。
     */
    public List<FavoriteEntity> getFavorites(String userId) {
        return dao.queryBuilder().where(FavoriteEntityDao.Properties.UserId.eq(userId))
                .orderAsc(FavoriteEntityDao.Properties.TableId).list();
    }

    /** 收藏（浏览器“更多”菜单） */
    public void addFavorite(String userId, String originId, int originType, String url) {
        // The existence check keeps the same favorite from being inserted twice through this
        // method.
        if (!isFavorite(userId, originId, originType, url)) {
            FavoriteEntity entity = new FavoriteEntity();
            entity.setUserId(userId);
            entity.setOriginId(originId);
            entity.setOriginType(originType);
            entity.setUrl(url);
            dao.insert(entity);
        }
    }

    /** 取消收藏 */
    public void removeFavorite(String userId, String originId, int originType, String url) {
        // Removes every row matching all four values, including any duplicates, and does nothing
        // when none match.
        dao.queryBuilder().where(FavoriteEntityDao.Properties.UserId.eq(userId),
                FavoriteEntityDao.Properties.OriginId.eq(originId),
                FavoriteEntityDao.Properties.OriginType.eq(originType),
                FavoriteEntityDao.Properties.Url.eq(url)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
