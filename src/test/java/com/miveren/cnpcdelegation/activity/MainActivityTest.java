/*
 * Tests the home screen of MainActivity against the portal configuration that the server supplies
 * after a single sign-on login. Each test starts a server and logs in during setUp. open()
 * downloads the global setting, then builds the activity and drains the main looper so the
 * config-driven views are filled before any assertion. Pages the screen launches are popped from
 * the application shadow's started-activity queue, and their "path" extra is compared with links
 * read from the server's config. The other tests skip the download, so the screen sees only
 * whatever config sits in shared preferences.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubserver.StubServer;

/** 主界面首页，配置由登录后的全局配置下载写入。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Text the salary field shows while hidden. It is compared verbatim, so it must match exactly
     * what the activity writes.
     */
    private static final String MASK = "- -,- - -";
    /**
     * Started in setUp and stopped in tearDown, so a test that edits portalConfig affects only
     * itself.
     */
    private StubServer server;
    /**
     * The application shadow records every activity start the screens make; nextPath and the
     * assertions pop from that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Login needs the running server, so the server is started first.
        server = AccountTestSupport.startServer();
        AccountTestSupport.ssoLogin(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity open() throws Exception {
        // The download must happen before the activity is built. Without it the home screen has no
        // config and stays empty, as noStoredConfigShowsEmptyHome shows.
        RuixinInstance.getInstance().getCustomConfigManager().downloadGlobalSetting();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("key", 0)).setup().get();
        // Idling runs the work posted during setup, so the banner and grids are populated before
        // the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String nextPath() {
        // Pops the next started intent and returns its "path" extra. If nothing was started the
        // intent is null and this throws, which fails the test.
        return shadowOf(app).getNextStartedActivity().getStringExtra("path");
    }

    @Test
    public void homeShowsConfigAndOpensPages() throws Exception {
        MainActivity activity = open();
        // Expected links come from the server's own config rather than literals, so the assertions
        // follow whatever the server serves.
        JSONObject link = server.portalConfig.getJSONObject("THIRD_CONFIG").getJSONObject("PORTAL_LINK_CONFIG");

        // 轮播：每页显示自己的图片（服务器上 banner1 蓝、banner2 橙），3 秒翻页，点击打开该页链接
        ViewPager pager = (ViewPager) ((Banner) activity.findViewById(R.id.home_banner)).getChildAt(0);
        // The banner's first child is its ViewPager, and the server config holds two banner
        // entries.
        assertEquals(2, pager.getAdapter().getCount());
        // Images arrive asynchronously, and pixel returns 0 for a page with no bitmap yet, so this
        // waits until both pages have one.
        AccountTestSupport.waitFor(() -> pixel(pager, 0) != 0 && pixel(pager, 1) != 0);
        // Opaque ARGB values. Comparing the centre pixel of each page proves each page shows its
        // own image rather than one image twice.
        assertEquals(0xFF1E6FD9, pixel(pager, 0));
        assertEquals(0xFFF5A623, pixel(pager, 1));
        // Advancing the main looper clock by three seconds fires one auto-scroll, moving the pager
        // from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        // A click on the second page must start the link of the second banner entry, not the
        // first.
        pager.getChildAt(1).performClick();
        assertEquals(link.getJSONArray("banner").getJSONObject(1).getString("link"), nextPath());

        // 服务网格最多四个，发起网格带未读数；点击打开链接
        GridView services = activity.findViewById(R.id.gv_mxcloud_main);
        // Counted on the adapter rather than on laid-out children, so the check does not depend on
        // layout.
        assertEquals(4, services.getAdapter().getCount());
        GridView initiate = activity.findViewById(R.id.gv_mxcloud_main_initiate);
        ListAdapter work = initiate.getAdapter();
        assertEquals(2, work.getCount());
        // With a null convertView, getView inflates a fresh row for position 1 (the to-do entry),
        // and its click listener is exercised below.
        android.view.View todo = work.getView(1, null, initiate);
        assertEquals("3", ((TextView) todo.findViewById(R.id.tv_launch_number)).getText().toString());
        assertEquals("待办审批", ((TextView) todo.findViewById(R.id.tv_launch2)).getText().toString());
        todo.performClick();
        assertEquals(link.getJSONArray("work_tab").getJSONObject(1).getString("link"), nextPath());
        // Services grid position 2 maps to the third info_tab entry. The initiate grid above maps
        // to work_tab.
        services.getAdapter().getView(2, null, services).performClick();
        assertEquals(link.getJSONArray("info_tab").getJSONObject(2).getString("link"), nextPath());

        // 工资在勾选前遮住
        TextView salary = activity.findViewById(R.id.txt_money_count);
        // Checking the box reveals the amount and unchecking hides it again, so the text follows
        // the check state both ways.
        CheckBox box = activity.findViewById(R.id.checkBox);
        assertEquals(MASK, salary.getText().toString());
        // The first click shows the server's salary amount; the second click must restore the
        // exact mask.
        box.performClick();
        assertEquals("8,650.00", salary.getText().toString());
        box.performClick();
        assertEquals(MASK, salary.getText().toString());

        // 设置图标打开“我的”
        activity.findViewById(R.id.uc_setting_iv).performClick();
        // Only the target class is checked; the intent carries no "path" extra to compare.
        assertEquals(activity_MeAcitivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noStoredConfigShowsEmptyHome() throws Exception {
        // Built without downloading the global setting, so the screen can only read the stored
        // config, which is empty for this user.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the per-user config key is still empty, which is the precondition for the
        // empty-home assertions below.
        assertEquals("", app.getSharedPreferences("cnpc", Context.MODE_PRIVATE).getString("CUSTOMzhangsan", ""));
        // With no config the banner still has its pager but no pages, while both grids have no
        // adapter at all.
        assertEquals(0, ((ViewPager) ((Banner) activity.findViewById(R.id.home_banner)).getChildAt(0)).getAdapter().getCount());
        assertNull(((GridView) activity.findViewById(R.id.gv_mxcloud_main)).getAdapter());
        assertNull(((GridView) activity.findViewById(R.id.gv_mxcloud_main_initiate)).getAdapter());
        // 没有配置时勾选工资仍遮住
        activity.findViewById(R.id.checkBox).performClick();
        // The mask stays even after the box is checked, because there is no salary to show.
        assertEquals(MASK, ((TextView) activity.findViewById(R.id.txt_money_count)).getText().toString());
    }

    @Test
    public void configWithoutMineOrUnreadableForGsonStillOpens() throws Exception {
        // 没有“我的”入口：网格照常显示
        server.portalConfig.getJSONObject("THIRD_CONFIG").getJSONObject("PORTAL_LINK_CONFIG").remove("mine");
        // Removing the "mine" entry does not reduce the service grid, which still shows four
        // items.
        assertEquals(4, ((GridView) open().findViewById(R.id.gv_mxcloud_main)).getAdapter().getCount());
        // THIRD_CONFIG 不是对象、或缺门户链接部分：首页为空
        for (String third : new String[]{"[1]", "{}"}) {
            // commit() writes synchronously, so the activity built on the next line reads the new
            // value. The activity is built without a download, so the written value is what it
            // loads.
            app.getSharedPreferences("cnpc", Context.MODE_PRIVATE).edit()
                    .putString("CUSTOMzhangsan", "{\"THIRD_CONFIG\":" + third + "}").commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(((GridView) activity.findViewById(R.id.gv_mxcloud_main)).getAdapter());
        }
    }

    /** 第 i 页图片中心的颜色，未显示时为 0 */
    private static int pixel(ViewPager pager, int i) {
        // Pages are looked up by child index, so index i is only a page while the pager has that
        // child attached; otherwise the result is 0.
        ImageView page = (ImageView) pager.getChildAt(i);
        if (page == null || !(page.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // Integer division picks the centre pixel. For a 200×100 bitmap that is (100, 50).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
