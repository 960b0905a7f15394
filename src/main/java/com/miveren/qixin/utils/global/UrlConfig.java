/*
 * Resolves the server addresses this client talks to by choosing from hard-coded tables with two
 * switches read from AppConfig: the app variant (APP_EVIROMENT) and the deployment stage
 * (EVIROMENT). getRestfulUrl and getRestfulHttpRoot hold parallel per-variant tables for the
 * secure and plain REST roots, and the file upload and download paths are built on the plain root.
 * Terminal page hosting, document preview and FAQ addresses each use their own lookup. The methods
 * cache nothing. Fields built from getRestfulUrl are computed once, during class initialization,
 * so they capture the AppConfig values present at that moment.
 */
package com.miveren.qixin.utils.global;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.EmptyUtils;

/**
 * Url配置文件<br>
 */
public class UrlConfig {

    // SIT环境
    static final String SIT_RESTFUL_HTTP = "http://dev.im.example/";
    /**
     * The SIT, UAT, development and production pairs form the shared fallback table. Both lookups
     * use it when the variant matches none of their dedicated branches. Every root ends with a
     * slash, so relative paths such as core/rxfilex/upload are appended without a separator.
     */
    static final String SIT_RESTFUL_HTTPS = "https://dev.im.example/";

    // UAT环境
    static final String UAT_RESTFUL_HTTP = "http://dev.im.example:8080/";
    static final String UAT_RESTFUL_HTTPS = "https://dev.im.example:8443/";

    // 开发环境
    static final String DEV_RESTFUL_HTTP = "http://app.corp.example:8080/";
    /**
     * The fallback switches return these for EVIROMENT_STAGE, so the stage setting maps to the
     * development roots rather than to a constant named after stage.
     */
    static final String DEV_RESTFUL_HTTPS = "https://app.corp.example:8443/";

    //生产环境
    static final String PROD_RESTFUL_HTTP = "http://app.corp.example/";
    /**
     * Production is also the default for any EVIROMENT value that matches no case label, because
     * every REST switch puts default on the same branch as EVIROMENT_PROD.
     */
    static final String PROD_RESTFUL_HTTPS = "https://app.corp.example/";

    // 终端页面托管地址
    public static final String DEV_TOMCAT_HOST = "http://portal-test.corp.example";
    /**
     * Hosts and ports are stored separately and joined with a colon by getTomcatUrl and
     * getTomcatUrl_S. This DEV pair serves both SIT and UAT.
     */
    public static final String DEV_TOMCAT_HOST_S = "https://portal-test.corp.example";

    // 终端页面托管端口
    public static final int DEV_TOMCAT_PORT = 2051;
    public static final int DEV_TOMCAT_PORT_S = 2003;

    // 生产环境托管端口
    public static final int PROD_TOMCAT_PORT = 2048;
    /**
     * Read only when EVIROMENT is EVIROMENT_PROD. The plain result is PROD_TOMCAT_HOST followed by
     * ':2048', and the secure result is the _S host followed by ':2000'.
     */
    public static final int PROD_TOMCAT_PORT_S = 2000;

    // 生产试用环境托管端口
    public static final int PROD_TRIAL_TOMCAT_PORT = 2002;
    /**
     * The plain and secure trial ports hold one value, so the two trial addresses differ only in
     * the scheme of their hosts.
     */
    public static final int PROD_TRIAL_TOMCAT_PORT_S = 2002;

    // 测试环境
    public static final String TEST_TOMCAT_HOST = "http://portal-test.corp.example";
    /**
     * The terminal hosting lookups pick these for EVIROMENT_STAGE, and the TEST ports below are
     * joined to them.
     */
    public static final String TEST_TOMCAT_HOST_S = "https://portal-test.corp.example";

    // 测试环境
    public static final int TEST_TOMCAT_PORT = 2051;
    public static final int TEST_TOMCAT_PORT_S = 2003;
    // 生产及试用环境
    public static final String PROD_TOMCAT_HOST = "http://portal.corp.example";
    public static final String PROD_TOMCAT_HOST_S = "https://portal.corp.example";
    /**
     * The trial hosts hold the same strings as the production hosts, so the port alone separates
     * trial from production addresses.
     */
    public static final String PROD_TRIAL_TOMCAT_HOST = "http://portal.corp.example";
    public static final String PROD_TRIAL_TOMCAT_HOST_S = "https://portal.corp.example";
    // 通道路径
    public static final String PROXY_PATH = "/MiddleWhatService/EdgeProxy";

    /**
     * Ends with '?' so query parameters follow directly. It has no leading slash, which matches
     * roots that end in one.
     */
    public static final String BBS_PATH = "biz/rxbbs/backend/webservice/index.php?";

    // RX测试环境文件服务
    public static final String RX_TEST_ATTACHMENT_HOST = "https://dev.im.example:8443/core/onlineview";
    // RX生产环境文件服务
    public static final String RX_PROD_ATTACHMENT_HOST = "https://app.corp.example/core/onlineview";
    // RX生产环境（PBP）文件服务
    public static final String RX_PROD_JXCC_ATTACHMENT_HOST = "https://mapp.branch.example/core/onlineview/";

    //版本历史发布地址
    public static final String HISTORY_ADDRESS_PREFIX           = "http://docs.corp.example:66/release_notes/a/v_";
    /**
     * The PB production and development prefixes hold identical strings, so the stage does not
     * change the PB release-history address.
     */
    public static final String HISTORY_ADDRESS_PB_PREFIX_PROD   = "http://m.partyapp.example/release_notes/a/v_";
    public static final String HISTORY_ADDRESS_PB_PREFIX_DEV    = "http://m.partyapp.example/release_notes/a/v_";
    public static final String HISTORY_ADDRESS_SUFFIX           = "/release-history.html";
    /**
     * This is not a compile-time constant. It calls getRestfulUrl during class initialization, so
     * it keeps the variant and stage AppConfig reports at that moment and does not follow later
     * changes. The literal tables getRestfulUrl reads are constant variables that the compiler
     * inlines, so their position further down the file does not leave them null here.
     */
    public static final String HISTORY_ADDRESS_PC_PREFIX_PROD = getRestfulUrl() + "release-notes/a/v_";

    // 常见问题地址
    public static String QA_ADDRESS_PREFIX = "http://portal.corp.example:2050/QA";
    /**
     * These FAQ fields are non-final. Any code may reassign them, and getQAAddress uses the new
     * values on its next call.
     */
    public static String QA_ADDRESS_SUFFIX = "/cjwt.html";
    /**
     * getQAAddress joins the PB prefix to the production suffix only when EVIROMENT is
     * EVIROMENT_PROD. Every other stage, including trial, gets the DEV suffix.
     */
    public static String QA_ADDRESS_PB_PREFIX = "http://docs.corp.example:66/";
    public static String QA_ADDRESS_PB_SUFFIX_PROD = "sydj/FAQ/";
    public static String QA_ADDRESS_PB_SUFFIX_DEV = "internal_test/PARTY/FAQ/";
    /**
     * PBC, PBP and HR have only a production suffix, so getQAAddress gives the same FAQ address
     * for those variants in every stage.
     */
    public static String QA_ADDRESS_PBC_PREFIX = "http://docs.corp.example:66/";
    public static String QA_ADDRESS_PBC_SUFFIX_PROD = "rzdj/FAQ/";
    /**
     * APP_CHINAPOST also uses this PBP pair, because it has no FAQ fields of its own.
     */
    public static String QA_ADDRESS_PBP_PREFIX = "http://app.pioneer.example:8080/";
    public static String QA_ADDRESS_PBP_SUFFIX_PROD = "rzdj/FAQ/";
    public static String QA_ADDRESS_HR_PREFIX = "http://app.pioneer.example:8080/";
    public static String QA_ADDRESS_HR_SUFFIX_PROD = "rzdj/FAQ/";
    /**
     * The prefix ends in a slash and the suffix names the page, so plain concatenation yields a
     * complete page address.
     */
    public static String QA_ADDRESS_CNPC_OA_PREFIX = "http://docs.corp.example/oss/ZHBGFAQ/";
    public static String QA_ADDRESS_CNPC_OA_SUFFIX_PROD = "cjwt.html";
    public static String QA_ADDRESS_MXCLOUD_PREFIX = "http://portal.corp.example:2050/QA/";
    public static String QA_ADDRESS_MXCLOUD_SUFFIX_PROD = "cjwt.html";
    /**
     * This address is absolute and independent of the variant and stage tables, so it is identical
     * in every environment.
     */
    public static final String USER_HINT = "http://docs.corp.example:66/others/client/hint.txt";

    public static final String INNER_URL = "http://203.0.113.60/sdk/ruixin/v_2_1_0/config.json";

    /**
     * A relative path with no leading slash. It can only be joined to a root that ends in '/',
     * such as the values from getRestfulUrl.
     */
    public static final String MANAGEPLATFORM_USERPAPERLIST = "Questionnaire/api/questionnaire/questionnaireApi/list";

    /**
     * Returns the secure REST root for the current variant and stage. Each variant branch returns
     * from inside its switch, so the first matching APP_EVIROMENT ends the search. Variants with
     * no branch here, APP_PARTYCNOOC among them, reach the shared table at the end. For example,
     * APP_HR with an unrecognised stage falls to default and returns HR_PROD_RESTFUL_HTTPS.
     */
    public static String getRestfulUrl() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return PB_DEV_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_TRIAL:
                    return PB_PROD_TRY_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_SIT:
                    return PB_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return PB_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return PB_PROD_RESTFUL_HTTPS;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return PBC_DEV_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_TRIAL:
                    // PBC has no trial root, so the result is the empty string. A caller appending
                    // a path then gets a bare relative path.
                    return "";
                case AppConfig.EVIROMENT_SIT:
                    return PBC_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return PBC_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return PBC_PROD_RESTFUL_HTTPS;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                case AppConfig.EVIROMENT_TRIAL:
                    // For PBP, stage and trial share one label and both return the empty string.
                    return "";
                case AppConfig.EVIROMENT_SIT:
                    return PBP_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return PBP_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return PBP_PROD_RESTFUL_HTTPS;
            }
        }
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return CNPC_OA_DEV_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_TRIAL:
                    // CNPC_OA trial and stage resolve to the same address, since
                    // CNPC_OA_PROD_TRY_RESTFUL_HTTPS and CNPC_OA_DEV_RESTFUL_HTTPS hold equal
                    // strings.
                    return CNPC_OA_PROD_TRY_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_SIT:
                    return CNPC_OA_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return CNPC_OA_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return CNPC_OA_PROD_RESTFUL_HTTPS;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return HR_DEV_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_TRIAL:
                    return HR_PROD_TRY_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_SIT:
                    return HR_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return HR_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return HR_PROD_RESTFUL_HTTPS;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNOC_ANNUITY) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return ANNUITY_DEV_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_TRIAL:
                    // The annuity trial root holds the same string as the HR trial root and the
                    // shared PROD_TRY_RESTFUL_HTTPS.
                    return ANNUITY_PROD_TRY_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_SIT:
                    return ANNUITY_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return ANNUITY_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return ANNUITY_PROD_RESTFUL_HTTPS;
            }
        }
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_MXCLOUD){
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return MXCLOUD_DEV_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_TRIAL:
                    return MXCLOUD_PROD_TRY_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_SIT:
                    return MXCLOUD_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return MXCLOUD_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return MXCLOUD_PROD_RESTFUL_HTTPS;
            }
        }
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNOC_Delegation){
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    // The delegation development constant is empty, so EVIROMENT_STAGE yields ''
                    // for this variant.
                    return DELEGATION_DEV_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_TRIAL:
                    return DELEGATION_PROD_TRY_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_SIT:
                    return DELEGATION_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return DELEGATION_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return DELEGATION_PROD_RESTFUL_HTTPS;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    // APP_CHINAPOST has no stage root, so the result is the empty string.
                    return "";
                case AppConfig.EVIROMENT_TRIAL:
                    return CP_PROD_TRY_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_SIT:
                    return CP_SIT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_UAT:
                    return CP_UAT_RESTFUL_HTTPS;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return CP_PROD_RESTFUL_HTTPS;
            }
        }
        // Reached by every variant without its own branch above, using the secure shared roots.
        switch (AppConfig.EVIROMENT) {
            case AppConfig.EVIROMENT_STAGE:
                return DEV_RESTFUL_HTTPS;
            case AppConfig.EVIROMENT_TRIAL:
                return PROD_TRY_RESTFUL_HTTPS;
            case AppConfig.EVIROMENT_SIT:
                return SIT_RESTFUL_HTTPS;
            case AppConfig.EVIROMENT_UAT:
                return UAT_RESTFUL_HTTPS;
            case AppConfig.EVIROMENT_PROD:
            default:
                return PROD_RESTFUL_HTTPS;
        }
    }

    /**
     * The plain-scheme counterpart of getRestfulUrl, with the same branch order and production
     * default, plus an APP_PARTYCNOOC branch. Several plain constants store a secure address,
     * among them PB development, the whole CNPC_OA table, and HR and annuity trial. The scheme of
     * the result therefore follows the constant, not the method name.
     */
    public static String getRestfulHttpRoot() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return PB_DEV_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_TRIAL:
                    return PB_PROD_TRY_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_SIT:
                    return PB_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return PB_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return PB_PROD_RESTFUL_HTTP;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return PBC_DEV_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_TRIAL:
                    // PBC trial yields an empty root here as well.
                    return "";
                case AppConfig.EVIROMENT_SIT:
                    return PBC_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return PBC_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return PBC_PROD_RESTFUL_HTTP;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                case AppConfig.EVIROMENT_TRIAL:
                    return "";
                case AppConfig.EVIROMENT_SIT:
                    return PBP_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return PBP_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return PBP_PROD_RESTFUL_HTTP;
            }
        }
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return CNPC_OA_DEV_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_TRIAL:
                    return CNPC_OA_PROD_TRY_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_SIT:
                    return CNPC_OA_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return CNPC_OA_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return CNPC_OA_PROD_RESTFUL_HTTP;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return HR_DEV_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_TRIAL:
                    return HR_PROD_TRY_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_SIT:
                    return HR_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return HR_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return HR_PROD_RESTFUL_HTTP;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNOC_ANNUITY) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return ANNUITY_DEV_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_TRIAL:
                    return ANNUITY_PROD_TRY_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_SIT:
                    return ANNUITY_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return ANNUITY_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return ANNUITY_PROD_RESTFUL_HTTP;
            }
        }
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_MXCLOUD){
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return MXCLOUD_DEV_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_TRIAL:
                    return MXCLOUD_PROD_TRY_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_SIT:
                    return MXCLOUD_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return MXCLOUD_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return MXCLOUD_PROD_RESTFUL_HTTP;
            }
        }
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNOC_Delegation){
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return DELEGATION_DEV_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_TRIAL:
                    return DELEGATION_PROD_TRY_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_SIT:
                    return DELEGATION_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return DELEGATION_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return DELEGATION_PROD_RESTFUL_HTTP;
            }
        }
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                    return "";
                case AppConfig.EVIROMENT_TRIAL:
                    return CP_PROD_TRY_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_SIT:
                    return CP_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return CP_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return CP_PROD_RESTFUL_HTTP;
            }
        }
        // Stage, trial and SIT fall through to the CNOOC SIT root. The UAT and production
        // constants are empty, so UAT, production and any unrecognised stage return ''.
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_STAGE:
                case AppConfig.EVIROMENT_TRIAL:
                case AppConfig.EVIROMENT_SIT:
                    return CNOOC_SIT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_UAT:
                    return CNOOC_UAT_RESTFUL_HTTP;
                case AppConfig.EVIROMENT_PROD:
                default:
                    return CNOOC_PROD_RESTFUL_HTTP;
            }
        }
        // The shared fallback table in its plain-scheme form.
        switch (AppConfig.EVIROMENT) {
            case AppConfig.EVIROMENT_STAGE:
                return DEV_RESTFUL_HTTP;
            case AppConfig.EVIROMENT_TRIAL:
                return PROD_TRY_RESTFUL_HTTP;
            case AppConfig.EVIROMENT_SIT:
                return SIT_RESTFUL_HTTP;
            case AppConfig.EVIROMENT_UAT:
                return UAT_RESTFUL_HTTP;
            case AppConfig.EVIROMENT_PROD:
            default:
                return PROD_RESTFUL_HTTP;
        }
    }

    // 获得终端服务名称
    public static String getServiceName() {
        // Production and trial share one name, and SIT and UAT share another. An EVIROMENT outside
        // the five listed stages reaches the final return and yields null, unlike the REST
        // lookups, which default to production.
        switch (AppConfig.EVIROMENT) {
            case AppConfig.EVIROMENT_PROD:
            case AppConfig.EVIROMENT_TRIAL:
                return "im";
            case AppConfig.EVIROMENT_STAGE:
                return "test";
            case AppConfig.EVIROMENT_SIT:
            case AppConfig.EVIROMENT_UAT:
                return "dev";
        }

        return null;
    }

    // 获得终端服务地址
    public static String getTomcatUrl(boolean ssl) {
        // Chooses the helper by ssl alone. Both helpers return null for an unlisted stage, and
        // that null is passed straight to the caller.
        return ssl ? getTomcatUrl_S() : getTomcatUrl();
    }

    // 获得终端托管http地址
    private static String getTomcatUrl() {
        // Example: EVIROMENT_STAGE gives TEST_TOMCAT_HOST + ':' + TEST_TOMCAT_PORT, that is, the
        // test host followed by ':2051'. SIT and UAT fall through to the DEV pair.
        switch (AppConfig.EVIROMENT) {
            case AppConfig.EVIROMENT_PROD:
                return PROD_TOMCAT_HOST + ":" + PROD_TOMCAT_PORT;
            case AppConfig.EVIROMENT_STAGE:
                return TEST_TOMCAT_HOST + ":" + TEST_TOMCAT_PORT;
            case AppConfig.EVIROMENT_TRIAL:
                return PROD_TRIAL_TOMCAT_HOST + ":" + PROD_TRIAL_TOMCAT_PORT;
            case AppConfig.EVIROMENT_SIT:
            case AppConfig.EVIROMENT_UAT:
                return DEV_TOMCAT_HOST + ":" + DEV_TOMCAT_PORT;
        }

        return null;
    }

    // 获得终端托管https地址
    private static String getTomcatUrl_S() {
        // Mirrors getTomcatUrl with the _S hosts and ports. For EVIROMENT_STAGE the result is the
        // secure test host followed by ':2003'.
        switch (AppConfig.EVIROMENT) {
            case AppConfig.EVIROMENT_PROD:
                return PROD_TOMCAT_HOST_S + ":" + PROD_TOMCAT_PORT_S;
            case AppConfig.EVIROMENT_STAGE:
                return TEST_TOMCAT_HOST_S + ":" + TEST_TOMCAT_PORT_S;
            case AppConfig.EVIROMENT_TRIAL:
                return PROD_TRIAL_TOMCAT_HOST_S + ":" + PROD_TRIAL_TOMCAT_PORT_S;
            case AppConfig.EVIROMENT_SIT:
            case AppConfig.EVIROMENT_UAT:
                return DEV_TOMCAT_HOST_S + ":" + DEV_TOMCAT_PORT_S;
        }

        return null;
    }

    // 获得RestFul的上传文件URL前缀
    public static String getFileUploadServer() {
        // Built on the plain root from getRestfulHttpRoot, not the secure one. When that root is
        // empty, the result is the bare relative path core/rxfilex/upload.
        return getRestfulHttpRoot() + "core/rxfilex/upload";
    }

    // 获得RestFul的下载文件URL前缀
    public static String getFileDownloadServer() {
        // Uses the same root as the upload address, so upload and download always point at one
        // server.
        return getRestfulHttpRoot() + "core/rxfilex/download";
    }

    // 获得文档预览地址
    public static String getAttachmentUrl() {
        // DOCPREVIEW_EVIROMENT selects the preview provider, and EVIROMENT only separates
        // production from every other stage. Under the first provider, production picks a
        // per-variant host, while trial, SIT, UAT and stage all get PB_TEST_ATTACHMENT_HOST.
        if (AppConfig.DOCPREVIEW_EVIROMENT == AppConfig.DOCPREVIEW_RONGYUN) {
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_PROD:
                    // The PBC, PBP and APP_CHINAPOST hosts were computed from getRestfulUrl at
                    // class initialization. For example, APP_PARTYPRIVATE in production yields
                    // PBP_PROD_RESTFUL_HTTPS followed by 'core/'.
                    if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
                        return PBC_PROD_ATTACHMENT_HOST;
                    }
                    if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
                        return PBP_PROD_ATTACHMENT_HOST;
                    }
                    if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
                        return CP_PROD_ATTACHMENT_HOST;
                    }
                    // Any other variant in production falls back to the PB production host,
                    // whether or not it belongs to the PB family.
                    return PB_PROD_ATTACHMENT_HOST;
                default:
                    return PB_TEST_ATTACHMENT_HOST;
            }
        } else if (AppConfig.DOCPREVIEW_EVIROMENT == AppConfig.DOCPREVIEW_RUIXIN) {
            // Under the second provider, only the private variant gets its own production host.
            // Every other variant in production shares RX_PROD_ATTACHMENT_HOST.
            switch (AppConfig.EVIROMENT) {
                case AppConfig.EVIROMENT_PROD:
                    if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
                        return RX_PROD_JXCC_ATTACHMENT_HOST;
                    }
                    return RX_PROD_ATTACHMENT_HOST;
                default:
                    return RX_TEST_ATTACHMENT_HOST;
            }
        }
        // Reached when DOCPREVIEW_EVIROMENT matches neither provider, and the caller receives
        // null.
        return null;
    }

    /**
     * 获取常见问题地址
     */
    public static String getQAAddress(){
        // FAQ_URL comes from the custom config and defaults to empty. It survives only on the
        // party path, because every non-party branch below overwrites url.
        String url = RuixinInstance.getInstance().getCustomConfigManager().optString("FAQ_URL","");
        // On the party path, a non-empty PB_FAQ_URL takes precedence over the built-in tables. If
        // it is empty and the variant is none of the four listed, url keeps the FAQ_URL value,
        // which may itself be empty.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            // PB 常见问题地址配置
            String url_pb = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_FAQ_URL","");
            if(EmptyUtils.isNotEmpty(url_pb)){
                url = url_pb;
            } else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
                if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD) {
                    url = QA_ADDRESS_PB_PREFIX + QA_ADDRESS_PB_SUFFIX_PROD;
                } else {
                    url = QA_ADDRESS_PB_PREFIX + QA_ADDRESS_PB_SUFFIX_DEV;
                }
            } else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
                url = QA_ADDRESS_PBC_PREFIX + QA_ADDRESS_PBC_SUFFIX_PROD;
            } else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
                url = QA_ADDRESS_PBP_PREFIX + QA_ADDRESS_PBP_SUFFIX_PROD;
            } else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
                url = QA_ADDRESS_PBP_PREFIX + QA_ADDRESS_PBP_SUFFIX_PROD;
            }
        } else {
            if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
                url = QA_ADDRESS_HR_PREFIX + QA_ADDRESS_HR_SUFFIX_PROD;
            }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
                url = QA_ADDRESS_CNPC_OA_PREFIX + QA_ADDRESS_CNPC_OA_SUFFIX_PROD;
            }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_MXCLOUD){
                url = QA_ADDRESS_MXCLOUD_PREFIX + QA_ADDRESS_MXCLOUD_SUFFIX_PROD;
            }
            else {
                // Variants without a dedicated FAQ address get the generic one. When
                // CommonUtils.isZh() is false, '/en' is inserted between QA_ADDRESS_PREFIX and
                // QA_ADDRESS_SUFFIX.
                if (CommonUtils.isZh()) {
                    // 中文
                    url = QA_ADDRESS_PREFIX + QA_ADDRESS_SUFFIX;
                } else {
                    // 英文
                    url = QA_ADDRESS_PREFIX + "/en" + QA_ADDRESS_SUFFIX;
                }
            }
        }
        // Appends the current millisecond count as a bare query, giving url + '?' + millis. If url
        // is empty, the result is just '?' followed by that number.
        return (url + "?" + System.currentTimeMillis());
    }

    //获取PB文档预览地址
    public static final String PB_PROD_ATTACHMENT_HOST = "https://mp.example/core";
    /**
     * The PB test and training hosts hold the same string, so non-production previews under the
     * first provider reach the training host.
     */
    public static final String PB_TEST_ATTACHMENT_HOST = "https://training.mp.example:20001/core";
    public static final String PB_TRANING_ATTACHMENT_HOST = "https://training.mp.example:20001/core";
    /**
     * These three hosts call getRestfulUrl once during class initialization. Each therefore holds
     * the root of whichever variant AppConfig reported then, plus 'core/'. getAttachmentUrl reads
     * them only in production, and only for the matching variant.
     */
    public static final String PBP_PROD_ATTACHMENT_HOST = getRestfulUrl() + "core/";
    public static final String PBC_PROD_ATTACHMENT_HOST = getRestfulUrl() + "core/";
    public static final String CP_PROD_ATTACHMENT_HOST = getRestfulUrl() + "core/";
    public static final String PB_DEV_ATTACHMENT_HOST = "https://training.mp.example:20001/core";
    /**
     * Full page addresses ending in '?', so query parameters follow them directly.
     */
    public static final String PB_ATTA_TEST_HOST = "http://portal-test.corp.example:2002/Default.aspx?";
    public static final String PB_ATTA_PROD_HOST =  "http://portal-test.corp.example:2053/Default.aspx?";

    // 试用生产环境
    static final String PROD_TRY_RESTFUL_HTTP = "https://training.mp.example:20001/";
    /**
     * The shared trial root. Its plain and secure forms are identical, and the HR and annuity
     * trial constants repeat the same string.
     */
    static final String PROD_TRY_RESTFUL_HTTPS = "https://training.mp.example:20001/";

    /************************************
     * PB 配置 begin
     *************************************/

    // PB 生产环境
    static final String PB_PROD_RESTFUL_HTTP = "http://mp.example:80/";
    static final String PB_PROD_RESTFUL_HTTPS = "https://mp.example/";

    // PB SIT环境
    static final String PB_SIT_RESTFUL_HTTP = "http://dev.mp.example:88/";
    static final String PB_SIT_RESTFUL_HTTPS = "https://dev.mp.example/";

    // PB UAT环境
    static final String PB_UAT_RESTFUL_HTTP = "http://dev.mp.example:2002/";
    static final String PB_UAT_RESTFUL_HTTPS = "https://dev.mp.example:2003/";

    // PB 开发环境
    static final String PB_DEV_RESTFUL_HTTP = "https://dev.mp.example:8443/";
    /**
     * Both PB development constants use the secure scheme, so getRestfulHttpRoot also returns a
     * secure address for PB in the stage setting.
     */
    static final String PB_DEV_RESTFUL_HTTPS = "https://dev.mp.example:8443/";

    // PB 生产试用环境
    static final String PB_PROD_TRY_RESTFUL_HTTP = "http://training.mp.example:20006/";
    static final String PB_PROD_TRY_RESTFUL_HTTPS = "https://training.mp.example:20005/";

    /************************************
     * PB 配置 end
     *************************************/

    /************************************
     * PBC 配置 begin
     *************************************/

    // PBC 生产环境
    static final String PBC_PROD_RESTFUL_HTTP = "http://app.pioneer.example:8080/";
    /**
     * Both PBC production constants use the plain scheme, so getRestfulUrl also yields a plain
     * address for PBC in production.
     */
    static final String PBC_PROD_RESTFUL_HTTPS = "http://app.pioneer.example:8080/";

    // PBC SIT环境
    static final String PBC_SIT_RESTFUL_HTTP = "http://dev.mp.example:2004/";
    static final String PBC_SIT_RESTFUL_HTTPS = "https://dev.mp.example:2001/";

    // PBC UAT环境
    static final String PBC_UAT_RESTFUL_HTTP = "http://dev.mp.example:2006/";
    static final String PBC_UAT_RESTFUL_HTTPS = "https://dev.mp.example:2005/";

    // PBC 开发环境
    static final String PBC_DEV_RESTFUL_HTTP = "http://dev.mp.example:2053/";
    /**
     * The PBC development constants are identical and plain, so both lookups give the same address
     * for PBC in the stage setting.
     */
    static final String PBC_DEV_RESTFUL_HTTPS = "http://dev.mp.example:2053/";


    /************************************
     * PBC 配置 end
     *************************************/

    /************************************
     * PBP 配置 begin
     *************************************/

    // PBP 生产环境
    static final String PBP_PROD_RESTFUL_HTTP   = "http://mapp.branch.example:8888/";
    /**
     * PBP defines only SIT, UAT and production. Both lookups answer stage and trial with the empty
     * string.
     */
    static final String PBP_PROD_RESTFUL_HTTPS  = "https://mapp.branch.example:8345/";
    // PBP SIT环境
    static final String PBP_SIT_RESTFUL_HTTP    = "http://203.0.113.50:8998/";
    /**
     * The PBP SIT and UAT constants hold identical strings, so switching PBP between those two
     * stages leaves the server unchanged.
     */
    static final String PBP_SIT_RESTFUL_HTTPS   = "https://203.0.113.50:8543/";
    // PBP UAT环境
    static final String PBP_UAT_RESTFUL_HTTP    = "http://203.0.113.50:8998/";
    static final String PBP_UAT_RESTFUL_HTTPS   = "https://203.0.113.50:8543/";
    
    /************************************
     * PBP 配置 end
     *************************************/

    /************************************
     * CP 配置 begin
     *************************************/

    // CP 生产环境
    static final String CP_PROD_RESTFUL_HTTP   = "http://app.postal.example/";
    static final String CP_PROD_RESTFUL_HTTPS  = "https://app.postal.example/";
    // CP SIT环境
    static final String CP_SIT_RESTFUL_HTTP    = "http://training.mp.example:20198/";
    /**
     * The APP_CHINAPOST SIT and UAT roots are identical, so only production and trial reach
     * different hosts.
     */
    static final String CP_SIT_RESTFUL_HTTPS   = "https://training.mp.example:20199/";
    // CP UAT环境
    static final String CP_UAT_RESTFUL_HTTP    = "http://training.mp.example:20198/";
    static final String CP_UAT_RESTFUL_HTTPS   = "https://training.mp.example:20199/";
    // CP 试用生产环境
    static final String CP_PROD_TRY_RESTFUL_HTTP   = "http://trial.postal.example/";
    static final String CP_PROD_TRY_RESTFUL_HTTPS  = "https://trial.postal.example/";

    /************************************
     * CP 配置 end
     *************************************/

    /************************************
     * CNOOC 配置 begin
     *************************************/

    // CNOOC 生产环境
    static final String CNOOC_PROD_RESTFUL_HTTP   = "";
    /**
     * Empty production roots make getRestfulHttpRoot return '' for CNOOC in production and for any
     * unrecognised stage, because default shares the production label.
     */
    static final String CNOOC_PROD_RESTFUL_HTTPS  = "";
    // CNOOC SIT环境
    static final String CNOOC_SIT_RESTFUL_HTTP    = "http://training.mp.example:20196/";
    /**
     * getRestfulUrl has no CNOOC branch, so no shown code reads these secure CNOOC roots. That
     * method serves CNOOC from the shared table.
     */
    static final String CNOOC_SIT_RESTFUL_HTTPS   = "https://training.mp.example:20197/";
    // CNOOC UAT环境
    static final String CNOOC_UAT_RESTFUL_HTTP    = "";
    static final String CNOOC_UAT_RESTFUL_HTTPS   = "";

    /************************************
     * CNOOC 配置 end
     *************************************/

    /************************************
     * HR 配置 begin
     *************************************/

    // 生产环境
    static final String HR_PROD_RESTFUL_HTTP = "http://app.hr.example/";
    static final String HR_PROD_RESTFUL_HTTPS = "https://app.hr.example/";
    // 生产试用环境
    static final String HR_PROD_TRY_RESTFUL_HTTP = "https://training.mp.example:20001/";
    /**
     * The same string as the shared trial root, in both schemes.
     */
    static final String HR_PROD_TRY_RESTFUL_HTTPS = "https://training.mp.example:20001/";

    // SIT环境
    static final String HR_SIT_RESTFUL_HTTP = "http://203.0.113.10:2004/";
    static final String HR_SIT_RESTFUL_HTTPS = "https://203.0.113.10:2003/";

    // UAT环境
    static final String HR_UAT_RESTFUL_HTTP = "http://203.0.113.10:2002/";
    static final String HR_UAT_RESTFUL_HTTPS = "https://203.0.113.10:2001/";

    // 开发环境
    static final String HR_DEV_RESTFUL_HTTP = "http://203.0.113.10:2006/";
    static final String HR_DEV_RESTFUL_HTTPS = "https://203.0.113.10:2005/";

    /************************************
     * HR 配置 end
     *************************************/


    /************************************
     * 年金 配置 begin
     *************************************/

    // 生产环境
    static final String ANNUITY_PROD_RESTFUL_HTTP = "http://203.0.113.20:80/";
    static final String ANNUITY_PROD_RESTFUL_HTTPS = "https://203.0.113.20:443/";
    // 生产试用环境
    static final String ANNUITY_PROD_TRY_RESTFUL_HTTP = "https://training.mp.example:20001/";
    static final String ANNUITY_PROD_TRY_RESTFUL_HTTPS = "https://training.mp.example:20001/";

    // SIT环境
    static final String ANNUITY_SIT_RESTFUL_HTTP = "http://203.0.113.30:2002/";
    static final String ANNUITY_SIT_RESTFUL_HTTPS = "https://203.0.113.30:2001/";

    // UAT环境
    static final String ANNUITY_UAT_RESTFUL_HTTP = "http://203.0.113.10:2002/";
    /**
     * The annuity UAT and development roots repeat the HR UAT and development strings, so both
     * variants reach one server in those stages.
     */
    static final String ANNUITY_UAT_RESTFUL_HTTPS = "https://203.0.113.10:2001/";

    // 开发环境
    static final String ANNUITY_DEV_RESTFUL_HTTP = "http://203.0.113.10:2006/";
    static final String ANNUITY_DEV_RESTFUL_HTTPS = "https://203.0.113.10:2005/";

    /************************************
     * 年金 配置 end
     *************************************/


    /************************************
     * MXCLOUD begin
     *************************************/
    // 生产环境
    static final String MXCLOUD_PROD_RESTFUL_HTTP = "http://prd.cloud.example:8080/";
    static final String MXCLOUD_PROD_RESTFUL_HTTPS = "https://prd.cloud.example:8443/";
    // 生产试用环境
    static final String MXCLOUD_PROD_TRY_RESTFUL_HTTP = "http://203.0.113.40:2002/";
    /**
     * MXCLOUD trial and UAT hold identical addresses in both schemes.
     */
    static final String MXCLOUD_PROD_TRY_RESTFUL_HTTPS = "https://203.0.113.40:2001/";

    // SIT环境
    static final String MXCLOUD_SIT_RESTFUL_HTTP = "http://dev.cloud.example:2002/";
    static final String MXCLOUD_SIT_RESTFUL_HTTPS = "https://dev.cloud.example:2001/";

    // UAT环境
    static final String MXCLOUD_UAT_RESTFUL_HTTP = "http://203.0.113.40:2002/";
    static final String MXCLOUD_UAT_RESTFUL_HTTPS = "https://203.0.113.40:2001/";

    // 开发环境
    static final String MXCLOUD_DEV_RESTFUL_HTTP = "http://app.corp.example:8080/";
    /**
     * The MXCLOUD development roots equal the shared DEV roots.
     */
    static final String MXCLOUD_DEV_RESTFUL_HTTPS = "https://app.corp.example:8443/";


    /************************************
     * MXCLOUD end
     *************************************/


    /************************************
     * 股权委派 配置 begin
     *************************************/

    // 生产环境
    static final String DELEGATION_PROD_RESTFUL_HTTP = "http://pension.example:8080/";
    static final String DELEGATION_PROD_RESTFUL_HTTPS = "https://pension.example:8443/";
    // 生产试用环境
    static final String DELEGATION_PROD_TRY_RESTFUL_HTTP = "http://203.0.113.30:8080/";
    static final String DELEGATION_PROD_TRY_RESTFUL_HTTPS = "https://203.0.113.30:8443/";

    // SIT环境
    static final String DELEGATION_SIT_RESTFUL_HTTP = "http://203.0.113.30:2004/";
    static final String DELEGATION_SIT_RESTFUL_HTTPS = "https://203.0.113.30:2003/";

    // UAT环境
    static final String DELEGATION_UAT_RESTFUL_HTTP = "http://203.0.113.30:2006/";
    static final String DELEGATION_UAT_RESTFUL_HTTPS = "https://203.0.113.30:2005/";

    // 开发环境
    static final String DELEGATION_DEV_RESTFUL_HTTP = "";
    /**
     * Empty development roots mean both lookups return '' for delegation in the stage setting.
     */
    static final String DELEGATION_DEV_RESTFUL_HTTPS = "";

    /************************************
     * 股权委派 配置 end
     *************************************/


    /************************************
     * CNPC_OA 配置 begin
     *************************************/

    // CNPC_OA 生产环境
    static final String CNPC_OA_PROD_RESTFUL_HTTP   = "https://app.office.example/";
    /**
     * Every CNPC_OA plain constant holds a secure address, so getRestfulHttpRoot returns the same
     * string as getRestfulUrl for this variant.
     */
    static final String CNPC_OA_PROD_RESTFUL_HTTPS  = "https://app.office.example/";
    // CNPC_OA SIT环境
    static final String CNPC_OA_SIT_RESTFUL_HTTP    = "https://dev.office.example:2001/";
    static final String CNPC_OA_SIT_RESTFUL_HTTPS  = "https://dev.office.example:2001/";
    // CNPC_OA UAT环境
    static final String CNPC_OA_UAT_RESTFUL_HTTP    = "https://dev.office.example:2003/";
    static final String CNPC_OA_UAT_RESTFUL_HTTPS  = "https://dev.office.example:2003/";
    // CNPC_OA 生产试用环境、开发环境
    static final String CNPC_OA_PROD_TRY_RESTFUL_HTTP = "https://dev.office.example:2005/";
    static final String CNPC_OA_PROD_TRY_RESTFUL_HTTPS  = "https://dev.office.example:2005/";
    static final String CNPC_OA_DEV_RESTFUL_HTTP = "https://dev.office.example:2005/";
    /**
     * The development and trial constants hold one string, so both stages reach the same server.
     */
    static final String CNPC_OA_DEV_RESTFUL_HTTPS  = "https://dev.office.example:2005/";

    /************************************
     * CNPC_OA 配置 end
     *************************************/

}
