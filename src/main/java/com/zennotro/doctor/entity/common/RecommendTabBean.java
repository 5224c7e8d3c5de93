/*
 * A recommendation tab with id, name, purpose code and sort order.
 */
package com.zennotro.doctor.entity.common;

public class RecommendTabBean {

    public int id;
    public String name;
    public int purpose;//用途
    public int sequence;
}
