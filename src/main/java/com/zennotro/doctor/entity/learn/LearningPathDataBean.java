/*
 * Learning counts for one resource category: how many resources it has and how many of them have
 * been learned.
 */
package com.zennotro.doctor.entity.learn;

import java.io.Serializable;

public class LearningPathDataBean implements Serializable {

    public Integer resourceType;// 专业方向

    public String resourceName;// 专业方向
    public int resourceCount;// 专业方向学习资源总数
    public int learnedCount;// 专业方向学习资源已学习数量
}
