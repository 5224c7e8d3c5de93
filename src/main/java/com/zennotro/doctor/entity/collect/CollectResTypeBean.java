/*
 * Counts favourites for one product type under a display name. The constructor sets every field
 * except type, which stays 0.
 */
package com.zennotro.doctor.entity.collect;

public class CollectResTypeBean {

    public String name;
    public int collectCnt;
    public int productType;
    public int type;

    public CollectResTypeBean(int productType,String name, int collectCnt) {
        this.productType = productType;
        this.name = name;
        this.collectCnt = collectCnt;
    }
}
