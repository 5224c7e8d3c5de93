/*
 * Holds version-update data, with getters that add a "V" prefix to the readable version and supply
 * fixed fallbacks when the description or download target is empty.
 */
package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.util.ZMStringUtil;

public class VersionBean {
    public String code;
    public String condition;
    public String creationTime;
    public String detail;
    public String desc;
    public String name;
    public String target;
    public String status;
    public Integer policy;
    public Integer sid;
    public Integer version;
    public String versionHumanReadable;

    public String getVersionName() {
        // Example: "2.1.0" gives "V2.1.0", and a null value gives "Vnull".
        return "V" + versionHumanReadable;
    }


    public String getUpDesc() {
        return ZMStringUtil.isNotEmpty(desc) ? desc : "修复已知问题，提升用户体验";
    }

    public String getTarget() {
        // An empty target falls back to a fixed download URL.
        return ZMStringUtil.isNotEmpty(target) ? target : "https://files.example/dc/apk/release/app.apk";
    }
}
