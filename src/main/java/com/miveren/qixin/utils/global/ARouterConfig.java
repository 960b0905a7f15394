/*
 * Maps the build's client code, held in AppConfig.APP_EVIROMENT, to route path strings for each
 * kind of screen. The constants group the paths by client module. Each static getter compares
 * APP_EVIROMENT against AppConfig client codes in an if/else-if chain and returns the first
 * matching module's path, or a fallback that is usually the RuiXin one. Nothing is cached: every
 * call rereads APP_EVIROMENT. That field therefore has to be assigned before the first lookup, and
 * changing it later changes what every getter returns.
 */
package com.miveren.qixin.utils.global;

public class ARouterConfig {
    //QXModule
    public static final String QX_GUIDE_ACTIVITY_ROUTER = "/core/common/guide";
    /**
     * The X5 browser path is the fallback of getBrowserActivityRouter. The plain browser path is
     * what PARTYBUILD and PARTYCLOUD receive from that getter. The guide path is what every client
     * except RuiXin receives from getGuideActivityRouter.
     */
    public static final String QX_BROWSER_ACTIVITY_ROUTER = "/core/common/browser";
    public static final String QX_X5BROWSER_ACTIVITY_ROUTER = "/core/common/x5browser";
    //RuiXinModule
    public static final String RX_GUIDE_ACTIVITY_ROUTER = "/ruixin/common/guide";
    /**
     * The RuiXin paths are the fallback result of most getters below. They are returned whenever
     * APP_EVIROMENT matches none of the checked codes, including its unset value of 0.
     */
    public static final String RX_BROWSER_ACTIVITY_ROUTER = "/ruixin/common/browser";
    public static final String RX_LOGIN_ACTIVITY_ROUTER = "/ruixin/login/login";

    /**
     * This path also serves as the RuiXin chat-list route through the alias
     * RX_CHAT_LIST_ACTIVITY_ROUTER.
     */
    public static final String RX_MAIN_ACTIVITY_ROUTER = "/ruixin/common/main";
    public static final String RX_SETTING_ACTIVITY_ROUTER = "/ruixin/common/setting";

    //注册相关
    public static final String RX_REGISTER_ACTIVITY_ROUTER = "/ruixin/login/register";
    /**
     * Register paths come in RX and HR pairs. The four register getters pick the HR entry for
     * APP_HR, and the RX entry for APP_CNPC_OA and for any unmatched code.
     */
    public static final String RX_REGISTER_INPUTPWD_ACTIVITY_ROUTER = "/ruixin/login/register_renew_pwd";
    public static final String HR_REGISTER_ACTIVITY_ROUTER = "/hr/login/register";
    public static final String HR_REGISTER_INPUTPWD_ACTIVITY_ROUTER = "/hr/login/register_renew_pwd";
    public static final String RX_REGISTER_LOGIN_ACTIVITY_ROUTER = "/ruixin/login/gzw_register";
    public static final String HR_REGISTER_LOGIN_ACTIVITY_ROUTER = "/hr/login/gzw_register";
    public static final String RX_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER = "/ruixin/login/forget_pwd_with_type";
    public static final String HR_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER = "/hr/login/forget_pwd_with_type";


    /**
     * This is an alias, not a separate path. For the default client, getChatListActivityRouter and
     * getMainActivityRouter return the same string, so editing RX_MAIN_ACTIVITY_ROUTER moves both.
     */
    public static final String RX_CHAT_LIST_ACTIVITY_ROUTER = RX_MAIN_ACTIVITY_ROUTER;
    public static final String RX_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/ruixin/contact/no_authority_user_detail";
    public static final String RX_USERINFO_ACTIVITY_ROUTER = "/ruixin/contact/user_detail";

    /**
     * Neither search path depends on the client code. Callers choose one by calling either
     * getSingleTypeSearchActivityRouter or getSingleTypeSearchActivityRouterRuixin.
     */
    public static final String SINGLE_TYPE_SEARCH_ACTIVITY_ROUTER = "/common/SingleTypeSearchActivity";
    public static final String SINGLE_TYPE_SEARCH_ACTIVITY_ROUTER_RUIXIN = "/ruixin/SingleTypeSearchActivity";

    //创建群聊
    public static final String MX_CREATE_CHAT_ACTIVITY_ROUTER = "/mxcloud/activity/create_chat";
    /**
     * The MX and RX pairs for create-chat and pub-sub info are chosen only by whether
     * APP_EVIROMENT equals APP_MXCLOUD. Every other code, APP_RUIXIN included, gets the RX entry.
     */
    public static final String RX_CREATE_CHAT_ACTIVITY_ROUTER = "/mxcloud/activity/CreateChatActivity";
    public static final String MX_PUBSUB_INFO_ACTIVITY_ROUTER = "/mxcloud/activity/PubSub_Info";
    public static final String RX_PUBSUB_INFO_ACTIVITY_ROUTER = "/mxcloud/activity/PubSubInfoActivity";
    //PBModule
    public static final String PB_BROWSER_ACTIVITY_ROUTER = "/pb/BrowserActivity";
    /**
     * The PB, PC, PP, CP, HR, CNPC_OA and CNOOC groups each hold the same seven roles, and the
     * role getters below select among them by client code. The exceptions are
     * PB_BROWSER_ACTIVITY_ROUTER and PC_BROWSER_ACTIVITY_ROUTER: getBrowserActivityRouter never
     * returns them and hands those two clients the QX browser path instead.
     */
    public static final String PB_LOGIN_ACTIVITY_ROUTER = "/pb/PBLoginActivity";
    public static final String PB_MAIN_ACTIVITY_ROUTER = "/pb/PBMainActivity";
    public static final String PB_CHAT_LIST_ACTIVITY_ROUTER = "/pb/PBChatListActivity";
    public static final String PB_USERINFO_ACTIVITY_ROUTER = "/pb/PBUserInfoActivity";
    public static final String PB_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/pb/PBNonFreindUserInfoActivity";
    public static final String PB_SETTING_ACTIVITY_ROUTER = "/pb/PBSettingActivity";

    //PCModule
    public static final String PC_BROWSER_ACTIVITY_ROUTER = "/pc/BrowserActivity";
    public static final String PC_LOGIN_ACTIVITY_ROUTER = "/pc/PCLoginActivity";
    public static final String PC_MAIN_ACTIVITY_ROUTER = "/pc/PCMainActivity";
    public static final String PC_CHAT_LIST_ACTIVITY_ROUTER = "/pc/PCChatListActivity";
    public static final String PC_USERINFO_ACTIVITY_ROUTER = "/pc/PCUserInfoActivity";
    public static final String PC_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/pc/PCNonFreindUserInfoActivity";
    public static final String PC_SETTING_ACTIVITY_ROUTER = "/pc/PCSettingActivity";

    //PPModule
    public static final String PP_BROWSER_ACTIVITY_ROUTER = "/pp/BrowserActivity";
    /**
     * These values reuse the PC-style activity segments but sit under the /pp prefix, so they
     * remain distinct from the PC group's paths.
     */
    public static final String PP_LOGIN_ACTIVITY_ROUTER = "/pp/PCLoginActivity";
    public static final String PP_MAIN_ACTIVITY_ROUTER = "/pp/PCMainActivity";
    public static final String PP_CHAT_LIST_ACTIVITY_ROUTER = "/pp/PCChatListActivity";
    public static final String PP_USERINFO_ACTIVITY_ROUTER = "/pp/PCUserInfoActivity";
    public static final String PP_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/pp/PCNonFreindUserInfoActivity";
    public static final String PP_SETTING_ACTIVITY_ROUTER = "/pp/PPSettingActivity";

    //CPModule
    public static final String CP_BROWSER_ACTIVITY_ROUTER = "/cp/BrowserActivity";
    /**
     * These also reuse PC- and PP-style segments under the /cp prefix, which keeps them distinct
     * paths for the CHINAPOST client.
     */
    public static final String CP_LOGIN_ACTIVITY_ROUTER = "/cp/PCLoginActivity";
    public static final String CP_MAIN_ACTIVITY_ROUTER = "/cp/PCMainActivity";
    public static final String CP_CHAT_LIST_ACTIVITY_ROUTER = "/cp/PCChatListActivity";
    public static final String CP_USERINFO_ACTIVITY_ROUTER = "/cp/PCUserInfoActivity";
    public static final String CP_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/cp/PCNonFreindUserInfoActivity";
    public static final String CP_SETTING_ACTIVITY_ROUTER = "/cp/PPSettingActivity";

    //HRModule
    public static final String HR_BROWSER_ACTIVITY_ROUTER = "/hr/BrowserActivity";
    public static final String HR_LOGIN_ACTIVITY_ROUTER = "/hr/HRLoginActivity";
    public static final String HR_MAIN_ACTIVITY_ROUTER = "/hr/HRMainActivity";
    /**
     * This aliases the HR main route, so for APP_HR the chat-list and main getters return the
     * identical path.
     */
    public static final String HR_CHAT_LIST_ACTIVITY_ROUTER = HR_MAIN_ACTIVITY_ROUTER;
    public static final String HR_USERINFO_ACTIVITY_ROUTER = "/hr/HRUserInfoActivity";
    public static final String HR_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/hr/HRNonFreindUserInfoActivity";
    public static final String HR_SETTING_ACTIVITY_ROUTER = "/hr/HRSettingActivity";

    //cnpcOAModule
    public static final String CNPC_OA_BROWSER_ACTIVITY_ROUTER = "/cnpcoa/BrowserActivity";
    public static final String CNPC_OA_LOGIN_ACTIVITY_ROUTER = "/cnpcoa/CnpcOALoginActivity";
    public static final String CNPC_OA_MAIN_ACTIVITY_ROUTER = "/cnpcoa/CnpcOAMainActivity";
    /**
     * This aliases the CNPC_OA main route, so for APP_CNPC_OA the chat-list and main getters
     * return the identical path.
     */
    public static final String CNPC_OA_CHAT_LIST_ACTIVITY_ROUTER = CNPC_OA_MAIN_ACTIVITY_ROUTER;
    public static final String CNPC_OA_USERINFO_ACTIVITY_ROUTER = "/cnpcoa/CnpcOAUserInfoActivity";
    public static final String CNPC_OA_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/cnpcoa/CnpcOANonFreindUserInfoActivity";
    public static final String CNPC_OA_SETTING_ACTIVITY_ROUTER = "/cnpcoa/CnpcOASettingActivity";

    //AnnuityModule
    public static final String QYNJ_LOGIN_ACTIVITY_ROUTER ="/annuity/activity/WelComeAactivity/";
    //NjwtModule
    public static final String Njwt_LOGIN_ACTIVITY_ROUTER ="/nj/activity/welcomeActivity";
    /**
     * The annuity and Njwt groups have only a login entry, plus a browser entry for Njwt. For
     * APP_CNOC_ANNUITY and APP_CNOC_Delegation, every other role getter therefore falls through to
     * its fallback path.
     */
    public static final String Njwt_BROWSER_ACTIVITY_ROUTER = "/nj/activity/BrowserActivity";
    //CNOOCModule
    public static final String CNOOC_BROWSER_ACTIVITY_ROUTER = "/cnooc/BrowserActivity";
    /**
     * Unlike HR and CNPC_OA, the CNOOC chat list has its own path rather than aliasing the main
     * route.
     */
    public static final String CNOOC_LOGIN_ACTIVITY_ROUTER = "/cnooc/CNOOCLoginActivity";
    public static final String CNOOC_MAIN_ACTIVITY_ROUTER = "/cnooc/CNOOCMainActivity";
    public static final String CNOOC_CHAT_LIST_ACTIVITY_ROUTER = "/cnooc/CNOOCChatListActivity";
    public static final String CNOOC_USERINFO_ACTIVITY_ROUTER = "/cnooc/CNOOCUserInfoActivity";
    public static final String CNOOC_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/cnooc/CNOOCNonFreindUserInfoActivity";
    public static final String CNOOC_SETTING_ACTIVITY_ROUTER = "/cnooc/CNOOCSettingActivity";

    /**
     * Only APP_MXCLOUD selects the MX pub-sub path. For example, APP_RUIXIN (101) and the unset 0
     * both return RX_PUBSUB_INFO_ACTIVITY_ROUTER.
     */
    public static String getPubSubAddActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_MXCLOUD) {
            return MX_PUBSUB_INFO_ACTIVITY_ROUTER;
        }

        return RX_PUBSUB_INFO_ACTIVITY_ROUTER;
    }

    /**
     * This is the same two-way choice as getPubSubAddActivityRouter: APP_MXCLOUD gets the MX path
     * and every other code gets the RX path.
     */
    public static String getCreateChatActivityRouter() {

        if (AppConfig.APP_EVIROMENT == AppConfig.APP_MXCLOUD) {
            return MX_CREATE_CHAT_ACTIVITY_ROUTER;
        }

        return RX_CREATE_CHAT_ACTIVITY_ROUTER;
    }

    /**
     * This chain checks nine client codes, more than the other role getters. APP_CNOC_ANNUITY and
     * APP_CNOC_Delegation get login paths of their own here, while their main, chat-list and
     * setting lookups fall back to the RuiXin paths.
     */
    public static String getLoginActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return PB_LOGIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return PC_LOGIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return PP_LOGIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return CP_LOGIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_LOGIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return CNPC_OA_LOGIN_ACTIVITY_ROUTER;

        }else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC){
            return CNOOC_LOGIN_ACTIVITY_ROUTER;

        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNOC_ANNUITY){
            // AppConfig.APP_CNPCAnnuity is also 116, so a build whose code is set through that
            // name takes this branch as well.
            return QYNJ_LOGIN_ACTIVITY_ROUTER;

        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNOC_Delegation){
            return Njwt_LOGIN_ACTIVITY_ROUTER;

        }


        // This covers APP_RUIXIN, APP_MXCLOUD, APP_YOUXIN and the unset 0, since none of them is
        // tested above.
        return RX_LOGIN_ACTIVITY_ROUTER;
    }

    /**
     * Seven codes map to their module's main path. Anything else, including APP_MXCLOUD and the
     * annuity and delegation codes, returns RX_MAIN_ACTIVITY_ROUTER.
     */
    public static String getMainActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return PB_MAIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return PC_MAIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return PP_MAIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return CP_MAIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_MAIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return CNPC_OA_MAIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return CNOOC_MAIN_ACTIVITY_ROUTER;
        }

        return RX_MAIN_ACTIVITY_ROUTER;
    }

    /**
     * This is the same seven-branch chain as getMainActivityRouter. For APP_HR and APP_CNPC_OA,
     * the aliases make the result equal to their main path, while PB, PC, PP, CP and CNOOC have
     * chat-list paths of their own.
     */
    public static String getChatListActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return PB_CHAT_LIST_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return PC_CHAT_LIST_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return PP_CHAT_LIST_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return CP_CHAT_LIST_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_CHAT_LIST_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return CNPC_OA_CHAT_LIST_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return CNOOC_CHAT_LIST_ACTIVITY_ROUTER;
        }

        // Through the alias this equals RX_MAIN_ACTIVITY_ROUTER, so unmatched clients open the
        // main route for the chat list.
        return RX_CHAT_LIST_ACTIVITY_ROUTER;
    }

    /**
     * This uses the same seven codes as the other role getters. The chains share no code, so
     * recognizing a new client means adding a branch to each getter separately.
     */
    public static String getUserInfoActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return PB_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return PC_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return PP_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return CP_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return CNPC_OA_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return CNOOC_USERINFO_ACTIVITY_ROUTER;
        }

        return RX_USERINFO_ACTIVITY_ROUTER;
    }

    /**
     * This uses the same seven-code chain. Codes it does not list, such as APP_MXCLOUD, get the
     * RuiXin non-friend path.
     */
    public static String getNonFreindUserInfoActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return PB_NON_FREIND_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return PC_NON_FREIND_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return PP_NON_FREIND_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return CP_NON_FREIND_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_NON_FREIND_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return CNPC_OA_NON_FREIND_USERINFO_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return CNOOC_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
        }

        return RX_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
    }

    /**
     * CP_SETTING_ACTIVITY_ROUTER lies under /cp, so CHINAPOST and PARTYPRIVATE settings stay
     * distinct routes even though both end in the same activity segment.
     */
    public static String getSettingActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return PB_SETTING_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return PC_SETTING_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return PP_SETTING_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return CP_SETTING_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_SETTING_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return CNPC_OA_SETTING_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return CNOOC_SETTING_ACTIVITY_ROUTER;
        }

        return RX_SETTING_ACTIVITY_ROUTER;
    }

    //GZW_REGISTER
    public static String getRegisterInputpwdActivityRouter() {
        // For PB, PC, PP, CP and CNOOC this returns an empty string instead of a path. HR gets the
        // HR path. CNPC_OA and every unmatched code get the RX path, so the explicit CNPC_OA
        // branch yields the same value as the fallback.
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_REGISTER_INPUTPWD_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return RX_REGISTER_INPUTPWD_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return "";
        }

        return RX_REGISTER_INPUTPWD_ACTIVITY_ROUTER;
    }

    /**
     * The branch layout is identical to getRegisterInputpwdActivityRouter: empty string for five
     * clients, the HR path for APP_HR, and the RX register path otherwise.
     */
    public static String getRegisterActivityRouter(){
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_REGISTER_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return RX_REGISTER_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return "";
        }

        return RX_REGISTER_ACTIVITY_ROUTER;
    }

    /**
     * This follows the same pattern. For example, APP_PARTYCNOOC (112) gets an empty string, while
     * APP_MXCLOUD (111) is unlisted and gets the RX path.
     */
    public static String getRegisterTypeChooseActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return RX_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return "";
        }

        return RX_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER;
    }

    /**
     * This follows the same pattern. The return value can be an empty string, so callers that pass
     * it on as a route must handle that case.
     */
    public static String getRegisterLoginActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return "";

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_REGISTER_LOGIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return RX_REGISTER_LOGIN_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return "";
        }

        return RX_REGISTER_LOGIN_ACTIVITY_ROUTER;
    }


    /**
     * PARTYBUILD and PARTYCLOUD both return the shared QX browser path. APP_CNOC_Delegation gets
     * the Njwt browser. Any unmatched code, including APP_RUIXIN, APP_MXCLOUD and
     * APP_CNOC_ANNUITY, gets the X5 browser path.
     */
    public static String getBrowserActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            return QX_BROWSER_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
            return QX_BROWSER_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            return PP_BROWSER_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
            return CP_BROWSER_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
            return HR_BROWSER_ACTIVITY_ROUTER;

        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
            return CNPC_OA_BROWSER_ACTIVITY_ROUTER;

        }else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCNOOC) {
            return CNOOC_BROWSER_ACTIVITY_ROUTER;
        }else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNOC_Delegation) {
            return Njwt_BROWSER_ACTIVITY_ROUTER;
        }

        // This fallback is the QX X5 path, unlike the other getters, which fall back to a RuiXin
        // path.
        return QX_X5BROWSER_ACTIVITY_ROUTER;
    }

    /**
     * Here the RuiXin path is the special case: only APP_RUIXIN gets it, and every other code,
     * even the unset 0, gets QX_GUIDE_ACTIVITY_ROUTER.
     */
    public static String getGuideActivityRouter() {
        if (AppConfig.APP_EVIROMENT == AppConfig.APP_RUIXIN) {
            return RX_GUIDE_ACTIVITY_ROUTER;
        }

        return QX_GUIDE_ACTIVITY_ROUTER;
    }

    public static String getSingleTypeSearchActivityRouter() {

        // This ignores APP_EVIROMENT and always returns the /common search path.
        return SINGLE_TYPE_SEARCH_ACTIVITY_ROUTER;
    }


    public static String getSingleTypeSearchActivityRouterRuixin() {

        // This also ignores the client code, so the RuiXin search path is reached only by calling
        // this method.
        return SINGLE_TYPE_SEARCH_ACTIVITY_ROUTER_RUIXIN;
    }


}
