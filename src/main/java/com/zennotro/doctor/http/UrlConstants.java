/*
 * Chooses the server base URLs once, when the class initializes, from the "dev" value stored
 * through HawkUtil: four known keys select test setups, and anything else, including no value,
 * selects release. The getters rebuild the release URLs if a field is empty.
 */
package com.zennotro.doctor.http;

import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class UrlConstants {

    /**
     * Public and mutable; the static block fills all three, and direct reads skip the empty check
     * the getters make.
     */
    public static String BASE_URL;
    public static String BASE_ZSM_URL;
    public static String SLIDE_URL;

    static {
        // Read only once, during class initialization, so changing the stored "dev" value later
        // does not alter these URLs while the class stays loaded.
        String env = HawkUtil.getString("dev");
        if ("ww".equals(env)){
            initWeiWei();
        }else if ("cq".equals(env)){
            initChaoQun();
        }else if ("xc".equals(env)){
            initXingChuang();
        }else if ("debug".equals(env)){
            initDebug();
        }else {
            initRelease();
        }
    }

    /**
     * An empty field triggers initRelease, which overwrites all three fields, so under "debug" an
     * emptied BASE_URL also switches SLIDE_URL and BASE_ZSM_URL to release.
     */
    public static String getBaseUrl(){
        if (ZMStringUtil.isEmpty(BASE_URL)){
            initRelease();
        }
        return BASE_URL;
    }

    public static String getBaseZsmUrl(){
        if (ZMStringUtil.isEmpty(BASE_ZSM_URL)){
            initRelease();
        }
        return BASE_ZSM_URL;
    }

    public static String getSlideUrl(){
        if (ZMStringUtil.isEmpty(SLIDE_URL)){
            initRelease();
        }
        return SLIDE_URL;
    }


    public static final String RES_BASE_URL = "https://res.example/";

    private static void initRelease(){
        BASE_URL = getReleaseBaseUrl() + "/doctor-cheese/";
        SLIDE_URL = getReleaseBaseUrl() + "/gviewer-mobile/";
        BASE_ZSM_URL = getReleaseBaseUrl() + "/zsm/";
    }

    private static void initDebug(){
        BASE_URL = getDebugBaseUrl() + "/doctor-cheese/";
        SLIDE_URL = getDebugBaseUrl() + "/gviewer-mobile/";
        BASE_ZSM_URL = getDebugBaseUrl() + "/zsm/";
    }

    private static void initWeiWei(){
        BASE_URL = getDebugBaseUrl() + "/hw-debug/";
        SLIDE_URL = getDebugBaseUrl() + "/gviewer-mobile/";
        BASE_ZSM_URL = getDebugBaseUrl() + "/zsm/";
    }

    /**
     * Only BASE_URL goes to the fixed host; the slide and zsm URLs stay on the debug host.
     */
    private static void initChaoQun(){
        BASE_URL = "http://203.0.113.10:17193/doctor-cheese/";
        SLIDE_URL = getDebugBaseUrl() + "/gviewer-mobile/";
        BASE_ZSM_URL = getDebugBaseUrl() + "/zsm/";
    }

    private static void initXingChuang(){
        BASE_URL = "http://203.0.113.11:17193/doctor-cheese/";
        SLIDE_URL = getDebugBaseUrl() + "/gviewer-mobile/";
        BASE_ZSM_URL = getDebugBaseUrl() + "/zsm/";
    }

    /**
     * Fixed address, not affected by the selected environment.
     */
    public static String getBaseAiUrl(){
        return "http://203.0.113.12:17772/";
    }

    public static String getDebugBaseUrl(){
        return "https://test.example:19000";
    }

    public static String getReleaseBaseUrl(){
        return "https://app.example";
    }

}
