/*
 * Holds today's and running totals for an agent's income, customers, two distributor tiers, sales,
 * pulled-in users and consumption, matching the keys of the JSON sample above. Income and sales
 * are stored in thousandths: their getters return "0.00" for null or zero, and otherwise divide by
 * 1000 and format. Every other getter is count-style, returning "0" for null and the unscaled
 * integer as text.
 */
package com.zennotro.doctor.entity.agent;

import com.zennotro.doctor.util.ZMStringUtil;

// {"data":{"todayIncome":0,"todayNewCustomers":1,"todayNewDistributor1":0,"todayNewDistributor2":0,"todayPullNew":1,"todaySales":0,"todaySalesOrder":0,"totalConsumption":0,"totalCustomers":1,"totalDistributor1":0,"totalDistributor2":0,"totalIncome":0,"totalPullNew":1,"totalSales":0,"totalSalesOrder":0,"userConsumption":0},"message":"查询成功","status":0}
public class AgentStatisticsBean {
    public Integer todayIncome;
    public Integer totalIncome;
    public Integer totalCustomers;
    public Integer todayNewCustomers;
    public Integer totalDistributor1;
    public Integer todayNewDistributor1;
    public Integer totalDistributor2;
    public Integer todayNewDistributor2;
    public Integer totalSales;
    public Integer todaySales;
    public Integer todaySalesOrder;
    public Integer totalSalesOrder;
    public Integer todayPullNew;
    public Integer userConsumption;
    public Integer totalPullNew;
    public Integer totalConsumption;

    public String getTotalCustomers() {
        // Null means the field was absent. It shows as "0", whereas concatenating a null would
        // produce the text "null".
        return totalCustomers==null?"0":""+totalCustomers;
    }

    public String getTodayNewCustomers() {
        return todayNewCustomers==null?"0":""+todayNewCustomers;
    }

    public String getTotalDistributor1() {
        return totalDistributor1==null?"0":""+totalDistributor1;
    }

    public String getTodayNewDistributor1() {
        return todayNewDistributor1==null?"0":""+todayNewDistributor1;
    }

    public String getTotalDistributor2() {
        return totalDistributor2==null?"0":""+totalDistributor2;
    }

    public String getTodayNewDistributor2() {
        return todayNewDistributor2==null?"0":""+todayNewDistributor2;
    }

    public String getTotalSales() {
        if (totalSales==null||totalSales==0){
            return "0.00";
        }else{
            // Floating-point division keeps the fraction, so 999 becomes 0.999 instead of being
            // truncated to 0 before formatDouble sees it.
            return ZMStringUtil.formatDouble(totalSales/1000.0);
        }
    }

    public String getTodaySales() {
        if (todaySales==null||todaySales==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(todaySales/1000.0);
        }
    }

    public String getTodaySalesOrder() {
        return todaySalesOrder==null?"0":""+todaySalesOrder;
    }

    public String getTotalSalesOrder() {
        return totalSalesOrder==null?"0":""+totalSalesOrder;
    }

    public String getTodayPullNew() {
        return todayPullNew==null?"0":""+todayPullNew;
    }

    /**
     * The consumption values are printed as raw integers without the /1000 scaling that sales and
     * income get, so a stored 1500 shows as "1500", not as 1.5.
     */
    public String getUserConsumption() {
        return userConsumption==null?"0":""+userConsumption;
    }

    public String getTotalPullNew() {
        return totalPullNew==null?"0":""+totalPullNew;
    }

    public String getTotalConsumption() {
        return totalConsumption==null?"0":""+totalConsumption;
    }

    public String getTodayIncome() {
        if (todayIncome==null||todayIncome==0){
            return "0.00";
        }else{
            // Uses the same scaling as the sales getters; a zero value skips formatDouble and
            // returns the literal.
            return ZMStringUtil.formatDouble(todayIncome/1000.0);
        }
    }

    public String getTotalIncome() {
        if (totalIncome==null||totalIncome==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(totalIncome/1000.0);
        }
    }
}
