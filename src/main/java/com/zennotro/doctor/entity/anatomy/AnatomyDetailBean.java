/*
 * Holds an anatomy product's details. It turns the raw price, discount and countdown fields into
 * display values and decides whether the product can be studied.
 */
package com.zennotro.doctor.entity.anatomy;

import com.zennotro.doctor.util.ZMStringUtil;

public class AnatomyDetailBean {

    public String productId;
    public String productName;
    public String commodityId;
    public String commodityName;
    public String specificationId;
    public Integer price;
    public Integer discountPrice;
    public int specialOffer;
    public int productType;
    public int accessMode;
    public int accessAuth;
    public String path;
    public String cover;

    public String introduce;
    public String payText;
    public String expiryDateText;
    public boolean learn;
    public String campaignCountdown;

    public Integer inventory;
    public int commodityStatus;
    public boolean collected;
    public Integer anatomyType;

    public int memberDiscount;


    /**
     * The stored price is divided by 1000, so 12500 becomes 12.5 before formatting; null and 0
     * give "0".
     */
    public String getPrice() {
        if (price == null || price == 0) {
            return "0";
        }
        return ZMStringUtil.formatDouble(price / 1000.0);
    }

    public String getMemberDiscount() {
        // specialOffer 2 returns a fixed text. Otherwise memberDiscount divided by 10 goes into
        // the text, so 85 gives 8.5.
        if (specialOffer == 2) {
            return "VIP会员免费畅享";
        }
        return "VIP会员享受" + (memberDiscount / 10.0) + "折优惠";
    }

    public String getDiscountPrice() {
        if (discountPrice == null || discountPrice == 0) {
            return "0";
        }
        return ZMStringUtil.formatDouble(discountPrice / 1000.0);
    }

    /**
     * Falls back to productName when commodityName is null or empty.
     */
    public String getCommodityName() {
        if (ZMStringUtil.isEmpty(commodityName)) {
            return productName;
        }
        return commodityName;
    }

    public String getCover() {
        if (ZMStringUtil.isEmpty(cover)) {
            return path;
        }
        return cover;
    }

    /**
     * A null, empty or unparsable countdown reads as 0.
     */
    public long getCampaignCountdown() {
        if (ZMStringUtil.isEmpty(campaignCountdown)) {
            return 0;
        }
        try {
            return Long.parseLong(campaignCountdown);
        } catch (Exception ignore) {

        }
        return 0;
    }

    public boolean canLearn() {
        // The product is learnable when learn is set, or when inventory is present and nonzero; a
        // negative inventory also counts.
        if (learn || (inventory != null && inventory != 0)) {
            return true;
        }
        return false;
    }


}
