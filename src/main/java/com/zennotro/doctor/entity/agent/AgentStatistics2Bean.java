/*
 * Holds settled and unsettled order counts, order amounts and commissions, and exposes each as
 * display text. Count getters return "0" for null. Amount and commission getters return "0.00" for
 * null or zero, and otherwise divide the stored thousandths by 1000 and format the result with
 * ZMStringUtil.formatDouble.
 */
package com.zennotro.doctor.entity.agent;

import com.zennotro.doctor.util.ZMStringUtil;

public class AgentStatistics2Bean {
    public Integer noSettleOrderNum;
    public Integer settleOrderNum;
    public Integer noSettleOrderAmount;
    public Integer settleOrderAmount;
    public Integer noSettleCommission;
    public Integer settleCommission;

    public String getNoSettleOrderNum() {
        return noSettleOrderNum==null?"0":""+noSettleOrderNum;
    }

    public String getSettleOrderNum() {
        return settleOrderNum==null?"0":""+settleOrderNum;
    }

    public String getNoSettleOrderAmount() {
        if (noSettleOrderAmount==null||noSettleOrderAmount==0){
            return "0.00";
        }else{
            // A stored 2500 becomes 2.5 before formatting; negative values are not special-cased
            // and go through the same path.
            return ZMStringUtil.formatDouble(noSettleOrderAmount/1000.0);
        }
    }

    public String getSettleOrderAmount() {
        if (settleOrderAmount==null||settleOrderAmount==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(settleOrderAmount/1000.0);
        }
    }

    public String getNoSettleCommission() {
        if (noSettleCommission==null||noSettleCommission==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(noSettleCommission/1000.0);
        }
    }

    public String getSettleCommission() {
        if (settleCommission==null||settleCommission==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(settleCommission/1000.0);
        }
    }
}
