/*
 * Turns a flat chapter list into a two-level tree and marks the first top-level chapter open.
 * Roots are the chapters whose pid is empty or "0", and each root's list field is filled with the
 * chapters whose pid equals its id.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题目录管理类
 * 1、将试题章节目录，转换为父子树（id  pid + list）
 * 2、默认第一个展开
 */
public class QuestionCatalogHelper {

    //得到试题目录，父子树
    public static List<QuestionChapterBean> getCourseCatalog(List<QuestionChapterBean> list) {
        // Delegates with isRearrangement set to false.
        return getCourseCatalog(list, false);
    }

    //得到试题目录，父子树
    public static List<QuestionChapterBean> getCourseCatalog(List<QuestionChapterBean> originalList, boolean isRearrangement) {
        List<QuestionChapterBean> catalogList = new ArrayList<>();

        if (CollectionUtil.isEmpty(originalList)) {
            return catalogList;
        }

        // Roots keep their order from originalList; for example, [A(pid 0), B(pid A), C(pid 0)]
        // gives [A, C], with A.list = [B] and C.list empty.
        for (QuestionChapterBean bean : originalList) {
            if (ZMStringUtil.isEmpty(bean.pid) || "0".equals(bean.pid)) {
                catalogList.add(bean);
            }
        }

        // Only direct children are attached, so a chapter whose parent is itself a child appears
        // nowhere in the result. The root beans are modified in place, and each root needs a
        // non-null id.
        for (QuestionChapterBean chapter : catalogList) {
            List<QuestionChapterBean> testList = new ArrayList<>();

            for (QuestionChapterBean chapter2 : originalList) {
                if (chapter.id.equals(chapter2.pid)) {
                    testList.add(chapter2);
                }
            }

            chapter.list = testList;
        }

        return catalogList;
    }

    public static void dealOpenAndChoice(List<QuestionChapterBean> list, boolean isSelf) {
        for (int i = 0; i < list.size(); i++) {
            QuestionChapterBean chapterBean = list.get(i);
            // Only index 0 is set; the other entries keep their isOpen value, and an empty list
            // changes nothing.
            if (i == 0) {//默认第一个展开
                chapterBean.isOpen = true;
            }
        }
    }
}
