/*
 * Wraps a user's organization membership and an ordered list of organizations, and reads names
 * from fixed positions in that list. The first entry gives the organization name, the third gives
 * the profession and the last gives the end name. These getters return an empty string when the
 * list has too few entries.
 */
package com.zennotro.doctor.login.bean;

import com.zennotro.doctor.util.CollectionUtil;

import java.io.Serializable;
import java.util.List;

public class UserOrgBean implements Serializable {

    public OrgBean organizationUser;

    public List<SimpleOrgBean> simpleOrganizations;


    /**
     * Returns the membership's innerId, or an empty string when there is no membership.
     */
    public String getOrgCode() {
        if (organizationUser == null) {
            return "";
        }
        return organizationUser.innerId;
    }

    public String getOrgName() {
        if (CollectionUtil.isNotEmpty(simpleOrganizations)) {
            return simpleOrganizations.get(0).name;
        }
        return "";
    }

    public String getProfession() {
        if (!CollectionUtil.isNotEmpty(simpleOrganizations)) {
            return "";
        }
        // For a list [A, B, C] this returns C's name. Lists shorter than three give an empty
        // string.
        if (simpleOrganizations.size() < 3) {
            return "";
        }
        return simpleOrganizations.get(2).name;
    }


    /**
     * Uses the last entry, so with a single entry it returns the same name as getOrgName.
     */
    public String getEndOrgName() {
        if (CollectionUtil.isNotEmpty(simpleOrganizations)) {
            int size = simpleOrganizations.size();
            return simpleOrganizations.get(size - 1).name;
        }
        return "";
    }


    public static class OrgBean implements Serializable {

        public String innerId;
        public Long id;
        public Integer orgId;
        public Integer statusInOrg;
        public Integer mainId;
        public Integer role;
        public Long joinTime;
        public Long contactTime;

        public Integer authorityBasis;

    }

    public static class SimpleOrgBean implements Serializable {

        public Integer id;
        public String name;
        public Integer pid;
        public Integer sortKey;
    }
}
