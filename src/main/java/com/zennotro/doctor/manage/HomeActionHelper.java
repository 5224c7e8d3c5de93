/*
 * Turns an action type into navigation. Most types start a specific activity, a few post EventBus
 * events instead, and types with no branch open a web page. clickJump calls parseActionValue first
 * and then reads actionType, actionId, actionUrl and title from the bean. For types 14, 98 and 99
 * it posts a "login" event instead when LoginHelper reports that no user is logged in.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.common.HomeActionBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyGoodsListActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.GoodsListActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.VirtualGoodsListActivity;
import com.zennotro.doctor.ui.activity.home.AiTechnologyActivity;
import com.zennotro.doctor.ui.activity.home.FreeAreaActivity;
import com.zennotro.doctor.ui.activity.home.IHVActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.home.daily.DailyActivity;
import com.zennotro.doctor.ui.activity.home.match.MatchIntroduceActivity;
import com.zennotro.doctor.ui.activity.home.news.MedicalNewsListActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainModelActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理首页跳转
 */
public class HomeActionHelper {

    public static void clickJump(Activity activity, HomeActionBean bean) {
        // actionType is unboxed by the switch, so the null check prevents a NullPointerException.
        // A null activity also stops here, even though types 2 to 4 would not use it.
        if (bean == null || bean.actionType == null || activity == null) {
            return;
        }
        // Runs before the switch, so every branch reads the bean as this call leaves it.
        bean.parseActionValue();
        switch (bean.actionType) {
            case 1:
                CourseDetailV2Activity.startActivity(activity, bean.actionId);
                break;
            case 2:
                // Types 2 to 4 start no activity here; each posts an EventCenter with a string
                // code for a subscriber, and types 2 and 3 also carry actionId.
                EventBus.getDefault().post(new EventCenter<>("refresh_slide_lib_detail", bean.actionId));
                break;
            case 3:
                EventBus.getDefault().post(new EventCenter<>("refresh_question_lib_detail", bean.actionId));
                break;
            case 4:
                EventBus.getDefault().post(new EventCenter<>("jump_2_vip"));
                break;
            case 5:
            // Types 5, 8 and 9 open the same goods list with argument 1; types 6 and 7 pass 2 and
            // 4.
            case 8:
            case 9:
                GoodsListActivity.startActivity(activity, 1);
                break;
            case 6:
                GoodsListActivity.startActivity(activity, 2);
                break;
            case 7:
                GoodsListActivity.startActivity(activity, 4);
                break;
            case 10:
                AnatomyDetailActivity.startActivity(activity, bean.actionId);
                break;
            case 11:
                AnatomyGoodsListActivity.startActivity(activity);
                break;
            case 12:
                VirtualGoodsListActivity.startActivity(activity);
                break;
            case 13:
                MedicalNewsListActivity.startActivity(activity);
                break;
            case 14:
                // When the user is not logged in, only the login event is posted and nothing is
                // opened. The click is not remembered, so the target does not open after login.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter(("login")));
                } else {
                    AiTechnologyActivity.startActivity(activity, bean.actionUrl);
                }
                break;
            case 15:
                SlideLibDetailActivity.startActivity(activity);
                break;
            case 16:// 模拟问诊-》问诊训练
                TrainModelActivity.startActivity(activity);
                break;
            case 17:// 国际HV医学
                IHVActivity.startActivity(activity);
                break;
            case 18:
                MatchIntroduceActivity.startActivity(activity, bean.actionId);
                break;
            default:
                // 97, 98 and 99 are not case labels, so they are matched inside default; 98 and 99
                // need a logged-in user, while 97 does not.
                if (97 == bean.actionType) {
                    FreeAreaActivity.startActivity(activity, 0);
                } else if (98 == bean.actionType) {
                    if (LoginHelper.isNotLogin()) {
                        EventBus.getDefault().post(new EventCenter("login"));
                        // Returning here has the same effect as the break used for type 14, since
                        // nothing follows the switch.
                        return;
                    }
                    DailyActivity.startActivity(activity);
                } else if (99 == bean.actionType) {
                    if (LoginHelper.isNotLogin()) {
                        EventBus.getDefault().post(new EventCenter("login"));
                        return;
                    }
                    AIHelperActivity.startActivity(activity);
                } else {
                    // Any other type, for example 42, opens WebViewActivity with the bean's title
                    // and actionUrl.
                    WebViewActivity.startActivity(activity, bean.title, bean.actionUrl);
                }
                break;
        }
    }
}
