/*
 * Holds one slide list entry. The constructor fills only name and number, and getCreateUser
 * substitutes a fixed default name when no creator is given.
 */
package com.zennotro.doctor.entity.slide;

import com.zennotro.doctor.util.ZMStringUtil;

public class SlideBean {

    public String id;
    public String name;
    public String number;
    public String cover;
    public String desc;
    public String tag;
    public String createUser; //切片创建人，为空时显示默认名称
    public int collection;
    public int viewNumber;  //浏览量
    public boolean collected;

    public SlideBean(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /**
     * When ZMStringUtil.isEmpty reports createUser as empty, this returns the fixed default name;
     * otherwise it returns the stored creator.
     */
    public String getCreateUser() {
        return ZMStringUtil.isEmpty(createUser) ? "芝士医生" : createUser;
    }

    public String getDesc() {
        return desc;
    }
}
