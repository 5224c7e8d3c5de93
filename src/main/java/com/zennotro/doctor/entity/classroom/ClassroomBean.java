/*
 * A lightweight classroom list entry with name, code, attendance status, cover and id.
 */
package com.zennotro.doctor.entity.classroom;

import java.io.Serializable;

public class ClassroomBean implements Serializable {
    public String name;
    public String code;
    public Integer attendStatus;
    public String cover;
    public String id;

    /**
     * Sets only name, code and attendStatus. cover and id stay null until assigned.
     */
    public ClassroomBean(String name, String code, Integer attendStatus) {
        this.name = name;
        this.code = code;
        this.attendStatus = attendStatus;
    }
}
