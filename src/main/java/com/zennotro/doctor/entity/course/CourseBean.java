/*
 * Holds one course record with catalog details, the learner's progress, and purchase and access
 * data, plus getters that turn raw values into display text. Money fields are stored as integers
 * and scaled down only when formatted. Progress is derived from chapter counts, and access is
 * decided from the learn flag together with the remaining inventory. getItemType exposes itemType
 * to a multi-type list adapter.
 */
package com.zennotro.doctor.entity.course;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements MultiItemEntity, Serializable {
    public static final int TYPE_NORMAL_COURSE = 0;
    public static final int TYPE_SPECIAL_COURSE = 1;
    public int status;//0 正常 1 停用
    public String stateText;
    public int accessAuth;//0所有人 1本校 2本科

    public String id;
    public String name;
    public String orgId;
    public int courseType;//0 普通 1 专题
    public int learnCount;
    public int coursewareCount;
    public String lecturerIntroduce;
    public int majorId;
    public String classroomCode;
    public int semesterId;

    public String semesterName;
    public List<String> tagNameList;
    public String creationTime;
    public String cover;
    public int chapterCount;
    public int learnChapterCount;
    public String introduce;

    public String lecturer;

    public boolean recentlyLearn;
    public boolean collected;
    public boolean learn;

    public String expiryDateText;
    public String payText;
    public String semesterState;
    public int itemType;
    public List<String> productTagNameList; //商品标签 区分课程标签

    //特色课程所需
    public String creatorId;
    public String commodityId;
    public int commodityStatus;
    public String specificationId;
    public String discount;
    public Integer discountPrice;
    public long campaignCountdown;
    public int accessMode;//访问方式0请先购买该课程，1请联系机构或机构成员开通

    public CourseBean() {
    }

    public CourseBean(String name) {
        this.name = name;
    }

    public List<TeacherBean> lecturerList; //讲师列表
    public int state;
    public int specialOffer;  //1:表示会员优惠，2:表示会员免费
    public int collectCoursewareCount;
    public Integer price;
    public Integer memberDiscount;//会员折扣
    public Integer inventory; // 学习剩余时间,
    public int pay;//是否支付0-否 1-是

    /**
     * Returns "0" for a missing or zero price; otherwise it divides by 1000 before formatting, so
     * 12500 is passed to formatDouble as 12.5.
     */
    public String getPrice() {
        if (price == null || price == 0) {
            return "0";
        } else {
            return ZMStringUtil.formatDouble(price / 1000.0);
        }
    }

    public String getDisCountPrice() {
        if (discountPrice == null || discountPrice == 0) {
            return "0";
        } else {
            return ZMStringUtil.formatDouble(discountPrice / 1000.0);
        }
    }

    /**
     * Integer percentage of chapters learned, truncated: 3 of 8 gives 37.5 and returns 37. Either
     * count at zero returns 0, which also avoids dividing by zero.
     */
    public int getProgress() {
        if (learnChapterCount == 0 || this.chapterCount == 0) {
            return 0;
        }
        return (int) (((double) learnChapterCount / this.chapterCount) * 100.0);
    }

    /**
     * Offer code 2 returns the free-access text at once. Otherwise the discount is divided by 10,
     * so 85 shows as 8.5; a null discount is written back as 0 and shows as 0.0.
     */
    public String getMemberDiscount() {
        if (specialOffer == 2) {
            return "VIP会员免费畅享！";
        }
        if (memberDiscount == null) {
            memberDiscount = 0;
        }
        return "VIP会员享受" + (memberDiscount / 10.0) + "折优惠";
    }

    /**
     * Course tags are returned when present; otherwise product tags are returned, and those may be
     * null.
     */
    public List<String> getTagNameList() {
        if (CollectionUtil.isNotEmpty(tagNameList)) {
            return tagNameList;
        } else {
            return productTagNameList;
        }
    }

    /**
     * Learning is blocked only when learn is false and no inventory remains (null or 0); either a
     * true flag or positive inventory allows it.
     */
    public boolean canLearn() {
        if (!learn && (inventory == null || inventory == 0)) {
            return false;
        }
        return true;
    }

    public String getCourseName() {
        if (ZMStringUtil.isEmpty(name)) {
            return "课程详情";
        } else {
            return name;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
