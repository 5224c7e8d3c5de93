package com.zennotro.doctor.entity.user;

import java.io.Serializable;

public class UserBaseInfoBean implements Serializable{

    /**                                      id -- 雪花算法生成的ID，  区分不同账户
                                                orgId -- 组织(一旦创建 不可更改)
                                                email -- 用户邮箱
                                                username -- 登录用户名，唯一（一旦创建 不可更改）
                                                phoneNum -- 手机号码
                                                status -- 用户状态(0-注销 1-启用 2-禁用删除)
                                                creationTime -- 用户创建时间(unix时间戳)
                                                lastLoginTime -- 上次登录时间
                                                loginPlatform -- 该设备使用平台信息，包括平台编号以及名称 0原始平台；1安卓；2苹果；3 web；
                                                userType -- 用户类型(1-医生 2-医药公司 3-基金会)
                                                orgUserRole -- 组织角色值(仅userType=1时 0-用户 1-医药公司核心职员 2-基金会插管核心职员)
                                                authorityBasis -- 授权依据(仅userType=2时 0-未认证 1-上级授权 2-直接受影响)
     */

    public String id;
    public String orgId;
    public String email;
    public String username;
    public String phoneNum;
    /**
     * Boxed, so an absent status is null rather than 0, which would read as the 0 code in the list
     * above.
     */
    public Integer status;
    public String creationTime;
    public String lastLoginTime;
    /**
     * These three are objects rather than plain codes. Each carries a numeric code plus a display
     * label.
     */
    public LoginPlatform loginPlatform;
    public UserType userType;
    public OrgUserRole orgUserRole;
    /**
     * This is a String here, while the same-named field in UserOrgBean.OrgBean is an Integer.
     */
    public String authorityBasis;

    public boolean empty;


    /**
     * type and code are boxed and may be null.
     */
    public static class LoginPlatform implements Serializable {

        /**
         * type : 0
         * code : 0
         * message : web
         */

        public Integer type;
        public Integer code;
        public String message;
    }

    public static class UserType implements Serializable {

        /**
         * code : 0
         * type : 未知
         */

        public Integer code;
        public String type;
    }

    public static class OrgUserRole implements Serializable {

        /**
         * code : 0
         * type : 用户
         */

        public Integer code;
        public String type;
    }


}
