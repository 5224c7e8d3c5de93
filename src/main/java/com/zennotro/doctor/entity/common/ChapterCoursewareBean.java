/*
 * Data holder for a chapter and its courseware entries; every field is public and there is no
 * logic, so callers fill them directly.
 */
package com.zennotro.doctor.entity.common;

import java.util.List;

public class ChapterCoursewareBean {
    public String id;
    public String pid;
    public String name;
    public List<Courseware> coursewareList;

    public static class Courseware {
        public String id;
        public String sequence;
        public String name;//课件标题
        public String path;//课件链接
        public String chapterId;
        public String type;
    }
}
