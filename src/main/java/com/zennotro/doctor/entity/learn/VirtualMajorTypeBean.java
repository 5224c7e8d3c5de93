/*
 * A named type code paired with a count, kept serializable.
 */
package com.zennotro.doctor.entity.learn;

import java.io.Serializable;

public class VirtualMajorTypeBean implements Serializable {

    // 专业
    public String typeName;
    public int type;
    public int count;
}
