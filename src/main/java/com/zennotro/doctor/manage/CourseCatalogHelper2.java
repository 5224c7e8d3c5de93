/*
 * Builds the same two-level course catalog as CourseCatalogHelper, but its default pass only sets
 * open flags and parent links, with no selection and no events. initCoursewareChoiceStatus clears
 * selected courseware throughout a tree before a new choice is applied.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：目录帮助2
 */
public class CourseCatalogHelper2 {

    /**
     * 清除 上一次 选中的课件
     */
    public static void initCoursewareChoiceStatus(List<CourseCatalogBean> list) {
        // Recurses through children, so courseware at every depth is cleared, not only on the two
        // levels the builder attaches.
        if (CollectionUtil.isEmpty(list)) return;
        for (int i = 0; i < list.size(); i++) {
            if (CollectionUtil.isNotEmpty(list.get(i).coursewareList)) {
                for (int j = 0; j < list.get(i).coursewareList.size(); j++) {
                    list.get(i).coursewareList.get(j).isChoiceStudy = false;
                }
            }
            if (CollectionUtil.isNotEmpty(list.get(i).children)) {
                initCoursewareChoiceStatus(list.get(i).children);
            }
        }
    }

    public static List<CourseCatalogBean> getCourseCatalog(List<CourseCatalogBean> list) {
        return getCourseCatalog(list, null, false);
    }

    /**
     * 组装树结构的课程目录
     */
    public static List<CourseCatalogBean> getCourseCatalog(List<CourseCatalogBean> list, CoursewareBean coursewareChoice, boolean isOpenStudy) {

        List<CourseCatalogBean> result = new ArrayList<>();
        if (CollectionUtil.isEmpty(list)) return result;

        //筛选 一级目录
        for (CourseCatalogBean bean : list) {
            // Chapters are beans with an empty pid or pid "0"; the next loop gives each one its
            // direct children only.
            if (ZMStringUtil.isEmpty(bean.pid) || "0".equals(bean.pid)) {
                result.add(bean);
            }
        }

        //查找 子节点
        for (CourseCatalogBean fatherBean : result) {

            List<CourseCatalogBean> temp = new ArrayList<>();
            for (CourseCatalogBean bean : list) {
                if (fatherBean.id.equals(bean.pid)) {
                    temp.add(bean);
                }
            }
            fatherBean.children = temp;
        }

        dealOpenAndChoice(result, coursewareChoice, isOpenStudy);
        return result;
    }

    /**
     * isOpenStudy is accepted but not read here. When a courseware is chosen, only parent links
     * are set and no flags change.
     */
    public static void dealOpenAndChoice(List<CourseCatalogBean> catalogBeans, CoursewareBean coursewareChoice, boolean isOpenStudy) {

        for (int i = 0; i < catalogBeans.size(); i++) {
            CourseCatalogBean catalogBean = catalogBeans.get(i);

            //默认展开 第 一章
            if (coursewareChoice == null && i == 0) {
                catalogBean.isOpen = true;
            }

            //遍历二级类
            if (CollectionUtil.isNotEmpty(catalogBean.children)) {

                for (int j = 0; j < catalogBean.children.size(); j++) {

                    catalogBean.children.get(j).parent = catalogBean;

                    //排除空盘
                    List<CoursewareBean> coursewareList = catalogBean.children.get(j).coursewareList;
                    if (CollectionUtil.isNotEmpty(coursewareList)) {
                        //默认 展开 第一课件
                        if (coursewareChoice == null && coursewareList.size() > 0) {
                            if (i == 0 && j == 0) {
                                catalogBean.children.get(j).isOpen = true;
                            } else {
                                catalogBean.children.get(j).isOpen = false;
                            }
                        }
                    }
                }
            }
        }
    }
}
