/*
 * Describes one function icon on the high-magnification screen: a type string from the TYPE
 * constants, a label and an image. It also holds a second label and image for when the item
 * toggles, and isPlay and isSplit record the selected state.
 */
package com.zennotro.doctor.entity.embryo;

/**
 * 高倍界面图标点击的实体
 */
public class EmbryoFuncBean {

    public static final String TYPE_PLAY = "play";//选片和播放动画
    public static final String TYPE_BACKGROUND = "background";//背景
    public static final String TYPE_SPLIT = "split";//分屏
    public static final String TYPE_RESET = "reset";//复位
    public static final String TYPE_ANNOTATE = "annotate";//标注
    public static final String TYPE_MORE = "more";//更多

    public boolean isPlay = false;//是否为播放选中状态
    public boolean isSplit = false;//是否为分屏多选中状态

    public String type;
    public String name;
    public String name2;//切换时的名字,选片和播放动画才有
    public int resImg;
    public int resImg2;//切换时的资源,选片和播放动画才有

    /**
     * Copies the label and image into the alternate pair, so toggling shows no visible change.
     */
    public EmbryoFuncBean(String name, int resImg, String type) {
        this.name = name;
        this.name2 = name;
        this.resImg = resImg;
        this.resImg2 = resImg;
        this.type = type;
    }

    public EmbryoFuncBean(String name, String name2, int resImg, int resImg2, String type) {
        this.name = name;
        this.name2 = name2;
        this.resImg = resImg;
        this.resImg2 = resImg2;
        this.type = type;
    }
}
