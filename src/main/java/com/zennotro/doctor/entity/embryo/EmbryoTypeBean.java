/*
 * Pairs an int type with a display name; count starts at zero until it is assigned.
 */
package com.zennotro.doctor.entity.embryo;

import java.io.Serializable;

public class EmbryoTypeBean implements Serializable {
    public int type;
    public String name;
    public int count;

    public EmbryoTypeBean(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
