/*
 * Checks that a non-friend's profile card fills its name and department from the stub server.
 * setUp logs in through AccountTestSupport.ssoLogin, so the card request carries a valid session.
 * The test edits the server-side vcard before opening the screen.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** 非好友名片显示服务器上该用户的名片。 */
@RunWith(RobolectricTestRunner.class)
public class RuixinNonFreindUserInfoActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // The card screen asks the server for data, which needs a logged-in session.
        AccountTestSupport.ssoLogin(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cardShowsTheUser() throws Exception {
        // The department is set on the stub user's vcard before the activity is built, so the
        // first fetch already returns it.
        server.userByLogin("lisi@cnpc.example").vcard.put("department", "人力资源部");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuixinNonFreindUserInfoActivity.class)
                .putExtra("jid", "lisi");
        RuixinNonFreindUserInfoActivity activity = Robolectric.buildActivity(RuixinNonFreindUserInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_user_name);
        // The name is filled once the asynchronous fetch returns, so the test waits for non-empty
        // text before comparing.
        AccountTestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("李四", name.getText().toString());
        assertEquals("人力资源部", ((TextView) activity.findViewById(R.id.tv_user_department)).getText().toString());
    }
}
