/*
 * A chapter node of a homework tree, holding nested child chapters and their tests, with an open
 * flag that starts collapsed.
 */
package com.zennotro.doctor.entity.learn;

import java.util.List;

public class HomeworkCatalogBean {

    public String chapterId;
    public String chapterName;
    public List<HomeworkCatalogBean> children;
    public List<HomeworkBean> tests;

    // 是否展开
    public boolean isOpen = false;
}
