package com.zennotro.doctor.entity.embryo;

/**
 * name may arrive null, as the sample above shows.
 */
public class LabelBean {
    /**
     * label : sss
     * name : null
     */

    public String label;
    public String name;
}
