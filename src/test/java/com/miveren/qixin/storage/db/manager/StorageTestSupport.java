/*
 * Resets the storage singletons between tests. It closes DaoManager's open helper, read by
 * reflection, and then sets each manager's static instance field to null. After that, the next
 * getInstance call has to build the manager again from the application it is given.
 */
package com.miveren.qixin.storage.db.manager;

import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.lang.reflect.Field;

/**
 * The database singletons outlive Robolectric's per-test application: reset() drops them so the
 * next use opens the database of the current test's application.
 */
public final class StorageTestSupport {

    private StorageTestSupport() {
    }

    public static void reset() throws Exception {
        // The helper is closed before the instance is dropped, so the database file is not left
        // open when the next test opens it again.
        Field helper = DaoManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        Object open = helper.get(DaoManager.getInstance());
        if (open != null) {
            ((android.database.sqlite.SQLiteOpenHelper) open).close();
        }
        // Each field name must match the class's private static field exactly. Otherwise
        // getDeclaredField throws NoSuchFieldException and every test's setUp fails.
        clear(DaoManager.class, "instance");
        clear(PermissionInfoDBManager.class, "permissionInfoDBManager");
        clear(NewFriendsDBManager.class, "INSTANCE");
        clear(MySubAppDBManager.class, "MY_SUBAPP_DB_MANAGER_INSTANCE");
        clear(RuixinAccountDBManager.class, "INSTANCE");
        clear(UserMultiCompanyDBManager.class, "INSTANCE");
        clear(CompanySettingDBManager.class, "INSTANCE");
        clear(StatisticReportDBManager.class, "INSTANCE");
        clear(StepCountDBManager.class, "INSTANCE");
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
