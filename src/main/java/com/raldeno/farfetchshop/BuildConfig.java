package com.raldeno.farfetchshop;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean ENFORCE_ENV_DEBUG = false;
    public static final String APPLICATION_ID = "com.raldeno.farfetchshop";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "mainland";
    public static final int VERSION_CODE = 3602;
    public static final String VERSION_NAME = "6.75.0";
    public static final String DEFAULT_MARKET_CHANNEL = "debug";
    public static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    public static final String QIYU_APP_KEY = "YOUR_QIYU_APP_KEY";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String WECHAT_CHINA_APP_ID = "YOUR_WECHAT_CHINA_APP_ID";
    public static final String WECHAT_CHINA_MINI_P_USER_NAME = "YOUR_WECHAT_CHINA_MINI_P_USER_NAME";
    public static final String WECHAT_GLOBAL_APP_ID = "YOUR_WECHAT_GLOBAL_APP_ID";
    public static final com.raldeno.farfetchshop.environment.ENV APIS_ENVIRONMENT = com.raldeno.farfetchshop.environment.ENV.PROD;
    public static final com.raldeno.farfetchshop.environment.ENV CMS_ENVIRONMENT = com.raldeno.farfetchshop.environment.ENV.PROD;
}
