/*
 * Robolectric test of AccountSwitchActivity against a local stub server. Before each test the
 * server is started and a single sign-on login stores the account's companies; after each test the
 * server is stopped. The test opens the page and checks the rows of the list, then taps one and
 * checks what happens next.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 切换单位页：列出登录时保存的单位，点一行回主界面。 */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        AccountTestSupport.ssoLogin(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsCompaniesAndTapOpensMain() {
        AccountSwitchActivity activity = Robolectric.buildActivity(AccountSwitchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The login data yields two rows, and the second row's name shows which company the tap
        // selects.
        assertEquals(2, list.getChildCount());
        assertEquals("第二分公司", ((TextView) list.getChildAt(1).findViewById(R.id.tv_account_name)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The switch page finishes itself after starting MainActivity, so Back does not return to
        // it.
        assertTrue(activity.isFinishing());
    }
}
