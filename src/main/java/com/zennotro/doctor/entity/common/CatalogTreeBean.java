/*
 * A tree node for catalogue display. Unlike CatalogBean, it starts collapsed.
 */
package com.zennotro.doctor.entity.common;

import java.util.List;

public class CatalogTreeBean {

    public String id;
    public String name;
    public String pid;
    public int sequence;
    public int level;
    public boolean leaf;

    public boolean isOpen = false;
    public boolean isChoice;
    public List<CatalogTreeBean> children;

    /**
     * Copies only id, name, sequence and pid. level, leaf, isChoice and children are not carried
     * over, so callers must set them.
     */
    public CatalogTreeBean(CatalogBean catalogBean) {
        this.id = catalogBean.id;
        this.name = catalogBean.name;
        this.sequence = catalogBean.sequence;
        this.pid = catalogBean.pid;
    }
}
