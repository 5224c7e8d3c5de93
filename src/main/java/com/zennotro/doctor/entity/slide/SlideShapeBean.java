/*
 * Describes the style of one drawn shape: tool type, color, opacity, mode and line width, with the
 * allowed values kept as constants. Each getter returns a default when its field is missing. Type
 * and mode come back lowercased, so they match the lowercase constants whatever the case of the
 * stored text.
 */
package com.zennotro.doctor.entity.slide;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class SlideShapeBean implements Serializable{

    //画笔类型
    public static final String HUABI_LINE = "line";
    public static final String HUABI_ARROW = "arrow";
    public static final String HUABI_ARROW2 = "dbarrow";
    public static final String HUABI_BI = "paint";
    public static final String HUABI_KUANG = "rectangle";
    public static final String HUABI_YUAN = "ellipse";

    //辅助类型
    public static final int TYPE_HUABI = 1;
    public static final int TYPE_SEPAN = 2;
    public static final int TYPE_CUXI = 3;
    public static final int TYPE_SHENQIAN = 4;

    public static final String COLOR_BLACK = "#4D4D4D";
    public static final String COLOR_RED = "#FF0000";
    public static final String COLOR_GREEN = "#1AAD19";
    public static final String COLOR_YELLOW = "#FFBE00";
    public static final String COLOR_BLUE = "#1A9BFF";

    /**
     * Line width values; CUXI_4 is the smallest and is also what getLineWidth returns by default.
     */
    public static final int CUXI_4 = 1;
    public static final int CUXI_3 = 2;
    public static final int CUXI_2 = 5;
    public static final int CUXI_1 = 10;

    /**
     * Opacity strings from most transparent to fully opaque; TOU_MING_1 is the default.
     */
    public static final String TOU_MING_4 = "0.1";
    public static final String TOU_MING_3 = "0.3";
    public static final String TOU_MING_2 = "0.6";
    public static final String TOU_MING_1 = "1.0";

    public static final String MODE_STROKE = "stroke"; // 画笔
    public static final String MODE_FILL = "fill"; // 涂鸦

    public String guid;
    public String type;
    public String color;
    public String opacity;
    public String mode;
    public int lineWidth;

    public boolean isCheck;

    /**
     * An empty type yields HUABI_LINE, and "ARROW" yields "arrow".
     */
    public String getType() {
        if (ZMStringUtil.isEmpty(type))
            return HUABI_LINE;
        return type.toLowerCase();
    }

    /**
     * Unlike type and mode, color is returned without changing its case.
     */
    public String getColor() {
        if (ZMStringUtil.isEmpty(color))
            return COLOR_RED;
        return color;
    }

    public String getOpacity() {
        if (ZMStringUtil.isEmpty(opacity))
            return TOU_MING_1;
        return opacity;
    }

    public String getMode() {
        if (ZMStringUtil.isEmpty(mode))
            return MODE_STROKE;
        return mode.toLowerCase();
    }

    /**
     * A width of 0, which includes an unset field, falls back to CUXI_4, which is 1.
     */
    public int getLineWidth() {
        if(lineWidth == 0)
            return CUXI_4;
        return lineWidth;
    }

}
