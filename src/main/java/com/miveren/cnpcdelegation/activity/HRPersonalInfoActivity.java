/*
 * Shows the signed-in user's own profile and lets them replace their avatar or log out. On each
 * resume, initData reads the user id, points avatarFile at a temp file keyed by it, and asks
 * VCardManager for the UserInfo; the callback stores it in userInfo and fills the views on the UI
 * thread. An avatar tap runs a chain. First the camera-permission check, then a camera/album
 * dialog. Request code 104 (album) or 105 (camera) then hands a picture to startPhotoZoom, which
 * copies it into avatarFile and launches a crop under code 106. setPicToView then compresses the
 * result, stores it locally and uploads it. avatarFile, userInfo and selfUniqueName are shared by
 * every step of that chain.
 */
package com.miveren.cnpcdelegation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;
import com.miveren.qixin.subapps.rxmail.ui.setting.RMSettingActivity;
import com.miveren.qixin.ui.activity.AlbumActivity;
import com.miveren.qixin.ui.adapter.PersonalMultiCompanyRoleParentAdapter;
import com.miveren.qixin.ui.base.BaseFingerNoStatusActivity;
import com.miveren.qixin.ui.widget.ListViewInScrollView;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.ui.widget.popupdialog.RFWithTitleDialog;
import com.miveren.qixin.utils.CameraUtils;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.ProviderUtil;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

/**
 * Clicks on the back arrow, phone icon and exit button come to onClick below; avatar taps go to
 * the separate clickListener field.
 */
public class HRPersonalInfoActivity extends BaseFingerNoStatusActivity implements View.OnClickListener {
    private TextView nameText;
    private TextView emailText;
    private TextView cellphoneText;
    private TextView departmentText;
    private TextView pbRolyText;
    private TextView pbOrgText;
    private SimpleDraweeView avatarImage;
    private Handler handler = new Handler();
    private LinearLayout orgInfoLayout;
    private LinearLayout orgListDividerLayout;
    private ListViewInScrollView orgListLV;
    private RelativeLayout avatarLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout backLayout;
    private RelativeLayout telphoneLayout;
    private RelativeLayout cellphoneLayout;
    private Button btnExit;
    private ImageView ivBack;
    private ImageView ivShare;
    private ImageView ivStar;
    private ImageView ivPhone;
    /**
     * The account's user id, set in initData; it names the temp avatar file and is the key for the
     * locally stored avatar.
     */
    private String selfUniqueName;
    private VCardManager vCardManager;
    /**
     * One temp file, named user id + "temp", serves as camera output, album copy target, crop
     * source and crop output, and is re-read for upload; the upload callbacks delete it.
     */
    private File avatarFile;
    private ImageView cellphoneArrow;
    /**
     * Null until getUserInfo's callback arrives; showBody and the avatar upload both depend on it.
     */
    private UserInfo userInfo;
    private TextView tvCompany,apart_name,tvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_hr_personal_info);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the profile every time the screen
        // returns, e.g. after the album or crop screens close.
        initData();
    }

    private void initView() {

        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.share_img);
        ivStar = findViewById(R.id.star_img);
        ivPhone = findViewById(R.id.iv_phone);
        btnExit = findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        avatarImage = findViewById(R.id.iv_img);

        nameText = findViewById(R.id.tv_name);

        emailText = findViewById(R.id.tv_email);

        cellphoneText = findViewById(R.id.tv_phone);
        tvCompany = findViewById(R.id.company_name);
        apart_name = findViewById(R.id.apart_name);
        tvNumber = findViewById(R.id.tv_number);
        orgInfoLayout = findViewById(R.id.ll_personal_info_org_info);
        orgListDividerLayout = findViewById(R.id.ll_personal_info_org_list_divider);
        orgListLV = findViewById(R.id.lv_personal_info_org_list);
    }
     public void initData() {
        vCardManager = RuixinInstance.getInstance().getVCardManager();
        selfUniqueName = RuixinInstance.getInstance().getRuixinAccount().userId();
        avatarFile = AvatarManager.getAvatarFile(selfUniqueName + "temp");
        // Only avatarImage gets clickListener, so of the three ids that listener handles, only
        // iv_img is reached from the shown setup.
        avatarImage.setOnClickListener(clickListener);
        if (!AppConfig.APP_EVIROMENT_PARTY) {
            selfUniqueName.contains("____mobile");
        }

        // The callbacks switch to the UI thread with runOnUiThread before touching any view.
        vCardManager.getUserInfo(selfUniqueName, false, new IResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo) {
                HRPersonalInfoActivity.this.userInfo = userInfo;
                runOnUiThread(() -> showBody());
            }

            @Override
            public void onError(final int errorCode, final String msg) {
                runOnUiThread(() -> getVcardFailed(msg));
            }
        });

    }

     /**
      * Runs only from onResult, so userInfo is set. Note that the company_name view is filled with
      * the position and apart_name with the department.
      */
     private void showBody(){

         avatarImage.setImageURI(userInfo.getAvatarUrl());
         nameText.setText(userInfo.getRealName());
         emailText.setText(userInfo.getEmail());
         cellphoneText.setText(userInfo.getCellphone());

         tvCompany.setText(userInfo.getPosition());
         apart_name.setText(userInfo.getDepartment());
         tvNumber.setText(userInfo.getUid());

         showOrg();
     }

    /**
     * Logs and toasts the error, then hides the email and phone rows: viewStatue with null content
     * means GONE, and it skips any layout that is null.
     */
    private void getVcardFailed(String message){
        LogUtils.e("获取用户信息失败,错误原因：" + message);
        RFToast.show(this,message);
        viewStatue(emailLayout,null);
        viewStatue(telphoneLayout,null);
        viewStatue(cellphoneLayout,null);
    }

    /**
     * Only the APP_RUIXIN build shows the company list. It keeps the companies that
     * intersectionMultiCompany returns for the user's list. A null or empty result hides both the
     * list and its divider. The separate org info block is hidden in this build either way.
     */
    private void showOrg(){
        if (AppConfig.APP_EVIROMENT==AppConfig.APP_RUIXIN){
            LinkedList<VCardManager.VcardMultiCompany> tempCompaniesList = vCardManager.intersectionMultiCompany(userInfo.getMultiCompanyList());

            if (tempCompaniesList != null && tempCompaniesList.size() > 0){
                orgListLV.setVisibility(View.VISIBLE);
                orgListDividerLayout.setVisibility(View.VISIBLE);
                PersonalMultiCompanyRoleParentAdapter createAdapter = new
                        PersonalMultiCompanyRoleParentAdapter(tempCompaniesList,this);

                orgListLV.setAdapter(createAdapter);
                //动态计算listView高度
                RMSettingActivity.setListViewHeightBasedOnChildren(orgListLV);
            }else {
                orgListLV.setVisibility(View.GONE);
                orgListDividerLayout.setVisibility(View.GONE);
            }

            orgInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Avatar changes are ignored entirely when APP_EVIROMENT_PARTY is set.
     */
    View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.rl_personal_info_avatar_layout:
            case R.id.sdv_personal_info_avatar:
            case R.id.iv_img:
                if (!AppConfig.APP_EVIROMENT_PARTY) {
                    changeAvatar();
                }
                break;
        }
    };

    /**
     * The left button takes a photo into avatarFile, but only when external storage is mounted;
     * otherwise it toasts and closes. The right button opens AlbumActivity tagged "setHeader"
     * under request code 104, which onActivityResult routes to startPhotoZoom.
     */
    private void showPickDialog() {
        RFDialog dialog = new RFDialog(this);
        dialog.setContent(getResources().getString(R.string.shezhitouxiang))
                .setLeftButton(getResources().getString(R.string.paizhao),
                        v -> {
                            if (!Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                RFToast.show(HRPersonalInfoActivity.this, getResources().getString(R.string.no_sdcard));
                                dialog.close();
                                return;
                            }
                            CameraUtils.getInstance().startToCamera(this, avatarFile);
                            dialog.close();
                        })
                .setRightButton(getResources().getString(R.string.xiangce),
                        v -> {
                            // 图库选取图片
                            Intent intent = new Intent();
                            intent.setClass(this, AlbumActivity.class);
                            intent.putExtra("tag", "setHeader");
                            startActivityForResult(intent, 104);
                            dialog.close();
                        }).show();
    }

    /**
     * The party-build environment cannot change avatars. If the camera permission is already held,
     * the dialog opens at once; permissionGranted below also opens it when the base activity
     * reports a grant.
     */
    private void changeAvatar() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return;
        }

        if (permissionManage.checkSelfPermission(Manifest.permission.CAMERA)) {
            showPickDialog();
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        showPickDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 104 passes on the returned Uri whenever data is non-null, without checking
        // resultCode. Codes 105 and 106 need RESULT_OK and an existing avatarFile.
        switch (requestCode) {
            case 104:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            // For a camera result the photo is already in avatarFile, so its own file Uri is
            // handed to the crop step.
            case 105:// 如果是直接从相机获取
                if (resultCode == Activity.RESULT_OK) {
                    if (avatarFile.exists()) {
                        startPhotoZoom(Uri.fromFile(avatarFile));
                    }
                }
                break;
            // After cropping, setPicToView reads the image from avatarFile and falls back to the
            // intent's "data" extra only if that file is missing.
            case 106:// 取得裁剪后的图片
                if (resultCode == Activity.RESULT_OK) {
                    if (avatarFile.exists()) {
                        setPicToView(data);
                    }
                }
            default:
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将选取的图片复制到头像临时文件并启动裁剪
     */
    public void startPhotoZoom(Uri uri) {

            // The Uri is turned into a java.io.File through java.net.URI; a malformed Uri is
            // logged and the copy skipped, and the crop still starts on whatever avatarFile holds.
            // The replace listener returns true, so an existing temp file is overwritten.
            if (EmptyUtils.isNotEmpty(uri)) {
                try {
                    if (FileUtils.copyFile(new File(new URI(uri.toString())), avatarFile, new FileUtils.OnReplaceListener() {
                        @Override
                        public boolean onReplace() {
                            return true;
                        }
                    })) {
                        LogUtils.d("文件由" + uri + "到" + avatarFile.getPath());
                    }else{
                        LogUtils.e("上传头像相册选择复制头像失败");
                    }
                } catch (URISyntaxException e) {
                    LogUtils.e("上传头像相册选择复制头像失败" + e.getMessage());
                }
            }


        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri src = null, output = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            src = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), avatarFile);
            output = Uri.fromFile(avatarFile);
        } else {
            src = Uri.fromFile(avatarFile);
            output = Uri.fromFile(avatarFile);
        }
        intent.setDataAndType(src, "image/*");
        // These extras ask the crop app for a square (1:1) 100x100 JPEG written to avatarFile.
        // "return-data" true also asks for the bitmap in the result extras, which setPicToView can
        // fall back on.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);// 输出图片大小
        intent.putExtra("outputY", 100);
        intent.putExtra("scale", true);
        intent.putExtra("output", output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 106);
    }

    // 将进行裁剪后的图片显示到UI界面上
    private void setPicToView(Intent picdata) {
        Bitmap bitmap;
        RFProgressDialog dialogWhite = new RFProgressDialog(this);
        if (FileUtils.isFileExists(avatarFile)) {
            bitmap = ImageUtils.getBitmap(avatarFile);
        } else {
            if (picdata != null && picdata.getExtras() != null) {
                Bundle extras = picdata.getExtras();
                if (extras != null) {
                    bitmap = extras.getParcelable("data");
                    if (bitmap == null || "".equals(bitmap)) {
                        bitmap = ImageUtils.getBitmap(avatarFile);
                    }
                } else {
                    bitmap = null;
                }
            } else {
                bitmap = ImageUtils.getBitmap(avatarFile);
            }
        }

        if (EmptyUtils.isNotEmpty(bitmap)) {
            // The progress dialog is shown through the main-thread scheduler, matching the
            // callbacks that later dismiss it.
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                dialogWhite.setMessage(getString(R.string.gengxinzhong));
                dialogWhite.show();
            });
            try {
                // 本地保存压缩后的头像
                AvatarManager.storeAvatarInLocal(compressByQuality(bitmap), selfUniqueName);
                Bitmap bitmapVCard = ImageUtils.getBitmap(avatarFile);
                byte[] bytes = ImageUtils.bitmap2Bytes(bitmapVCard, Bitmap.CompressFormat.JPEG);
                // Only with userInfo loaded is the upload started and the dialog later dismissed
                // by its callbacks; without it the update fails at once.
                if (userInfo!=null){
                    // On success the view shows the avatar URL from the returned UserInfo, which
                    // shadows the field. On success or error the temp file is deleted and the
                    // dialog dismissed on the main thread.
                    RuixinInstance.getInstance().getVCardManager().updatevcard(bytes, userInfo, new IResultCallback<UserInfo>() {
                        @Override
                        public void onResult(final UserInfo userInfo) {
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                                avatarImage.setImageURI(userInfo.getAvatarUrl());
                                FileUtils.deleteFile(avatarFile);
                                dialogWhite.dismiss();
                            });
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.gengxinshibai), Toast.LENGTH_SHORT).show();
                                FileUtils.deleteFile(avatarFile);
                                dialogWhite.dismiss();
                            });
                        }
                    });
                } else {
                    AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.gengxinshibai), Toast.LENGTH_SHORT).show();
                        dialogWhite.dismiss();
                    });
                }
            } catch (Exception e) {
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.gengxinshibai), Toast.LENGTH_SHORT).show();
                    dialogWhite.dismiss();
                });
            }
        } else {
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.gengxinshibai),
                        Toast.LENGTH_SHORT).show();
                dialogWhite.dismiss();
            });
        }
    }

    // 质量压缩方法
    private static Bitmap compressByQuality(Bitmap bitmap) {
        int maxSize = 8;// 8kb
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > maxSize) { // 循环判断如果压缩后图片是否大于8kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
            if (options <= 10) {
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); // 把压缩后的数据baos存放到ByteArrayInputStream中
        // The bytes are decoded back into a Bitmap, so the caller gets the quality loss in pixels,
        // not the compressed byte size.
        return BitmapFactory.decodeStream(isBm, null, null); // 把ByteArrayInputStream数据生成图片
    }

    /**
     * Hides the view for null or empty content and shows it otherwise; a null view is ignored.
     */
    private void viewStatue(View view,String content){
        if (view == null) {
            return;
        }
        view.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_exit:
                // The left (confirm) button runs the logout; the right (cancel) button has no
                // listener and only closes the dialog.
                new RFWithTitleDialog(this).setLeftButton(getResources().getString(R.string.queding),
                        dialog -> {
                            // Logout order: clear the pending add-friend message; tell
                            // ITCommunityEngine if a user id is present; write "logout" under
                            // "loginStatus" in the default preferences; log the account manager
                            // out; clear app state; reset the launcher badge to 0.
                            RuixinApp.getInstance().setAddFriendMsg("");
                            String uid = RuixinInstance.getInstance().getRuixinAccount().userId();
                            if (EmptyUtils.isNotEmpty(uid)) {
                                ITCommunityEngine.getInstance().onUserLogout(uid);
                            }
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("loginStatus", "logout");
                            editor.apply();
                            RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
                            RuixinApp.getInstance().clear();

                            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                            //退出直接清零角标
                            RuixinInstance.getInstance().getUnreadNumberManager().launcherChangeBadge(0);

                            // 退出登录时清除用户的密码
                            if (AppConfig.APP_EVIROMENT == AppConfig.APP_GZW) {
                                ARouter.getInstance().build(ARouterConfig.getRegisterActivityRouter())
                                        .withBoolean("isShared", false).withInt("clearPassword", 1)
                                        .withString("loginStatus", "logout").navigation();
                                finish();
                            } else {
                                ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter())
                                        .withBoolean("isShared", false).withInt("clearPassword", 1)
                                        .withString("loginStatus", "logout").navigation();
                                finish();
                            }
                        })
                        .setRightButton(getResources().getString(R.string.quxiao),
                                null).show();
                break;
            default:
                break;
        }
    }

}
