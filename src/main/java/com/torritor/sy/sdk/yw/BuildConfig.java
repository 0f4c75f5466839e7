package com.torritor.sy.sdk.yw;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String BUILD_TYPE = "release";
    public static final String MAVEN_AAR_VERSION = "3.1.36";
    public static final String LIBRARY_PACKAGE_NAME = "com.torritor.sy.sdk.yw";
    public static final String SDK_VERSION = "4.4.0";

    public static final String DEFAULT_CONFIG = "configRelease";

    public static final java.util.Map<String, java.util.Map<String, String>> DEBUG_HOST_CONFIG_MAP = new java.util.HashMap<>();

    public static final java.util.Map<String, String> DEFAULT_URL_SUFFIX = new java.util.HashMap<String, String>() {{
        put("GIFT", "/h5sdk/apiYellowLogin/arrived");
        put("LOGIN", "/h5sdk/client/v2/login");
        put("PAY", "/h5sdk/charge");
        put("PERSONAL", "/h5sdk/apiYellowLogin/personal");
        put("NEW_GAME", "/h5sdk/apiYellowLogin/newgames");
        put("FLOAT_BALL_FUN", "/h5sdk/floatWindow");
        put("ANTI_ADDICTION", "/h5sdk/client/antiIndulged");
        put("CUSTOMER", "/h5sdk/suspend");
        put("VIP_WINDOW", "/h5sdk/apiYellowLogin/vip-customer?type=snmj");
    }};

    public static final java.util.Map<String, String> HOST_CONFIG = new java.util.HashMap<String, String>() {{
        put("sort", "3");
        put("SY_SERVER", "https://h5.sdk-host.example/");
        put("WEB_SERVER", "https://h5.sdk-host.example/");
        put("LOG_SERVER", "https://h5.sdk-host.example/");
        put("SY_IPV6_SERVER", "https://h5-v6.sdk-alt.example/");
        put("AD_SERVER", "https://ads.sdk-host.example/");
        put("CONFIG_NAME", "示例线上");
    }};
}
