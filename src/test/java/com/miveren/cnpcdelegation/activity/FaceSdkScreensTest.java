/*
 * Checks the face SDK screens when the licence check refuses. The settings screen shows the init
 * failure, validates its fields and saves them to preferences. The attribute screen uploads a
 * picked or captured picture to the stub server and shows gender and age. The point screen reports
 * the refused licence and closes, and the company screen loads the server root. setUp publishes
 * the server address in the rx.server.url system property, which tearDown clears before stopping
 * the server.
 */
package com.miveren.cnpcdelegation.activity;

import static com.miveren.qixin.service.manager.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.miveren.cnpcdelegation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cloudwalk.libproject.util.PreferencesUtils;
import stubserver.StubServer;

/**
 * 人脸 SDK 设置、属性分析、实时分析、厂商页（授权检查总是拒绝）
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceSdkScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("rx.server.url", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("rx.server.url");
        server.stop();
    }

    /**
     * Validation is checked one field at a time. An empty licence, a live count of 5 outside 0 to
     * 4, and a live time of "1.5" are each rejected with their own toast. A save goes through only
     * once all three fields are valid.
     */
    @Test
    public void setActivityShowsInitFailureAndSavesSettings() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("句柄初始化失败,请检查授权", ((EditText) activity.findViewById(R.id.et_version)).getText().toString());
        assertEquals(String.valueOf(MainActivity.liveCount), ((EditText) activity.findViewById(R.id.et_livecount)).getText().toString());

        // 激活码为空、活体个数超出范围：都不保存
        activity.findViewById(R.id.bt_save).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_licence)).setText("any-licence");
        ((EditText) activity.findViewById(R.id.et_livecount)).setText("5");
        activity.findViewById(R.id.bt_save).performClick();
        assertEquals("活体个数范围为0 - 4", ShadowToast.getTextOfLatestToast());
        // The -1 default proves that a rejected save wrote nothing.
        assertEquals(-1, PreferencesUtils.getInt(activity, SetActivity.PREF_LIVECOUNT, -1));

        ((EditText) activity.findViewById(R.id.et_livecount)).setText("2");
        ((EditText) activity.findViewById(R.id.et_liveTime)).setText("1.5");
        activity.findViewById(R.id.bt_save).performClick();
        assertEquals("活体检测时间输入不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_liveTime)).setText(String.valueOf(MainActivity.liveTime));
        activity.findViewById(R.id.bt_save).performClick();
        assertEquals("设置保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, PreferencesUtils.getInt(activity, SetActivity.PREF_LIVECOUNT, -1));

        // 重新打开：读回保存的值
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("2", ((EditText) again.findViewById(R.id.et_livecount)).getText().toString());
        assertEquals("any-licence", ((EditText) again.findViewById(R.id.et_licence)).getText().toString());
    }

    @Test
    public void attrActivitySendsPickedPictureAndShowsGenderAndAge() throws Exception {
        AttrActivity activity = Robolectric.buildActivity(AttrActivity.class).setup().get();
        // The add-picture icon opens a choice dialog. Its positive button starts an ACTION_PICK
        // for a result.
        activity.findViewById(R.id.iv_tianj).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so the pick intent exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked image is a JPEG carrying a QR code, which the face service reads to build its
        // answer.
        java.io.File photo = CameraTestSupport.qrJpeg(activity.getCacheDir(), "face:110101199003074514");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(R.id.bt_attr).performClick();
        TextView info = activity.findViewById(R.id.tv_info);
        waitFor(() -> info.getText().toString().startsWith("性别    "));
        // The expected age is the whole number of years from the birth date given to LocalDate.of
        // up to today, so the expected text depends on the day the test runs.
        int age = java.time.Period.between(java.time.LocalDate.of(1990, 3, 7), java.time.LocalDate.now()).getYears();
        assertEquals("性别    男    年龄    " + age + "\n", info.getText().toString());
        assertTrue(server.hits.contains("/face/attribute POST"));

        // 服务出错：提示错误，结果不变
        server.downPaths.add("/face/attribute");
        activity.findViewById(R.id.bt_attr).performClick();
        waitFor(() -> "服务器错误(503)".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 拍照期间页面被重建：照片仍从拍照前选定的文件读入 */
    @Test
    public void attrActivityTakesThePhotoAfterRecreation() throws Exception {
        ActivityController<AttrActivity> controller = Robolectric.buildActivity(AttrActivity.class).setup();
        controller.get().findViewById(R.id.iv_tianj).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button starts the camera. cametaImgFile is the target file chosen before
        // the shot, and the test puts the image there by renaming.
        Intent shot = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        java.io.File file = controller.get().cametaImgFile;
        assertTrue(CameraTestSupport.qrJpeg(file.getParentFile(), "face:110101199003074514").renameTo(file));

        // After recreate, the new instance still reads the photo from that same file, even though
        // the result has no data.
        AttrActivity again = controller.recreate().get();
        shadowOf(again).receiveResult(shot, Activity.RESULT_OK, null);
        assertNotNull(again.faceBitmap);
    }

    @Test
    public void pointActivityReportsRefusedLicenceAndCloses() {
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.facedectfail_appid), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void companyActivityLoadsItsPageFromTheServer() {
        CompanyActivity activity = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.wv_company);
        // The company page is the stub server root, followed by "/".
        assertEquals(server.url() + "/", shadowOf(web).getLastLoadedUrl());
    }
}
