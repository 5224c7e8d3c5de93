/*
 * Holds the selection summary for a virtual video pre-order: a selected flag, count, total price
 * and two string lists, all set together by the constructor.
 */
package com.zennotro.doctor.entity.home;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class VirtualVideoPreOrderBean implements Serializable{

    public boolean isChoice; //是否选中
    public int choiceCount;  //选中的数量
    public int totalPrice; //总价
    public ArrayList<String> list;

    public ArrayList<String> goodsIds;

    public VirtualVideoPreOrderBean(boolean isChoice, int choiceCount, int totalPrice, ArrayList<String> list, ArrayList<String> goodsIds){
        this.isChoice = isChoice;
        this.choiceCount = choiceCount;
        this.totalPrice = totalPrice;
        this.list = list;
        this.goodsIds = goodsIds;
    }

    /**
     * The total is in thousandths, so 25000 becomes 25.0 before formatDouble. A total of 0 returns
     * "0".
     */
    public String getTotalPrice(){
        if (totalPrice == 0) return "0";
        double discount = totalPrice / 1000.0;
        return ZMStringUtil.formatDouble(discount);
    }

}
