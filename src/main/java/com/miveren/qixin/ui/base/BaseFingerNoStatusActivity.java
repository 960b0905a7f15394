package com.miveren.qixin.ui.base;

/**
 * 指纹基类的不着色状态栏版本：状态栏由子页面自己处理（如个人信息页设为透明）
 */
public class BaseFingerNoStatusActivity extends BaseFingerprintActivity {
}
