/*
 * Holds the full detail of one slide: its file location and format fields, its mark lists, media
 * lists and optional image adjustment. Each nested class is a serializable element of one of those
 * lists or fields. getGuids rebuilds the guids field from the preset marks on every call, so after
 * any getter read the stored list mirrors preSetMarkList.
 */
package com.zennotro.doctor.entity.slide;

import com.zennotro.doctor.entity.embryo.LabelBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SlideDetailBean implements Serializable{

    public String id;
    public String name;
    public String cover;
    public List<SlideMarkBean> mineMarkList;
    public List<SlideMarkBean> preSetMarkList;
    public List<String> guids;

    public String obName;   //切片信息
    public String suffix;   //后缀
    public Integer tileSize;
    public String tag;
    public String part;   //部位
    public String desc;   //描述
    public String encryptPath;  //线上地址
    public String resPath; //线下地址
    public String sign;  //线上地址签名
    public String stain;  // 染色
    public int embryoSplit;   // 0-正常切片，1-胚胎切片
    public String coronalPlaneModelId;   // 冠状面切图唯一id
    public String sagittalPlaneModelId;   // 矢状面切图唯一id
    public String allModelId;   //全模型经纬图唯一ID
    public int imgType; // 1 GMI图, 2 JPG图
    public int type; //胚胎亚类型: 1为胚胎病理、2为胚胎细胞学
    public String catalogId; //  开始画线是传
    /**
     * The Integer fields are boxed, so they are null whenever the response leaves them out.
     */
    public Integer rate; // 只有imgType = 2 才有
    public Integer width; // 只有imgType = 2 才有
    public Integer length; // 只有imgType = 2 才有
    public int pathologyType; // 病理资料类型
    /**
     * The value is JSON text shaped like PathologyInfo, and nothing in this class parses it.
     */
    public String pathologyInfo; //string  病理资料Json字符串: {name, title, index}

    public List<VideoInfo> videoInfo;
    public List<AnnotationInfo> annotationInfo;
    public List<DrawInfo> drawInfo;
    public List<Screenshot> screenshot; // type = 2 才有
    public SlideAdjustBean imageAdjustment;
    public List<LabelBean> markLabels;
    public List<AssociateSlice> associateSlice;

    /**
     * Overwrites guids with a new list on every call, so guids set directly are discarded. If
     * CollectionUtil.isNotEmpty rejects preSetMarkList, the result is an empty list. A mark with a
     * null guid adds a null entry.
     */
    public List<String> getGuids() {
        guids = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(preSetMarkList)) {
            for (SlideMarkBean bean : preSetMarkList) {
                guids.add(bean.guid);
            }
        }
        return guids;
    }

    /**
     * Mirrors the object held as JSON text in pathologyInfo.
     */
    public static class PathologyInfo implements Serializable {
        public String name;
        public String title;
        public String index;
    }

    public static class AnnotationInfo implements Serializable {
        public int id;
    }

    public static class VideoInfo implements Serializable {
        public String name;
        public String cover;
        public String path;
    }

    public static class DrawInfo implements Serializable {
        public String name;
        public String path;
    }

    public static class Screenshot implements Serializable {
        public String desc;
        public String path;
        public int id;
    }

    public static class AssociateSlice implements Serializable {

        public String sliceId;
        public String name;
        public String slideId; // 专业版切片接口才有用, 跳转专业浏览切片
        public String cover; // 专业版切片接口才有用，点击互动弹框显示的图片，类似于切片首页封面

    }
}
