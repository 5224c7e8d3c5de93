package com.zennotro.doctor.entity;

/**
 * One activity card on the home list, wrapped by HomeBean as TYPE_ACTIVITY.
 */
public class HomeActivityBean {
    /**
     * id : 1
     * image : https://via.placeholder.com/200x120
     * title : 轮播图活动
     * url :
     * dec : 伸缩伸缩伸缩伸缩伸缩伸缩伸缩伸缩伸缩伸缩伸
     */

    public int id;
    public String image;
    public String title;
    public String url;
    public String dec;
}
