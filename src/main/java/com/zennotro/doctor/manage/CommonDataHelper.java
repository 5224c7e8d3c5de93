/*
 * Builds shared reference data: a fixed list of payment tags, and tag or catalog trees assembled
 * from flat lists. The tag lists are set from outside and held on one lazily created shared
 * instance. getTreeBeans feeds the stored major tags through configTreeDataWith. Both tree
 * builders use the same two-pass approach: first wrap every item in a tree node keyed by id, then
 * attach each node to its parent or collect it as a root.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.entity.common.CatalogTreeBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.common.TagTreeBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonDataHelper {

    /**
     * Created on the first getDataHelper call and reused afterwards, so the tag lists set through
     * it are shared by every caller.
     */
    private static CommonDataHelper dataHelper;

    public static CommonDataHelper getDataHelper() {
        if (dataHelper == null) {
            dataHelper = new CommonDataHelper();
        }
        return dataHelper;
    }

    /**
     * 支付比标签列表
     */
    public List<TagBean> getPaymentTags() {
        // A new list is built on each call, so callers may change it freely; the list order (1, 4,
        // 3, 2) is the order callers receive, not id order.
        List<TagBean> tagBeanList = new ArrayList();

        tagBeanList.add(new TagBean(1, "免费"));
        tagBeanList.add(new TagBean(4, "VIP免费"));
        tagBeanList.add(new TagBean(3, "VIP折扣"));
        tagBeanList.add(new TagBean(2, "付费"));

        return tagBeanList;
    }


    /**
     * Null until setCourseTags is called; the getter returns whatever reference was stored.
     */
    private List<TagBean> courseTags;

    public void setCourseTags(List<TagBean> courseTags) {
        this.courseTags = courseTags;
    }

    public List<TagBean> getCourseTags() {
        return courseTags;
    }

    private List<TagBean> questionTags;

    public void setQuestionTags(List<TagBean> questionTags) {
        this.questionTags = questionTags;
    }

    public List<TagBean> getQuestionTags() {
        return questionTags;
    }


    /**
     * The source list for getTreeBeans; while it is null or empty, the tree is an empty list.
     */
    private List<TagBean> majorTags;

    public void setMajorTags(List<TagBean> majorTags) {
        this.majorTags = majorTags;
    }

    public List<TagBean> getMajorTags() {
        return majorTags;
    }

    public List<TagTreeBean> getTreeBeans() {
        return configTreeDataWith(majorTags);
    }

    public List<TagTreeBean> configTreeDataWith(List<TagBean> sourceList) {

        // An empty or null input yields this empty list rather than null.
        List<TagTreeBean> resultList = new ArrayList<>();
        if (CollectionUtil.isEmpty(sourceList)) return resultList;
        Map<Object, TagTreeBean> beanHashMap = new HashMap<>();

        for (TagBean bean : sourceList) {
            TagTreeBean treeBean = new TagTreeBean(bean);
            // Every node starts as a leaf; the second pass clears the flag on any node that
            // receives a child.
            treeBean.leaf = true;
            // With duplicate ids the map keeps the node built from the last bean, and both beans
            // then resolve to that same node below.
            beanHashMap.put(bean.id, treeBean);
        }

        for (TagBean bean : sourceList) {
            TagTreeBean currentBean = beanHashMap.get(bean.id);
            // A node is attached only when its parent id is among the input ids, so children are
            // appended in source-list order regardless of where the parent appears.
            if (beanHashMap.containsKey(bean.pid)) {
                TagTreeBean fatherBean = beanHashMap.get(bean.pid);

                if (fatherBean != null) {
                    if (CollectionUtil.isEmpty(fatherBean.tagInfos)) {
                        List<TagTreeBean> childrenList = new ArrayList<>();
                        childrenList.add(currentBean);
                        fatherBean.tagInfos = childrenList;
                    } else {
                        fatherBean.tagInfos.add(currentBean);
                    }
                    fatherBean.leaf = false;
                }
            } else {
                // A node whose parent is absent becomes a root only when its pid is 0; any other
                // orphan is dropped from the result. Only roots get level 0 here.
                if (bean.pid == 0 && currentBean != null) {
                    currentBean.level = 0;
                    resultList.add(currentBean);
                }
            }
        }
        return resultList;
    }

    public List<CatalogTreeBean> configTreeDataWith2(List<CatalogBean> sourceList) {
        List<CatalogTreeBean> resultList = new ArrayList<>();
        if (CollectionUtil.isEmpty(sourceList)) return resultList;
        // Same two-pass build as configTreeDataWith, but ids are strings and the children go into
        // the children field.
        Map<String, CatalogTreeBean> beanHashMap = new HashMap<>();
        for (CatalogBean bean : sourceList) {
            CatalogTreeBean treeBean = new CatalogTreeBean(bean);
            treeBean.leaf = true;
            beanHashMap.put(bean.id, treeBean);
        }

        for (CatalogBean bean : sourceList) {
            CatalogTreeBean currentBean = beanHashMap.get(bean.id);
            if (beanHashMap.containsKey(bean.pid)) {
                CatalogTreeBean fatherBean = beanHashMap.get(bean.pid);

                if (fatherBean != null) {
                    if (CollectionUtil.isEmpty(fatherBean.children)) {
                        List<CatalogTreeBean> childrenList = new ArrayList<>();
                        childrenList.add(currentBean);
                        fatherBean.children = childrenList;
                    } else {
                        fatherBean.children.add(currentBean);
                    }
                    fatherBean.leaf = false;
                }
            } else {
                // Roots are recognised by the string "0" and are also marked open, so the first
                // level shows expanded.
                if (bean.pid.equals("0") && currentBean != null) {
                    currentBean.level = 0;
                    currentBean.isOpen = true;
                    resultList.add(currentBean);
                }
            }
        }
        return resultList;
    }

}
