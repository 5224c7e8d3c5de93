// Stand-in for the umeng share SDK (not served here): only the members this app calls.
package com.umeng.socialize;

/**
 * Keeps the platform keys the app sets; no share service uses them here.
 */
public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
