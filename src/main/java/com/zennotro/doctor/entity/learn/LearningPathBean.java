/*
 * One section of a learning-path list, typed so that a multi-item adapter picks its layout. The
 * type also sets a default title, and one list field per type holds the section's content.
 * compareTo orders sections by type number, so the bottom-line item at 999 sorts after the four
 * content sections.
 */
package com.zennotro.doctor.entity.learn;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.entity.course.ExamBean;

import java.util.List;

public class LearningPathBean implements MultiItemEntity, Comparable<LearningPathBean> {
    public static final int TYPE_STUDY_SITUATION = 0;        // 学习情况
    public static final int TYPE_HOMEWORK_SITUATION = 1;    // 作业情况
    public static final int TYPE_EXAM_SITUATION = 2;        // 考试情况
    public static final int TYPE_SLIDE_REPORT = 3;    // 切片报告
    public static final int TYPE_BOTTOM_LINE = 999;    // 没有更多


    public int itemType;

    public String title;

    public LearningPathBean(int itemType) {
        this.itemType = itemType;
        // The cases match the TYPE_ constants 0 to 3; any other type, TYPE_BOTTOM_LINE included,
        // gets the generic learning-path title.
        switch (itemType) {
            case 0:
                title = "学习情况";
                break;
            case 1:
                title = "作业情况";
                break;
            case 2:
                title = "考试情况";
                break;
            case 3:
                title = "实验报告";
                break;
            default:
                title = "学习路径";
                break;

        }
    }

    /**
     * Sets the study-situation title whatever itemType is passed, and stores the list as dataList.
     */
    public LearningPathBean(int itemType, List<LearningPathDataBean> list) {
        this.itemType = itemType;
        this.title = "学习情况";
        this.dataList = list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    // 学习情况
    public List<LearningPathDataBean> dataList;

    // 作业情况
    public List<HomeworkCatalogBean> testList;

    // 考试情况
    public List<ExamBean> examList;

    // 实验报告
    public List<LearnPathReportBean> reportList;

    @Override
    public int compareTo(LearningPathBean item) {
        // Ascending by type: homework (1) against exam (2) gives 1 - 2 = -1, so homework comes
        // first.
        return getItemType() - item.getItemType();
    }
}
