/*
 * Holds one node of a tag or category tree, whose children live in tagInfos or child, along with
 * selection and expansion flags. Each constructor fills a different subset of fields for a
 * distinct use, such as a plain id and name item, a named group, or a company entry.
 */
package com.zennotro.doctor.entity.common;

import java.util.List;

public class TagBean {
    public int hasChild;
    public int id;
    public String name;
    public int type;
    public boolean isChild;
    public int pid;
    public int payType;
    public List<TagBean> tagInfos;
    public boolean isOpen = true;
    //是否选择
    public boolean isChoice;
    public String code;
    public boolean isCompany = false;
    public String identityType;
    public String choiceTitle;
    public int baseId;
    public int level;
    public int orgId;
    public int nature;
    public int hide;

    public String getId() {
        // Returns the numeric id as a decimal string, e.g. 12 gives "12".
        return id + "";
    }

    public List<TagBean> child;

    public TagBean(int id, String name) {
        this.id = id;
        // The id also serves as the pay type for items built this way.
        this.payType = id;
        this.name = name;
    }

    public TagBean(String name, String identityType) {
        this.name = name;
        this.identityType = identityType;
    }

    public TagBean(String name, List<TagBean> tagInfos) {
        // A group built from a name and child list always has id 0.
        this.id = 0;
        this.name = name;
        this.tagInfos = tagInfos;
    }

    public TagBean(String name) {
        hasChild = 0;
        this.name = name;
        this.isCompany = true;
    }

    public TagBean(List<TagBean> tagInfos) {
        this.isChild = true;
        this.tagInfos = tagInfos;
    }
}
