package com.zennotro.doctor.entity.collect;

/**
 * 我的收藏 - 切片
 */
public class SlideCollectBean {

    /**
     * id :  int
     * cover : 封面
     * name : 名字
     * desc : 描述
     * count : 切片数量
     */

    public int id;
    /**
     * Unlike the other collect beans, the id here is an int, which defaults to 0.
     */
    public String cover;
    public String name;
    public String desc;
    public int count;
}
