/*
 * Holds a slide library with its pricing, access and stock fields, and derives display values from
 * them. Prices are stored as integers and shown divided by 1000. Access checks compare the
 * accessMode and accessAuth codes, and canLearn combines the trial flag with the inventory count.
 */
package com.zennotro.doctor.entity.slide;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class SlideLibBean implements Serializable {
    public String id;
    public String name;
    public String introduce;
    public String cover;
    public String pcCover;
    public String creationUser;
    public long creationTime;
    public boolean isVip;
    public boolean collected;
    public Integer collectCount;
    public Integer price;
    public Integer discountPrice;
    public String specificationId;
    public String commodityId;
    public String desc; //切片库描述
    public String expiryDateText;  //有效期
    public boolean learn; //是否允许试学
    public int accessAuth;
    public int accessMode;
    public int specialOffer;  //特惠
    public int memberDiscount; //会员折扣率
    public int state; //1=下架,2=上架
    public Integer inventory; //0：售罄,null:不限量,管理端用
    public int commodityStatus; //下单前判断: 1.库存=0 2.商品已下架 3.规格被删除
    public String payText;
    public boolean embryo;
    public long campaignCountdown;

    /**
     * Null or 0 returns "0". Otherwise, for example, a price of 25000 becomes 25.0 before
     * ZMStringUtil.formatDouble formats it.
     */
    public String getPrice() {
        if(null == price || 0 == price)
            return "0";
        return ZMStringUtil.formatDouble((double)price / 1000);
    }

    /**
     * Uses the same scale as getPrice: a discountPrice of 19900 becomes 19.9 before formatting.
     */
    public String getDiscountPrice() {
        if(null == discountPrice || 0 == discountPrice)
            return "0";
        return ZMStringUtil.formatDouble((double)discountPrice / 1000);
    }

    public boolean isShowVip() {
        // && binds before ||, so this is true for mode 4, or for mode 2 with specialOffer 1; mode
        // 2 with any other offer returns false.
        return accessMode == 4 || accessMode == 2 && specialOffer == 1;
    }

    //试学
    public boolean isFree() {
        return accessMode == 1;
    }

    public boolean isNotFree() {
        return !isFree();
    }

    //是否为购买用户
    public boolean isBuy() {
        return accessAuth == 1;
    }

    public boolean isNotBuy() {
        return !isBuy();
    }

    /**
     * A missing count reads as 0.
     */
    public Integer getCollectCount() {
        return null == collectCount ? 0 : collectCount;
    }

    public String getMemberDiscount() {
        if (specialOffer == 2)
            return "VIP会员免费畅享";
        // The integer is divided by 10 for the text, so a memberDiscount of 85 shows as 8.5, and 0
        // shows as 0.0.
        return "VIP会员享受" + (double)memberDiscount / 10 +  "折优惠";
    }

    public boolean canLearn() {
        // Without the trial flag, an inventory of null or 0 returns false, while an inventory of 5
        // returns true.
        return learn || (null != inventory && 0 != inventory);
    }

}
