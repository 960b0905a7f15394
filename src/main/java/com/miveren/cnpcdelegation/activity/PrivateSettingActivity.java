/*
 * Shows the privacy settings screen: a list of login accounts whose passwords can be changed, and
 * a switch that turns fingerprint unlock on or off for the current account. onCreate binds the
 * views, fills the account list from the "login_info_list" intent extra, then sets up the
 * fingerprint switch. The switch state is kept in the default shared preferences under the account
 * name, with the value "open" or "closed". Turning the switch on needs only the device checks to
 * pass. Turning it off needs a matched fingerprint or a successful password result in
 * onActivityResult. Tapping a list row leads to the mobile or SAP password change screens.
 */
package com.miveren.cnpcdelegation.activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.adapter.LoginInfoAdapter;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.rxmail.ui.setting.RMSettingActivity;
import com.miveren.qixin.ui.activity.ChangeSAPPasswordActivity;
import com.miveren.qixin.ui.activity.ModifyPasswordActivity;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.ListViewInScrollView;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFVerifyDialog;
import com.miveren.qixin.utils.AttrUtils;
import com.miveren.qixin.utils.fingerprint.FingerprintUtil;
import com.miveren.qixin.utils.global.RuiXinEnum;

import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * fingerprintDialog, popUpDialog and REQUEST_CODE_INPUT_PASSWORD are inherited from
 * BaseFingerprintActivity; the class also handles taps on the account list rows.
 */
public class PrivateSettingActivity extends BaseFingerprintActivity implements AdapterView.OnItemClickListener {

    private RelativeLayout backLayout;

    private RelativeLayout touchIdLayout;

    private TextView touchIdTV;

    private Handler handler = new Handler();

    private CheckBox checkBox;

    private ListViewInScrollView loginInfoListSV;

    private LinearLayout loginInfoListDivider;

    private Context mContext;

    /**
     * The same list instance backs the adapter, so a row position in onItemClick indexes it
     * directly; it stays null if intersectionLoginInfo returns null.
     */
    List<VCardManager.RuixinLoginInfo> loginInfos;

    Cipher mCipher;

    FingerprintManager mFingerprintManager;

    KeyguardManager mKeyguardManager;

    KeyGenerator mKeyGenerator;

    KeyStore mKeyStore;

    SharedPreferences mSharedPreferences;

    private TextView touchIdHintTV;

    /**
     * A new signal is created for each scan in listenFingerprint; it is null until the first scan
     * starts and is cancelled in onDestroy and by the dialog's cancel button.
     */
    private CancellationSignal cancellationSignal;

    /**
     * Kept in a field so the confirm button's lambda can read the typed text and update the same
     * dialog.
     */
    private RFVerifyDialog verifyDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        mContext = this;
        // initView must run before the two show methods, which use the bound views and
        // mSharedPreferences.
        initView();
        showLoginInfoList();
        showFingerprint();

    }

    private void initView() {

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        backLayout = findViewById(R.id.rl_back_fingerprint);
        touchIdLayout = findViewById(R.id.rl_touch_id);
        checkBox = findViewById(R.id.private_setting_cb);
        touchIdTV = findViewById(R.id.touch_id_textview);
        touchIdHintTV = findViewById(R.id.tv_touch_hint);
        loginInfoListSV = findViewById(R.id.lv_login_info_list);
        loginInfoListDivider = findViewById(R.id.ll_login_info_list_divider);
        backLayout.setOnClickListener(v -> finish());

    }

    private void showLoginInfoList() {
        // The raw extra is passed unparsed to intersectionLoginInfo; a missing extra gives null
        // here.
        String roleListString = getIntent().getStringExtra("login_info_list");

        //去掉部门 只保留 移动域 和 SAP域
        loginInfos = RuixinInstance.getInstance().getVCardManager().intersectionLoginInfo(roleListString);

        // Hidden by default, and shown below only if at least one entry is a mobile or SAP login.
        loginInfoListSV.setVisibility(View.GONE);
        loginInfoListDivider.setVisibility(View.GONE);
        if (loginInfos != null && loginInfos.size() > 0) {
            //如果有长度，那么循环遍历判断 domainId 是 mobile 和 sap 则显示出此项
            for (VCardManager.RuixinLoginInfo info : loginInfos) {
                if (info != null) {
                    if (info.getDomainId() == RuiXinEnum.LoginDomain.MOBILE.index() || info.getDomainId() == RuiXinEnum.LoginDomain.SAP.index()) {
                        loginInfoListSV.setVisibility(View.VISIBLE);
                        loginInfoListDivider.setVisibility(View.VISIBLE);
                        // The adapter gets the whole loginInfos list, not only the matching entry,
                        // so row positions match list indexes; the break sets it up just once.
                        LoginInfoAdapter loginInfoAdapter = new LoginInfoAdapter(loginInfos, mContext);
                        loginInfoListSV.setAdapter(loginInfoAdapter);
                        loginInfoListSV.setOnItemClickListener(this);
                        // Sets the list's height from its rows, since the list sits inside a
                        // scroll view.
                        RMSettingActivity.setListViewHeightBasedOnChildren(loginInfoListSV);
                        break;
                    }

                }
            }
        }
    }

    private void showFingerprint() {
        // FingerprintManager exists from API 23 on; on older devices the touch-id rows are left as
        // the layout sets them and no listener is attached.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

            // A device without fingerprint support has no such service (null).
            if (mFingerprintManager != null && mFingerprintManager.isHardwareDetected()) {

                touchIdLayout.setVisibility(View.VISIBLE);
                touchIdHintTV.setVisibility(View.VISIBLE);

                //确保开启、关闭指纹或者切换账号 开关保持正确
                String loginState = mSharedPreferences.getString(RuixinApp.getInstance().getAccountName(), "");
                // Only the exact value "open" checks the box; a missing key reads as "" and leaves
                // it unchecked.
                if (!loginState.isEmpty() && loginState.equals("open")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Even a stored "open" is overridden and rewritten as "closed" when the lock
                // screen is not secure or no fingerprint is enrolled, for example after the user
                // has removed every fingerprint.
                if (!mKeyguardManager.isKeyguardSecure() || !mFingerprintManager.hasEnrolledFingerprints()) {
                    checkBox.setChecked(false);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putString(RuixinApp.getInstance().getAccountName(), "closed");
                    editor.apply();
                }
                // Attached only after the initial state is set, so restoring the box above writes
                // nothing and starts no scan.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    // Turning the switch off is not saved here: the editor is passed to the scan
                    // callback, which writes "closed" only on a match, so the apply at the end of
                    // this lambda has nothing pending on this path.
                    if (!isChecked) {
                        fingerprintDialog.setContent(getResources().getString(R.string.touchid))
                                .setNegativeButton(getResources().getString(R.string.quxiao), v1 -> {
                                    // Re-checking fires this listener again with isChecked true,
                                    // so the checks below run and "open" is written again if they
                                    // pass. The scan is cancelled so that a later touch saves
                                    // nothing.
                                    cancellationSignal.cancel();
                                    checkBox.setChecked(true);
                                    fingerprintDialog.close();
                                });
                        listenFingerprint(editor);
                    } else {

                        //确认是否设置了锁屏密码
                        if (!mKeyguardManager.isKeyguardSecure()) {
                            // Without a secure lock screen the user is told so and the box is
                            // reverted, so "open" is not saved.
                            RFSingleButtonDialog rfSingleButtonDialog = new RFSingleButtonDialog(mContext);
                            rfSingleButtonDialog.setContent(getResources().getString(R.string.notopenlockscreenpassword));
                            rfSingleButtonDialog.setNegativeButton(getResources().getString(R.string.queding), v1 -> {
                                rfSingleButtonDialog.close();
                            });
                            rfSingleButtonDialog.show();
                            checkBox.setChecked(false);
                        } else {
                            // Without the permission the box is reverted with no message, and the
                            // lambda returns before apply.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                checkBox.setChecked(false);
                                return;
                            }
                            //确认是否录制了指纹
                            if (!mFingerprintManager.hasEnrolledFingerprints()) {
                                RFSingleButtonDialog rfSingleButtonDialog = new RFSingleButtonDialog(mContext);
                                rfSingleButtonDialog.setContent(getResources().getString(R.string.neversetouchid));
                                rfSingleButtonDialog.setNegativeButton(getResources().getString(R.string.queding), v1 -> {
                                    rfSingleButtonDialog.close();
                                });
                                rfSingleButtonDialog.show();
                                checkBox.setChecked(false);
                            } else {
                                // Reached only when the lock screen, permission and
                                // enrolled-fingerprint checks all pass; turning the switch on
                                // needs no scan.
                                editor.putString(RuixinApp.getInstance().getAccountName(), "open");
                            }
                        }
                    }
                    editor.apply();
                });
            }
        }
    }

    private void listenFingerprint(SharedPreferences.Editor editor) {
        // When isFinger returns false, no scan starts and popUpDialog is shown instead.
        if (FingerprintUtil.isFinger(this, mFingerprintManager, mKeyguardManager)) {
            fingerprintDialog.show();
            // The password button stays hidden until a failed match or a lockout shows it.
            fingerprintDialog.hideInputPswBtn();
            FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    super.onAuthenticationError(errMsgId, errString);
                    // Only the lockout code is handled; any other error code leaves the dialog
                    // unchanged.
                    switch (errMsgId) {
                        case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                            fingerprintDialog.setStatus(AttrUtils.getStringByAttr(mContext, R.attr.authenticationHint));
                            // After a lockout the sensor stops scanning, so the cancel button is
                            // relabelled and password entry is offered as the way to confirm.
                            fingerprintDialog.txtCancel.setText(getString(R.string.queding));
                            fingerprintDialog.showInputPswBtn();
                            break;
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    super.onAuthenticationHelp(helpMsgId, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    //解锁成功
                    editor.putString(RuixinApp.getInstance().getAccountName(), "closed");
                    editor.apply();
                    fingerprintDialog.close();
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    // A finger that does not match leaves the scan running, so the user can try
                    // again or use the password button.
                    fingerprintDialog.setStatus(getResources().getString(R.string.tryagain));
                    fingerprintDialog.showInputPswBtn();
                }
            };
            // The scan runs with no crypto object; cancel in the dialog or the end of the screen
            // cancels it. A null handler delivers callbacks on the main looper.
            cancellationSignal = new CancellationSignal();
            mFingerprintManager.authenticate(null, cancellationSignal, 0, authenticationCallback, null);
        } else {
            popUpDialog.show();
        }

    }


    @Override
    protected void onDestroy() {
        // Null when no scan was ever started; cancelling releases the sensor so callbacks do not
        // reach a destroyed screen.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful password entry counts the same as a matched fingerprint and turns the
        // switch off in the same way; any other result leaves the preference unchanged.
        if (requestCode == REQUEST_CODE_INPUT_PASSWORD && resultCode == RESULT_OK) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(RuixinApp.getInstance().getAccountName(), "closed");
            editor.apply();
            fingerprintDialog.close();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * listener用于更改手机、sap密码
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes loginInfos directly because the adapter was built on this same list.
        if (loginInfos != null) {
            int domid = loginInfos.get(position).getDomainId();
            //判断是手机号还是SAP
            if (domid == RuiXinEnum.LoginDomain.MOBILE.index()) {
                verifyDialog = new RFVerifyDialog(mContext);
                verifyDialog.setTitle(getString(R.string.verify_old_password))
                        .setContent(getString(R.string.verify_password_hint))
                        .setNegativeButton(getString(R.string.queding), v -> {
                            // The typed text must equal the stored login password exactly; on a
                            // match the row's imId is passed to ModifyPasswordActivity as
                            // "mobile".
                            String oldPass = RuixinApp.getInstance().getPassword();
                            String typedPass = verifyDialog.contentEd.getText().toString();
                            if (oldPass.equals(typedPass)) {//验证通过
                                Intent intent = new Intent(mContext, ModifyPasswordActivity.class);
                                intent.putExtra("mobile", loginInfos.get(position).getImId());
                                startActivity(intent);
                                verifyDialog.close();
                            } else {
                                // On a mismatch the dialog stays open with a failure message and
                                // an emptied field, so the user can try again.
                                verifyDialog.txtContent.setText(getString(R.string.verify_password_filed));
                                verifyDialog.txtTip.setVisibility(View.GONE);
                                verifyDialog.contentEd.setText("");
                            }

                        }).setPositiveButton(getString(R.string.quxiao), null);
                verifyDialog.show();

            } else if (domid == RuiXinEnum.LoginDomain.SAP.index()) {
                // SAP rows skip the old-password check and open the change screen directly; rows
                // of any other domain do nothing.
                Intent intent = new Intent(mContext, ChangeSAPPasswordActivity.class);
                intent.putExtra("sap", loginInfos.get(position).getImId());
                startActivity(intent);
            }
        }
    }
}
