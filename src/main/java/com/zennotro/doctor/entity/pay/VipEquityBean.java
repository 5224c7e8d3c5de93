/*
 * Describes one membership benefit with an id, a title, a description and a nested degree.
 */
package com.zennotro.doctor.entity.pay;

public class VipEquityBean {

    public int id;
    public String title;
    public String desc;
    public AIData data;

    public static class AIData {
        public int degree;
    }

}
