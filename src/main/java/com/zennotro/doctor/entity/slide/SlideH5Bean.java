/*
 * Pairs a type string with a nested SlideH5 payload; both classes are plain public-field holders
 * with no logic or checks.
 */
package com.zennotro.doctor.entity.slide;

public class SlideH5Bean {
    public String type;
    public SlideH5 data;

    public static class SlideH5 {
        public String message;
        public String annotation;
        public int annotationType;
        public String image;
        public String guid;
        public String title;
        public String desc;
        public double zoom;
        public String stack;
    }
}
