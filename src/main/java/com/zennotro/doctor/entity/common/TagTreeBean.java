/*
 * Holds a tree node that can be built from a tag node by copying its id, name, type and parent id
 * only; the other fields, including the child list, keep their defaults.
 */
package com.zennotro.doctor.entity.common;

import java.util.List;

public class TagTreeBean {

    public int id;
    public String name;
    public boolean leaf;
    public boolean isOpen;
    public boolean isChoice;
    public int type;
    public int level;
    public int pid;
    public int nature;
    public int hide;
    public List<TagTreeBean> tagInfos;

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public TagTreeBean(TagBean bean) {
        this.id = bean.id;
        this.name = bean.name;
        this.type = bean.type;
        this.pid = bean.pid;
    }
}
