/*
 * A catalogue node with parent id, sort order, level and child list. Nodes start expanded because
 * isOpen is true.
 */
package com.zennotro.doctor.entity.common;

import java.util.List;

public class CatalogBean {

    public String id;
    public String name;
    public String pid;
    public int sequence;
    public int level;

    public boolean isOpen = true;
    public boolean isChoice;
    public List<CatalogBean> children;
}
