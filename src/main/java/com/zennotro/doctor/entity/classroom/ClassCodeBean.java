/*
 * A Serializable pair of a token string and a ts string, with no logic.
 */
package com.zennotro.doctor.entity.classroom;

import java.io.Serializable;

public class ClassCodeBean implements Serializable {
    public String token;
    public String ts;

}
