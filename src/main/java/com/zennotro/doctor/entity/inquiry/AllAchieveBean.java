/*
 * Serializable data holder for one achievement: an id, a name, content and two path strings.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;

public class AllAchieveBean implements Serializable {
    public int id;
    public String name;
    public String normalPath;
    public String abnormalPath;
    public String content;
}
