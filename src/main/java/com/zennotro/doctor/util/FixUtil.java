/*
 * Turns resource paths from responses into absolute URLs by prefixing the resource base. One
 * leading slash is dropped, so "/a.png" becomes RES_BASE_URL + "a.png".
 */
package com.zennotro.doctor.util;

import com.zennotro.doctor.https.UrlConstants;

/**
 * 资源地址修正：接口返回的相对路径补上资源域名
 */
public class FixUtil {

    /**
     * 空地址与已带协议的地址原样返回；相对路径拼在 UrlConstants.RES_BASE_URL 之后
     */
    public static String fixResUrl(String url) {
        if (ZMStringUtil.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        return UrlConstants.RES_BASE_URL + url;
    }
}
