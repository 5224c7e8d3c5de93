/*
 * A question library as offered for sale, with display, access and pricing fields. Its getters
 * turn stored integer prices into formatted strings and build the member-discount text.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class QuestionLibBean implements Serializable {
    public String id;
    public String name;
    public String cover;
    public String pcCover;
    public Integer answerCount;
    public boolean learn;
    public boolean noCatalog;
    public boolean collected;

    /***免费题库新增字段**/
    public Integer questionCount;//题目数量
    public int accessMode;//访问模式(0:免费，1:收费，2:拼课)（数据来自产品库）
    public int accessAuth;//访问权限

    public Integer price;//原价
    public Integer discountPrice;//折扣价
    //新增字段用于会员特权使用
    public Integer specialOffer;//优惠方式(0:无折扣，1:折扣，2:免费（数据来自产品库）)
    public Integer memberDiscount;//会员折扣(整数,除以10后为最终折扣)
    public Integer inventory;//库存
    public String commodityId;
    public String specificationId;//规格Id（用于小程序支付）
    public String expiryDateText;//到期日期
    public long campaignCountdown;//活动倒计时(单位:秒)
    public int commodityStatus;//商品状态(即价格状态) 1：普通,2.21：秒杀,2.22：学员专享,2.31：拼团,2.6：预订购
    public int productType;//产品库的产品类型(例如题库对应传1)(数据来自产品库)
    public String payText;//支付按钮文字(例如报名、加入学习等)(数据来自产品库)

    public QuestionLibBean(String name) {
        this.name = name;
    }

    public String getPrice() {
        // A null or zero price reads as "0". Otherwise the stored integer is divided by 1000, so
        // 19900 becomes 19.9 before formatDouble.
        if (price == null || price == 0) {
            return "0";
        }
        return ZMStringUtil.formatDouble(price / 1000.0);
    }

    public String getDiscountPrice() {
        // Same conversion as getPrice, so a discountPrice of 9900 becomes 9.9 and a null or zero
        // value reads as "0".
        if (discountPrice == null || discountPrice == 0) {
            return "0";
        }
        return ZMStringUtil.formatDouble(discountPrice / 1000.0);
    }

    public String getMemberDiscount() {
        // specialOffer is unboxed here, so it must be non-null before this call. Value 2 means
        // free, which returns the free-for-members text.
        if (specialOffer == 2) {
            return "VIP会员免费畅享！";
        }
        // A null memberDiscount is written back as 0, giving 0.0 in the text. Otherwise it is
        // divided by 10.0, so 85 shows as 8.5.
        if (memberDiscount == null) memberDiscount = 0;
        return "VIP会员享受" + memberDiscount / 10.0 + "折优惠";
    }

    public boolean canLearn() {
        // A library is learnable when already learned, or when inventory is present and nonzero.
        // Negative inventory also counts.
        return learn || (inventory != null && inventory != 0);
    }
}
