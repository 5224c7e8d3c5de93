/*
 * Combines a user's membership record with a list of simple organization entries and derives
 * display strings from them by position: the code comes from the membership, the name from the
 * first entry and the profession from the third.
 */
package com.zennotro.doctor.entity.user;

import com.zennotro.doctor.util.CollectionUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 用户组织
 */
public class UserOrgBean implements Serializable{


    public List<SimpleOrgBean> simpleOrganizations;

    public OrgBean organizationUser;

    /**
     * Returns "" when there is no membership record, but innerId itself is passed through and may
     * be null.
     */
    public String getOrgCode(){
        if (organizationUser == null) return "";
        return this.organizationUser.innerId;
    }

    public String getOrgName(){
        if (CollectionUtil.isNotEmpty(simpleOrganizations)){
            return simpleOrganizations.get(0).name;
        }
        return "";
    }

    /**
     * Needs at least three entries: a list of two returns "" even though the first entry exists.
     */
    public String getProfession(){
        if (CollectionUtil.isNotEmpty(simpleOrganizations)){
            if (simpleOrganizations.size() >= 3){
                return simpleOrganizations.get(2).name;
            }
        }
        return "";
    }


    public static class OrgBean implements Serializable {

        /**
         *     contactTime = 1594990796370,
         *     innerId = "TEST001",
         *     joinTime = 1556158731000,
         *     mainId = 0,
         *     orgId = 3331,
         *     id = 3336,
         *     role = 0,
         *     statusInOrg = 1,
         *     authorityBasis = 1
         */

        public Long contactTime;
        public String innerId;
        public Long joinTime;
        public Integer mainId;
        public Integer orgId;
        public Long id;
        public Integer role;
        public Integer statusInOrg;
        public Integer authorityBasis;
    }


    /**
     * One entry of the list whose positions getOrgName and getProfession read.
     */
    public static class SimpleOrgBean implements Serializable {

        /**
         * id : 3331
         * pid : 53
         * name : 示例医院
         * sortKey : 1
         */

        public Integer id;
        public Integer pid;
        public String name;
        public Integer sortKey;
    }
}
