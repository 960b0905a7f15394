/*
 * Tests the username-and-password login screen against a stub server started fresh for each test.
 * Typed credentials are sent by a login click: a good password opens the main screen, a wrong one
 * shows the server's message in a dialog, and a locked account shows a toast. The device check can
 * stop the login before the login request is sent, as can a lost network. Each test builds its own
 * activity through setUp, which fixes the account type with an extra. The server's recorded hits
 * show which requests were or were not made.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.ui.adapter.AutoTextViewAdapter;
import com.miveren.qixin.utils.global.RuiXinEnum.LoginDomain;
import com.miveren.qixin.utils.global.RuiXinEnum.RuiXinLoginAccountType;
import com.miveren.rfutils.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 账号密码登录页，输入的账号密码交服务器：成功进主界面，密码错、账号锁定、无网络各有提示。 */
@RunWith(RobolectricTestRunner.class)
public class RuixinLoginActivityTest {
    /**
     * Stub server for one test; started in setUp and stopped in tearDown, so no state carries over
     * between tests.
     */
    private StubServer server;
    private RuixinLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // 账号类型按登录页从其他页返回时带的 extra 定下，不受前面测试保存的账号影响
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuixinLoginActivity.class)
                .putExtra("accountType", RuiXinLoginAccountType.ACCOUNT);
        // setup() runs the activity through create, start and resume, so its views can be found
        // and clicked at once.
        activity = Robolectric.buildActivity(RuixinLoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills both fields and clicks login. The result arrives asynchronously, so callers must wait
     * before asserting.
     */
    private void login(String user, String password) {
        ((EditText) activity.findViewById(R.id.login_username_edit_text)).setText(user);
        ((EditText) activity.findViewById(R.id.login_password_edit_text)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    private String errorDialogText() throws Exception {
        // The latest dialog may be some other dialog with no tv_dialog_content view. All three
        // checks must hold before its text is read, otherwise the cast or getText would fail.
        AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    @Test
    public void typedPasswordLogsInToMainScreen() throws Exception {
        login(AccountTestSupport.USER, "Pass1234");
        // peek leaves the started intent in the queue, so the get on the next line still finds it.
        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes itself after handing over to MainActivity, so pressing back
        // does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void handedPasswordLogsInWithoutTyping() throws Exception {
        // 注册页设好密码后带 flag（新密码）与 phoneNumber 回来，登录页自动登录
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuixinLoginActivity.class)
                .putExtra("flag", "Pass1234").putExtra("phoneNumber", AccountTestSupport.USER);
        // Neither field is filled and the button is not clicked: the flag and phoneNumber extras
        // alone must lead to MainActivity.
        RuixinLoginActivity auto = Robolectric.buildActivity(RuixinLoginActivity.class, intent).setup().get();
        AccountTestSupport.waitFor(() -> shadowOf(auto).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        login(AccountTestSupport.USER, "Pass0000");
        assertEquals("用户名或密码错误", errorDialogText());
        // The button is enabled again after the failure, so the user can correct the password and
        // retry.
        assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void lockedAccountShowsLockTip() throws Exception {
        login("lisi@cnpc.example", "Pass5678");
        AccountTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.lock_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkDownShowsToastAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail before any request goes out.
        shadowOf(cm).setActiveNetworkInfo(null);
        login(AccountTestSupport.USER, "Pass1234");
        AccountTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        // Each hit is recorded as path, a space, then method name. endsWith matches the login call
        // on whichever path it would have used.
        assertTrue(server.hits.stream().noneMatch(h -> h.endsWith("ruixin.authentication.user.login")));
        // 可以再试
        assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void lockedDeviceSendsNothingAndLeavesTheButtonUsable() throws Exception {
        // MDM orders are keyed by the device's Android ID as a string. A "lock" order makes the
        // device check refuse the login.
        server.mdmOrders.put(String.valueOf(DeviceUtils.getAndroidID()), "lock");
        login(AccountTestSupport.USER, "Pass1234");
        // No toast or dialog is asserted here. The button turning enabled again is the sign that
        // the login attempt has ended.
        AccountTestSupport.waitFor(() -> activity.findViewById(R.id.login_btn).isEnabled());
        // The device check was made and the login request was not, so the check runs before the
        // login call and can stop it.
        assertTrue(server.hits.contains("/core/restful ruixin.mdm.device.check"));
        assertTrue(server.hits.stream().noneMatch(h -> h.endsWith("ruixin.authentication.user.login")));
    }

    @Test
    public void domainSuffixCompletion() {
        AutoCompleteTextView username = activity.findViewById(R.id.login_username_edit_text);
        AutoTextViewAdapter adapter = (AutoTextViewAdapter) username.getAdapter();
        // Typing a partial domain after @ filters the suggestions down to the one matching domain
        // suffix.
        username.setText("zhangsan@petr");
        assertEquals(1, adapter.getCount());
        assertEquals("zhangsan" + LoginDomain.PERTROCHINA.mailSuffix(), adapter.getItem(0));

        // 离开账号框时不带 @ 的账号补上默认域，纯数字不补
        username.setText("wangwu");
        // Focus is put on the username first, so that moving it to the password field is a real
        // focus loss that triggers the completion.
        username.requestFocus();
        activity.findViewById(R.id.login_password_edit_text).requestFocus();
        assertEquals("wangwu" + LoginDomain.CNPC.mailSuffix(), username.getText().toString());
        username.setText("12345678");
        username.requestFocus();
        activity.findViewById(R.id.login_password_edit_text).requestFocus();
        // An all-digit entry is left unchanged; only text without @ that is not all digits gains
        // the CNPC suffix.
        assertEquals("12345678", username.getText().toString());
    }
}
