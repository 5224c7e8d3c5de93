/*
 * Topic card data: name, cover, lecturer, price, learner count and course id.
 */
package com.zennotro.doctor.entity.subject;

/**
 * 功能描述：专题
 */
public class SubjectBean {
    public String name;
    public String image;//封面
    public String teacher;//讲师
    public double price;//价格
    public int visitCount;//学习人数
    public String courseId;

    public SubjectBean(String name) {
        this.name = name;
    }

    /**
     * Fills fixed sample values and leaves image and courseId null.
     */
    public SubjectBean() {
        this.name = "口腔组织题库";
        this.teacher = "王老师";
        this.price = 188;
        this.visitCount = 8888;//学习人数
    }
}
