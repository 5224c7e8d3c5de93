package com.zennotro.doctor.entity.goods;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.course.TeacherBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 学习页面-我的学习列表数据实体类
 */
public class LearnBean implements MultiItemEntity, Serializable {


    /**
     * creationTime : 1589269884000
     * discountPrice : null
     * inventory : null
     * memberDiscount : null
     * classroomCode : HYEDU000000000148
     * status : 0
     * id : DA25D14A89C342FD9E382B2DD6690747
     * name : 我的测试课程111222333444555666777
     * introduction : 我的测试课程
     * price : null
     */
    public Integer resourceCnt;
    /**
     * These private fields have no accessors in this class. collectCount, completedQuestionCount
     * and learnCnt are strings here, while GoodsBean keeps them as ints.
     */
    private Object mainOrgId;
    public boolean recentlyLearn;
    public Integer discountPrice;
    public Integer inventory;
    public Integer memberDiscount;
    public Integer price;

    //商品ID
    public String id;
    public String commodityId;
    //商品名
    public String name;
    //商品介绍
    public String introduce;
    //已过期 ：已过期文字，
    public String expiryDateText;
    //商品种类：1套餐，2课程，3题库，4章节，5微课
    public int productType;
    public String productId;
    //课程学习进度
    public int learnChapterCount;
    //分类ID
    public int majorId;
    //学习状态，去学习：是否展示去学习 1显示  0不显示;  已过期:是否展示去续费 1显示  0不显示
    public boolean learn;
    //购买信息：支付金额
    public String payText;
    //是否放入草稿箱(1是)
    public int state;
    //状态描述
    public String stateText;
    //专辑ID
    public String specificationId;
    //年销量
    public int learnCount;
    //标签名称 老版本渲染用
    public List<String> productTagNameList;
    //标签名称 新版本专业列表数据
    public List<String> tagNameList;
    //上架时间
    public String creationTime;
    //课程是否已收藏。0：否，1：是。
    public boolean collected;
    //简介
    public String desc;
    //组织机构ID
    public String orgId;
    //创建人ID
    public String creatorId;
    //主讲人信息列表
    public List<TeacherBean> lecturerList;
    //规格（1：普通班，2：带学班；3：带做班）
    public int specialOffer;
    //固定字段
    public String classroomCode;
    //小课数量（目录总课时数量）
    public int coursewareCount;
    //主讲人介绍
    public String lecturerIntroduce;
    //收藏数量
    private String collectCount;
    //课程来源(0母校,1母校+自建行,2商品)
    public int accessMode;
    //是否有目录(0有目录,1无目录)
    private Object noCatalog;
    //课程封面
    public String cover;
    //课程类型 0模块课程 1互动课程 2微课
    public int courseType;
    //课程介绍
    public String introduction;
    //完成状态(1未完成、2完成)
    public int status;
    //题库已做题目数量
    private String completedQuestionCount;
    //主讲人
    public String lecturer;
    //动态售价
    public String discount;
    //课程观看人次
    private String learnCnt;
    //已收藏的教资学习包数量
    public int collectCoursewareCount;

    //商品样式类型
    public int itemType;

    public int payType;//支付方式：0金额，1人数（9.9包）
    //课程权限(0无权限,1就读,2班主任)
    public int accessAuth;

    /**
     * 获取商品价格，单位元
     *
     * @return
     */
    public String getPrice() {
        // price is in thousandths of a yuan: 12500 / 1000.0 = 12.5. Null or 0 gives "0".
        if (price != null && price != 0) {
            return ZMStringUtil.formatDouble(price / 1000.0);
        }
        return "0";
    }

    /**
     * 获取商品折扣价格，单位元
     *
     * @return
     */
    public String getDisCountPrice() {
        // Same scale as getPrice. Null or 0 gives "0".
        if (discountPrice != null && discountPrice != 0) {
            return ZMStringUtil.formatDouble(discountPrice / 1000.0);
        }
        return "0";
    }

    /**
     * 获取学习进度
     *
     * @return
     */
    public int getProgress() {
        // Truncated whole percent: 1 of 3 chapters gives 33. Either count at 0 returns 0. Not
        // capped at 100.
        if (learnChapterCount != 0 && chapterCount != 0) {
            return (int) ((learnChapterCount / (double) chapterCount) * 100);
        }
        return 0;
    }

    //课程总章节数
    public int chapterCount;

    /**
     * No constructor sets itemType, so it stays 0 unless assigned.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Falls back to productTagNameList when tagNameList is null or empty.
     */
    public List<String> getTagNameList() {
        if (CollectionUtil.isNotEmpty(tagNameList)) {
            return tagNameList;
        }
        return productTagNameList;
    }

    /**
     * 商品总资源数量
     */
    public Integer getResourceCnt() {
        // Null becomes 0 for safe unboxing.
        return resourceCnt == null ? 0 : resourceCnt;
    }
}
