package com.zennotro.doctor.entity.slide;

import java.io.Serializable;

/**
 * Serializable, so every field added here must be serializable too.
 */
public class EndDrawDataBean implements Serializable {
    public String guid;
    public int annotationType;  //测量类型 1:p 2:a 3:c 4:d  从'1'开始
    public String content;
}
