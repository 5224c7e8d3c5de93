/*
 * Reads and formats the user's stored tag selections. Tag lists are kept in Hawk under per-page
 * keys. getSearchTagInfoStr picks a key by page type, then getTagInfoStr(List) turns that list
 * into a display string. The checkSelectStatus methods find which index a selection falls at
 * within a tag list.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class TagHelper {
    public static void saveTagId(Integer tagId) {
        HawkUtil.put("userTagId", tagId);
    }

    public static Integer getTagId() {
        return (Integer) HawkUtil.get("userTagId");
    }

    /**
     * 获取一级、二级标签内容
     * 如果只有一级标签，则展示一级标签内容
     * 如果有二级标签，则展示一二级标签内容：神经系统/脑/。。。
     */
    public static String getSearchTagInfoStr(Integer type) {
        // A null type falls back to the home-page selection, the same key the default branch
        // reads.
        if (type == null) {
            return getTagInfoStr();
        }
        List<TagBean> list;
        switch (type) {
            case 2:
                list = (List<TagBean>) HawkUtil.get("user_tag_info_search_slide");//玻片库搜索页标签
                break;
            case 4:
                list = (List<TagBean>) HawkUtil.get("user_tag_info_search_question");//问答库搜索页标签
                break;
            case 1:
                list = (List<TagBean>) HawkUtil.get("user_tag_info_search_course");//课程搜索页标签
                break;
            default://首页所选标签
                list = (List<TagBean>) HawkUtil.get("user_tag_info");
                break;
        }
        return getTagInfoStr(list);
    }

    /**
     * 获取用户自选标签，为首页以及各个搜索页可选标签内容
     */
    public static String getTagInfoStr() {
        List<TagBean> list = (List<TagBean>) HawkUtil.get("user_tag_info");//用户自选标签
        return getTagInfoStr(list);
    }

    /**
     * An empty list gives "" and a single tag gives its name. Otherwise the loop follows the
     * parent chain from pid 0 but appends only the first and last positions. For [A(id 1, pid 0),
     * B(id 2, pid 1), C(id 3, pid 2)], the result is "A/C". If the chain reaches neither position,
     * "" is returned. The final substring drops the trailing "/".
     */
    public static String getTagInfoStr(List<TagBean> list) {
        if (CollectionUtil.isEmpty(list)) return "";
        if (list.size() == 1) return list.get(0).name;

        StringBuilder tagTemp = new StringBuilder();
        int startPid = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).pid == startPid) {
                startPid = list.get(i).id;
                if (i == 0 || i == size - 1) {
                    tagTemp.append(list.get(i).name).append("/");
                }
            }
        }

        if (ZMStringUtil.isEmpty(tagTemp.toString())) return "";
        return tagTemp.substring(0, tagTemp.toString().length() - 1);
    }


    /**
     * Returns the index in list of the last entry whose id appears in selectTagGroup, since the
     * break only leaves the inner loop. Returns -1 when either list is empty or nothing matches.
     */
    public static int checkSelectStatus(List<TagBean> list, List<TagBean> selectTagGroup) {
        int result = -1;
        if (CollectionUtil.isEmpty(list)) return result;
        if (CollectionUtil.isEmpty(selectTagGroup)) return result;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < selectTagGroup.size(); j++) {
                if (list.get(i).id == selectTagGroup.get(j).id) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the index in selectTagGroup of the first entry with parent's id. Returns 0 when
     * there is no match, the same as a match at position 0.
     */
    public static int checkSelectStatus(TagBean parent, List<TagBean> selectTagGroup) {
        int result = 0;
        if (CollectionUtil.isNotEmpty(selectTagGroup)) {
            for (int j = 0; j < selectTagGroup.size(); j++) {
                if (parent.id == selectTagGroup.get(j).id) {
                    result = j;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Runs the same search as checkSelectStatus(List, List), but returns 0 instead of -1 for empty
     * input or no match.
     */
    public static int checkParentSelectStatus(List<TagBean> list, List<TagBean> selectTagGroup) {
        int result = 0;
        if (CollectionUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (CollectionUtil.isNotEmpty(selectTagGroup)) {
                    for (int j = 0; j < selectTagGroup.size(); j++) {
                        if (list.get(i).id == selectTagGroup.get(j).id) {
                            result = i;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
}
