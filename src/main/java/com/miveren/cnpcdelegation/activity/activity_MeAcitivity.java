/*
 * Personal menu screen: each row opens another screen, a recommend dialog, a phone call or the
 * settings route. Every onStart requests the current user's info and caches it in userInfo, which
 * the QR code, the mail recommendation and settings read. The QR code row does nothing until that
 * info has arrived, mail falls back to an external app and settings start without the login list.
 * onResume forces portrait before the base class resumes.
 */
package com.miveren.cnpcdelegation.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;
import com.miveren.qixin.subapps.rxmail.ui.compose.verify.RMVerifyManager;
import com.miveren.qixin.ui.activity.AboutActivity;
import com.miveren.qixin.ui.activity.FeedbackActivity;
import com.miveren.qixin.ui.activity.MyFavouriteActivity;
import com.miveren.qixin.ui.activity.MyQrCodeActivity;
import com.miveren.qixin.ui.widget.PopUpDialogQRCode;
import com.miveren.qixin.ui.widget.PopUpDialogRecommend;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.PermissionManage;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.Eviroment;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/**
 * 设置页面
 *
 */
public class activity_MeAcitivity extends AppCompatActivity implements View.OnClickListener {

    //我的二维码
    private RelativeLayout scan_code;
    //收藏
    private RelativeLayout favorite;
    //关于
    private RelativeLayout about_oa;
    //反馈
    private RelativeLayout feedback;
    //推荐使用
    private RelativeLayout recommend;
    //热线电话
    private RelativeLayout hotline;
    //系统设置
    private RelativeLayout setting;
    //返回
    private LinearLayout rlBack;
    private UserInfo userInfo;

    /**
     * Built on the thread that creates the activity, the main thread, so posted runnables run on
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Used by the hotline row to check the CALL_PHONE permission with request code 105.
     */
    public PermissionManage permissionManage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mxcloud_me);
        permissionManage = new PermissionManage(this);
        initView();
        initlistener();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Requesting in onStart refreshes the cached info each time the screen comes back into
        // view.
        requestUserInfo();
    }


    private void initlistener() {
        scan_code.setOnClickListener(this);
        favorite.setOnClickListener(this);
        about_oa.setOnClickListener(this);
        feedback.setOnClickListener(this);
        recommend.setOnClickListener(this);
        hotline.setOnClickListener(this);
        setting.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }


    private void initView() {
        scan_code = findViewById(R.id.scan_code);
        favorite = findViewById(R.id.favorite);
        about_oa = findViewById(R.id.about_oa);
        feedback = findViewById(R.id.feedback);
        recommend = findViewById(R.id.recommend);
        hotline = findViewById(R.id.hotline);
        setting = findViewById(R.id.setting);
        rlBack = findViewById(R.id.ll_back);
    }

    @Override
    protected void onResume() {
        // The orientation is set before super.onResume so the screen resumes in portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    private void initUserData() {

    }

    private void requestUserInfo() {

        // Asks for the signed-in account's card; a null result keeps any earlier cached info, and
        // an error is only logged.
        RuixinInstance.getInstance().getVCardManager().getUserInfo(RuixinInstance.getInstance().getRuixinAccount().userId(),
                false, new IResultCallback<UserInfo>() {
                    @Override
                    public void onResult(final UserInfo info) {
                        if (info == null) {
                            return;
                        }
                        userInfo = info;
                        mHandler.post(() -> {
                            if (userInfo == null) {
                                RFToast.show(activity_MeAcitivity.this, getResources().getString(R.string.hqgrxxsb));
                                return;
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        LogUtils.e(message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and nothing happens.
        switch (v.getId()) {


            case R.id.about_oa:
                jumpToAbout();
                break;
            case R.id.favorite:
                jumpToFavorite();
                break;
            case R.id.feedback:
                jumpToFeedBack();
                break;
            case R.id.hotline:
                jumpToHotLine();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.recommend:
                jumpToRecommend();
                break;
            case R.id.scan_code:
                jumpToScanCode();
                break;
            case R.id.setting:
                jumpToSetting();
                break;


        }
    }

    private void jumpToAbout() {

        Intent intent = new Intent();
        intent.setClass(this, AboutActivity.class);
        startActivity(intent);
    }

    private void jumpToFavorite() {

        Intent intent = new Intent();
        intent.setClass(this, MyFavouriteActivity.class);
        startActivity(intent);
    }

    private void jumpToRecommend() {

        // Each of the three buttons closes the dialog before acting.
        final PopUpDialogRecommend dialogRecommend = new PopUpDialogRecommend(this);
        dialogRecommend
                .setSmsButton("", v -> {
                    dialogRecommend.close();
                    try {
                        Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                        intentsms.putExtra("sms_body", getString(R.string.recommendstring_qixin, Eviroment.getEviroment(activity_MeAcitivity.this)));
                        // Below Android O the SMS intent also carries the legacy SMS MIME type.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                            intentsms.setType("vnd.android-dir/mms-sms");
                        }
                        startActivity(intentsms);
                    } catch (Exception exce) {
                        Toast.makeText(this, this.getResources().
                                getString(R.string.dbqnddxzswfsy), Toast.LENGTH_SHORT).show();
                    }
                })
                .setEmailButton("", v -> {
                    dialogRecommend.close();
                    // If the internal mail sub-app is registered and the user info has loaded, it
                    // composes the message. Otherwise an external mail app is used through a
                    // mailto intent.
                    if (userInfo != null && SubApplicationManager.getInstance().isAppRegisted("system:RMail", this)) {
                        RMVerifyModel model = new RMVerifyModel();
                        model.setContext(this);
                        model.setUserEmail(userInfo.getEmail());
                        model.setUserName(userInfo.getRealName());
                        model.setGotoComposeType(1);
                        model.setMailContent(getString(R.string.recommendstring_email_content, Eviroment.getEviroment(activity_MeAcitivity.this)));
                        model.setMailSubject(getString(R.string.recommendstring_email_title));
                        // The verify step runs on a new background thread rather than the UI
                        // thread.
                        new Thread(RMVerifyManager.getInstance(model).runnable).start();
                    } else {
                        try {
                            // Fallback mail intent with a fixed mailto address; subject and text
                            // come from the recommend strings.
                            Uri uri = Uri.parse("mailto:@.com");
                            Intent intentEmail = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                            intentEmail.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommendstring_email_content, Eviroment.getEviroment(activity_MeAcitivity.this)));
                            intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.recommendstring_email_title));
                            startActivity(intentEmail);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    this.getResources().getString(R.string.dbqndsjyxzswfsy),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                })
                .setQRCodeButton("", v -> {
                    dialogRecommend.close();
                    // Shows the value from Eviroment as a QR code, with the launcher icon passed
                    // as the image.
                    new PopUpDialogQRCode(this, Eviroment.getEviroment(this)
                            , BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).show();
                })
                .show();
    }

    private void jumpToFeedBack() {

        Intent intent = new Intent();
        intent.setClass(this, FeedbackActivity.class);
        startActivity(intent);
    }

    private void jumpToScanCode() {
        // Until requestUserInfo has delivered, the tap does nothing.
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, MyQrCodeActivity.class);
        // The QR screen receives the account, real name, department and avatar URL under these
        // four keys.
        intent.putExtra("account", userInfo.getUsername());
        intent.putExtra("name", userInfo.getRealName());
        intent.putExtra("org", userInfo.getDepartment());
        intent.putExtra("avatarUrl", userInfo.getAvatarUrl());
        startActivity(intent);
    }

    private void jumpToHotLine() {
        Intent intent = new Intent();
        // From Android M onward CALL_PHONE is a runtime permission, so the call is placed only
        // when permissionManage reports it held; below M the install-time grant suffices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionManage.checkSelfPermission(Manifest.permission.CALL_PHONE, 105)) {
                intent.setAction(Intent.ACTION_CALL);
                // Dials a fixed number directly with ACTION_CALL, not through the dialer.
                intent.setData(Uri.parse("tel:" + "01055501234"));
                startActivity(intent);
            }
        } else {
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "01055501234"));
            startActivity(intent);
        }

    }

    private void jumpToSetting() {
        // The ARouter route is resolved to a class by LogisticsCenter.completion, then started
        // with a plain Intent so the login_info_list extra can be attached.
        Postcard postcard = ARouter.getInstance().build(ARouterConfig.getSettingActivityRouter());
        LogisticsCenter.completion(postcard);
        Class<?> destination = postcard.getDestination();
        Intent intent = new Intent();
        // Without cached user info no login_info_list extra is added.
        if (userInfo != null) {
            // When the user has no login list, a one-entry JSON array is built from the login
            // account and domain_id 5.
            if (TextUtils.isEmpty(userInfo.getLoginInfoList())) {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                String imId = RuixinInstance.getInstance().getRuixinAccount().loginAccount();
                // Keeps the part before the marker, e.g. "abc____qynjxyz" gives "abc".
                imId = imId.substring(0, imId.indexOf("____qynj"));
                jsonObject.put("im_id", imId);
                jsonObject.put("domain_id", 5);
                jsonArray.add(jsonObject);
                intent.putExtra("login_info_list", jsonArray.toJSONString());
            } else {
                intent.putExtra("login_info_list", userInfo.getLoginInfoList() != null ?
                        userInfo.getLoginInfoList() : "");
            }
        }
        intent.setClass(this, destination);
        startActivityForResult(intent, 0);
    }
}
