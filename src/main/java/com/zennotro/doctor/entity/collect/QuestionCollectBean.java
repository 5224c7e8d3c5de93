/*
 * A plain record of an id, a name and a count.
 */
package com.zennotro.doctor.entity.collect;

public class QuestionCollectBean {
    public int id;
    public String name;
    public int count;
}
