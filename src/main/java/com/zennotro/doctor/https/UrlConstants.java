/*
 * Holds the base addresses of the app's backend services, chosen once at class load from the "dev"
 * value stored through HawkUtil. The static block picks one initializer per environment key, and
 * each initializer fills all seven public URL fields; the non-release initializers take the slide
 * and zsm URLs from commonDebugUrl. The getters return these fields and fall back to release
 * values when the requested one is empty. getApiEnv and getH5BaseUrl read the stored key again on
 * every call, so they follow later changes, while the URL fields keep the values chosen at load.
 */
package com.zennotro.doctor.https;

import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 接口地址
 */
public class UrlConstants {

    /**
     * Not derived from dev, so it is the same in every environment.
     */
    public static final String RES_BASE_URL = "https://res.example/";

    /**
     * Public and mutable: the static block sets them, and they can be read directly or through the
     * getters, which refill empty ones.
     */
    public static String  BASE_URL, SLIDE_URL, BASE_ZSM_URL, BASE_ANATOMY_URL, BASE_INQUIRY_URL, BASE_MATCH_URL, BASE_VIRTUAL_URL;


    /**
     * Maps the stored key to a number: "ww", "cq" or "xc" give 3, "debug" gives 2, and any other
     * value, including "cy", "pre_release", "release" or no value, gives 1.
     */
    public static int getApiEnv() {
        String dev = HawkUtil.getString("dev");
        if ("ww".equals(dev) || "cq".equals(dev) || "xc".equals(dev)) {
            return 3;
        } else if ("debug".equals(dev)) {
            return  2;
        } else {
            return 1;
        }
    }

    /**
     * h5
     */
    public static String getH5BaseUrl() {
        // Any non-empty value other than "release" selects the debug host, so both "pre_release"
        // and "ww" return the debug base here; an empty value returns the release base.
        String dev = (String) HawkUtil.get("dev");
        if (!"release".equals(dev) && !ZMStringUtil.isEmpty(dev)) {
            return getDebugBaseUrl();
        } else {
            return getReleaseBaseUrl();
        }
    }

    /**
     * If the field is empty, initRelease resets all seven fields to release values, overwriting
     * environment values in the other six, before the refilled field is returned; the other
     * getters use the same fallback.
     */
    public static String getBaseUrl() {
        if (ZMStringUtil.isEmpty(BASE_URL)) {
            initRelease();
        }
        return BASE_URL;
    }

    public static String getBaseZsmUrl() {
        if (ZMStringUtil.isEmpty(BASE_ZSM_URL)) {
            initRelease();
        }
        return BASE_ZSM_URL;
    }

    public static String getBaseAnatomyUrl() {
        if (ZMStringUtil.isEmpty(BASE_ANATOMY_URL)) {
            initRelease();
        }
        return BASE_ANATOMY_URL;
    }

    public static String getBaseInquiryUrl() {
        if (ZMStringUtil.isEmpty(BASE_INQUIRY_URL)) {
            initRelease();
        }
        return BASE_INQUIRY_URL;
    }

    public static String getBaseVirtualUrl() {
        if (ZMStringUtil.isEmpty(BASE_VIRTUAL_URL)) {
            initRelease();
        }
        return BASE_VIRTUAL_URL;
    }

    public static String getBaseMatchUrl() {
        if (ZMStringUtil.isEmpty(BASE_MATCH_URL)) {
            initRelease();
        }
        return BASE_MATCH_URL;
    }

    public static String getSlideUrl() {
        if (ZMStringUtil.isEmpty(SLIDE_URL)) {
            initRelease();
        }
        return SLIDE_URL;
    }

    static {
        // Runs once when the class is first used, so changing the stored key afterwards does not
        // change these fields within the same process.
        String dev = HawkUtil.getString("dev");
        // Unmatched values, including "release" and an absent key, fall through to initRelease.
        if ("ww".equals(dev)) {
            initWeiWei();
        }else if ("cq".equals(dev)) {
            initChaoQun();
        } else if ("xc".equals(dev)) {
            initXingChuang();
        } else if ("cy".equals(dev)) {
            initChaoYang();
        } else if ("debug".equals(dev)) {
            initDebug();
        } else if ("pre_release".equals(dev)) {
            initPreRelease();
        }  else {
            initRelease();
        }
    }

    /**
     * The release host has no trailing slash, so each service path starts with one, which gives
     * the release base followed by "/doctor-cheese/" for the main API.
     */
    private static void initRelease() {
        BASE_URL = getReleaseBaseUrl() + "/doctor-cheese/";
        SLIDE_URL= getReleaseBaseUrl() + "/gviewer-mobile/";
        BASE_ZSM_URL = getReleaseBaseUrl() + "/zsm/";
        BASE_MATCH_URL = getReleaseBaseUrl() + "/megagame-platform/";
        BASE_ANATOMY_URL = getReleaseBaseUrl() + "/doctor-cheese-anatomy/";
        BASE_INQUIRY_URL = getReleaseBaseUrl() + "/doctor-cheese-inquiry/";
        BASE_VIRTUAL_URL = getReleaseBaseUrl() + "/doctor-cheese-simulation/";
    }

    /**
     * Only the main API uses the pre-release host; the other six fields are the same as in
     * release.
     */
    private static void initPreRelease() {
        BASE_URL = getPreReleaseBaseUrl() + "/doctor-cheese/";
        SLIDE_URL= getReleaseBaseUrl() + "/gviewer-mobile/";
        BASE_ZSM_URL = getReleaseBaseUrl() + "/zsm/";
        BASE_MATCH_URL = getReleaseBaseUrl() + "/megagame-platform/";
        BASE_ANATOMY_URL = getReleaseBaseUrl() + "/doctor-cheese-anatomy/";
        BASE_INQUIRY_URL = getReleaseBaseUrl() + "/doctor-cheese-inquiry/";
        BASE_VIRTUAL_URL = getReleaseBaseUrl() + "/doctor-cheese-simulation/";
    }

    /**
     * Five fields here plus two in commonDebugUrl put all seven on the debug host.
     */
    private static void initDebug() {
        BASE_URL = getDebugBaseUrl() + "/doctor-cheese/";
        BASE_MATCH_URL = getDebugBaseUrl() + "/megagame-platform/";
        BASE_ANATOMY_URL = getDebugBaseUrl() + "/doctor-cheese-anatomy/";
        BASE_INQUIRY_URL = getDebugBaseUrl() + "/doctor-cheese-inquiry/";
        BASE_VIRTUAL_URL = getDebugBaseUrl() + "/doctor-cheese-simulation/";
        commonDebugUrl();
    }

    private static void initWeiWei() {
        // The host helpers end in a colon, so the appended number becomes the port: 17193 for the
        // main API, 17147 for match, 17188 for inquiry and 17145 for virtual, while anatomy stays
        // on the debug host.
        BASE_URL = getWWBaseUrl() + "17193/doctor-cheese/";
        BASE_MATCH_URL = getWWBaseUrl() + "17147/megagame-platform/";
        BASE_ANATOMY_URL = getDebugBaseUrl() + "/doctor-cheese-anatomy/";
        BASE_INQUIRY_URL = getWWBaseUrl() + "17188/doctor-cheese-inquiry/";
        BASE_VIRTUAL_URL = getWWBaseUrl() + "17145/doctor-cheese-simulation/";
        commonDebugUrl();
    }

    private static void initChaoQun() {
        BASE_URL = getCQBaseUrl() + "17193/doctor-cheese/";
        BASE_MATCH_URL = getCQBaseUrl() + "17147/megagame-platform/";
        // Unlike the "ww" branch, inquiry here comes from the debug host; only main, match and
        // virtual use this branch's own host.
        BASE_ANATOMY_URL = getDebugBaseUrl() + "/doctor-cheese-anatomy/";
        BASE_INQUIRY_URL = getDebugBaseUrl() + "/doctor-cheese-inquiry/";
        BASE_VIRTUAL_URL = getCQBaseUrl() + "17145/doctor-cheese-simulation/";
        commonDebugUrl();
    }

    private static void initChaoYang() {
        // Same layout as the "cq" branch; only the host differs.
        BASE_URL = getCYBaseUrl() + "17193/doctor-cheese/";
        BASE_MATCH_URL = getCYBaseUrl() + "17147/megagame-platform/";
        BASE_ANATOMY_URL = getDebugBaseUrl() + "/doctor-cheese-anatomy/";
        BASE_INQUIRY_URL = getDebugBaseUrl() + "/doctor-cheese-inquiry/";
        BASE_VIRTUAL_URL = getCYBaseUrl() + "17145/doctor-cheese-simulation/";
        commonDebugUrl();
    }

    private static void initXingChuang() {
        BASE_URL = getMengXing() + "17193/doctor-cheese/";
        BASE_MATCH_URL = getMengXing() + "17147/megagame-platform/";
        // Only the main API and match use this branch's own host; the other five fields come from
        // the debug host.
        BASE_ANATOMY_URL = getDebugBaseUrl() + "/doctor-cheese-anatomy/";
        BASE_INQUIRY_URL = getDebugBaseUrl() + "/doctor-cheese-inquiry/";
        BASE_VIRTUAL_URL = getDebugBaseUrl() + "/doctor-cheese-simulation/";
        commonDebugUrl();
    }

    /**
     * Public, so it can also be called from outside to move only slide and zsm to the debug host
     * without touching the other five fields.
     */
    public static void commonDebugUrl() {
        SLIDE_URL = getDebugBaseUrl() + "/gviewer-mobile/";
        BASE_ZSM_URL = getDebugBaseUrl() + "/zsm/";
    }

    /**
     * Returns a host with a port and no trailing slash; callers append a path that starts with a
     * slash.
     */
    public static String getDebugBaseUrl() {
        return "https://dev.example:19000";
    }

    public static String getPreReleaseBaseUrl() {
        return "https://dev.example:19111";
    }

    public static String getReleaseBaseUrl() {
        return "https://www.app.example";
    }

    /**
     * 本地开发环境地址，端口由调用方拼接
     */
    public static String getWWBaseUrl() {
        return "http://203.0.113.53:";
    }

    /**
     * 本地开发环境地址，端口由调用方拼接
     */
    public static String getCQBaseUrl() {
        return "http://203.0.113.73:";
    }

    /**
     * 本地开发环境地址，端口由调用方拼接
     */
    public static String getCYBaseUrl() {
        return "http://203.0.113.66:";
    }

    /**
     * 本地开发环境地址，端口由调用方拼接
     */
    public static String getMengXing() {
        return "http://203.0.113.69:";
    }
}
