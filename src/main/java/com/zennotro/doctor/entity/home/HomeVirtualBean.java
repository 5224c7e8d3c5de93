/*
 * Groups virtual simulation items under one system and can list the cover URLs of its video items.
 */
package com.zennotro.doctor.entity.home;

import com.zennotro.doctor.util.FixUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟仿真的实体类
 */
public class HomeVirtualBean  implements Serializable{

    public String systemId;
    public String systemName;
    public String systemCover;
    public String description;

    public List<VirtualBean> goodsList;


    /**
     * Keeps only items of type 2, in list order, passing each cover through FixUtil.fixResUrl.
     * goodsList must be non-null, and if nothing matches the result is an empty list.
     */
    public List<String> getImageList(){
        List<String> list = new ArrayList<>();
        for (VirtualBean virtualBean : goodsList) {
            if (virtualBean.type == 2){  //仿真视频
                list.add(FixUtil.fixResUrl(virtualBean.cover));
            }
        }
        return list;
    }

    public static class VirtualBean implements Serializable {

        public String id;
        public String relId;  //商品的关联ID
        public String name;
        public int type;    //1=资讯; 2=仿真视频; 3=仿真实验; 4=外部网页
        public String cover;

    }

}
