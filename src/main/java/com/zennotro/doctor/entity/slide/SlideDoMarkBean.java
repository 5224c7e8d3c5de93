package com.zennotro.doctor.entity.slide;

import java.util.List;

/**
 * One mark on a slide; shape, text and 3D-view fields all sit on this one class, so fields a mark
 * does not use keep their defaults.
 */
public class SlideDoMarkBean {

    /**
     * guid : ec88f7c521fd1291404811754375
     * name : 亚平宁一枚
     * type : 3Dsimple
     * org : ReviewerMode
     * width : #ffffffff
     * visible : true
     * description : Initial View
     * isAllShow : true
     * measurement : false
     * view3D : {"offset":4559432.727632767,"position":[0.04320768267592851,0.7452894511201776,-0.6660174582914218],"rotation":["-0.93631567579239","0.02451450138283556","-0.0018998462310244418"],"target":[-2732395.8455940913,41648.40903593136,3662071.5128298295]}
     * region : {"x":0,"y":0,"width":682,"height":742}
     */

    public String guid;
    public String name;
    public String type;
    public String org;
    /**
     * Despite its name, width holds a colour string such as #ffffffff in the sample, not a number.
     */
    public String width;
    public boolean visible;
    public String description;
    public boolean isAllShow;
    public boolean measurement;
    public View3D view3D;
    public Region region;
    public String imageId;
    public String imageindex;

    /**
     * color : 1291298847
     * scale : 0.706000030040741
     * opacity : 1
     * radius : 20.915001683468684
     * arcLength : 85.00000452995181
     * angle : 23.00000474082926
     * points : [{"x":0.5212250037203158,"y":0.6069740064200354},{"x":0.5152024935803668,"y":0.6227340089645991},{"x":0.507717002780099,"y":0.6354170019760037}]
     * fontFamily : Arial
     * fontItalic : false
     * fontBold : false
     * fontUnderLine : false
     * fontSize : 30
     */

    public long color;
    public double scale;
    public double opacity;
    public double radius;
    public double arcLength;
    public double angle;
    public String fontFamily;
    public boolean fontItalic;
    public boolean fontBold;
    public boolean fontUnderLine;
    public int fontSize;
    /**
     * In the sample every point's x and y lies between 0 and 1, unlike the Region values such as
     * 682 and 742.
     */
    public List<Point> points;

    /**
     * Camera state of a 3D view: position and target are numbers, while rotation is kept as
     * strings.
     */
    public static class View3D {
        /**
         * offset : 4559432.727632767
         * position : [0.04320768267592851,0.7452894511201776,-0.6660174582914218]
         * rotation : ["-0.93631567579239","0.02451450138283556","-0.0018998462310244418"]
         * target : [-2732395.8455940913,41648.40903593136,3662071.5128298295]
         */

        public List<Double> position;
        /**
         * Each rotation component arrives as a quoted string and must be parsed before use as a
         * number.
         */
        public List<String> rotation;
        public List<Double> target;

    }

    /**
     * Rectangle of the mark; stored as doubles although the sample gives whole numbers.
     */
    public static class Region {
        /**
         * x : 0
         * y : 0
         * width : 682
         * height : 742
         */

        public double x;
        public double y;
        public double width;
        public double height;
    }

    public static class Point {
        /**
         * x : 0.5212250037203158
         * y : 0.6069740064200354
         */

        public double x;
        public double y;
    }
}
