/*
 * Holds the display fields, view count and collected flag for one library entry.
 */
package com.zennotro.doctor.entity.home;

//《标本库，题库 首页使用的实体类》
public class HomeSlideBean {

    public String name;
    public String number;
    public String tag;
    public String id;
    public String cover;
    public String viewNumber;
    public String createUser;
    public boolean collected;

}
