/*
 * Builds a two-level course catalog from a flat list of catalog beans, then sets which chapter and
 * section start open and which courseware is selected. The result tree is built from the same bean
 * objects that were passed in, so the open and selected flags and parent links are written onto
 * them. Choosing the defaults posts EventBus events that ask other components to load a chapter's
 * courseware or start studying one. getCoursewareBean searches the same two-level shape by
 * courseware id.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description：目录帮助
 */
public class CourseCatalogHelper {

    /**
     * 获取 课件类
     */
    public static CoursewareBean getCoursewareBean(String id, List<CourseCatalogBean> list) {
        // Null list or empty id gives null, the same as no match.
        if (CollectionUtil.isEmpty(list)) return null;
        if (ZMStringUtil.isEmpty(id)) return null;

        CoursewareBean resultBean = null;
        for (CourseCatalogBean catalogBean : list) {
            // Only courseware lists on second-level nodes are searched; courseware attached
            // directly to a top-level node or deeper nodes is not checked.
            if (CollectionUtil.isNotEmpty(catalogBean.children)) {
                for (CourseCatalogBean catalogBean2 : catalogBean.children) {
                    if (CollectionUtil.isNotEmpty(catalogBean2.coursewareList)) {
                        for (CoursewareBean part : catalogBean2.coursewareList) {
                            if (id.equals(part.id)) {
                                resultBean = part;
                                break;
                            }
                        }
                    }
                    // The inner break only leaves the courseware loop, so each outer level checks
                    // the result again to stop at the first match.
                    if (resultBean != null) {
                        break;
                    }
                }
            }
            if (resultBean != null) {
                break;
            }
        }

        return resultBean;
    }

    public static List<CourseCatalogBean> getCourseCatalog(List<CourseCatalogBean> list) {
        // Without a chosen courseware, the first chapter and its first section are opened by
        // default.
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
            // A bean counts as a chapter when its pid is empty or "0".
            if (ZMStringUtil.isEmpty(bean.pid) || "0".equals(bean.pid)) {
                result.add(bean);
            }
        }

        //查找 子节点
        for (CourseCatalogBean fatherBean : result) {

            // Only beans whose pid equals the chapter id become its children; one level is
            // attached, and deeper beans stay out of the tree. Each call replaces any children
            // list already on the bean.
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

    public static void dealOpenAndChoice(List<CourseCatalogBean> catalogBeans, CoursewareBean coursewareChoice, boolean isOpenStudy) {

        for (int i = 0; i < catalogBeans.size(); i++) {
            CourseCatalogBean catalogBean = catalogBeans.get(i);

            //默认展开 第 一章
            if (coursewareChoice == null && i == 0) {
                // isLoadCoursewareList marks that the load event for this chapter has already been
                // posted below.
                catalogBean.isOpen = true;
                catalogBean.isLoadCoursewareList = true;
                if (isOpenStudy) {//开放课程学习页面
                    EventBus.getDefault().post(new EventCenter("load_chapter_courseware_study", catalogBean.id));
                } else {
                    EventBus.getDefault().post(new EventCenter("load_chapter_courseware", catalogBean.id));
                }
            }

            //遍历二级类
            if (CollectionUtil.isNotEmpty(catalogBean.children)) {

                for (int j = 0; j < catalogBean.children.size(); j++) {

                    // The parent link is set before the choice logic, which uses it below to open
                    // the chapter holding the chosen courseware.
                    catalogBean.children.get(j).parent = catalogBean;

                    //排除空盘
                    List<CoursewareBean> coursewareList = catalogBean.children.get(j).coursewareList;
                    if (CollectionUtil.isNotEmpty(coursewareList)) {
                        //默认 展开 第一课件
                        if (coursewareChoice == null) {
                            if (coursewareList.size() > 0) {
                                // Only the first section of the first chapter is opened and its
                                // first courseware selected and posted for study; since j is 0
                                // here, get(j) is the first item. If that section has no
                                // courseware, nothing is selected.
                                if (i == 0 && j == 0) {
                                    catalogBean.children.get(j).isOpen = true;
                                    coursewareList.get(j).isChoiceStudy = true;
                                    EventBus.getDefault().post(new EventCenter("courseware_study", coursewareList.get(j)));
                                } else {
                                    catalogBean.children.get(j).isOpen = false;
                                }
                            }
                        } else {
                            //默认选中 当前 课件
                            for (int q = 0; q < coursewareList.size(); q++) {
                                // Every courseware in the section is reset, and only the one whose
                                // id matches is selected, so selection from earlier runs is
                                // cleared within visited sections.
                                if (coursewareList.get(q).id.equals(coursewareChoice.id)) {
                                    catalogBean.children.get(j).isOpen = true;
                                    catalogBean.children.get(j).parent.isOpen = true;
                                    coursewareList.get(q).isChoiceStudy = true;
                                } else {
                                    coursewareList.get(q).isChoiceStudy = false;
                                }
                            }
                        }
                    } else {
                        // A section with no courseware is opened, with its chapter, when its id
                        // equals the chosen courseware's chapterId, so the chosen item's section
                        // shows expanded before its list is loaded.
                        String pid = catalogBean.children.get(j).id;
                        if (coursewareChoice != null && pid.equals(coursewareChoice.chapterId)) {
                            catalogBean.children.get(j).isOpen = true;
                            catalogBean.children.get(j).parent.isOpen = true;
                        }
                    }
                }
            }
        }
    }
}
