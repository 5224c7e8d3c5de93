/*
 * Holds one virtual simulation video as a purchasable item: ids, media paths, price fields, access
 * settings and purchase state. Its getters turn raw values into display text. Prices stored in
 * thousandths become decimals, the time limit and end time become readable text, and
 * checkLearnStatus maps access and listing state to one of three status keys.
 */
package com.zennotro.doctor.entity.home;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class VirtualVideoBean implements Serializable{


    public String id;
    public String name;
    public String desc;
    public String relId; //课程id
    public String systemId; //系统id
    public String cover;//封面
    public String videoCover; //上课时的封面
    public String path; //mp4地址

    public String specificationId; //商品规格ID
    public int commodityStatus; //商品发布状态:6-上架;8-下架
    public Integer price; //定价
    public Integer discountPrice; //折扣价
    public Integer specialOffer; //特价
    public Integer memberDiscount; //会员折扣信息
    public Integer payType; //支付类型 0-本国 1-非本国
    public Integer accessMode; //计费方式（-3 永久; -2 一次; -1 一周; >0 天数）

    public int inventory; //库存 -3=无限库存
    public int accessAuth;
    public String timeLimit;
    public String startTime; //购买后设置的开始时间
    public String endTime; //购买之后开始时间 + 有效期限 = 使用结束时间

    public int state; //0=已赠,1=正常,-1=待审核,2=等待激活,8=到期,6=已下架,4=活动下架
    public int type;  //-1 周期 -2 永久 默认 固定周期
    public String expiryDateText; //到期时间



    //===================
    public String productId; //商品 另外一套简化数据
    public String payText; //"payText": "一次性支付"




    public boolean isChoice; //是否选中
    public boolean learned;

    /**
     * Sets only name. Every other field keeps its default, so the prices stay null and read as
     * "0".
     */
    public VirtualVideoBean(String name){
        this.name = name;
    }


    /**
     * Price is held in thousandths: 12500 / 1000.0 = 12.5, which is then formatted by
     * ZMStringUtil.formatDouble. A null or 0 price returns "0" directly.
     */
    public String getPrice(){
        if (price == null || price == 0) return "0";
        double discount = price / 1000.0;
        return ZMStringUtil.formatDouble(discount);
    }

    public String getDisCountPrice(){
        if (discountPrice == null || discountPrice == 0) return "0";
        double discount = discountPrice / 1000.0;
        return ZMStringUtil.formatDouble(discount);
    }

    /**
     * "-1" maps to the permanent label, and any other value, such as "30", becomes "30天". An empty
     * value gives an empty string.
     */
    public String getTimeLimit(){
        if (ZMStringUtil.isEmpty(timeLimit)) return "";
        if (timeLimit.equals("-1")){
            return "永久";
        } else {
            return timeLimit + "天";
        }
    }

    /**
     * Uses the same "-1" rule as getTimeLimit. Otherwise the text is parsed as milliseconds and
     * formatted as yyyy-MM-dd, and a parse failure prints its stack trace and returns empty.
     */
    public String getEndTime(){
        if (ZMStringUtil.isEmpty(endTime)) return "";
        if (endTime.equals("-1")) return "永久";
        try {
            long l = Long.parseLong(endTime);
            return TimeUtil.getFormatTimeByMillisecond(l,"yyyy-MM-dd");
        }catch (Exception e){
         e.printStackTrace();
            return "";
        }
    }

    /**
     * 计算学习的状态
     */
    public String checkLearnStatus(){
        // Any accessAuth other than 0 or 2, such as 1, gives "learn". Otherwise commodityStatus 8
        // gives "overdue", and any other status, such as 6, gives "sold_out".
        if (accessAuth != 0 && accessAuth != 2){
            return "learn";
        } else {
            if (commodityStatus == 8){
                return "overdue";
            }  else {
                return "sold_out";
            }
        }
    }

}
