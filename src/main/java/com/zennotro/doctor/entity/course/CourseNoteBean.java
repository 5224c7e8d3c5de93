/*
 * Plain data holder for a course with its cover, tags, access codes and note count; it has no
 * logic.
 */
package com.zennotro.doctor.entity.course;

import java.io.Serializable;
import java.util.List;

public class CourseNoteBean implements Serializable {
    public String id;
    public String name;
    public String cover;
    public int accessAuth;//0所有人 1本校 2本科
    public int accessMode;//访问方式0请先购买该课程，1请联系机构或机构成员开通
    public List<String> tagNameList;
    public int noteCount;
}
