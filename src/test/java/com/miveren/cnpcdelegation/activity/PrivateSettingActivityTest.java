/*
 * Tests the privacy settings page reached from the "Me" screen: the fingerprint unlock switch, the
 * login identities listed from the server card, and password changes for two of those identities.
 * setUp gives the card three identities, adds server accounts for two of them, logs in by account,
 * waits for IM authentication, and then sets the fingerprint shadow to have hardware, enrolled
 * prints, a secure keyguard and the permission. Each test undoes only the one piece it exercises.
 * open() goes through the "Me" screen rather than building the page directly, so the identity list
 * arrives the way the app supplies it. The switch state is read back from default shared
 * preferences.
 */
package com.miveren.cnpcdelegation.activity;

import static com.miveren.qixin.service.manager.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;


import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.activity.ChangeSAPPasswordActivity;
import com.miveren.qixin.ui.activity.ModifyPasswordActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFFingerprintDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFVerifyDialog;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubserver.StubServer;

/** 隐私设置：指纹解锁开关、名片中的登录身份、修改手机 / SAP 密码。 */
@RunWith(RobolectricTestRunner.class)
public class PrivateSettingActivityTest {
    private StubServer server;
    private Application app;
    /**
     * Tests change its flags before open() and trigger scan outcomes through it.
     */
    private ShadowFingerprintManager fingerprint;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // Stored on the card as a JSON string. Its order sets the list rows: row 0 is the mobile
        // number, row 1 the numeric id, row 2 the login account.
        server.userById("zhangsan").vcard.put("login_info_list",
                "[{\"im_id\":\"13800000001\",\"domain_id\":7},{\"im_id\":\"100086\",\"domain_id\":8},{\"im_id\":\"zhangsan\",\"domain_id\":1}]");
        // 手机与 SAP 登录身份在服务器上各有自己的账号与密码
        server.addUser(new StubServer.User("13800000001@mobile", "zhangsan-mobile", "Pass1234", "iam-m1", "张三"));
        server.addUser(new StubServer.User("100086@sap", "zhangsan-sap", "Sap0001", "iam-s1", "张三"));
        // Uses the same password as the mobile-identity account, so the later check must tell the
        // two apart: the server copy of the mobile account changes while the app's saved password
        // does not.
        RuixinInstance.getInstance().getRuixinAccountManager()
                .onLogin(AccountTestSupport.USER, "Pass1234", RuiXinEnum.RuiXinLoginAccountType.ACCOUNT);
        // The settings flow needs an authenticated IM session, so the tests start only after
        // authentication.
        waitFor(() -> RuixinInstance.getInstance().getImManager().isAuthenticated());
        app = RuntimeEnvironment.getApplication();
        // Shadow.extract gives the shadow type whose setters control what the page sees.
        fingerprint = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setHasEnrolledFingerprints(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fingerprintSwitchTurnsOnAndOffAfterScan() throws Exception {
        PrivateSettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_touch_id).getVisibility());
        CheckBox box = activity.findViewById(R.id.private_setting_cb);
        // With enrolled prints, turning the switch on needs no scan; only turning it off asks for
        // one.
        box.performClick();
        assertEquals("open", fingerprintState());

        box.performClick();
        // The second click opens the scan dialog instead of changing the state right away.
        Dialog scan = ShadowDialog.getLatestDialog();
        assertTrue(scan.isShowing());
        // The success callback runs on the main looper, so idling is needed before the state and
        // dialog are checked.
        fingerprint.authenticationSucceeds();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("closed", fingerprintState());
        assertFalse(scan.isShowing());
    }

    @Test
    public void cancelInTheScanDialogKeepsTheSwitchOnAndEndsTheScan() throws Exception {
        PrivateSettingActivity activity = open();
        CheckBox box = activity.findViewById(R.id.private_setting_cb);
        box.performClick();
        box.performClick();
        ((RFFingerprintDialog) ShadowDialog.getLatestDialog()).txtCancel.performClick();
        // Cancel leaves the switch checked.
        assertTrue(box.isChecked());
        // 扫描已取消：之后的指纹不再改写开关
        assertThrows(IllegalStateException.class, fingerprint::authenticationSucceeds);
        assertEquals("open", fingerprintState());
    }

    @Test
    public void noFingerprintHardwareHidesTheSwitch() throws Exception {
        // Set before open(), because the row's visibility is decided when the page is built.
        fingerprint.setIsHardwareDetected(false);
        assertEquals(View.GONE, open().findViewById(R.id.rl_touch_id).getVisibility());
    }

    @Test
    public void noEnrolledFingerprintKeepsTheSwitchOff() throws Exception {
        fingerprint.setHasEnrolledFingerprints(false);
        PrivateSettingActivity activity = open();
        CheckBox box = activity.findViewById(R.id.private_setting_cb);
        // With no enrolled prints, the click shows a hint dialog and the switch stays unchecked
        // and stored as closed.
        box.performClick();
        assertFalse(box.isChecked());
        assertEquals("closed", fingerprintState());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // The dialog's content view id comes from the qixin R class, where the dialog layout
        // lives.
        assertEquals(activity.getString(R.string.neversetouchid),
                ((TextView) hint.findViewById(com.miveren.qixin.R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void mobilePasswordChangesAfterOldOneIsChecked() throws Exception {
        PrivateSettingActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_login_info_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("13800000001", rowText(list, 0));
        assertEquals(AccountTestSupport.USER, rowText(list, 2));

        // Row 0 is the mobile identity, and clicking it first asks for that identity's current
        // password.
        list.performItemClick(list.getChildAt(0), 0, 0);
        RFVerifyDialog verify = (RFVerifyDialog) ShadowDialog.getLatestDialog();
        // A wrong password keeps the dialog open with the failure text and starts nothing.
        verify.contentEd.setText("wrong");
        confirm(verify);
        assertEquals(activity.getString(R.string.verify_password_filed), verify.txtContent.getText().toString());
        assertTrue(verify.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The correct old password opens ModifyPasswordActivity for that number.
        verify.contentEd.setText("Pass1234");
        confirm(verify);
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("13800000001", modify.getStringExtra("mobile"));
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class, modify).setup().get();
        submitNewPassword(page, "NewPass99");
        // The page finishes once the change is accepted, after which the server copy holds the new
        // password.
        waitFor(page::isFinishing);
        assertEquals("NewPass99", server.userByLogin("13800000001@mobile").password);
        // 登录中的是邮箱账号：它保存的密码不变
        assertEquals("Pass1234", RuixinApp.getInstance().getPassword());
    }

    @Test
    public void sapPasswordChanges() throws Exception {
        ListView list = open().findViewById(R.id.lv_login_info_list);
        // Row 1 opens ChangeSAPPasswordActivity directly, without a verify dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The list's context is the settings activity, whose shadow recorded the start.
        Intent sap = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ChangeSAPPasswordActivity.class.getName(), sap.getComponent().getClassName());
        assertEquals("100086", sap.getStringExtra("sap"));
        // ChangeSAPPasswordActivity is accepted by submitNewPassword, so it is a
        // ModifyPasswordActivity sharing the same field and button ids.
        submitNewPassword(Robolectric.buildActivity(ChangeSAPPasswordActivity.class, sap).setup().get(), "Sap0002");
        // Waits on the server copy, since the page's finishing is not checked here.
        waitFor(() -> "Sap0002".equals(server.userByLogin("100086@sap").password));
    }

    /** 从“我的”页的设置进入：登录身份来自服务器上的名片。 */
    private PrivateSettingActivity open() throws Exception {
        activity_MeAcitivity me = Robolectric.buildActivity(activity_MeAcitivity.class).setup().get();
        // A one-element array acts as a mutable holder for the lambda.
        Intent[] setting = new Intent[1];
        waitFor(() -> {
            // Clicking is retried until the intent carries the identity list fetched from the
            // card.
            me.findViewById(R.id.setting).performClick();
            setting[0] = shadowOf(app).getNextStartedActivity();
            return setting[0] != null && setting[0].hasExtra("login_info_list");
        });
        // visible() attaches the window, so the switch row's visibility and the dialogs behave as
        // on screen.
        return Robolectric.buildActivity(PrivateSettingActivity.class, setting[0]).setup().visible().get();
    }

    /**
     * Keyed by the login name. It returns "" when the switch was never stored.
     */
    private String fingerprintState() {
        // 按登录名保存，下次启动仍读得到
        return PreferenceManager.getDefaultSharedPreferences(app).getString(AccountTestSupport.USER, "");
    }

    private static String rowText(ListView list, int position) {
        // With a null convertView a fresh row is inflated, so any position can be read without
        // layout or scrolling.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_login_info_im_id)).getText().toString();
    }

    private static void confirm(RFVerifyDialog dialog) {
        // The right-hand dialog button is the confirm action.
        dialog.findViewById(com.miveren.qixin.R.id.btn_dialog_right).performClick();
    }

    /**
     * Both fields get the same value, so the confirmation always matches.
     */
    private static void submitNewPassword(ModifyPasswordActivity page, String password) {
        ((TextView) page.findViewById(R.id.et_new_password)).setText(password);
        ((TextView) page.findViewById(R.id.et_confirm_password)).setText(password);
        page.findViewById(R.id.btn_submit).performClick();
    }
}
