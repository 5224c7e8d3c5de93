/*
 * One leaderboard row: user, rank, name, and daily and total exercise counts shown as text.
 */
package com.zennotro.doctor.entity.mine;

public class RankingBean {
    public String userId;
    public int rank;
    public String name;// 名称
    public int todayTotal;// 今日刷题数
    public int total;// 总刷题数

    public RankingBean(String name, int todayTotal, int total) {
        this.name = name;
        this.todayTotal = todayTotal;
        this.total = total;
    }

    public String getTotal() {
        // A zero total shows as --, while a zero today count below shows as 0.
        return total == 0 ? "--" : total + "";
    }

    public String getTodayTotal() {
        return todayTotal == 0 ? "0" : todayTotal + "";
    }
}
