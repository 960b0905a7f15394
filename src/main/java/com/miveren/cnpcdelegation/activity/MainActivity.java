/*
 * Sets the main layout and adds HomeFragment only when no fragment with its tag exists yet. When
 * the activity is recreated, it therefore keeps the fragment the fragment manager restored instead
 * of adding a second one. The public static fields are mutable globals that other classes, such as
 * DelegationBrowserActivity, read directly, so any later reader sees a change. faceserver is
 * computed once, when the class is first loaded, so AppConfig must be set up before that.
 */
package com.miveren.cnpcdelegation.activity;

import android.os.Bundle;

import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.fragment.HomeFragment;
import com.miveren.qixin.ui.base.BaseMainActivity;
import com.miveren.qixin.utils.global.AppConfig;

/**
 * 原生主界面：承载首页 HomeFragment（AccountSwitchActivity 以 "key" 传入框架类型，本应用只有这一种布局）。
 * 静态字段为人脸 SDK 的默认参数，SetActivity、OcrActivity、AttrActivity 在未保存设置时读取。
 */
public class MainActivity extends BaseMainActivity {
    //有照阈值
    public static float yuz = 0.7f;
    //活体个数
    public static int liveCount = 3;
    //活体等级
    public static int liveLevel = 1;
    //活体时间（秒）
    public static int liveTime = 8;
    //自动旋转
    public static boolean autoRotate = false;
    //服务端检测
    public static boolean isServerDet = false;
    //人脸服务器，由 AppConfig.serverUrl 指向服务器替代
    public static String faceserver = AppConfig.serverUrl("http://203.0.113.20:8000");
    //人脸ID与密钥
    public static String faceappid = "cnpc";
    /**
     * Secret sent together with faceappid in DelegationBrowserActivity's ID card recognition
     * request.
     */
    public static String faceappser = "";
    //激活码：不提供
    public static String licence = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, new HomeFragment(), HomeFragment.TAG)
                    .commit();
        }
    }
}
