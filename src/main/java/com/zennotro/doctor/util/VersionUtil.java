/*
 * Reads the installed app's version code and name from the PackageManager, compares dotted version
 * strings numerically segment by segment, and maps a channel name to an integer code. The
 * no-argument getters delegate to the Context overloads, passing the context from Utils. Lookup
 * failures are printed and leave the default of 0 or an empty string.
 */
package com.zennotro.doctor.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VersionUtil {

    public static int getVersionCode() {
        return getVersionCode(Utils.getContext());
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        return getVersionName(Utils.getContext());
    }

    /**
     * 获取版本号名称
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * @param curVersionName <pre>
     *                       compareVersion("1.0.40","1.1.40")=-1
     *                       compareVersion("1.1.40","1.0.40")=1
     *                       compareVersion("1.0.40","1.8.40")=-1
     *                       compareVersion("1.0.40","1.0.41")=-1
     *                       compareVersion("1.0.40","1.0.3")=1
     *                       compareVersion("1.0.40.1","1.0.40")=1，前面每段都相等时，段数多的版本大
     *                       等于0的情况
     *                       1.0.40和1.0.40 , 1 和1, 1.00.40和1.0.40
     *                       每段都须是数字
     *                       </pre>
     * @return 相等返回0，小于返回-1，大于返回1
     */
    public static int compareVersion(String curVersionName, String serverVersionName) {
        int res = 0;
        // Two empty versions are equal, and an empty version ranks below any non-empty one.
        if (ZMStringUtil.isEmpty(curVersionName) && ZMStringUtil.isEmpty(serverVersionName)) {
            return 0;
        }
        if (ZMStringUtil.isEmpty(curVersionName) && ZMStringUtil.isNotEmpty(serverVersionName)) {
            return -1;
        }
        if (ZMStringUtil.isNotEmpty(curVersionName) && ZMStringUtil.isEmpty(serverVersionName)) {
            return 1;
        }
        // split takes a regular expression, so the dot must be escaped; an unescaped "." would
        // match every character.
        List<String> cur = new ArrayList<>(Arrays.asList(curVersionName.split("\\.")));
        List<String> server = new ArrayList<String>(Arrays.asList(serverVersionName.split("\\.")));

        int len = Math.min(cur.size(), server.size());
        //前len段逐段比较数值，出现大于或小于即得出结果
        for (int i = 0; i < len; i++) {
            // Segments are compared as integers, so "1.0.40" beats "1.0.3" where string comparison
            // would not, and "00" equals "0". A non-numeric segment makes parseInt throw
            // NumberFormatException.
            int c = Integer.parseInt(cur.get(i));
            int s = Integer.parseInt(server.get(i));
            if (c > s) {//前一部分大于即返回1
                res = 1;
                break;
            }
            if (c < s) {//前一部分小于即返回-1
                res = -1;
                break;
            }
        }
        if (res != 0) {
            return res;
        }
        //终极比较，比较的是元素个数。当前版本多了小版本号，就认为是大
        return cur.size() > server.size() ? 1 : cur.size() < server.size() ? -1 : 0;
    }

    public static int getChannelSid(String mChannel) {
        if (ZMStringUtil.isEmpty(mChannel)) {
            return 3;
        }
        // A switch on a String compares with equals, so matching is case-sensitive. Four of the
        // listed names get 4 through 7, while the other listed names, an empty name and any
        // unmatched name all yield 3.
        switch (mChannel) {
            case "xiaomi":
                return 4;
            case "oppo":
                return 5;
            case "vivo":
                return 6;
            case "tencent":
                return 7;
            case "huawei":
                return 3;
            case "honor":
                return 3;
            default:
                return 3;
        }
    }
}
