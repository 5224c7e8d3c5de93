/*
 * Holds a user's profile fields and builds display strings from them, with placeholder text or
 * empty strings when data is missing. getIdentity picks between two sources. For organization
 * users it joins the role from UserBaseInfoBean with the profession from UserOrgBean, both read
 * through HawkUtil. For other users it uses getUserDesc, which picks label fields according to
 * identityCode and joins them with "·".
 */
package com.zennotro.doctor.login.bean;

import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public String id;
    public String auth;
    public Integer firstInfo;
    public String nickname;
    public String avatar;
    public Integer gender;
    public String nation;
    public String birthDate;
    public String certificate;
    public String path;
    public String school;
    public String schoolText;
    public String signature;
    public String title;
    public String titleText;
    public String name;
    public String identityCode;//身份编号（ student 、doctor 、nurse 、teacher 、enthusiast 、employees）
    public String organization;//学生参数
    public String major;//学生参数
    public String majorText;//学生参数
    public String job;//医生、护士参数
    public String nationalHospital;//医生、护士参数
    public String nationalHospitalText;//医生、护士参数
    public String department;//医生、护士参数
    public String departmentText;//医生、护士参数
    public String identity;
    public String identityText;
    public String identityTag;
    public String reason;
    public String workYear;
    public String workYearText;
    public String subject;
    public String education;
    public String educationText;
    public String profession;
    public String subjectText;
    public String company;
    public String companyText;
    public String province;
    public String city;
    public String address;
    public Object userPromotion;


    /**
     * Falls back to the "未设置昵称" placeholder when the nickname is empty.
     */
    public String getNickname() {
        if (ZMStringUtil.isEmpty(nickname)) {
            return "未设置昵称";
        }
        return nickname;
    }

    public String getName() {
        if (ZMStringUtil.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public String getIdentity() {
        // For organization users the role type, e.g. "ADMIN", gets the profession appended, giving
        // "ADMIN·X" when getProfession returns "X". The profession is dropped when no role type is
        // stored, and an empty result becomes the "请填写资料" prompt.
        if (LoginHelper.isOrgUser()) {
            // Both stored values are cast to bean types, so a value of another type under either
            // key would throw ClassCastException.
            UserBaseInfoBean baseInfoBean = (UserBaseInfoBean) HawkUtil.get("user_info");
            String orgUserRole = "";
            if (baseInfoBean != null && baseInfoBean.orgUserRole != null && ZMStringUtil.isNotEmpty(baseInfoBean.orgUserRole.type)) {
                orgUserRole = baseInfoBean.orgUserRole.type;
            }
            UserOrgBean orgBean = (UserOrgBean) HawkUtil.get("user_org_info");
            if (ZMStringUtil.isNotEmpty(orgUserRole) && orgBean != null && ZMStringUtil.isNotEmpty(orgBean.getProfession())) {
                orgUserRole = orgUserRole + "·" + orgBean.getProfession();
            }
            if (ZMStringUtil.isEmpty(orgUserRole)) {
                return "请填写资料";
            }
            return orgUserRole;
        }
        // Other users get the getUserDesc label, or the same prompt when that label is empty.
        String userDesc = getUserDesc();
        if (ZMStringUtil.isEmpty(userDesc)) {
            return "请填写资料";
        }
        return userDesc;
    }

    /**
     * birthDate holds milliseconds as text. "0", an empty value, or text that does not parse as a
     * long all give an empty string, because every exception here is swallowed.
     */
    public String getBirthDate() {
        try {
            if (ZMStringUtil.isNotEmpty(birthDate)) {
                long time = Long.parseLong(birthDate);
                if (time == 0) {
                    return "";
                }
                return TimeUtil.getFormatTimeByMillisecond(time, "yyyy-MM-dd");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Any non-empty auth value other than "2" counts as complete: "1" is complete, "2" is not.
     */
    public boolean isCompleteInfo() {
        return !ZMStringUtil.isEmpty(auth) && !"2".equals(auth);
    }

    public String getUserDesc() {
        if (ZMStringUtil.isEmpty(identityCode)) {
            return "";
        }
        // Each named case needs both of its labels. A doctor with hospital "H" and department "D"
        // gets "H·D", but with only "H" the case breaks out to the empty result. Codes with no
        // case of their own, such as employees, use companyText alone.
        switch (identityCode) {
            case "doctor":
            case "nurse":
                if (ZMStringUtil.isNotEmpty(nationalHospitalText) && ZMStringUtil.isNotEmpty(departmentText)) {
                    return nationalHospitalText + "·" + departmentText;
                }
                break;
            case "student":
                if (ZMStringUtil.isNotEmpty(schoolText) && ZMStringUtil.isNotEmpty(majorText)) {
                    return schoolText + "·" + majorText;
                }
                break;
            case "teacher":
            case "enthusiast":
                if (ZMStringUtil.isNotEmpty(schoolText) && ZMStringUtil.isNotEmpty(subjectText)) {
                    return schoolText + "·" + subjectText;
                }
                break;
            default:
                if (ZMStringUtil.isNotEmpty(companyText)) {
                    return companyText;
                }
                break;
        }
        return "";
    }
}
