package com.miveren.qixin.utils.constant;

/**
 * Intent extra 的键.
 */
public class IntentConstants {
    /** 指纹解锁失败后进入登录页验证密码 */
    public static final String isFromFingerPrint = "isFromFingerPrint";
}
