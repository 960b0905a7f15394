/*
 * Walks each entry on the "Me" screen after login and follows each launched intent into the page
 * it opens, checking what that page shows or sends. setUp adds a department to the account's card
 * on the server before login, so the QR page can show it. Started intents are consumed one at a
 * time with next(), so each click that starts something must be matched by exactly one next()
 * call, or later steps read the wrong intent. decode reads QR images back to text, so the
 * assertions check the encoded content and not just that an image is present.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.FavoriteEntity;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.manager.MySubAppDBManager;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.ui.activity.AboutActivity;
import com.miveren.qixin.ui.activity.FeedbackActivity;
import com.miveren.qixin.ui.activity.MyFavouriteActivity;
import com.miveren.qixin.ui.activity.MyQrCodeActivity;
import com.miveren.qixin.utils.global.Eviroment;
import com.miveren.qixin.utils.global.RuiXinEnum.RuiXinLoginAccountType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** “我的”菜单的每一项。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeMenuTest {
    /**
     * A new server per test, so recorded feedback and down paths do not carry over between tests.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // Set on the server before login, so the card the app reads carries the department that
        // the QR page shows.
        server.userById("zhangsan").vcard.put("department", "人力资源部");
        AccountTestSupport.ssoLogin(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent next() {
        // Pops rather than peeks, so each call consumes one started intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachEntryDoesItsJob() throws Exception {
        activity_MeAcitivity me = Robolectric.buildActivity(activity_MeAcitivity.class).setup().get();

        // 我的二维码：名片读到后才打开，二维码内容为账号
        AccountTestSupport.waitFor(() -> {
            // The click is repeated inside the wait because clicks made too early start nothing.
            // The loop stops at the first recorded start and only peeks, so next() can still take
            // that intent.
            me.findViewById(R.id.scan_code).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent qr = next();
        // The recorded intent is replayed into a real MyQrCodeActivity so its views can be read.
        MyQrCodeActivity qrActivity = Robolectric.buildActivity(MyQrCodeActivity.class, qr).setup().get();
        assertEquals("张三", ((TextView) qrActivity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("人力资源部", ((TextView) qrActivity.findViewById(R.id.tv_org)).getText().toString());
        // The image is decoded rather than compared pixel by pixel, so any rendering of the same
        // content passes.
        assertEquals("zhangsan", decode((ImageView) qrActivity.findViewById(R.id.iv_qr_code)));

        // 收藏：列出本人收藏，点一条在浏览器打开
        String page = server.url() + "/portal/notice";
        // The DAO manager is initialised with the application before its session is used for the
        // insert.
        DaoManager.getInstance().init(app);
        // Inserted before the menu click, so the list built in the next activity contains exactly
        // this one row, which points at a page on the server.
        DaoManager.getInstance().getDaoSession().getFavoriteEntityDao().insert(new FavoriteEntity(null, "zhangsan", "n1", 2, page));
        me.findViewById(R.id.favorite).performClick();
        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class, next()).setup().get();
        ListView list = favourites.findViewById(R.id.lv_favourite);
        assertEquals(1, list.getAdapter().getCount());
        // A null view at position 0 still fires the list's item listener for the first row, which
        // must start a page for the saved URL.
        list.performItemClick(null, 0, 0);
        assertEquals(page, next().getStringExtra("path"));

        // 关于：版本号
        me.findViewById(R.id.about_oa).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next()).setup().get();
        // A substring check, so surrounding label text around the version does not matter.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains("1.1.0"));

        // 反馈：发到服务器，成功后关闭
        me.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next()).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("首页图标太小");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The page finishes only after submission completes, so waiting on isFinishing also means
        // the server has recorded the feedback before it is read below.
        AccountTestSupport.waitFor(feedback::isFinishing);
        assertEquals("zhangsan", server.feedbacks.get(0).getString("user"));
        assertEquals("首页图标太小", server.feedbacks.get(0).getString("content"));

        // 热线：先请求拨号权限，授权后拨出
        me.findViewById(R.id.hotline).performClick();
        // Without the permission, the first click only requests CALL_PHONE. That request starts
        // the system permission intent, which must be consumed here so it is not taken for the
        // call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(me).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, the same click dials directly.
        me.findViewById(R.id.hotline).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01055501234", call.getDataString());

        // 推荐：短信、邮件带下载地址，二维码为下载地址
        String download = Eviroment.getEviroment(me);
        // The recommend dialog is reopened before each option, and the latest dialog is taken each
        // time.
        me.findViewById(R.id.recommend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recommend_sms).performClick();
        Intent sms = next();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(download));
        me.findViewById(R.id.recommend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recommend_email).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(download));
        me.findViewById(R.id.recommend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recommend_qrcode).performClick();
        // The QR option opens another dialog, which is now the latest one.
        Dialog qrDialog = ShadowDialog.getLatestDialog();
        assertTrue(qrDialog.isShowing());
        assertEquals(download, decode(qrDialog.findViewById(R.id.iv_popup_qrcode)));

        // 系统设置：路由到隐私设置，带登录身份列表
        me.findViewById(R.id.setting).performClick();
        Intent setting = next();
        assertEquals(PrivateSettingActivity.class.getName(), setting.getComponent().getClassName());
        // Compared as a JSON string, so the field order and spacing must match exactly.
        assertEquals("[{\"im_id\":\"zhangsan\",\"domain_id\":1}]", setting.getStringExtra("login_info_list"));
    }

    @Test
    public void settingsOfAnAnnuityAccountWithoutIdentitiesNameItsAnnuityId() throws Exception {
        // An account whose login name differs from its user id. The wait below checks the shorter
        // user id.
        StubServer.User annuity = new StubServer.User("wangwu____qynj", "wangwu", "Pass0001", "iam-w1", "王五");
        annuity.companyIds.add("org-1001");
        annuity.majorCompanyId = "org-1001";
        server.addUser(annuity);
        // Logs in a second time as this account with the QYNJ type, replacing the setUp login.
        RuixinInstance.getInstance().getRuixinAccountManager().onLogin("wangwu____qynj", "Pass0001", RuiXinLoginAccountType.QYNJ);
        AccountTestSupport.waitFor(() -> "wangwu".equals(RuixinInstance.getInstance().getRuixinAccount().userId()));
        activity_MeAcitivity me = Robolectric.buildActivity(activity_MeAcitivity.class).setup().get();
        // A one-element array acts as a mutable holder, because the lambda can only capture
        // effectively final locals.
        Intent[] setting = new Intent[1];
        // Clicking is retried until the started intent carries the identity list, since an earlier
        // click may start the page without it.
        AccountTestSupport.waitFor(() -> {
            me.findViewById(R.id.setting).performClick();
            setting[0] = next();
            return setting[0] != null && setting[0].hasExtra("login_info_list");
        });
        // A single identity with domain 5 named by the user id. Its key order differs from the one
        // in eachEntryDoesItsJob, and the comparison is textual.
        assertEquals("[{\"domain_id\":5,\"im_id\":\"wangwu\"}]", setting[0].getStringExtra("login_info_list"));
    }

    @Test
    public void emailRecommendWithoutUserInfoUsesAMailApp() throws Exception {
        // Stores a mail sub-application for the user, which the email option can fall back to.
        MySubAppDBManager.getInstance(app).insert(new MySubApplication(null, "zhangsan", "system:RMail", "g1", "c1", "cat1", 0));
        // Clearing the last update time makes the app fetch the card again. With /core/restful
        // marked down, that fetch fails and no user info is available.
        RuixinInstance.getInstance().getVCardManager().clearLastUpdateTime("zhangsan");
        server.downPaths.add("/core/restful");
        activity_MeAcitivity me = Robolectric.buildActivity(activity_MeAcitivity.class).setup().get();
        me.findViewById(R.id.recommend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recommend_email).performClick();
        // The email option still starts an ACTION_SENDTO intent even without user info.
        assertEquals(Intent.ACTION_SENDTO, next().getAction());
    }

    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel. getPixels with a stride equal to the width fills the array row by
        // row.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The binarizer turns luminance into black and white. If no code is found, decode throws
        // and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
