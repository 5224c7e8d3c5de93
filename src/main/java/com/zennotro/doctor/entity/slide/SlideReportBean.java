/*
 * Holds the form fields of a slide report and its image Md5 list; getImgList turns that list into
 * ImageBean objects numbered by position.
 */
package com.zennotro.doctor.entity.slide;

import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SlideReportBean {

    public String reportName;
    public String innerId;  //内部编号
    public String ratio;   //比率
    public String experimentalTime;  //实验时间
    public String orgName; //专业名称
    public String dye; //染色名称
    public String site; //部位名称
    public String materials; //材料名称
    public String studentName;  //由前端组件传入
    public String slideName; //切片名称
    public String mainPoint; //考点
    public String diagnose; //诊断
    public List<String> imgList; //图片Md5列表

    /**
     * Returns a new list on each call and leaves imgList untouched. Two Md5s yield ImageBean(0,
     * first) and ImageBean(1, second). When CollectionUtil finds imgList empty, the result is an
     * empty list.
     */
    public List<ImageBean> getImgList() {
        List<ImageBean> list = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(imgList)) {
            for (int i = 0; i < imgList.size(); i++) {
                list.add(new ImageBean(i, imgList.get(i)));
            }
        }
        return list;
    }

}
