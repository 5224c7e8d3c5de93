/*
 * A node in a favourites tree that ties a product (type, id, name) to a display name, a count, a
 * level and a child list. Nodes start collapsed. The three constructors fill different subsets of
 * the product fields, and the rest keep Java defaults.
 */
package com.zennotro.doctor.entity.common;

import java.util.List;

public class CollectTreeBean {

    public String id;
    public String name;
    public int collectCnt;
    public boolean isChoice; //是否选中
    public int productType; //产品类型
    public String productId;
    public String productName;


    public boolean leaf;

    public int level; //级别

    public String pid;//父id
    public int sequence;
    public boolean isOpen = false;
    public List<CollectTreeBean> child;


    public CollectTreeBean(int productType, String productId, String productName, String name, int collectCnt) {
        this.productType = productType;
        this.productId = productId;
        this.productName = productName;
        this.name = name;
        this.collectCnt = collectCnt;
    }

    /**
     * Leaves productName null and collectCnt at 0.
     */
    public CollectTreeBean(int productType, String productId, String name) {
        this.productType = productType;
        this.productId = productId;
        this.name = name;
    }

    public CollectTreeBean() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getChild.
     */
    public void setChild(List<CollectTreeBean> child) {
        this.child = child;
    }

    public List<CollectTreeBean> getChild() {
        return child;
    }

    public int getLevel() {
        return level;
    }
}
