/*
 * Supplies the function buttons for the embryo viewer: five for a model, four for an image and two
 * for a video. Each entry pairs a label and icon with an action key such as "reset" or "split".
 * The five-argument entries carry a second label and icon along with the first. Each call builds a
 * new list.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.embryo.EmbryoFuncBean;

import java.util.ArrayList;
import java.util.List;

public class EmbryoHelper {

    public static List<EmbryoFuncBean> getEmbryoFuncList(int type) {
        // Type 1 selects the model list and 2 the image list; every other value, including 0 or
        // negative numbers, falls through to the video list.
        if (type == 1) {
            return getEmbryoModelFuncList();
        } else if (type == 2) {
            return getEmbryoImageFuncList();
        } else {
            return getEmbryoVideoFuncList();
        }
    }

    public static List<EmbryoFuncBean> getEmbryoModelFuncList() {
        List<EmbryoFuncBean> list = new ArrayList<>();
        list.add(new EmbryoFuncBean("复位", R.mipmap.icon_embryo_reset, "reset"));
        list.add(new EmbryoFuncBean("旋转播放", "停止播放", R.mipmap.icon_embryo_rotate_play, R.mipmap.icon_embryo_stop_play, "play"));
        list.add(new EmbryoFuncBean("注释", R.mipmap.icon_embryo_note, "annotate"));
        list.add(new EmbryoFuncBean("背景", R.mipmap.icon_embryo_background, "background"));
        list.add(new EmbryoFuncBean("拆分", "还原", R.mipmap.icon_embryo_split, R.mipmap.icon_embryo_split_reset, "split"));
        return list;
    }

    public static List<EmbryoFuncBean> getEmbryoImageFuncList() {
        List<EmbryoFuncBean> list = new ArrayList<>();
        list.add(new EmbryoFuncBean("复位", R.mipmap.icon_embryo_reset, "reset"));
        list.add(new EmbryoFuncBean("注释", R.mipmap.icon_embryo_note, "annotate"));
        list.add(new EmbryoFuncBean("背景", R.mipmap.icon_embryo_background, "background"));
        list.add(new EmbryoFuncBean("更多", R.mipmap.icon_embryo_image_more, "more"));
        return list;
    }

    public static List<EmbryoFuncBean> getEmbryoVideoFuncList() {
        List<EmbryoFuncBean> list = new ArrayList<>();
        list.add(new EmbryoFuncBean("注释", R.mipmap.icon_embryo_note, "annotate"));
        list.add(new EmbryoFuncBean("背景", R.mipmap.icon_embryo_background, "background"));
        return list;
    }

}
