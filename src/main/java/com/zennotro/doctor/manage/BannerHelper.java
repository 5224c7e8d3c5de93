/*
 * Routes a banner tap to its destination by the banner's numeric actionType. Most values open a
 * screen, two post EventBus events for other screens to handle, one is ignored, and any other
 * value opens a web page. A user who is not logged in gets a "login" event instead, and nothing
 * else happens.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.ui.activity.course.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.course.CourseListActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.activity.question.QuestionLibActivity;
import com.zennotro.doctor.ui.activity.slide.SlideLibListActivity;

import org.greenrobot.eventbus.EventBus;

public class BannerHelper {

    /**
     * 按 actionType 处理 Banner 点击跳转，未登录时发出登录事件
     */
    public static void jumpBannerClick(Activity activity, BannerBean bannerBean) {
        // Login is checked before the null checks, so the login event is posted even when the
        // banner or activity is null.
        if (LoginHelper.isNotLogin()) {
            //未登录
            EventBus.getDefault().post(new EventCenter<>("login"));
            return;
        }
        // actionType is a boxed value; this null check keeps the switch from throwing when it
        // unboxes.
        if (bannerBean == null || bannerBean.actionType == null) return;
        if (activity == null) return;
        // Runs before any case reads actionId, title or actionUrl.
        bannerBean.parseActionValue();
        switch (bannerBean.actionType) {
            case 1:
                //课程详情
                CourseDetailV2Activity.startActivity(activity, bannerBean.actionId, bannerBean.title);
                break;
            // Cases 2 and 3 start no screen; they post the banner's actionId for subscribers to
            // handle.
            case 2:
                //最新文章
                EventBus.getDefault().post(new EventCenter<>("refresh_slide_lib_detail", bannerBean.actionId));
                break;
            case 3:
                //社区文章
                EventBus.getDefault().post(new EventCenter<>("refresh_question_lib_detail", bannerBean.actionId));
                break;
            case 4:
                //vip
                VipCenterActivity.startActivity(activity);
                break;
            case 5:
                //不做处理
                break;
            case 6:
                //最新文库
                SlideLibListActivity.startActivity(activity);
                break;
            case 7:
                //社区文库
                QuestionLibActivity.startActivity(activity);
                break;
            case 8:
                //精品课程
                CourseListActivity.startActivity(activity, 2, "精品课程");
                break;
            case 9:
                //平台课程
                CourseListActivity.startActivity(activity, 1, "平台课程");
                break;
            // Any value not listed, such as 0 or 10, opens actionUrl in a web view titled with the
            // banner's title.
            default:
                //其他
                WebViewActivity.startActivity(activity, bannerBean.title, bannerBean.actionUrl);
                break;
        }
    }
}
