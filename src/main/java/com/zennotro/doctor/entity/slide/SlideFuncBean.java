/*
 * Pairs a function label with two image resource ids, each stored exactly as given.
 */
package com.zennotro.doctor.entity.slide;

public class SlideFuncBean {

    public String name;
    public int resImg;
    public int resImg2;

    public SlideFuncBean(String name, int resImg, int resImg2) {
        this.name = name;
        this.resImg = resImg;
        this.resImg2 = resImg2;
    }

}
