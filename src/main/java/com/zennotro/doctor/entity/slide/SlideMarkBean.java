/*
 * Holds one annotation mark on a slide, keyed by guid, with a nullable annotationType for
 * measurements and a flag for whether it has been learned.
 */
package com.zennotro.doctor.entity.slide;

import java.io.Serializable;

public class SlideMarkBean implements Serializable{
    public String id;
    public String slideId;
    public String name;
    public String description;
    public String guid;
    public String content;
    public Integer annotationType; //不定：测量使用
    public boolean isComplete; //是否学习完成
}
