/*
 * Describes a level range from low to high with its child levels, and converts a level into a
 * percentage of that range.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;
import java.util.List;

public class AllLevelBean implements Serializable {
    public String description;
    public String path;
    /**
     * 最低水平 low
     */
    public int low;
    /**
     * 最高水平 high
     */
    public int high;
    public int standard;

    public List<LevelChildBean> levels;

    /**
     * Level 0 gives 0. Standard 2 shifts the level down by 4 and standard 3 by 9 before dividing
     * by the range size; for example, standard 2, level 6, low 1 and high 5 give (6-4)/5*100 = 40.
     */
    public int getProgress(int level) {
        if (level == 0) {
            return 0;
        }
        int lv = level;
        if (standard == 2) {
            lv = lv - 4;
        } else if (standard == 3) {
            lv = lv - 4 - 5;
        }
        int level1 = high - low + 1;
        if (level1 <= 0) {
            return 0;
        }
        int i = (int) (lv / (double) level1 * 100);
        return i;
    }

    public static class LevelChildBean {
        public int level;
        public String description;
        public String score;
        public int patientCount;
    }
}
