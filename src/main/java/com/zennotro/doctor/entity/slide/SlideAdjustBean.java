/*
 * Carries the image adjustment settings of a slide, together with the tile source details. Each
 * adjustment value is a nullable Integer, and its getter turns a missing value into 0. Callers
 * that read through the getters therefore never unbox null, but direct field reads can still see
 * null.
 */
package com.zennotro.doctor.entity.slide;

public class SlideAdjustBean {

    public String id;
    public String slideId;
    public String path;
    public String md5;
    public String type;
    public Integer tileSize;
    public int width;
    public int height;

    public Integer gamma;
    public Integer contrast;
    public Integer light;
    public Integer rgbR;
    public Integer rgbG;
    public Integer rgbB;
    public Integer zoom;
    public Integer rotation;


    /**
     * Example: a response without gamma yields 0 here, while reading the gamma field directly
     * gives null.
     */
    public Integer getGamma() {
        return gamma == null ? 0 : gamma;
    }

    public Integer getContrast() {
        return contrast == null ? 0 : contrast;
    }

    public Integer getLight() {
        return light == null ? 0 : light;
    }

    public Integer getRgbR() {
        return rgbR == null ? 0 : rgbR;
    }

    public Integer getRgbG() {
        return rgbG == null ? 0 : rgbG;
    }

    public Integer getRgbB() {
        return rgbB == null ? 0 : rgbB;
    }

    public Integer getZoom() {
        return zoom == null ? 0 : zoom;
    }

    public Integer getRotation() {
        return rotation == null ? 0 : rotation;
    }
}
