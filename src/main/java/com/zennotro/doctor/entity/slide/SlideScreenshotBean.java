/*
 * Holds one slide screenshot's path and description, with an isSelect selection flag.
 */
package com.zennotro.doctor.entity.slide;

public class SlideScreenshotBean {

    public String id;
    public String path;
    public String desc;
    public boolean isSelect;

}
