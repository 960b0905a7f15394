/*
 * Counts how many times each permission has been requested, one PermissionRequestInfo row per
 * permission name, in the shared greenDAO database. insertOrUpdateSchedule reads the row through
 * queryWithCondition and either increases its count or inserts a new row starting at 1.
 * getPermissionInfoWithName reads the row back. deleteSchedule works on a different table and
 * removes ScheduleOAEntity rows by tableId.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.PermissionRequestInfo;
import com.miveren.qixin.storage.db.entity.ScheduleOAEntity;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.PermissionRequestInfoDao;
import com.miveren.qixin.storage.db.greendao.dao.ScheduleOAEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PermissionInfoDBManager {

    private static final String TAG = "PermissionInfoDBManager";
    private DaoSession daoSession;
    private static PermissionInfoDBManager permissionInfoDBManager;

    public PermissionInfoDBManager(Context context) {
        DaoManager mManager = DaoManager.getInstance();
        mManager.init(context);
        daoSession = mManager.getDaoSession();
    }

    /**
     * The first call's context builds the shared instance; later calls return it unchanged.
     */
    public static PermissionInfoDBManager getInstance(Context context) {
        if (permissionInfoDBManager == null) {
            permissionInfoDBManager = new PermissionInfoDBManager(context);
        }
        return permissionInfoDBManager;
    }

    public boolean insertOrUpdateSchedule(String permissionName) {
        boolean result = true;
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(PermissionRequestInfoDao.Properties.PermissionName.eq(permissionName));
        // Rows come back newest first (highest tableId), so if a name has duplicate rows, the
        // latest one is incremented.
        List<PermissionRequestInfo> permissionRequestInfos = queryWithCondition(conditions);
        if (permissionRequestInfos != null && permissionRequestInfos.size() > 0) {
            PermissionRequestInfo permissionRequestInfo = permissionRequestInfos.get(0);
            // Example: a stored count of 2 becomes 3; a name seen for the first time gets a new
            // row with count 1.
            permissionRequestInfo.setRequestTime(permissionRequestInfo.getRequestTime() + 1);
            updateSchedule(permissionRequestInfo);
        } else {
            PermissionRequestInfo permissionRequestInfo = new PermissionRequestInfo();
            permissionRequestInfo.setPermissionName(permissionName);
            permissionRequestInfo.setRequestTime(1);
            insertSchedule(permissionRequestInfo);
        }
        return result;
    }

    /**
     * 插入一条缓存数据
     *
     * @param permissionRequestInfo
     */
    public boolean insertSchedule(PermissionRequestInfo permissionRequestInfo) {
        long rowId = daoSession.insert(permissionRequestInfo);
        // A row id of -1 is taken as a failed insert.
        return rowId != -1;
    }

    /**
     * 更新一条缓存数据
     *
     * @param permissionRequestInfo
     */
    public boolean updateSchedule(PermissionRequestInfo permissionRequestInfo) {
        boolean re = false;
        try {
            daoSession.update(permissionRequestInfo);
            re = true;
        } catch (Exception e) {
            // A failed update is printed and reported as false.
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 删除缓存
     *
     * @param scheduleOAEntity
     */
    public void deleteSchedule(ScheduleOAEntity scheduleOAEntity) {
        // Matches the given entity's tableId against the schedule table's tableId.
        List<ScheduleOAEntity> scheduleOAEntities = daoSession.getScheduleOAEntityDao().queryBuilder()
                .where(ScheduleOAEntityDao.Properties.TableId.eq(scheduleOAEntity.getTableId()))
                .build().forCurrentThread().list();
        // Every row carrying that tableId is deleted, each in its own call and not in one
        // transaction; with no match nothing happens.
        for (ScheduleOAEntity entity : scheduleOAEntities) {
            daoSession.delete(entity);
        }
    }


    /**
     * 按条件查询权限申请记录，按表id倒序
     */
    public List<PermissionRequestInfo> queryWithCondition(List<WhereCondition> conditions) {
        QueryBuilder builder = daoSession.queryBuilder(PermissionRequestInfo.class);
        // conditions must be non-null because size() is called on it; an empty list applies no
        // filter and returns every row.
        for (int i = 0; i < conditions.size(); i++) {
            builder.where(conditions.get(i));
        }
        return builder.orderDesc(PermissionRequestInfoDao.Properties.TableId)
                .build()
                .forCurrentThread()
                .list();
    }

    public PermissionRequestInfo getPermissionInfoWithName(String permissionName) {
        List<PermissionRequestInfo> permissionRequestInfos = daoSession.getPermissionRequestInfoDao().queryBuilder().where(PermissionRequestInfoDao.Properties.PermissionName.eq(permissionName)).build().forCurrentThread().list();
        if (permissionRequestInfos != null && permissionRequestInfos.size() > 0) {
            return permissionRequestInfos.get(0);
        }
        // When no row matches, a fresh unsaved object is returned instead of null, so callers can
        // read it directly.
        return new PermissionRequestInfo();
    }
}
