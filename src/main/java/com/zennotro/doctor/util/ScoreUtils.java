/*
 * Formats integer scores held in hundredths as display strings, with or without the "分" suffix.
 * Zero and negative scores all give "0" or "0分".
 */
package com.zennotro.doctor.util;

public class ScoreUtils {
    /**
     * 格式化分数
     */
    public static String formattedScore2(int score) {
        if (score > 0) {
            float value = (float) score / 100;
            // Whole-number check: 8500 gives 85.0, which equals 85, so "85分"; 8550 gives 85.5 and
            // falls to the float text "85.5分".
            if (value == (int)value) {
                return (int) value + "分";
            }else {
                return score / 100f  + "分";
            }
        }
        return "0分";
    }

    /**
     * 格式化分数
     */
    public static String formattedScore3(int score) {
        if (score > 0) {
            float value = (float) score / 100;
            if (value == (int)value) {
                return String.valueOf((int) value);
            }else {
                // Always prints two decimals, e.g. 8550 becomes "85.50".
                return String.format("%.2f",(score / 100f));
            }
        }
        return "0";
    }

    /**
     * 格式化分数
     */
    public static String formattedScore(int score) {
        if (score > 0) {
            double value = (double) score / 100;
            // Divides by 100 and rounds to two places; the double's text keeps a ".0", so 8500
            // gives "85.0" and 85 gives "0.85".
            return String.valueOf(roundFloat(value, 2));
        }
        return "0";
    }

    public static double roundFloat(double d, int scale) {
        double pow = Math.pow(10, scale);
        // Adding 0.5 before floor rounds halves upward: 0.125 at scale 2 becomes 12.5 + 0.5 = 13,
        // then 0.13.
        double floor = Math.floor(d * pow + 0.5);
        return floor / pow;
    }

    /**
     * Prints "0.85分" for a score of 85.
     */
    public static void main(String[] args) {
            System.out.println(ScoreUtils.formattedScore(85) + "分");
    }
}
