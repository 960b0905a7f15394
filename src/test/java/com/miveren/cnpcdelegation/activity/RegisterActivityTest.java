/*
 * Tests registering a password for an existing account: the chooser page checks the typed account
 * with the server, then opens RegisterActivity, which sets the password on the server and returns
 * to the login screen. Other tests cover tab switching on the chooser keeping each tab's input,
 * prefilling the id for registerType 2, and the login screen's register link leading to a register
 * page where the account is typed. A new server is started per test and no login is made.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.utils.global.RuiXinEnum.RuiXinLoginAccountType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** 选账号类型并输入账号 -> 服务器确认是可登录账号 -> 注册页设密码 -> 带新密码回登录页。 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typeChoiceOpensRegisterWhichSetsPassword() throws Exception {
        // registerType 1 together with the MOBILE_NUM account type selects the tab that takes the
        // typed account.
        Intent choose = new Intent(app, RegisterTypeChooseActivity.class)
                .putExtra("registerType", 1).putExtra("accountType", RuiXinLoginAccountType.MOBILE_NUM);
        RegisterTypeChooseActivity chooser = Robolectric.buildActivity(RegisterTypeChooseActivity.class, choose).setup().get();
        ((EditText) chooser.findViewById(R.id.account_input_et)).setText(AccountTestSupport.USER);
        // The server check is asynchronous, so the wait only peeks and the intent is popped on the
        // next line.
        chooser.findViewById(R.id.account_type_next_btn).performClick();
        AccountTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The typed account travels to RegisterActivity in the "mobile" extra.
        assertEquals(AccountTestSupport.USER, register.getStringExtra("mobile"));

        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_password)).setText("NewPass99");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("NewPass99");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting goes to the server first; the login page is started only after that.
        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(RuixinLoginActivity.class.getName(), login.getComponent().getClassName());
        // The new password is carried back in the extra named "flag".
        assertEquals("NewPass99", login.getStringExtra("flag"));
        // The password is also changed on the server for the same account.
        assertEquals("NewPass99", server.userByLogin(AccountTestSupport.USER).password);
    }

    @Test
    public void tappingTheActiveTabKeepsTheTypedAccount() {
        Intent choose = new Intent(app, RegisterTypeChooseActivity.class)
                .putExtra("registerType", 1).putExtra("accountType", RuiXinLoginAccountType.MOBILE_NUM);
        RegisterTypeChooseActivity chooser = Robolectric.buildActivity(RegisterTypeChooseActivity.class, choose).setup().get();
        EditText input = chooser.findViewById(R.id.account_input_et);
        input.setText("13800000001");
        // Clicking the tab that is already active leaves the typed text in place.
        chooser.findViewById(R.id.mobile_num_string).performClick();
        assertEquals("13800000001", input.getText().toString());
        // Each tab keeps its own text. The mobile tab holds 13800000001 and the staff tab gets
        // 10008601, and switching back and forth restores each tab's value.
        chooser.findViewById(R.id.staff_id_string).performClick();
        input.setText("10008601");
        chooser.findViewById(R.id.staff_id_string).performClick();
        assertEquals("10008601", input.getText().toString());
        chooser.findViewById(R.id.mobile_num_string).performClick();
        assertEquals("13800000001", input.getText().toString());
        chooser.findViewById(R.id.staff_id_string).performClick();
        assertEquals("10008601", input.getText().toString());
    }

    @Test
    public void biometricRegistrationShowsTheImId() {
        Intent choose = new Intent(app, RegisterTypeChooseActivity.class)
                .putExtra("registerType", 2).putExtra("im_id", "10008601");
        RegisterTypeChooseActivity chooser = Robolectric.buildActivity(RegisterTypeChooseActivity.class, choose).setup().get();
        assertEquals("10008601", ((EditText) chooser.findViewById(R.id.account_input_et)).getText().toString());
        // next is enabled at once because the prefilled id already fills the input.
        assertTrue(chooser.findViewById(R.id.account_type_next_btn).isEnabled());
    }

    @Test
    public void registerLinkOfTheLoginScreenTakesTheTypedAccount() throws Exception {
        RuixinLoginActivity login = Robolectric.buildActivity(RuixinLoginActivity.class).setup().get();
        // The register link starts RegisterActivity without an account, so the account is typed on
        // that page.
        login.findViewById(R.id.login_register).performClick();
        Intent register = shadowOf(app).getNextStartedActivity();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(AccountTestSupport.USER);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText("NewPass77");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("NewPass77");
        activity.findViewById(R.id.btn_submit).performClick();
        // Only the server copy is checked, once the asynchronous submit has changed it.
        AccountTestSupport.waitFor(() -> "NewPass77".equals(server.userByLogin(AccountTestSupport.USER).password));
    }
}
