/*
 * Describes a node in the anatomy catalog. A node may nest further nodes in children, and it
 * carries product and display fields along with an isOpen flag that starts false.
 */
package com.zennotro.doctor.entity.anatomy;

import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class AnatomyCatalogBean {

    public String id;
    public String introductionPath;
    public int num;
    public int modelNumber;
    public String productId;
    public int pos;
    public String commodityName;
    public String name;
    public String cover;
    public Integer status;
    public String creatorId;
    public String creationTime;


    public Integer accessMode;
    public String updateTime;
    public Integer sequence;
    public Integer assess;
    public Integer mainOrgId;
    public Integer semesterId;
    public Object saleType;

    public String pid;
    public String courserId;
    public int level;
    public Integer type;
    public List<AnatomyCatalogBean> children;
    public Integer count;

    public boolean isOpen = false;
    private AnatomyCatalogBean topLevelBean;

    public AnatomyCatalogBean(String key) {
        name = key;
        if ("全部".equals(key)) {

        }
    }

    /**
     * Copies only the id of the given node; every other field, including children, stays at its
     * default.
     */
    public AnatomyCatalogBean(String key, AnatomyCatalogBean catalogBean) {
        name = key;
        id = catalogBean.id;
    }

    /**
     * The product id is stored in id, not in productId.
     */
    public AnatomyCatalogBean(String productId, String name) {
        this.id = productId;
        this.name = name;
    }

    /**
     * Shows name when commodityName is null or empty.
     */
    public String getCommodityName() {
        if (ZMStringUtil.isEmpty(commodityName)) {
            return name;
        }
        return commodityName;
    }

    /**
     * Converts num to text, so 0 gives "0".
     */
    public String getCollectCount() {
        return "" + num;
    }
}
