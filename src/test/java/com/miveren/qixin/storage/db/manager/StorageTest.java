/*
 * Robolectric tests that drive the app's local database through DaoManager and the per-table
 * manager singletons, the way the app calls them. They check the table count, rows surviving a
 * reopen, permission request counting, friend-request rows and sub-application rows. Each test
 * first runs StorageTestSupport.reset(), so every manager is built again around the current test's
 * application. The helpers friend, app and ids build entities and turn query results into ordered
 * lists of sub-application ids, which the assertions compare.
 */
package com.miveren.qixin.storage.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.database.Cursor;

import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.storage.db.entity.ScheduleOAEntity;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.utils.util.DynamicPermissionsUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The database and its stores, through DaoManager and the managers as the app calls them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {
    /**
     * The application Robolectric creates for the current test; every getInstance(app) call below
     * is given this one.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the application is fetched, so no singleton still holds the previous
        // test's database when the first manager call opens it again.
        StorageTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void schemaOpensWithEveryTableAndReopenKeepsRows() throws Exception {
        // init opens the schema for this application. The query then counts the tables, leaving
        // out Android's locale metadata table and SQLite's autoincrement bookkeeping table, which
        // are not part of the schema.
        DaoManager.getInstance().init(app);
        Cursor c = DaoManager.getInstance().getDaoSession().getDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN (?, ?)",
                new String[]{"android_metadata", "sqlite_sequence"});
        c.moveToFirst();
        // 49 is the number of tables the schema is expected to create; adding or removing an
        // entity table changes this number.
        assertEquals(49, c.getInt(0));
        c.close();
        // The later check that the request time is 1 shows this call is expected to create the
        // CAMERA row with a count of 1.
        PermissionInfoDBManager.getInstance(app).insertOrUpdateSchedule(Manifest.permission.CAMERA);
        // deleting a schedule with the same table id removes the schedule, not the permission row
        ScheduleOAEntity schedule = new ScheduleOAEntity();
        DaoManager.getInstance().getDaoSession().insert(schedule);
        PermissionInfoDBManager.getInstance(app).deleteSchedule(schedule);
        // A count of 0 shows the schedule row is gone; whether the permission row survived is
        // checked after the reopen below.
        assertEquals(0, DaoManager.getInstance().getDaoSession().getScheduleOAEntityDao().count());

        // a second open of the same schema version (new manager, same file) keeps the row
        StorageTestSupport.reset();
        // After reset, the manager is built again and opens the same file, so reading 1 shows the
        // CAMERA row outlived both deleteSchedule and the reopen.
        assertEquals(1, PermissionInfoDBManager.getInstance(app)
                .getPermissionInfoWithName(Manifest.permission.CAMERA).getRequestTime());
    }

    @Test
    public void requestCountsDecideFirstRequestThenDeniedThenDontAskAgain() {
        // setup() takes the activity through create, start and resume, so the permission calls get
        // a running activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String perm = Manifest.permission.CAMERA;
        // All three calls pass the same arguments; only the stored count and the shadow's
        // rationale flag change between them.
        assertEquals(DynamicPermissionsUtils.PERMISSION_FIRST_REQUEST,
                DynamicPermissionsUtils.Companion.requestPermissions(activity, null, perm, 6));
        // denied once: the system offers a rationale, so the app asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        assertEquals(DynamicPermissionsUtils.PERMISSION_DENIED,
                DynamicPermissionsUtils.Companion.requestPermissions(activity, null, perm, 6));
        // With the rationale off again, the third call reports DONT_ASK_AGAIN. The first call also
        // had no rationale (the shadow's default), so only the stored count tells these two cases
        // apart.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, false);
        assertEquals(DynamicPermissionsUtils.PERMISSION_DONT_ASK_AGAIN,
                DynamicPermissionsUtils.Companion.requestPermissions(activity, null, perm, 6));
        // Each of the three calls added one to CAMERA's count: 0, then 1, 2 and 3.
        assertEquals(3, PermissionInfoDBManager.getInstance(app).getPermissionInfoWithName(perm).getRequestTime());
        // another permission keeps its own count
        assertEquals(0, PermissionInfoDBManager.getInstance(app)
                .getPermissionInfoWithName(Manifest.permission.CALL_PHONE).getRequestTime());
    }

    @Test
    public void newFriendRequestsStoredUpdatedAndDeletedPerAccount() {
        NewFriendsDBManager db = NewFriendsDBManager.getInstance(app);
        // alice and dave both hold a pending row for bob, so the later checks can show that rows
        // are kept apart by account.
        db.insertFriend("alice", Arrays.asList(friend(null, "bob", "wait"), friend(null, "carol", "wait")));
        db.insertFriend("dave", Arrays.asList(friend(null, "bob", "wait")));
        assertEquals(2, db.queryAllFriends("alice").size());
        assertEquals("wait", db.queryWaitFriendByLoginId("alice", "bob").getStatus());

        // accepting updates the same row (no duplicate) and takes it out of the pending filter
        assertTrue(db.insertOrUpdateUser("alice", friend("alice", "bob", "accept")));
        assertEquals(2, db.queryAllFriends("alice").size());
        // The test expects an exception, not null, when no pending row matches; any exception type
        // passes.
        try {
            db.queryWaitFriendByLoginId("alice", "bob");
            fail("bob is no longer pending");
        } catch (Exception expected) {
        }
        // Accepting alice's row left dave's row for bob unchanged.
        assertEquals("wait", db.queryWaitFriendByLoginId("dave", "bob").getStatus());

        assertTrue(db.deleteFriend(db.queryFriendByLoginId("alice", "carol")));
        // Deleting a loginId that has no row still returns true, so the result does not say
        // whether anything was removed.
        assertTrue(db.deleteFriendByLoginId("alice", "nobody"));
        // alice drops from 2 to 1 because carol was deleted; dave keeps his single row.
        assertEquals(1, db.queryAllFriends("alice").size());
        assertEquals(1, db.queryAllFriends("dave").size());
    }

    @Test
    public void mySubAppsListedSortedWithCategoriesPerAccountGroupAndCompany() {
        MySubAppDBManager db = MySubAppDBManager.getInstance(app);
        SubApplicationCategory office = new SubApplicationCategory("office");
        // Three rows go to u1, spread over companies c1 and c2 with indexes 3, 1 and 2; u2 gets
        // one row with the same id, mail.
        db.insertAll(Arrays.asList(
                app("u1", "mail", "g1", "c1", 3, office),
                app("u1", "todo", "g1", "c1", 1, office),
                app("u1", "news", "g1", "c2", 2, null),
                app("u2", "mail", "g1", "c1", 0, null)));

        List<MySubApplication> all = db.queryAll("u1");
        assertEquals(Arrays.asList("todo", "news", "mail"), ids(all));
        assertEquals("office", all.get(0).getCategory().getSubAppCategoryId());
        // news was stored without a category, so nothing is attached to it.
        assertNull(all.get(1).getCategory());
        // This query takes (account, company, group), unlike app(), which takes group before
        // company.
        assertEquals(Arrays.asList("todo", "mail"), ids(db.queryAllWithAccountAndCompany("u1", "c1", "g1")));
        assertEquals(Arrays.asList("news"), ids(db.queryAllWithAccountAndCompany("u1", "c2", "g1")));
        assertTrue(db.isAppRegisted("u1", "news"));
        // The lookup matches on account and sub-app id together: u2 has only mail.
        assertFalse(db.isAppRegisted("u2", "news"));

        // insertOrUpdateApp on a stored app rewrites its row instead of adding one
        db.insertOrUpdateApp(app("u1", "mail", "g1", "c1", 0, null));
        // With index 0, mail now sorts first (0, 1, 2), and three rows rather than four show that
        // the old row was rewritten.
        assertEquals(Arrays.asList("mail", "todo", "news"), ids(db.queryAllByGroup("u1", "g1")));

        db.deleteByCompanyId("u1", "g1", "c2");
        db.deleteByAppId("u1", "g1", "todo");
        assertEquals(Arrays.asList("mail"), ids(db.queryAll("u1")));
        // The row is deleted by the table id read back from the query.
        db.deleteByTableId(db.querySubAppById("u1", "mail").getTableId());
        assertTrue(db.queryAll("u1").isEmpty());
        db.deleteByUserId("u2");
        // After u1's mail is gone and all of u2's rows are deleted, no account holds mail, so the
        // lookup gives null.
        assertNull(db.queryFirstWhitSubAppId("mail"));
    }

    @Test
    public void emptyAccountAndUnknownIdsAreHarmless() {
        MySubAppDBManager db = MySubAppDBManager.getInstance(app);
        db.insert(app("u1", "mail", "g1", "c1", 0, null));
        // An empty account matches none of the stored rows, and an empty company below matches
        // none either.
        assertTrue(db.queryAll("").isEmpty());
        assertTrue(db.queryAllWithAccountAndCompany("u1", "", "g1").isEmpty());
        // An unknown table id and a null entity are expected to be ignored without throwing; u1's
        // single row must still be there afterwards.
        db.deleteByTableId(9999L);
        db.insert(null);
        assertEquals(1, db.queryAll("u1").size());
        // The row exists for u1 and mail but under company c1, so asking for c2 gives null.
        assertSame(null, db.querySubAppByCompanyId("u1", "mail", "c2"));
    }

    /**
     * The arguments map in order to account, loginId and status; the bean's first value is always
     * null here.
     */
    private static FriendBean friend(String account, String loginId, String status) {
        return new FriendBean(null, account, loginId, status);
    }

    private static MySubApplication app(String account, String id, String group, String company, int index,
                                        SubApplicationCategory category) {
        // The entity keeps the category id as a column, and setCategory also attaches the object,
        // so rows built without a category carry null in both.
        MySubApplication a = new MySubApplication(null, account, id, group, company,
                category == null ? null : category.getSubAppCategoryId(), index);
        a.setCategory(category);
        return a;
    }

    /**
     * Keeps the query's order, so the equality checks also test the sorting.
     */
    private static List<String> ids(List<MySubApplication> apps) {
        String[] ids = new String[apps.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = apps.get(i).getSubAppId();
        }
        return Arrays.asList(ids);
    }
}
