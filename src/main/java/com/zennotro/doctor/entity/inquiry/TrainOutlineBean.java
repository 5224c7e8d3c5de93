/*
 * Outline tree node: a title, same-typed children, and an open flag starting true.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记大纲 Bean
 */
public class TrainOutlineBean implements Serializable {
    public boolean isOpen = true;
    public String title;
    public List<TrainOutlineBean> children;
}
