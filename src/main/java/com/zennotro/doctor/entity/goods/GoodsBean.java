/*
 * Entity for one goods or course item in the my-study list, rendered as a multi-item list entry
 * chosen by itemType. Its getters turn raw fields into display values. Prices stored in
 * thousandths of a yuan become formatted yuan strings, and chapter and question counts become
 * whole-number percentages. Time limits and campaign end times become labels. checkLearnStatus
 * combines permission and sale status to pick a status string, and isLearn merges the two learn
 * flags.
 */
package com.zennotro.doctor.entity.goods;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.course.TeacherBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 学习页面-我的学习列表数据实体类
 */
public class GoodsBean implements MultiItemEntity, Serializable {

    public static final String STATUS_LEARN = "learn";//去学习
    public static final String STATUS_OVERDUE = "overdue";//已过期
    public static final String STATUS_SOLD_OUT = "sold_out";//已下架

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
    public Object mainOrgId;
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
    //售卖状态
    public int commodityStatus;
    //商品种类：1套餐，2课程，3题库，4章节，5微课
    public int productType;
    public String productId;
    public String relId;
    //课程学习进度
    public int learnChapterCount;
    //分类ID
    public int majorId;
    public String majorName;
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
    //来源系统ID
    public String systemId;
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
    public int collectCount;
    //课程观看时长限制(单位:天;值为0时代表不限制, 值为-1时表示永久)
    public String timeLimit;
    //课程权限(0无权限,1就读,2班主任)
    public int accessAuth;
    //课程来源(0母校,1母校+自建行,2商品)
    public int accessMode;
    //是否有目录(0有目录,1无目录)
    public Object noCatalog;
    //课程封面
    public String cover;
    //课程类型 0模块课程 1互动课程 2微课
    public int courseType;
    //课程介绍
    public String introduction;
    //完成状态(1未完成、2完成)
    public int status;
    //题库题目数量
    public int questionCount;
    //题库已做题目数量
    public int completedQuestionCount;
    public int modelNumber;
    //主讲人
    public String lecturer;
    //动态售价
    public String discount;
    //课程观看人次
    public int learnCnt;
    //已收藏的教资学习包数量
    public int collectCoursewareCount;
    public boolean embryo;
    public int permission;

    //商品样式类型
    public int itemType;


    /**
     * 获取商品价格，单位元
     *
     * @return
     */
    public String getPrice() {
        // Null and zero both give "0"; any other value is divided by 1000.0, so a price of 9900 is
        // passed to formatDouble as 9.9.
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
        // Uses the same rule as getPrice: a discountPrice of 12500 yields formatDouble(12.5), and
        // null or 0 yields "0".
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
        // If either count is zero the method returns 0, which also avoids dividing by zero.
        // Otherwise the ratio is truncated, so 3 of 8 chapters gives 37.5 and then 37.
        if (learnChapterCount != 0 && chapterCount != 0) {
            return (int) ((learnChapterCount / (double) chapterCount) * 100);
        }
        return 0;
    }

    /**
     * 获取题目完成学习进度
     *
     * @return
     */
    public int getQuestionLibStudyProgress() {
        // Uses the same truncating percentage over questions: 7 done of 9 gives 77.77 and returns
        // 77, and zero in either count returns 0.
        if (completedQuestionCount != 0 && questionCount != 0) {
            return (int) ((completedQuestionCount / (double) questionCount) * 100);
        }
        return 0;
    }

    //课程总章节数
    public int chapterCount;

    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * Sets only itemType, so the list layout is fixed while all other fields keep their defaults.
     */
    public GoodsBean(int itemType) {
        this.itemType = itemType;
    }

    public GoodsBean(String name) {
        this.name = name;
    }

    public List<String> getTagNameList() {
        // Prefers tagNameList when it has entries and otherwise falls back to productTagNameList,
        // which may itself be null.
        if (CollectionUtil.isNotEmpty(tagNameList)) {
            return tagNameList;
        }
        return productTagNameList;
    }

    /**
     * 商品总资源数量
     */
    public Integer getResourceCnt() {
        // Maps a missing count to 0, so callers can unbox the result without a null check.
        return resourceCnt == null ? 0 : resourceCnt;
    }

    /**
     * 学习人数
     *
     * @return
     */
    public String getLearnCount() {
        // A learnCount of 0 is treated as unset and learnCnt is shown instead; learnCount 0 with
        // learnCnt 15 returns "15".
        if (learnCount == 0) {
            return learnCnt + "";
        }
        return learnCount + "";
    }

    /**
     * 学习时长限制 （-1=永久有效，0=不限制，其他数字=有效天数）
     *
     * @return
     */
    public String getTimeLimit() {
        // Empty gives "". "-1" gives 永久 and "0" gives 不限制. Any other value gets 天 appended:
        // "30" becomes "30天".
        if (ZMStringUtil.isEmpty(timeLimit)) {
            return "";
        }
        if (timeLimit.equals("-1")) {
            return "永久";
        }
        if (timeLimit.equals("0")) {
            return "不限制";
        }
        return timeLimit + "天";
    }

    public GoodsCampaignBean campaign;

    public int payType;//支付方式：0金额，1人数（9.9包）

    /**
     * Campaign summary; getEndTime reads endTime as milliseconds, or as "-1" for no end.
     */
    public static class GoodsCampaignBean {
        /**
         * id : 10
         * name : 优惠啊大
         * source : 3
         * sourceText : 享31元代金券
         * startTime : 1569311504000
         * endTime : 1569311504000
         * salesVolume : 3
         */

        public String id;
        public String name;
        public Integer source;
        public String sourceText;
        public String startTime;
        public String endTime;
        public Integer salesVolume;
        public Integer creationTime;
        public Integer status;

        public String getEndTime() {

            try {
                // Empty gives "" and "-1" gives 永久. Any other value is parsed as milliseconds and
                // formatted as a yyyy-MM-dd date, and a non-numeric value is caught, printed and
                // returns "".
                if (ZMStringUtil.isEmpty(endTime)) {
                    return "";
                } else if (endTime.equals("-1")) {
                    return "永久";
                }
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(endTime), "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        }
    }

    /**
     * 判断学习状态
     *
     * @return String
     */
    public String checkLearnStatus() {

        // Any accessAuth other than 0 or 2 returns learn at once, so 1 returns learn; 0 and 2 go
        // on to the sale checks.
        if (accessAuth != 0 && accessAuth != 2) {
            return STATUS_LEARN;
        }
        // commodityStatus 8 maps to overdue and every other status maps to sold out, so accessAuth
        // 0 with status 3 returns sold_out.
        if (commodityStatus == 8) {
            //已过期
            return STATUS_OVERDUE;
        }
        //已下架
        return STATUS_SOLD_OUT;

    }

    public boolean isLearn() {
        // True when either flag is set, so learned alone is enough.
        return learn || learned;
    }

    public boolean learned;

    /**
     * 完成状态 1未完成、2完成
     * @return
     */
    public boolean isFinishCourse(){
        // Only status 2 counts as finished; 1, 0 or any other value returns false.
        return status == 2;
    }
}
