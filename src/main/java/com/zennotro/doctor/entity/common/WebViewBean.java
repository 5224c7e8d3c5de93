/*
 * Holds a message exchanged with a web page: a type string and a payload whose fields cover
 * sharing text and image, progress, and drawing data such as start and end points, shape, zoom and
 * annotation.
 */
package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.entity.slide.EndDrawDataBean;
import com.zennotro.doctor.entity.slide.SlideShapeBean;
import com.zennotro.doctor.entity.slide.StartDrawDataBean;

public class WebViewBean {
    public String type;
    public WebViewBean.H5Data data;

    public static class H5Data {
        public String title;
        public String desc;
        public String image;
        public int progress;
        public int type;
        public StartDrawDataBean startDrawData;
        public EndDrawDataBean endDrawData;
        public SlideShapeBean shape;
        public ShapesLength shapesLength;
        public double zoom;
        public String decode;
        public String guid;
        public int annotationType;
        public String stack;
        public String message;
        public String annotation;


    }

    /**
     * Wraps a single length count for the shape data in the payload.
     */
    public static class ShapesLength {
        public int length;
    }
}
