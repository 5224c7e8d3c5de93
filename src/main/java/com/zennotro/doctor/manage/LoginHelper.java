/*
 * Reads and writes the signed-in user's session in the key-value store wrapped by HawkUtil, under
 * string keys such as "token", "user_info", "user_info_extend", "user_vip" and "user_org_info".
 * saveToken and saveCompleteUserInfo fill these keys after login, and saveUserOrgInfo fills the
 * organization key. The is/get methods only read them, and the update methods load a stored bean,
 * change one field and put it back. clearUserInfo resets the keys, so isLogin turns false until
 * they are saved again.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.user.UserBaseInfoBean;
import com.zennotro.doctor.entity.user.UserCompleteInfoBean;
import com.zennotro.doctor.entity.user.UserInfoBean;
import com.zennotro.doctor.entity.user.UserOrgBean;
import com.zennotro.doctor.entity.user.UserVipBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class LoginHelper {

    /**
     * Codes compared against UserVipBean.code in the "user_vip" list; getAgentType returns 0 when
     * no agent code matches.
     */
    public static final int IDENTITY_VIP = 1;
    public static final int IDENTITY_ANATOMY = 2;
    public static final int IDENTITY_AGENT_COMPANY = 3;
    public static final int IDENTITY_AGENT_PERSONAL = 4;

    //获取用户身份，是企业代理还是个人代理，默认是普通用户
    public static int getAgentType() {
        List<UserVipBean> lists = HawkUtil.get("user_vip");
        if (CollectionUtil.isEmpty(lists)) return 0;

        // Checks entries in list order and returns on the first agent code found, so for codes [1,
        // 4, 3] the result is 4, not 3.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).code == IDENTITY_AGENT_COMPANY) return IDENTITY_AGENT_COMPANY;
            if (lists.get(i).code == IDENTITY_AGENT_PERSONAL) return IDENTITY_AGENT_PERSONAL;
        }

        return 0;
    }

    /**
     * Returns the first "user_vip" entry whose code is IDENTITY_VIP, or null when the list is
     * empty or has none; for codes [3, 1, 1] it returns the entry at index 1.
     */
    public static UserVipBean checkAndGetVipInfo() {
        List<UserVipBean> lists = HawkUtil.get("user_vip");
        if (CollectionUtil.isEmpty(lists)) return null;

        int target = -1;

        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).code == IDENTITY_VIP) {
                target = i;
                break;
            }
        }

        if (target == -1) {
            return null;
        }
        return lists.get(target);
    }

    public static boolean isLogin() {
        String token = HawkUtil.get("token");
        UserInfoBean userInfoExternal = HawkUtil.get("user_info_extend");

        // Both keys must be set, so a token saved before the user info is stored still counts as
        // not logged in.
        return ZMStringUtil.isNotEmpty(token) && userInfoExternal != null;
    }

    public static boolean isNotLogin() {
        return !isLogin();
    }

    /**
     * The checks run in this order so that no field of a missing bean is read; only a stored bean
     * with a non-empty organization list and a statusInOrg of 3 passes.
     */
    public static boolean isOrgUser() {
        UserOrgBean userOrgBean = HawkUtil.get("user_org_info");
        if (userOrgBean == null) return false;
        if (CollectionUtil.isEmpty(userOrgBean.simpleOrganizations)) return false;
        if (userOrgBean.organizationUser == null) return false;
        return userOrgBean.organizationUser.statusInOrg == 3;
    }

    public static boolean isNotOrgUser() {
        return !isOrgUser();
    }

    public static String getUserId() {
        UserInfoBean userInfoExternal = HawkUtil.get("user_info_extend");
        if (userInfoExternal == null) return null;
        return userInfoExternal.id;
    }

    /**
     * clearUserInfo does not reset "login_phone", so the last saved number stays readable after
     * the other keys are cleared.
     */
    public static String getPhone() {
        return HawkUtil.get("login_phone");
    }

    /**
     * Writes the number to both "login_phone" and the stored "user_info" bean so the two stay
     * equal. A bean must already be stored under "user_info", as saveCompleteUserInfo does.
     */
    public static void updatePhone(String phoneNum) {
        HawkUtil.put("login_phone", phoneNum);
        UserBaseInfoBean userBaseInfoBean = HawkUtil.get("user_info");
        userBaseInfoBean.phoneNum = phoneNum;
        HawkUtil.put("user_info", userBaseInfoBean);
    }

    /**
     * Like updateName and updateSignature, it expects a bean under "user_info_extend", which
     * exists only after saveCompleteUserInfo. Putting the bean back is what writes the changed
     * field to the store.
     */
    public static void updateNickname(String nickName) {
        UserInfoBean userInfoExternal = HawkUtil.get("user_info_extend");
        userInfoExternal.nickname = nickName;
        HawkUtil.put("user_info_extend", userInfoExternal);
    }

    public static void updateName(String name) {
        UserInfoBean userInfoExternal = HawkUtil.get("user_info_extend");
        userInfoExternal.name = name;
        HawkUtil.put("user_info_extend", userInfoExternal);
    }

    public static void updateSignature(String value) {
        UserInfoBean userInfoExternal = HawkUtil.get("user_info_extend");
        userInfoExternal.signature = value;
        HawkUtil.put("user_info_extend", userInfoExternal);
    }

    public static void saveToken(String value) {
        HawkUtil.put("token", value);
    }

    /**
     * Splits one login response across five keys; loginInfoBean.user must be non-null because its
     * phoneNum is read first.
     */
    public static void saveCompleteUserInfo(UserCompleteInfoBean loginInfoBean) {
        HawkUtil.put("login_phone", loginInfoBean.user.phoneNum);
        HawkUtil.put("user_info", loginInfoBean.user);
        HawkUtil.put("user_info_extend", loginInfoBean.userExtend);
        HawkUtil.put("user_vip", loginInfoBean.userHalos);
        HawkUtil.put("user_balance", loginInfoBean.userBalance);
    }

    public static void saveUserOrgInfo(UserOrgBean value) {
        HawkUtil.put("user_org_info", value);
    }

    public static void clearUserInfo() {
        //关于之前用过的用户的所有信息都要从本地清除掉，为后面的新用户登录做准备
        HawkUtil.put("is_need_update_token", true);

        HawkUtil.put("invitation_code", "");

        HawkUtil.put("token", "");
        HawkUtil.put("user_info", null);
        HawkUtil.put("user_info_extend", null);
        HawkUtil.put("user_vip", null);
        HawkUtil.put("user_balance", null);
        HawkUtil.put("user_org_info", null);
    }

}
