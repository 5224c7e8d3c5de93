/*
 * Holds an agent's personal account figures and turns them into display strings. Money fields
 * arrive as integers in thousandths. Each money getter returns "0.00" for null or zero, and
 * otherwise divides by 1000 and formats the result through ZMStringUtil.formatDouble. Count
 * getters return "0" for null and the decimal text otherwise. Text getters substitute fixed
 * placeholder wording when a name is empty. The getters only read fields, so they can be called in
 * any order.
 */
package com.zennotro.doctor.entity.agent;

import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 个人代理
 */
public class AgentPersonalBean {
    public String userId;
    public Integer accumulateTotal;// 累计总额
    public Integer agentCount;
    public Integer amountMoney;// 余额
    public Integer clientCount;// 我拉新的客户数
    public String companyName;// 公司名称
    public Integer consumerRecord;// 待结算条数
    public String level;// 等级名称
    public Integer notSettlementCommission;// 未结算佣金
    public Integer orderCount; // 结算订单条数
    public String superiorAgent;// 上级代理
    public Integer todayEarning;// 本期收益
    public Integer todayIncome; // 本期营收
    public Integer todaySale;// 本期销售额
    public Integer totalIncome; // 累计收益
    public Integer withdraw;// 待提现
    public Integer withdrawMoney;// 提现总金额
    public Integer settleOrder; // 结算订单
    public Integer settleOrderMoney;// 结算订单金额

    public String getSuperiorAgent(){
        // An empty or null name gives the fixed no-superior text; otherwise the name gets the
        // superior label as a prefix, so "A" becomes "上级：A".
        return ZMStringUtil.isEmpty(superiorAgent)?"暂无上级":"上级："+superiorAgent;
    }

    public String getCompanyName(){
        // Falls back to the fixed no-company text when ZMStringUtil.isEmpty reports the name as
        // empty.
        return ZMStringUtil.isEmpty(companyName)?"暂无公司":companyName;
    }

    public String getAmountMoney(){
        // The short-circuit || matters: the null test must run first, because comparing a null
        // Integer with 0 would unbox it and throw.
        if (amountMoney==null||amountMoney==0){
            return "0.00";
        }else{
            // Dividing by 1000.0 keeps the arithmetic in floating point, so a stored 12345 becomes
            // 12.345 before formatting, where /1000 would truncate it to 12.
            return ZMStringUtil.formatDouble(amountMoney/1000.0);
        }
    }

    public String getWithdrawMoney() {
        if (withdrawMoney==null||withdrawMoney==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(withdrawMoney/1000.0);
        }
    }

    public String getTodayEarning() {
        if (todayEarning==null||todayEarning==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(todayEarning/1000.0);
        }
    }

    public String getStaySettlement(){
        // staySettlement is declared below this getter; field order has no effect here.
        if (staySettlement==null||staySettlement==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(staySettlement/1000.0);
        }
    }

    public Integer staySettlement;

    public String getWithdraw() {
        if (withdraw==null||withdraw==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(withdraw/1000.0);
        }
    }


    public String getClientCount(){
        return clientCount==null?"0":""+clientCount;
    }

    public String getAgentCount(){
        return agentCount==null?"0":""+agentCount;
    }

    public String getOrderCount() {
        // The local variable shadows the field, so this.orderCount is needed to read the boxed
        // value. Null counts as 0, and 3 yields "3笔订单".
        int orderCount;
        if (this.orderCount==null){
            orderCount=0;
        }else{
            orderCount=this.orderCount;
        }
        return orderCount+"笔订单";
    }

    public String getAccumulateTotal(){
        if (accumulateTotal==null||accumulateTotal==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(accumulateTotal/1000.0);
        }
    }

    public String getTodaySale(){
        if (todaySale==null||todaySale==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(todaySale/1000.0);
        }
    }

    public String getSettleOrderMoney(){
        if (settleOrderMoney==null||settleOrderMoney==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(settleOrderMoney/1000.0);
        }
    }

    public String getTotalIncome(){
        if (totalIncome==null||totalIncome==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(totalIncome/1000.0);
        }
    }

    public String getTodayIncome(){
        if (todayIncome==null||todayIncome==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(todayIncome/1000.0);
        }
    }

    public String getNotSettlementCommission(){
        if (notSettlementCommission==null||notSettlementCommission==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(notSettlementCommission/1000.0);
        }
    }

    public String getSettleOrder(){
        // Counts are shown as plain integers with no scaling, unlike the money getters.
        return settleOrder==null?"0":""+settleOrder;
    }

    public String getConsumerRecord() {
        return consumerRecord==null?"0":""+consumerRecord;
    }
}
