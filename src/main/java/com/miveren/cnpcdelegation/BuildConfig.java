package com.miveren.cnpcdelegation;

public final class BuildConfig {
  public static final int EVIROMENT = 1;

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.miveren.cnpcdelegation";

  public static final String BUILD_TYPE = "product";

  public static final String FLAVOR = "cnpcdelegation";

  public static final String VERSION_NAME = "1.1.0";

  public static final String PROVIDER_HOST = "com.miveren.cnpcdelegation";

  public static final String PROVIDER_SERVICE_HOST = "com.miveren.cnpcdelegation";

    public static final int DEFAULT_SUBAPP_TYPE = 1;

    public static final String DEFAULT_ORGALIAS = "";

    public static final int DEFAULT_FRAME_TYPE = 1;

  public static final String DEFAULT_UNSELECTEDICONURL = "";

  public static final String DEFAULT_SELECTEDICONURL = "";

    public static final int VERSION_CODE = 2023101300;

    public static final boolean STETHO = BuildConfig.DEBUG && true;

  public static final boolean LOG_SAVE = true && (BuildConfig.DEBUG || EVIROMENT < 3 || BuildConfig.FLAVOR.equals("baidu") || BuildConfig.FLAVOR.equals("war"));

  public static final boolean UPLOADCRASHREPORT_ONTEST = true && (BuildConfig.DEBUG || EVIROMENT < 3 || BuildConfig.FLAVOR.equals("baidu") || BuildConfig.FLAVOR.equals("war"));

    public static final boolean VOIP_SWITCH = true && (BuildConfig.DEBUG || EVIROMENT < 3);

    public static final boolean APPSTORE_SSO = true && (BuildConfig.DEBUG || EVIROMENT < 3) && false;

    public static final boolean MULTI_TERMINAL = true && (BuildConfig.DEBUG || EVIROMENT < 3) && true;

  public static final int SUBAPP_EVIROMENT = 1;

  public static final int APP_EVIROMENT = 117;

    public static final boolean SUBAPP_USE_COMPANY_PROTOCOL = SUBAPP_EVIROMENT < 3 && true &&
          (BuildConfig.DEBUG || EVIROMENT < 3 || BuildConfig.FLAVOR.equals("baidu") || BuildConfig.FLAVOR.equals("war"));

    public static final boolean COMPANY_BRIEF_PAGE = true;

    public static final boolean GUIDEPAGE = true;

    public static final boolean GUIDEPAGE_UPDATE = true;

    public static final boolean GUIDEPAGE_ALLWAYS = true && false &&
          (BuildConfig.DEBUG || EVIROMENT < 3 || BuildConfig.FLAVOR.equals("baidu") || BuildConfig.FLAVOR.equals("war"));

    public static final boolean GUIDEPAGE_ALLWAYS_ROOT = true && false &&
          (BuildConfig.DEBUG || EVIROMENT < 3 || BuildConfig.FLAVOR.equals("baidu") || BuildConfig.FLAVOR.equals("war"));

    public static final boolean IDENTIFICATION = true && false &&
          (BuildConfig.DEBUG || EVIROMENT < 3 || BuildConfig.FLAVOR.equals("baidu") || BuildConfig.FLAVOR.equals("war"));

    public static final String ENVIRONMENT_NAME = "cnpcdelegation";

    public static final int DOCPREVIEW_EVIROMENT = 101;

    public static final boolean HAS_VOIP_BUTTON = true &&
          (BuildConfig.DEBUG || EVIROMENT < 3 || BuildConfig.FLAVOR.equals("baidu") || BuildConfig.FLAVOR.equals("war"));

    public static final boolean APP_EVIROMENT_PARTY = false;

  public static final boolean APP_EVIROMENT_IGNORE_PETROCHINA_PARTY = false;

  public static final boolean APP_EVIROMENT_CUSTOMIZATION_PARTY = false;

  public static final boolean APP_EVIROMENT_HTTPS = false;

  public static final double IAM_VERSION = 1.5d;

  public static final long JS_SDK_VERSION = 1;

    public static final String DB_NAME = BuildConfig.FLAVOR;

    public static final String SINA_APP_ID = "";

    public static final String SINA_APP_SECRET = "";

    public static final String QQ_APP_ID = "";

    public static final String QQ_APP_SECRET = "";

    public static final String WEIXIN_APP_ID = "";

    public static final String WEIXIN_APP_SECRET = "";
}
