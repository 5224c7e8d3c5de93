/*
 * Reads and writes the logged-in user's cached state through HawkUtil under string keys, and
 * derives login, phone, VIP, agent and organization-role checks from it. The save methods fill the
 * keys: saveCompleteUserInfo stores user, extend, VIP and balance data, saveUserOrgInfo stores
 * organization data and saveToken stores the token. They then post EventCenter events on the
 * default EventBus. clearUserInfo empties these keys and posts logout. Every check reads the store
 * on each call, so its result follows the last write.
 */
package com.zennotro.doctor.login.common;

import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.bean.UserBaseInfoBean;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:    登录相关辅助类
 */

public class LoginHelper {

    /**
     * Values compared with UserVipBean.code in the stored user_vip list.
     */
    public static final int IDENTITY_VIP = 1;//标记member为Vip
    public static final int IDENTITY_AGENT_COMPANY = 3;//标记member为代理公司
    public static final int IDENTITY_AGENT_PERSONAL = 4;//标记member为代理个人

    /**
     * Values compared with organizationUser.role; a getOrgRole result of 0 means no stored
     * organization user.
     */
    public static final int ORG_IDENTITY_ADMIN = 1;//管理员身份
    public static final int ORG_IDENTITY_TEACHER = 2;//老师身份
    public static final int ORG_IDENTITY_STUDENT = 3;//学生身份

    /**
     * 获取当前登录用户的代理身份类型
     *
     * @return 代理公司、代理个人，无代理身份返回0
     */
    public static int getAgentType() {
        List<UserVipBean> userHalosBean = HawkUtil.get("user_vip");
        if (CollectionUtil.isEmpty(userHalosBean)) {
            return 0;
        }
        // Returns whichever agent code comes first in the list. For codes [1, 4, 3] the loop
        // reaches 4 at index 1 and returns IDENTITY_AGENT_PERSONAL.
        for (int i = 0; i < userHalosBean.size(); i++) {
            if (userHalosBean.get(i).code.intValue() == IDENTITY_AGENT_COMPANY) {
                return IDENTITY_AGENT_COMPANY;
            }
            if (userHalosBean.get(i).code.intValue() == IDENTITY_AGENT_PERSONAL) {
                return IDENTITY_AGENT_PERSONAL;
            }
        }
        return 0;
    }

    /**
     * 判断当前登录用户的Vip信息
     *
     * @return Vip信息，没有则返回null
     */
    public static UserVipBean checkAndGetVipInfo() {
        List<UserVipBean> userHalosBean = HawkUtil.get("user_vip");
        if (CollectionUtil.isEmpty(userHalosBean)) {
            return null;
        }
        int vipIdentityIndex = 0;
        boolean existedVipIdentity = false;
        // Stops at the first entry with code 1, so a list with codes [3, 1, 1] yields the entry at
        // index 1. The flag separates "not found" from a match at index 0.
        for (int i = 0; i < userHalosBean.size(); i++) {
            if (userHalosBean.get(i).code.intValue() == IDENTITY_VIP) {
                vipIdentityIndex = i;
                existedVipIdentity = true;
                break;
            }
        }
        if (existedVipIdentity == false) {
            return null;
        }
        return userHalosBean.get(vipIdentityIndex);
    }

    /**
     * 获取当前中台登录的组织id
     */
    public static int getOrgId() {
        // Returns 0 both when nothing is stored and when the organizationUser part is missing.
        UserOrgBean orgBean = HawkUtil.get("user_org_info");
        if (orgBean != null && orgBean.organizationUser != null) {
            return orgBean.organizationUser.orgId;
        }
        return 0;
    }

    /**
     * 获取当前中台登录的组织成员身份role
     */
    public static int getOrgRole() {
        UserOrgBean orgBean = HawkUtil.get("user_org_info");
        if (orgBean != null && orgBean.organizationUser != null) {
            return orgBean.organizationUser.role;
        }
        return 0;
    }

    /**
     * 是否登录
     *
     * @return true 登录；false 未登录
     */
    public static boolean isLogin() {
        String token = HawkUtil.get("token");
        UserInfoBean userInfo = HawkUtil.get("user_info_extend");
        // Needs both a non-empty token and stored extended user info, so saveToken alone does not
        // count as logged in.
        return ZMStringUtil.isNotEmpty(token) && userInfo != null;
    }

    /**
     * 未登录
     *
     * @return true 未登录；false 已登录
     */
    public static boolean isNotLogin() {
        return !isLogin();
    }

    /**
     * 有手机号码
     *  true 有手机号码；false 无手机号码
     */
    public static boolean hasPhone(){
        UserBaseInfoBean userInfo = HawkUtil.get("user_info");
        // A number that starts with '*' counts as no phone. saveCompleteUserInfo applies the same
        // rule before it stores login_phone.
        return userInfo != null &&
                ZMStringUtil.isNotEmpty(userInfo.phoneNum) &&
                !userInfo.phoneNum.startsWith("*");
    }

    /**
     * 没有手机号码
     *  true 无手机号码；false 有手机号码
     */
    public static boolean hasNotPhone(){
        return !hasPhone();
    }

    /**
     * 综合判断是否展示学生证
     *
     * @return true 展示学生证；false 隐藏学生证
     */
    public static boolean isShowStudyCertPath() {
        // True only when the value stored under level_1_xszs is that same string. clearUserInfo
        // resets it to an empty string, which makes this false.
        return "level_1_xszs".equals(HawkUtil.get("level_1_xszs")) && isStudent();
    }

    /**
     * 不是学生
     *
     * @return true 不是学生；false 是学生
     */
    public static boolean isNotStudent() {
        return !isStudent();
    }

    /**
     * 是否为中台学生身份
     *
     * @return true 是学生；false 非学生
     */
    public static boolean isStudent() {
        // Only ORG_IDENTITY_STUDENT combined with statusInOrg 3 qualifies; any other status
        // returns false even when the role is student.
        UserOrgBean orgBean = HawkUtil.get("user_org_info");
        if (orgBean == null) {
            return false;
        }
        if (orgBean.organizationUser == null) {
            return false;
        }
        //中台成员审核状态没通过的默认不是学生
        return orgBean.organizationUser.role == ORG_IDENTITY_STUDENT &&
                orgBean.organizationUser.statusInOrg == 3;
    }

    /**
     * 是否为老师身份
     *
     * @return true 是老师/管理员；false 非老师
     */
    public static boolean isTeacher() {
        // Admins count as teachers here. As in isStudent, only statusInOrg 3 qualifies.
        UserOrgBean orgBean = HawkUtil.get("user_org_info");
        if (orgBean == null) {
            return false;
        }
        if (orgBean.organizationUser == null) {
            return false;
        }
        //中台成员审核状态没通过的默认不是老师或管理员
        return (orgBean.organizationUser.role == ORG_IDENTITY_TEACHER || orgBean.organizationUser.role == ORG_IDENTITY_ADMIN)
                && orgBean.organizationUser.statusInOrg == 3;
    }

    /**
     * 是否为中台用户
     *
     * @return true 是中台用户；false 非中台用户
     */
    public static boolean isOrgUser() {

        UserOrgBean orgBean = HawkUtil.get("user_org_info");

        if (orgBean == null) {
            return false;
        }

        // Unlike isStudent and isTeacher, this also needs a non-empty simpleOrganizations list. A
        // member with status 3 but no listed organizations is therefore not an org user.
        if (CollectionUtil.isEmpty(orgBean.simpleOrganizations)) {
            return false;
        }

        if (orgBean.organizationUser == null) {
            return false;
        }

        //中台成员审核状态没通过的默认不是中台用户
        return orgBean.organizationUser.statusInOrg == 3;
    }

    public static boolean isNotOrgUser() {
        return !isOrgUser();
    }

    /**
     * 获取登录用户的基础信息
     */
    public static UserInfoBean getUserInfo() {
        return (UserInfoBean) HawkUtil.get("user_info_extend");
    }

    /**
     * 获取登录用户的id
     */
    public static String getUserId() {
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean == null) {
            return null;
        }
        return userInfoBean.id;
    }

    /**
     * 获取登录手机号
     */
    public static String getPhone() {
        return HawkUtil.get("login_phone");
    }

    /**
     * 更新手机号
     *
     * @param phone
     */
    public static void updatePhone(String phone) {
        // Writes the phone to both login_phone and the stored user_info so getPhone and hasPhone
        // agree, then posts complete_info.
        HawkUtil.put("login_phone", phone);
        UserBaseInfoBean userBaseInfoBean = HawkUtil.get("user_info");
        userBaseInfoBean.phoneNum = phone;
        HawkUtil.put("user_info", userBaseInfoBean);

        EventBus.getDefault().post(new EventCenter("complete_info"));
    }

    public static void updateNickname(String name) {
        // Read-modify-write of user_info_extend; unlike updatePhone, no event is posted after the
        // change.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        userInfoBean.nickname = name;
        HawkUtil.put("user_info_extend", userInfoBean);
    }

    public static void updateName(String name) {
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        userInfoBean.name = name;
        HawkUtil.put("user_info_extend", userInfoBean);
    }

    public static void updateSignature(String signature) {
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        userInfoBean.signature = signature;
        HawkUtil.put("user_info_extend", userInfoBean);
    }

    /**
     * 保存最新的服务端返回token
     *
     * @param token
     */
    public static void saveToken(String token) {
        HawkUtil.put("token", token);
    }

    /**
     * 保存登录用户的基础信息
     *
     * @param userBean 登录用户基础信息bean
     */
    public static void saveUserInfoBean(UserInfoBean userBean) {
        // A null bean is ignored, leaving earlier data in place and posting nothing.
        if(userBean == null){
            return;
        }
        HawkUtil.put("user_info_extend", userBean);

        //通知刷新登录后视图
        EventBus.getDefault().post(new EventCenter("login_data_view"));
        EventBus.getDefault().post(new EventCenter("complete_info"));
    }

    /**
     * 保存登录用户的完整信息
     *
     * @param completeUserInfoBean 登录用户完整信息bean
     */
    public static void saveCompleteUserInfo(UserCompleteInfoBean completeUserInfoBean) {
        // Defaults to the full refresh, which also posts the extra events.
        saveCompleteUserInfo(completeUserInfoBean, true);
    }

    /**
     * 保存登录用户的完整信息
     *
     * @param completeUserInfoBean 登录用户完整信息bean
     */
    public static void saveCompleteUserInfo(UserCompleteInfoBean completeUserInfoBean, boolean isRefreshFromCheckToken) {
        if(completeUserInfoBean == null){
            return;
        }

        // login_phone is updated only for a non-empty number without a leading '*'. A number
        // starting with '*' leaves the previously stored phone in place.
        if(completeUserInfoBean.user != null &&
                ZMStringUtil.isNotEmpty(completeUserInfoBean.user.phoneNum) &&
                !completeUserInfoBean.user.phoneNum.startsWith("*") ){
            HawkUtil.put("login_phone", completeUserInfoBean.user.phoneNum);
        }

        UserBaseInfoBean oldUserBean = HawkUtil.get("user_info");
        // The isSecondLogin flag is copied from the stored user before the new one replaces it.
        // Without this copy, checkFirstLogin would see false again and post jump_guide_user_info
        // on every save while the creation and last-login times stay equal.
        if(oldUserBean != null && completeUserInfoBean.user != null) {
            completeUserInfoBean.user.isSecondLogin = oldUserBean.isSecondLogin;
        }
        HawkUtil.put("user_info", completeUserInfoBean.user);
        HawkUtil.put("user_info_extend", completeUserInfoBean.userExtend);
        HawkUtil.put("user_vip", completeUserInfoBean.userHalos);
        HawkUtil.put("user_balance", completeUserInfoBean.userBalance);

        //检测是否首次登录
        checkFirstLogin(completeUserInfoBean.user);

        EventBus.getDefault().post(new EventCenter("complete_info"));

        //通知刷新登录后视图
        EventBus.getDefault().post(new EventCenter("login_data_view"));

        // With false, only complete_info and login_data_view are posted; true adds the six refresh
        // events below.
        if (isRefreshFromCheckToken) {
            //通知刷新AI次数
            EventBus.getDefault().post(new EventCenter("refresh_ai_count"));
            //通知订单列表页刷新余额
            EventBus.getDefault().post(new EventCenter("refresh_order_list_balance"));
            //通知刷新课程详情
            EventBus.getDefault().post(new EventCenter("refresh_course_detail"));
            EventBus.getDefault().post(new EventCenter("login_data"));
            EventBus.getDefault().post(new EventCenter("refresh_second_step"));

            EventBus.getDefault().post(new EventCenter("refresh_tag_info"));//通知刷新tag_info接口的数据

        }
    }

    public static void checkFirstLogin(UserBaseInfoBean userBean) {
        if (userBean == null) {
            return;
        }
        // Equal creation and last-login times mark a first login. The guide event posts only once,
        // because the flag is set and written back to user_info before posting. For example, on
        // the first save the flag is false, so it becomes true and the event posts. A later save
        // copies true from storage and returns at the flag check.
        if (userBean.creationTime.equals(userBean.lastLoginTime)) {
            if (userBean.isSecondLogin){
                return;
            }
            userBean.isSecondLogin = true;
            HawkUtil.put("user_info", userBean);
            EventBus.getDefault().post(new EventCenter("jump_guide_user_info"));
        }
    }

    /**
     * 保存登录用户的中台信息
     *
     * @param orgBean 中台用户信息bean
     */
    public static void saveUserOrgInfo(UserOrgBean orgBean) {
        // Stores the bean as given, null included, then posts org_info. The role and organization
        // checks above read this key.
        HawkUtil.put("user_org_info", orgBean);

        EventBus.getDefault().post(new EventCenter<>("org_info"));
    }

    /**
     * 清空用户登录的所有相关缓存数据
     */
    public static void clearUserInfo() {
        // Sets is_need_update_token and resets the invitation code, the token and the user, VIP,
        // balance and organization keys written by the save methods. complete_info is posted
        // before logout.
        HawkUtil.put("is_need_update_token", true);
        HawkUtil.put("invitation_code", "");
        HawkUtil.put("token", "");
        HawkUtil.put("user_info", null);
        HawkUtil.put("user_info_extend", null);
        HawkUtil.put("user_vip", null);
        HawkUtil.put("user_balance", null);
        HawkUtil.put("user_org_info", null);
        HawkUtil.put("level_1_xszs", "");

        EventBus.getDefault().post(new EventCenter<>("complete_info"));

        EventBus.getDefault().post(new EventCenter<>("logout"));
    }

}
