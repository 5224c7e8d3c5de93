/*
 * Holds one consumption order record. Its getters format the millisecond timestamp and the
 * thousandths-based amount and income for display, falling back to "" or "0.00" when values are
 * missing.
 */
package com.zennotro.doctor.entity.agent;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class AgentXiaoFeiBean {
    public String creationTime;//消费时间
    public String orderName;//订单概要
    public String orderType;// 订单类型
    public String orderStatus;// 订单状态
    public String source;//用户来源(直属用户等等)
    public String orderId;//订单编号
    public Integer income;//可赚金额
    public Integer amount; //消费金额

    public String getCreationTime() {
        if (ZMStringUtil.isEmpty(creationTime)) {
            return "";
        } else {
            try {
                // Parse and formatting failures are caught and shown as an empty time, so a
                // malformed timestamp does not throw to the caller.
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(creationTime),"yyyy-MM-dd HH:mm:ss");// 精确到时分秒
            } catch (Exception e) {
                return "";
            }
        }
    }

    public String getAmount() {
        if (amount==null||amount==0){
            return "0.00";
        }else{
            // A stored 100 becomes 0.1 before formatting.
            return ZMStringUtil.formatDouble(amount/1000.0);
        }
    }

    public String getIncome() {
        if (income==null||income==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(income/1000.0);
        }
    }
}
