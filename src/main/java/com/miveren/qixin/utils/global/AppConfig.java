/*
 * Holds process-wide mutable static settings for the client build and server environment, plus
 * fixed integer codes that other code compares against them; ARouterConfig, for example, reads
 * APP_EVIROMENT against the APP_ codes on every route lookup. Many fields start at Java defaults
 * and must be assigned before they are read. Two helpers derive answers from these settings, and
 * serverUrl rewrites a URL's origin from a system property.
 */
package com.miveren.qixin.utils.global;

import com.miveren.qixin.module.manager.SubAppModuleManager;

public class AppConfig {

    // ************************************
    // *******
    // ******* 客户定制配置开始 *******
    // *******
    // ************************************

    //版本切换
    public static boolean APP_EVIROMENT_PARTY = false;
    public static boolean APP_EVIROMENT_IGNORE_PETROCHINA_PARTY = false;
    public static boolean IDENTIFICATION = false;
    public static boolean isOpenSeeyonLocal = false;

    //App环境切换
    public static boolean APP_EVIROMENT_CUSTOMIZATION_PARTY = false;
    /**
     * Until it is assigned this stays 0, which matches no APP_ code, so every ARouterConfig getter
     * returns its fallback.
     */
    public static int APP_EVIROMENT;
    public static String FLAVOR;
    public static String BUILD_TYPE;
    public static String DB_NAME = "core";

    //Stetho
    public static boolean STETHO;

    //Https链接
    public static boolean APP_EVIROMENT_HTTPS = false;

    //在客户端内嵌微服务配置
    public static int SUBAPP_EVIROMENT;
    public static int DEFAULT_SUBAPP_TYPE;

    //后台接口支持，微服务免登
    public static boolean APPSTORE_SSO = false;

    public static boolean MULTI_TERMINAL = false;

    //启动页
    public static boolean GUIDEPAGE = false;

    /**
     * This is a compile-time constant, so javac inlines its value into the classes that read it,
     * and changing it requires recompiling them.
     */
    public static final boolean SUBAPP_USE_OLD_PROTOCOL = false;

    //登录后默认框架布局
    public static int DEFAULT_FRAME_TYPE = 0;

    //默认的组织架构
    public static String DEFAULT_ORGALIAS;

    public static boolean GUIDEPAGE_ALLWAYS = false;
    public static boolean GUIDEPAGE_UPDATE = false;
    public static boolean GUIDEPAGE_ALLWAYS_ROOT = false;

    public static boolean LOG_SAVE = false;

    public static boolean COMPANY_BRIEF_PAGE = false;

    // App工作台底部导航icon图片url链接
    public static String DEFAULT_SELECTEDICONURL;
    public static String DEFAULT_UNSELECTEDICONURL;

    public static String rx_device;

    // ************************************
    // *******
    // ******* 客户定制配置结束 *******
    // *******
    // ************************************

    //客户端环境
    public static final int APP_RUIXIN = 101;
    /**
     * These codes are compared with == against APP_EVIROMENT. Being constant ints, they are also
     * inlined into the code that reads them.
     */
    public static final int APP_YOUXIN = 102;
    public static final int APP_GUANDAOGONGSI = 103;
    public static final int APP_GZW = 104;
    //党建
    public static final int APP_PARTYBUILD = 105;
    public static final int APP_PARTYCLOUD = 106;
    public static final int APP_PARTYPRIVATE = 107;
    //邮政
    public static final int APP_CHINAPOST = 108;
    public static final int APP_HR = 109;
    public static final int APP_CNPC_OA = 110;
    public static final int APP_MXCLOUD = 111;
    //中海油
    public static final int APP_PARTYCNOOC = 112;
    /**
     * This shares the value 116 with APP_CNPCAnnuity, so either name matches the same
     * APP_EVIROMENT setting.
     */
    public static final int APP_CNOC_ANNUITY = 116;
    public static final int APP_CNOC_Delegation = 117;

    //年金
    public static final int APP_CNPCAnnuity = 116;

    //股权
    public static final int APP_CNPCShare = 115;


    public static double JS_SDK_VERSION = 1.5;

    //AuthAPI
    public static double AUTH_API_VERSION = 1.5;

    public static String PROVIDER_HOST = "";
    public static String PROVIDER_SERVICE_HOST = "";

    //qq第三方登陆
    public static String QQ_APP_ID = "";
    public static String QQ_APP_SECRET = "";

    //微信第三方登陆
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_APP_SECRET = "";

    public static SubAppModuleManager.SubAppOrderType SUBAPP_ORDER_TYPE = SubAppModuleManager.SubAppOrderType.NORMAL;//排序类型
    public static boolean SUBAPP_USE_COMPANY_PROTOCOL = false;

    //语音功能按住模式
    public static boolean VOIP_SWITCH = false;
    public static boolean HAS_VOIP_BUTTON = false;

    //docPreviewService 环境
    public static final int DOCPREVIEW_RONGYUN = 100;
    public static final int DOCPREVIEW_RUIXIN = 101;
    /**
     * Until it is assigned this stays 0, which equals neither DOCPREVIEW_RONGYUN nor
     * DOCPREVIEW_RUIXIN.
     */
    public static int DOCPREVIEW_EVIROMENT;

    public static String SINA_APP_ID = "";
    public static String SINA_APP_SECRET = "";

    public static boolean UPLOADCRASHREPORT_ONTEST;

    public static boolean URLWithoutToken = false;

    // 小米推送
    public static String MI_APP_ID = "YOUR_MI_APP_ID";
    public static String MI_APP_KEY = "YOUR_MI_APP_KEY";

    //环境定义开始
    public static final int EVIROMENT_PROD = 1;  //生产
    public static final int EVIROMENT_STAGE = 2; //预上线
    public static final int EVIROMENT_TRIAL = 3; //试用
    public static final int EVIROMENT_SIT = 4; //测试环境
    public static final int EVIROMENT_UAT = 6; //UAT环境
    /**
     * Left at 0, it equals none of the EVIROMENT_ codes, and debugMode treats it as
     * non-production.
     */
    public static int EVIROMENT;
    public static String ENVIRONMENT_NAME;
    public static boolean DEBUG;

    /**
     * This is true for every value except EVIROMENT_PROD (1). For example, STAGE 2, SIT 4, UAT 6
     * and the unset 0 all count as debug.
     */
    public static boolean debugMode() {
        return EVIROMENT != EVIROMENT_PROD;
    }


    public static String clientType() {
        // This depends only on the APP_EVIROMENT_PARTY flag, not on APP_EVIROMENT, so a build
        // coded APP_PARTYBUILD still reports "ruixin" unless the flag is also set.
        if (APP_EVIROMENT_PARTY) {
            return "partybuild";
        }
        return "ruixin";
    }


    /**
     * 服务器地址设置：系统属性 rx.server.url（如 http://127.0.0.1:8089）设置时，固定地址的
     * scheme、主机和端口换成它的，路径与参数保留；未设置时原样返回固定地址。
     */
    public static String serverUrl(String fixedUrl) {
        // The property is read on each call, so setting it later affects later calls. A null or
        // empty property, or a null fixedUrl, returns fixedUrl as it is.
        String server = System.getProperty("rx.server.url");
        if (server == null || server.isEmpty() || fixedUrl == null) {
            return fixedUrl;
        }
        // The pattern matches a scheme, then "://", then the authority up to the first "/", "?" or
        // "#". A URL without a scheme, such as a bare "/login" path, produces no match and comes
        // back unchanged.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*").matcher(fixedUrl);
        // Only one trailing slash is dropped, so the kept path's leading slash does not double; a
        // property ending in "//" still keeps one.
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return m.find() ? base + fixedUrl.substring(m.end()) : fixedUrl;
    }
}
