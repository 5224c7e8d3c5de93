/*
 * Defines the flag values 0, 1, 4, 8, 16 and 32, each a single bit except none. Several can be
 * combined into one integer and tested with contain.
 */
package com.zennotro.doctor.commons;

public enum Structure {
    /**
     * 无属性：无属性的题目
     */
    none(0),

    /**
     * 复合型, 每道小题都是单选题
     */
    multi_question(1),

    /**
     * 共用型题干
     */
    share(4),

    //排序题
    orderly(8),

    //主题共用型题
    share_topic(16),

    required_share_topic(32);

    private Integer index;
    Structure (Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Returns true only when temp has every listed bit. For example, temp 5 with settings (1, 4)
     * gives true, while (1, 8) stops at 8 and gives false. No settings, or a 0 setting, gives
     * false, and a null argument throws NullPointerException on unboxing.
     */
    public static boolean contain(Integer temp, Integer... settings) {
        boolean isContain = false;
        for (Integer s : settings) {
            isContain = (temp & s) != 0;
            if (!isContain) {
                break;
            }
        }
        return isContain;
    }
}
