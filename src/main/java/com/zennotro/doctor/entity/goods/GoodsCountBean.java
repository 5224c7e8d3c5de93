/*
 * Counts goods in each purchase category, with three emptiness checks: all four counts, free only,
 * and the three non-free counts.
 */
package com.zennotro.doctor.entity.goods;

/**
 * 特惠购买页面 各个商品数量
 */
public class GoodsCountBean {


    /**
     * originalPriceCount : 20
     * vipFreeCount : 0
     * vipDiscountCount : 0
     */

    public int freeCount;//免费商品数量
    public int originalPriceCount;//原价
    public int vipFreeCount;//vip免费
    public int vipDiscountCount;//vip优惠

    public boolean isEmptyWithFree(){
        return freeCount == 0 && originalPriceCount == 0 && vipFreeCount == 0 && vipDiscountCount == 0;
    }

    public boolean isFreeEmpty(){
        return  freeCount == 0;
    }
    public boolean isEmpty(){
        // freeCount is ignored here, so 5 free goods and no others still count as empty.
        return  originalPriceCount == 0 && vipFreeCount == 0 && vipDiscountCount == 0;
    }
}
