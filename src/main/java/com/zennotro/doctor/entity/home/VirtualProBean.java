package com.zennotro.doctor.entity.home;

import java.io.Serializable;

// 虚拟仿真列表对象
public class VirtualProBean implements Serializable {
    public String id;
    public String name;

    //仿视频：systemId systemName systemCover description
    //仿实验：code url cover description version
    public String systemId;
    public String description;
    public String cover;

    public String code;
    public String url;
    public String version;
    /**
     * status, merge and type are boxed and may be null, so unboxing them unchecked can throw.
     */
    public Integer status; //发布状态 1=未发布 2=已发布
    public Integer merge; //内容更新状态 1=未更新 2=已更新
    public Integer type; //类型 1=3D数字人体 2=3D解剖

    public String creationTime;
    public String updateTime;



}
