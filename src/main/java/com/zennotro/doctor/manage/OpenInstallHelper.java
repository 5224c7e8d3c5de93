/*
 * Handles an install-attribution callback by reading the channel and custom data from the
 * OpenInstall AppData, parsing the data as JSON into an OpenInstallBean, and opening the screen
 * its actionType selects. The course, slide library, question library and anatomy screens receive
 * the whole bean, while the VIP case posts the bean on the EventBus instead.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.fm.openinstall.model.AppData;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.home.daily.DailyActivity;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import org.greenrobot.eventbus.EventBus;

public class OpenInstallHelper {

    //渠道推广跳转
    public static void jump(Activity context, AppData appData) {
        // appData must be non-null. The channel is only logged; the custom data alone decides the
        // jump.
        String channelCode = appData.getChannel();
        //获取自定义数据
        String bindData = appData.getData();
        LogUtil.e("请求---channelCode=" + channelCode + ", bindData=" + bindData);

        // Without custom data there is nothing to parse, so no screen opens.
        if (ZMStringUtil.isEmpty(bindData)) {
            return;
        }
        OpenInstallBean openInstallBean = GsonUtil.gsonToBean(bindData, OpenInstallBean.class);
        // If GsonUtil yields null, no jump happens.
        if (openInstallBean == null) {
            return;
        }
        switch (openInstallBean.actionType) {
            case 1://课程详情页
                CourseDetailV2Activity.startActivity(context, openInstallBean);
                break;
            case 2://切片库详情页
                SlideLibDetailActivity.startActivity(context, openInstallBean);
                break;
            case 3://试题库详情页
                QuestionLibDetailActivity.startActivity(context, openInstallBean);
                break;
            case 4://会员商城跳转
                // Unlike the notification path, this event carries the bean as its payload.
                EventBus.getDefault().post(new EventCenter<>("jump_2_vip", openInstallBean));
                break;
            case 5://每日一练
                DailyActivity.startActivity(context);
                break;
            case 7://解剖库详情页
                AnatomyDetailActivity.startActivity(context, openInstallBean);
                break;
            default:
                // Values with no case, including 6, are only logged.
                LogUtil.e("请求---actionType=" + openInstallBean.actionType);
                break;
        }
    }
}
