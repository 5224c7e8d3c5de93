/*
 * Serializable public-field holder for a teacher's id, name and avatar.
 */
package com.zennotro.doctor.entity.course;

import java.io.Serializable;

public class TeacherBean implements Serializable {

    /**
     * id : 07BD763E992F47BAA3304ECC0C663A4E
     */

    public String id;
    public String name;
    public String avatar;
}
