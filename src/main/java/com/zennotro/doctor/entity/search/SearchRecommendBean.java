/*
 * Groups recommended resources under one titled section whose numeric type says which library or
 * category they come from.
 */
package com.zennotro.doctor.entity.search;

import java.util.List;

public class SearchRecommendBean {

    public String title;
    public int type;  // 1值表示切片库， 2值表示课程库，3值表示切片库分类，4表示课程分类, 5表示病理课程分类
    public List<RecommendBean> resourceList;

    /**
     * One recommended entry; hot marks it as popular, and both id and systemId are stored as
     * strings.
     */
    public static class RecommendBean {
        public boolean hot;
        public String id;
        public String systemId;
        public String content;
    }

}
