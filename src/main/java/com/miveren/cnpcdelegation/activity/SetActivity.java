/*
 * Shows the liveness and card-OCR settings. Each value is loaded from preferences, with defaults
 * from MainActivity's static fields or fixed OCR scores, shown in edit fields, and written back on
 * Save after validation. onCreate binds the views, then initialises the face SDK with
 * Bulider.licence into initRet before initData reads it to show version text; onDestroy releases
 * the detector. The server-detection switch only flips an in-memory flag and its icon, and nothing
 * is stored until Save. faceappid, faceappser and livelevel have no widgets and are read, then
 * written back unchanged.
 */
package com.miveren.cnpcdelegation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cloudwalk.BankOcrSDK;
import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Bulider;
import cn.cloudwalk.libproject.TemplatedActivity;
import cn.cloudwalk.libproject.util.NullUtils;
import cn.cloudwalk.libproject.util.PreferencesUtils;
import cn.cloudwalk.libproject.util.ToasterUtil;

import com.miveren.cnpcdelegation.R;

public class SetActivity extends TemplatedActivity implements View.OnClickListener {
    /**
     * SDK初始化结果
     */
    public int initRet;
    /**
     * 人脸ID
     */
    String faceappid;
    /**
     * 人脸密钥
     */
    String faceappser;
    /**
     * 人脸服务器
     */
    String faceserver;
    /**
     * 激活码
     */
    protected String licence;
    /**
     * 活体个数
     */
    int liveCount;
    /**
     * 有照阈值
     */
    float yuz;
    /**
     * 活体时间
     */
    int liveTime;
    /**
     * 版本信息
     */
    EditText et_version;
    /**
     * 活体检测个数, 有照阈值, 人脸服务器，激活码，活体检测的最大时间, OCR 低，中，高
     */
    EditText et_livecount, et_yuz, et_faceserver, et_licence, et_liveTime, editScoreLow, editScoreMid, editScoreHigh;
    Button bt_save;
    CheckBox cb_autoRotate;
    /**
     * Created in onCreate, its init result is kept in initRet, and it is released in onDestroy.
     */
    public CloudwalkSDK cloudwalkSDK;
    /**
     * 活体等级
     */
    public static final String PREF_LIVELEVEL = "pref_livelevel";
    /**
     * Replaced in initData by the stored value or MainActivity.liveLevel. No widget edits it, so
     * Save writes the same value back.
     */
    private int livelevel = 1;
    /**
     * 人脸服务器
     */
    public static final String PREF_FACESERVER = "pref_faceserver";
    /**
     * 人脸ID
     */
    public static final String PREF_FACEAPPID = "pref_faceappid";
    /**
     * 人脸密钥
     */
    public static final String PREF_FACEAPPSER = "pref_faceappser";
    /**
     * 有照阈值
     */
    public static final String PREF_YUZ = "Pref_yuz";
    /**
     * 是否自动旋转
     */
    public static final String PREF_AUTOROTATE = "pref_autorotate";
    /**
     * 检测超时时间
     */
    public static final String PREF_LIVETIME = "pref_livetime";
    /**
     * SDK激活码
     */
    protected static final String PREF_LICENCE = "pref_licence";
    /**
     * 活体检测个数
     */
    public static final String PREF_LIVECOUNT = "pref_livecount";
    /**
     * 是否服务端检测
     */
    public static final String PREF_IS_SER_DET = "pref_isServerDet";
    /**
     * OCR阈值参数
     */
    static final String PREF_Score_Low = "socre_low";
    /**
     * initData falls back to 0.45 for low, 0.60 for mid and 0.70 for high when a score key is
     * absent.
     */
    static final String PREF_Score_Mid = "socre_mid";
    static final String PREF_Score_High = "socre_high";
    /**
     * OCR低阈值
     */
    float scoreLow;
    /**
     * OCR中阈值
     */
    float scoreMid;
    /**
     * OCR高阈值
     */
    float scoreHigh;

    /**
     * 是否服务端活体
     */
    private boolean isServerDetForSetting;
    /**
     * 是否服务端活体开关按钮
     */
    private ImageView iv_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        setTitle("设置");

        et_version = findViewById(R.id.et_version);
        et_livecount = findViewById(R.id.et_livecount);
        et_yuz = findViewById(R.id.et_yuz);
        et_liveTime = findViewById(R.id.et_liveTime);
        et_faceserver = findViewById(R.id.et_faceserver);
        et_licence = findViewById(R.id.et_licence);
        bt_save = findViewById(R.id.bt_save);
        iv_switch = findViewById(R.id.iv_switch);
        iv_switch.setOnClickListener(this);
        editScoreLow = findViewById(R.id.editScoreLow);
        editScoreMid = findViewById(R.id.editScoreMid);
        editScoreHigh = findViewById(R.id.editScoreHigh);
        cb_autoRotate = findViewById(R.id.cb_autorotate);

        bt_save.setOnClickListener(this);
        cloudwalkSDK = new CloudwalkSDK();
        // This must run before initData, whose version display branches on initRet.
        initRet = cloudwalkSDK.cwInit(this, Bulider.licence);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The detector is released before the superclass tears the screen down.
        cloudwalkSDK.cwReleaseDetector();
        super.onDestroy();
    }

    /**
     * 初始化各项参数配置
     */
    private void initData() {
        // Each MainActivity static is used only when the key has never been stored.
        yuz = PreferencesUtils.getFloat(this, PREF_YUZ, MainActivity.yuz);
        liveCount = PreferencesUtils.getInt(this, PREF_LIVECOUNT, MainActivity.liveCount);
        livelevel = PreferencesUtils.getInt(this, PREF_LIVELEVEL, MainActivity.liveLevel);
        faceserver = PreferencesUtils.getString(this, PREF_FACESERVER, MainActivity.faceserver);
        faceappid = PreferencesUtils.getString(this, PREF_FACEAPPID, MainActivity.faceappid);
        faceappser = PreferencesUtils.getString(this, PREF_FACEAPPSER, MainActivity.faceappser);
        licence = PreferencesUtils.getString(this, PREF_LICENCE, MainActivity.licence);
        cb_autoRotate.setChecked(PreferencesUtils.getBoolean(this, PREF_AUTOROTATE, MainActivity.autoRotate));
        liveTime = PreferencesUtils.getInt(this, PREF_LIVETIME, MainActivity.liveTime);
        isServerDetForSetting = PreferencesUtils.getBoolean(this, PREF_IS_SER_DET, MainActivity.isServerDet);

        // Both the icon and the activated flag are set, because the switch branch in onClick reads
        // isActivated to know the current state.
        if (isServerDetForSetting) {
            iv_switch.setImageResource(R.drawable.icon_switch_on);
            iv_switch.setActivated(true);
        } else {
            iv_switch.setImageResource(R.drawable.icon_swith_off);
            iv_switch.setActivated(false);
        }
        scoreLow = PreferencesUtils.getFloat(this, PREF_Score_Low, 0.45f);
        scoreMid = PreferencesUtils.getFloat(this, PREF_Score_Mid, 0.60f);
        scoreHigh = PreferencesUtils.getFloat(this, PREF_Score_High, 0.70f);
        // Scores are shown with two decimals; for example, 0.45f displays as "0.45".
        editScoreLow.setText(String.format("%.2f", scoreLow));
        editScoreMid.setText(String.format("%.2f", scoreMid));
        editScoreHigh.setText(String.format("%.2f", scoreHigh));

        et_livecount.setText(liveCount + "");
        et_yuz.setText(yuz + "");
        et_liveTime.setText(liveTime + "");
        et_faceserver.setText(faceserver);
        et_licence.setText(licence);
        // An initRet of 0 means the SDK started. The text then shows the face SDK version and the
        // card-front OCR version, each on its own line; otherwise an authorisation failure message
        // is shown.
        if (initRet == 0) {
            String sdkVersionName = cloudwalkSDK.cwGetVersionInfo() + "";
            sdkVersionName += "\n";
            sdkVersionName += "CardFront：" +  BankOcrSDK.getInstance(this).cwGetCardFrontVersion();
            sdkVersionName += "\n";
            et_version.setText(sdkVersionName);
        } else {
            et_version.setText("句柄初始化失败,请检查授权");
        }
    }

    /**
     * 判断输入是否为空, true:是， false:不是
     */
    private boolean checkEmpty(EditText content) {
        // The text is trimmed, so whitespace-only input counts as empty; the field also receives
        // focus so the user lands on it.
        String text = content.getText().toString().trim();
        if (NullUtils.isEmpty(text)) {
            ToasterUtil.showToast(this, null, "输入不能为空");
            content.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // This parsing runs only for Save, so the switch works whatever the fields hold. If either
        // field does not parse, the method returns before anything is saved.
        if (v.getId() == R.id.bt_save) {
            try {
                liveCount = Integer.parseInt(et_livecount.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToasterUtil.showToast(this, null, "活体个数输入不合法");
                return;
            }
            try {
                yuz = Float.parseFloat(et_yuz.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToasterUtil.showToast(this, null, "阈值输入不合法");
                return;
            }
        }

        switch (v.getId()) {
            case R.id.bt_save: {
                // The fields are checked in this order, and the first empty one stops the save.
                if (checkEmpty(et_livecount))
                    break;
                if (checkEmpty(et_yuz))
                    break;
                if (checkEmpty(et_faceserver))
                    break;
                if (checkEmpty(et_liveTime))
                    break;
                if (checkEmpty(et_licence))
                    break;

                liveCount = Integer.parseInt(et_livecount.getText().toString().trim());
                try {
                    liveTime = Integer.parseInt(et_liveTime.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToasterUtil.showToast(this, null, "活体检测时间输入不合法");
                    break;
                }
                yuz = Float.parseFloat(et_yuz.getText().toString().trim());
                // The server and licence are stored untrimmed, even though checkEmpty tested the
                // trimmed text; " x " is saved with its spaces.
                faceserver = et_faceserver.getText().toString();
                licence = et_licence.getText().toString();

                // Nothing is written to preferences until every check passes, but the member
                // fields may already hold the rejected values. liveCount must be 0 to 4 inclusive,
                // so 5 is refused, and liveTime must be at least 1.
                if (liveCount > 4 || liveCount < 0) {
                    ToasterUtil.showToast(this, null, "活体个数范围为0 - 4");
                    break;
                }
                if (yuz > 1 || yuz < 0) {
                    ToasterUtil.showToast(this, null, "人脸阈值范围为0 - 1");
                    break;
                }
                if (liveTime <= 0) {
                    ToasterUtil.showToast(this, null, "活体检测时间大于0");
                    break;
                }
                // A score that fails to parse stops the save with a message, like a score out of
                // range below.
                try {
                    scoreLow = Float.parseFloat(editScoreLow.getText().toString().trim());
                    scoreMid = Float.parseFloat(editScoreMid.getText().toString().trim());
                    scoreHigh = Float.parseFloat(editScoreHigh.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToasterUtil.showToast(this, null, "OCR阈值输入不合法");
                    break;
                }
                // Each score is checked alone against 0 to 1, so no order between them is
                // enforced; for example, low 0.9 with mid 0.2 passes.
                if (scoreLow > 1 || scoreLow < 0) {
                    ToasterUtil.showToast(this, null, "OCR阈值范围为0 - 1");
                    break;
                }
                if (scoreMid > 1 || scoreMid < 0) {
                    ToasterUtil.showToast(this, null, "OCR阈值范围为0 - 1");
                    break;
                }
                if (scoreHigh > 1 || scoreHigh < 0) {
                    ToasterUtil.showToast(this, null, "OCR阈值范围为0 - 1");
                    break;
                }

                // All thirteen keys are written together, including those without widgets and the
                // switch state.
                PreferencesUtils.putFloat(this, PREF_YUZ, yuz);
                PreferencesUtils.putInt(this, PREF_LIVECOUNT, liveCount);
                PreferencesUtils.putInt(this, PREF_LIVELEVEL, livelevel);
                PreferencesUtils.putString(this, PREF_FACESERVER, faceserver);
                PreferencesUtils.putString(this, PREF_FACEAPPID, faceappid);
                PreferencesUtils.putString(this, PREF_FACEAPPSER, faceappser);
                PreferencesUtils.putString(this, PREF_LICENCE, licence);
                PreferencesUtils.putBoolean(this, PREF_AUTOROTATE, cb_autoRotate.isChecked());
                PreferencesUtils.putInt(this, PREF_LIVETIME, liveTime);
                PreferencesUtils.putFloat(this, PREF_Score_Low, scoreLow);
                PreferencesUtils.putFloat(this, PREF_Score_Mid, scoreMid);
                PreferencesUtils.putFloat(this, PREF_Score_High, scoreHigh);
                PreferencesUtils.putBoolean(this, PREF_IS_SER_DET, isServerDetForSetting);
                ToasterUtil.showToast(this, null, "设置保存成功!");
            }
            break;
            case R.id.iv_switch: {
                // The activated flag is the source of truth for the toggle; the icon and
                // isServerDetForSetting follow it.
                if (iv_switch.isActivated()) {
                    isServerDetForSetting = false;
                    iv_switch.setImageResource(R.drawable.icon_swith_off);
                    iv_switch.setActivated(false);
                } else {
                    isServerDetForSetting = true;
                    iv_switch.setImageResource(R.drawable.icon_switch_on);
                    iv_switch.setActivated(true);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button and back both just finish, discarding unsaved edits.
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        finish();

    }
}
