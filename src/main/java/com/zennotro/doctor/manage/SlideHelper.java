/*
 * Builds the ordered list of slide-viewer toolbar functions for a slide, with a shorter list when
 * the viewer is opened from a question. It also holds one decoded bitmap in a lazily created
 * shared instance. The list methods are static and depend only on their arguments. The bitmap is
 * set from a comma-prefixed Base64 string through setBitmap and read back with getBitmap.
 */
package com.zennotro.doctor.manage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.entity.slide.SlideFuncBean;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

public class SlideHelper {

    /**
     * Created on the first call to getSlideHelper; every caller that goes through it sees the same
     * bitmap field.
     */
    public static SlideHelper slideHelper;
    public static SlideHelper getSlideHelper(){
        if(slideHelper==null){
            slideHelper = new SlideHelper();
        }
        return slideHelper;
    }

    public Bitmap bitmap;
    /**
     * A from of "question" returns getQuestionSlideFunc instead. Otherwise reset always comes
     * first, and a null bean stops there. For a type 2 slide with suffix kfbzm, the list starts
     * reset, mark, zoom, adjust, then the fixed items; type 3 gets zoom only, and other types get
     * neither. The related-specimen entry is added for any from other than "scan", null and empty
     * included.
     */
    public static List<SlideFuncBean> getSlideFuncList(SlideDetailBean bean, boolean isLogin, String from) {
        if("question".equals(from)){
            return getQuestionSlideFunc(bean,isLogin);
        }


        List<SlideFuncBean> list = new ArrayList<>();
        list.add(new SlideFuncBean("复位", R.mipmap.icon_slide_reset, R.mipmap.icon_slide_reset2));
        if (bean == null) return list;

        list.add(new SlideFuncBean("标注", R.mipmap.icon_slide_mark, R.mipmap.icon_slide_mark2));


        if (bean.type == 2) {
            list.add(new SlideFuncBean("缩放", R.mipmap.icon_slide_zoom, R.mipmap.icon_slide_zoom2));
            if ("kfbzm".equals(bean.suffix)) {
                list.add(new SlideFuncBean("调整", R.mipmap.icon_slide_adjust, R.mipmap.icon_slide_adjust2));
            }
        } else if (bean.type == 3) {
            list.add(new SlideFuncBean("缩放", R.mipmap.icon_slide_zoom, R.mipmap.icon_slide_zoom2));
        }

        list.add(new SlideFuncBean("信息", R.mipmap.icon_slide_info, R.mipmap.icon_slide_info2));
        list.add(new SlideFuncBean("视频", R.mipmap.icon_slide_video, R.mipmap.icon_slide_video2));
        list.add(new SlideFuncBean("练习", R.mipmap.icon_slide_practice, R.mipmap.icon_slide_practice2));
        list.add(new SlideFuncBean("截图", R.mipmap.icon_slide_screen, R.mipmap.icon_slide_screen2));
        list.add(new SlideFuncBean("截图列表", R.mipmap.icon_slide_screen_list, R.mipmap.icon_slide_screen_list2));
        list.add(new SlideFuncBean("实验报告", R.mipmap.icon_slide_report, R.mipmap.icon_slide_report2));
        //扫码进入时不展示关联标本
        if (ZMStringUtil.isEmpty(from) || !"scan".equals(from))
            list.add(new SlideFuncBean("关联标本", R.mipmap.icon_slide_guanlian, R.mipmap.icon_slide_guanlian2));
        // imgType and pathologyType only change the label; both choices in each pair use the same
        // icons.
        if (bean.imgType == 1) {//1影像
            list.add(new SlideFuncBean("影像资料", R.mipmap.icon_slide_jxht, R.mipmap.icon_slide_jxht2));
        } else {
            list.add(new SlideFuncBean("镜下绘图", R.mipmap.icon_slide_jxht, R.mipmap.icon_slide_jxht2));
        }

        //病历信息
        if (bean.pathologyType == 2) {
            list.add(new SlideFuncBean("病历信息", R.mipmap.icon_slide_bl_info, R.mipmap.icon_slide_bl_info2));
        } else {
            list.add(new SlideFuncBean("病理信息", R.mipmap.icon_slide_bl_info, R.mipmap.icon_slide_bl_info2));
        }


        return list;
    }

    /**
     * Only reset is unconditional. Mark needs isLogin, while zoom and the kfbzm-only adjust depend
     * on type as in getSlideFuncList. A logged-out viewer of a null bean sees just reset.
     */
    public static List<SlideFuncBean> getQuestionSlideFunc(SlideDetailBean bean, boolean isLogin) {
        List<SlideFuncBean> list = new ArrayList<>();
        list.add(new SlideFuncBean("复位", R.mipmap.icon_slide_reset, R.mipmap.icon_slide_reset2));
        if (isLogin) {//只有登陆了才能进行标注
            list.add(new SlideFuncBean("标注", R.mipmap.icon_slide_mark, R.mipmap.icon_slide_mark2));
        }
        if (bean == null) return list;

        if (bean.type == 2) {
            list.add(new SlideFuncBean("缩放", R.mipmap.icon_slide_zoom, R.mipmap.icon_slide_zoom2));
            if ("kfbzm".equals(bean.suffix)) {
                list.add(new SlideFuncBean("调整", R.mipmap.icon_slide_adjust, R.mipmap.icon_slide_adjust2));
            }
        }

        if (bean.type == 3) {
            list.add(new SlideFuncBean("缩放", R.mipmap.icon_slide_zoom, R.mipmap.icon_slide_zoom2));
        }
        return list;
    }


    //将字符串转成bitmap
    public  Bitmap stringToBitmap(String string) {
        // Only the text after the first comma is decoded, so the input is expected in data-URL
        // form, and anything after a second comma is dropped. A null string, a string with no
        // comma, or data that cannot be decoded gives null.
        Bitmap bitmap = null;
        try {
            String base64=string.split(",")[1];
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * An empty string keeps the previous bitmap instead of clearing it, while a failed decode
     * replaces it with null.
     */
    public void setBitmap(String string){
        if(ZMStringUtil.isEmpty(string)) return;
        this.bitmap=stringToBitmap(string);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
