/*
 * Tests the personal-info screen against the stub server with a test user signed in. setUp seeds
 * the user's vcard, logs in by account and password, waits for IM authentication, grants camera
 * permission, mounts external storage, and opens the screen once the name shows. The avatar tests
 * follow one chain: a choice in the avatar dialog, then a camera or album result written into a
 * temp file, then a crop written back into the same file, then an upload that sets avatar_url on
 * the server and deletes the temp file. Other tests cover the vcard fields, upload failure, logout
 * to the welcome screen, and the company list in environment 101.
 */
package com.miveren.cnpcdelegation.activity;

import static com.miveren.qixin.service.manager.AccountTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;



import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.manager.RuixinAccountDBManager;
import com.miveren.qixin.ui.activity.AlbumActivity;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.StubServer;

/** 个人信息：名片、头像（相机 / 相册、裁剪、保存、上传、再显示）；退出登录。 */
@RunWith(RobolectricTestRunner.class)
public class HRPersonalInfoActivityTest {
    private StubServer server;
    private StubServer.User zhang;
    private Activity activity;
    /**
     * The camera output, the album copy and the crop output all go to this one file. It is named
     * after the user id with "temp" appended.
     */
    private File avatarTemp;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        zhang = server.userById("zhangsan");
        // uid and department are added to the server's vcard before login, so the screen shows
        // them as the number and department.
        zhang.vcard.put("uid", "100086");
        zhang.vcard.put("department", "人力资源部");
        RuixinInstance.getInstance().getRuixinAccountManager()
                .onLogin(AccountTestSupport.USER, "Pass1234", RuiXinEnum.RuiXinLoginAccountType.ACCOUNT);
        // Login finishes asynchronously, and the IM session must be authenticated before the
        // screen can load the vcard.
        waitFor(() -> RuixinInstance.getInstance().getImManager().isAuthenticated());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<HRPersonalInfoActivity> controller = Robolectric.buildActivity(HRPersonalInfoActivity.class).setup();
        activity = controller.get();
        avatarTemp = AvatarManager.getAvatarFile("zhangsan" + "temp");
        // The name appearing shows that the vcard has arrived, so every test starts with its
        // fields filled.
        waitFor(() -> "张三".contentEquals(text(R.id.tv_name)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsLoggedInUsersVCardFromServer() {
        assertEquals("zhangsan@cnpc.example", text(R.id.tv_email));
        assertEquals("13800000001", text(R.id.tv_phone));
        assertEquals("工程师", text(R.id.company_name));
        assertEquals("人力资源部", text(R.id.apart_name));
        assertEquals("100086", text(R.id.tv_number));
    }

    /**
     * The camera intent carries an EXTRA_OUTPUT target. The test writes a 400px red JPEG into the
     * temp file before delivering the result with null data, because the image is in the file
     * rather than the intent.
     */
    @Test
    public void avatarFromCameraIsCroppedStoredUploadedAndShownAgain() throws Exception {
        Intent camera = pick(R.string.paizhao);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writeJpeg(avatarTemp, Color.RED, 400);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        cropAndUpload();
        String url = zhang.vcard.getString("avatar_url");
        assertNotNull("server got no avatar", url);
        // After upload the stored avatar file has content and the temp file is gone.
        assertTrue(AvatarManager.getAvatarFile("zhangsan").length() > 0);
        assertFalse("temp file kept", avatarTemp.exists());
        // 再次进入页面：头像地址来自服务器的新名片
        Activity again = Robolectric.buildActivity(HRPersonalInfoActivity.class).setup().get();
        waitFor(() -> "张三".contentEquals(((TextView) again.findViewById(R.id.tv_name)).getText()));
        UserInfo info = RuixinInstance.getInstance().getVCardManager().getUserInfo("zhangsan");
        assertEquals(url, info.getAvatarUrl());
        assertArrayEquals(downloaded(url), info.getAvatarBlob());
    }

    /**
     * The album screen starts the system gallery and copies the chosen file. It then finishes with
     * a result, which the test passes to the personal-info screen by hand.
     */
    @Test
    public void avatarFromAlbumIsCopiedThenCropped() throws Exception {
        Intent album = pick(R.string.xiangce);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // 相册页：系统图库选中一张图片，复制后交回
        AlbumActivity albumActivity = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        Intent gallery = shadowOf(albumActivity).getNextStartedActivityForResult().intent;
        File picked = new File(activity.getCacheDir(), "gallery.jpg");
        writeJpeg(picked, Color.BLUE, 300);
        shadowOf(albumActivity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(albumActivity.isFinishing());
        Intent albumResult = shadowOf(albumActivity).getResultIntent();
        shadowOf(activity).receiveResult(album, shadowOf(albumActivity).getResultCode(), albumResult);

        // The temp file must be a byte-for-byte copy of the picked picture before cropping starts.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(avatarTemp.toPath()));
        cropAndUpload();
        assertNotNull(zhang.vcard.getString("avatar_url"));
    }

    /**
     * With /core/restful answering as down, the upload fails. The screen shows gengxinshibai,
     * still deletes the temp file, and the server never receives avatar_url.
     */
    @Test
    public void uploadFailureShowsMessageAndDropsTempFile() throws Exception {
        server.downPaths.add("/core/restful");
        Intent camera = pick(R.string.paizhao);
        writeJpeg(avatarTemp, Color.GREEN, 200);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> !avatarTemp.exists());
        assertEquals(activity.getString(R.string.gengxinshibai), ShadowToast.getTextOfLatestToast());
        assertEquals(null, zhang.vcard.getString("avatar_url"));
    }

    /**
     * Confirming the exit dialog with the left button signs the user out. It marks loginStatus
     * "logout" and drops the login state, the saved token, the IM session and the stored password.
     * It then starts the welcome screen with the same status and finishes.
     */
    @Test
    public void exitButtonLogsOutToLoginRoute() throws Exception {
        activity.findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.miveren.qixin.R.id.btn_dialog_left).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("logout", PreferenceManager.getDefaultSharedPreferences(activity).getString("loginStatus", null));
        assertFalse(RuixinInstance.getInstance().getRuixinAccountManager().isLogined());
        assertFalse(activity.getSharedPreferences(RuixinAccountManager.TOKEN, Context.MODE_PRIVATE).contains(RuixinAccountManager.TOKEN));
        assertFalse(RuixinInstance.getInstance().getImManager().isAuthenticated());
        assertEquals("", RuixinAccountDBManager.getInstance(activity).queryLoginAccount("zhangsan").getPassword());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("logout", next.getStringExtra("loginStatus"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void environment101ListsTheUsersCompanies() throws Exception {
        // One company entry is added and the vcard's last update time is cleared so the new screen
        // fetches the list again.
        zhang.vcard.put("multi_company_list", "[{\"company_id\":\"org-1002\",\"company_name\":\"第二分公司\",\"department\":\"财务部\",\"position\":\"会计\"}]");
        RuixinInstance.getInstance().getVCardManager().clearLastUpdateTime("zhangsan");
        int eviroment = AppConfig.APP_EVIROMENT;
        // APP_EVIROMENT is a static global. The finally block restores it so other tests keep the
        // usual layout.
        AppConfig.APP_EVIROMENT = 101;
        try {
            Activity org = Robolectric.buildActivity(HRPersonalInfoActivity.class).setup().get();
            ListView list = org.findViewById(R.id.lv_personal_info_org_list);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(1, list.getAdapter().getCount());
            // In environment 101 the list shows the one company and the single-company info panel
            // is hidden.
            assertEquals(View.GONE, org.findViewById(R.id.ll_personal_info_org_info).getVisibility());
        } finally {
            AppConfig.APP_EVIROMENT = eviroment;
        }
    }

    /** 点头像，在“设置头像”框里选一项，返回随之启动的页面。 */
    private Intent pick(int button) {
        activity.findViewById(R.id.iv_img).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView left = dialog.findViewById(com.miveren.qixin.R.id.btn_dialog_left);
        TextView right = dialog.findViewById(com.miveren.qixin.R.id.btn_dialog_right);
        (activity.getString(button).contentEquals(left.getText()) ? left : right).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** 裁剪页把 100x100 的结果写回临时文件，随后上传。 */
    private void cropAndUpload() throws Exception {
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(avatarTemp), crop.getParcelableExtra("output"));
        writeJpeg(avatarTemp, Color.MAGENTA, 100);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> zhang.vcard.containsKey("avatar_url") && !avatarTemp.exists());
    }

    private CharSequence text(int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /**
     * Writes a square of one colour as a JPEG at quality 90, replacing any existing file.
     */
    private static void writeJpeg(File file, int color, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Reads the whole body served at the URL, for comparison with the cached avatar bytes.
     */
    private static byte[] downloaded(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
