/*
 * Pairs a slide id with an optional captured Bitmap.
 */
package com.zennotro.doctor.entity.slide;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SlideScreenBean implements Serializable {

    public SlideScreenBean(String slideId, Bitmap bitmap) {
        this.slideId = slideId;
        this.bitmap = bitmap;
    }

    public SlideScreenBean(String slideId) {
        this.slideId = slideId;
    }

    public String slideId;
    /**
     * Marked transient, so serialization skips the Bitmap, and a deserialized copy keeps only
     * slideId with a null bitmap.
     */
    public transient Bitmap bitmap;
}
