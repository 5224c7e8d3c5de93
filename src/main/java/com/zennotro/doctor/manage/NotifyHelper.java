/*
 * Routes a push notification, a message-center entry or a product record to the screen its type
 * code names. Each of the three public entry points pulls a type, a resource id and a resource
 * type from its source and passes them to commonJump, which switches on the type string; only
 * productInfoJump supplies a productId. For the course-study codes, a non-null NotifyClickCallback
 * hands the ids back to the caller instead of opening a screen, while a null callback opens the
 * course-study screen directly. jumpByAction is a separate path that routes a MessageBean by its
 * numeric action field rather than its type.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.umeng.message.entity.UMessage;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.entity.common.ProductBean;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.GoodsListActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.home.daily.DailyActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.OsceInviteActivity;
import com.zennotro.doctor.ui.activity.mine.ShareInviteActivity;
import com.zennotro.doctor.ui.activity.mine.message.MessageDetailActivity;
import com.zennotro.doctor.ui.activity.question.QuestionChapterActivity;
import com.zennotro.doctor.ui.activity.study.CollegeCourseStudyActivity;
import com.zennotro.doctor.ui.activity.user.PersonalActivity;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送相关跳转处理逻辑
 */
public class NotifyHelper {

    //APP到期提醒
    public static final String NOTIFY_VIP_EXPIRE = "7";
    //商品订单到期提醒
    public static final String NOTIFY_ORDER_EXPIRE = "8";
    //每日一练未做题
    public static final String NOTIFY_DAILY_NOT_DONE = "9";
    //邀请好友获得会员
    public static final String NOTIFY_SHARE_GAIN_VIP = "10";
    //管理人员推送通知消息
    public static final String NOTIFY_MANAGER_PUSH_NOTICE = "11";
    //教师推送通知消息
    public static final String NOTIFY_TEACHER_PUSH_NOTICE = "12";

    //考试开始前提醒
    public static final String NOTIFY_TEST_START_TIP = "13";
    //考试结束前提醒
    public static final String NOTIFY_TEST_END_TIP = "14";
    //开始考试提醒
    public static final String NOTIFY_EXAM_START_TIP = "15";
    //考试结束提醒
    public static final String NOTIFY_EXAM_END_TIP = "16";

    //考试未评分 提醒
    public static final String NOTIFY_DO_SCORE_TIP = "17";

    //开班
    public static final String NOTIFY_CLASS_BEGIN = "18";
    //推送课堂签到任务
    public static final String NOTIFY_PUSH_CHECK_IN_TASK = "19";
    //推送课件任务
    public static final String NOTIFY_PUSH_COURSEWARE_TASK = "20";
    //推送练习任务
    public static final String NOTIFY_PUSH_PRACTICE_TASK = "21";
    //推送讨论
    public static final String NOTIFY_PUSH_DISCUSS_TASK = "22";
    //推送课外学习任务
    public static final String NOTIFY_PUSH_OUT_CLASS_TASK = "23";
    //推送切片报告
    public static final String NOTIFY_PUSH_SLIDE_REPORT_TIP = "24";

    //开启微信授权
    public static final String NOTIFY_PUSH_AUTH = "25";
    //微信授权审核失败-类型：驳回理由
    public static final String NOTIFY_PUSH_AUTH_FAIL = "26";
    //PBL结束提醒(学生通知)
    public static final String NOTIFY_PUSH_PBL_NOTICE27 = "27";
    //PBL结束提醒(教师通知 且进行中)
    public static final String NOTIFY_PUSH_PBL_NOTICE28 = "28";
    //PBL结束提醒(教师通知 且已结束)
    public static final String NOTIFY_PUSH_PBL_NOTICE29 = "29";

    // 点击通知栏消息跳转
    public static void dealNotifyClick(Activity context, UMessage uMessage, NotifyClickCallback callback) {
        // Only the Umeng message's extra map is read, so a missing message or missing extras does
        // nothing. This path always passes a null productId, so without a callback the branches
        // that check productId open no screen.
        if (uMessage != null && uMessage.extra != null) {
            String type = uMessage.extra.get("type");
            String resourceId = uMessage.extra.get("resourceId");
            String resourceType = uMessage.extra.get("resourceType");
            if (ZMStringUtil.isEmpty(type)) {
                return;
            }
            commonJump(type, resourceId, resourceType, null, context, callback);
        }
    }

    // 消息中心消息跳转
    public static void jump2Detail(Activity context, MessageBean messageBean, NotifyClickCallback callback) {
        if (messageBean == null || messageBean.type == null) {
            return;
        }
        // Concatenating with an empty string turns resourceType into a String, so a null field
        // arrives as the text "null" rather than as null.
        commonJump(messageBean.type, messageBean.resourceId, messageBean.resourceType + "", null, context, callback);
    }

    // 根据商品信息跳转
    public static void productInfoJump(ProductBean productBean, Activity activity) {
        if (productBean == null) {
            return;
        }
        // This is the only caller that supplies productId, and its null callback always sends
        // commonJump down the direct-launch branches that check it; productType is passed in the
        // resourceType position.
        commonJump(productBean.type, productBean.resId, productBean.productType, productBean.productId, activity, null);
    }


    /**
     * Each branch starts an activity on context, posts an EventBus event, shows a dialog, calls
     * the callback or logs. Codes with no case, such as NOTIFY_SHARE_GAIN_VIP ("10"), fall to
     * default and are only logged.
     */
    private static void commonJump(String type, String resourceId, String resourceType, String productId, Activity context, NotifyClickCallback callback) {
        if (ZMStringUtil.isEmpty(type)) {
            return;
        }
        switch (type) {
            case NOTIFY_VIP_EXPIRE://APP到期提醒
                // The VIP page is not opened here: an EventCenter tagged "jump_2_vip" is posted on
                // the default EventBus for whichever subscriber handles it.
                EventBus.getDefault().post(new EventCenter<>("jump_2_vip"));
                break;
            case NOTIFY_ORDER_EXPIRE://商品订单到期提醒
                OrderDetailV2Activity.startActivity(context, resourceId, false, "", "from_click_notify");
                break;
            case NOTIFY_DAILY_NOT_DONE://每日一练未做题
                DailyActivity.startActivity(context);
                break;
            case NOTIFY_MANAGER_PUSH_NOTICE://管理人员推送通知消息
                // Without a callback this code does nothing, so clicking a manager notice in the
                // notification bar opens no screen.
                if (callback != null) {//从消息中心跳转
                    //跳转详情
                    callback.onMessageDetail(resourceId);
                }
                break;
            case NOTIFY_TEACHER_PUSH_NOTICE://教师推送通知消息
            case NOTIFY_TEST_START_TIP://考试开始前提醒
            case NOTIFY_TEST_END_TIP://考试结束前提醒
                if (callback != null) {//从消息中心跳转
                    //取ProductInfo数据
                    callback.onProductInfo(resourceId, resourceType, type);
                } else {//点击通知栏
                    if (ZMStringUtil.isNotEmpty(productId)) {
                        // The last two arguments depend on the code: "12" passes 2 and false,
                        // while "13" and "14" pass 0 and true.
                        CollegeCourseStudyActivity.startActivityFromNotify(context, productId, resourceId,
                                (type.equals(NOTIFY_TEACHER_PUSH_NOTICE) ? 2 : 0), !type.equals(NOTIFY_TEACHER_PUSH_NOTICE));
                    }
                }
                break;
            case NOTIFY_CLASS_BEGIN://开班
            case NOTIFY_PUSH_CHECK_IN_TASK://推送课堂签到任务
            case NOTIFY_PUSH_COURSEWARE_TASK://推送课件任务
            case NOTIFY_PUSH_PRACTICE_TASK://推送练习任务
            case NOTIFY_PUSH_DISCUSS_TASK://推送讨论
            case NOTIFY_PUSH_OUT_CLASS_TASK://推送课外学习任务
                if (callback != null) {//从消息中心跳转
                    //取ProductInfo数据
                    callback.onProductInfo(resourceId, resourceType, type);
                } else {//点击通知栏
                    if (ZMStringUtil.isNotEmpty(productId)) {
                        // Every class-task code from "18" to "23" opens the course-study screen
                        // with the same arguments, 1 and false.
                        CollegeCourseStudyActivity.startActivityFromNotify(context, productId, resourceId,
                                1, false);
                    }
                }
                break;
            case NOTIFY_EXAM_START_TIP://开始考试提醒
            case NOTIFY_EXAM_END_TIP://考试结束提醒
            case NOTIFY_DO_SCORE_TIP://考试未评分 提醒
                if (callback != null) {//从消息中心跳转
                    //取ProductInfo数据
                    callback.onProductInfo(resourceId, resourceType, type);
                } else {//点击通知栏
                    if (ZMStringUtil.isNotEmpty(productId)) {
                        // The exam start, exam end and unscored reminders pass 0 and false, unlike
                        // "13" and "14", which pass true.
                        CollegeCourseStudyActivity.startActivityFromNotify(context, productId, resourceId,
                                0, false);
                    }
                }
                break;
            case NOTIFY_PUSH_SLIDE_REPORT_TIP://推送切片报告
                if (callback != null) {//从消息中心跳转
                    //取ProductInfo数据
                    callback.onProductInfo(resourceId, resourceType, type);
                } else {//点击通知栏
                    // This branch has no productId check and starts the screen with whatever
                    // productId holds.
                    CollegeCourseStudyActivity.startActivityFromNotify(context, productId, resourceId,
                            3, false);
                }
                break;
            case NOTIFY_PUSH_AUTH://开启微信授权
            case NOTIFY_PUSH_AUTH_FAIL://微信授权审核失败
                // The authorization prompt and the rejected-authorization code lead to the same
                // personal info screen.
                PersonalActivity.startActivity(context);//跳转到个人信息页
                break;
            // The three PBL codes share one modal notice that tells the user to check on the PC
            // side; it hides the cancel and close buttons, so the confirm text is the only way
            // out.
            case NOTIFY_PUSH_PBL_NOTICE27://PBL结束提醒(学生通知)
            case NOTIFY_PUSH_PBL_NOTICE28://PBL结束提醒(教师通知 且进行中)
            case NOTIFY_PUSH_PBL_NOTICE29://PBL结束提醒(教师通知 且已结束)
                //pbl结束提示弹窗
                new CommonDialog(context)
                        .setTitle("提示")
                        .setMessage("请去PC端查看！")
                        .setConfirmText("知道了")
                        .hideCancel()
                        .hideClose()
                        .show();
                break;
            default:
                LogUtil.e("请求------do nothing type=" + type);
                break;
        }
    }

    //通过消息中心消息数据中的Action字段跳转
    public static void jumpByAction(Activity context, MessageBean messageBean) {
        // Each action code from 1 to 9 maps to one screen or event. resourceId and link are read
        // from the bean only in the cases that use them.
        if (messageBean == null) {
            return;
        }
        switch (messageBean.action) {
            case 1://消息详情页
                MessageDetailActivity.startActivity(context, messageBean);
                break;
            case 2://跳转课程商城—会员商城
                EventBus.getDefault().post(new EventCenter<>("jump_2_vip"));
                break;
            case 3://邀请好友
                ShareInviteActivity.startActivity(context);
                break;
            case 4://跳转课程详情
                CourseDetailV2Activity.startActivity(context, messageBean.resourceId);
                break;
            case 5://跳转切片库详情
                SlideLibDetailActivity.startActivity(context, messageBean.resourceId);
                break;
            case 6://跳转大课商城—大课直播
                GoodsListActivity.startActivity(context, 4);
                break;
            case 7://跳转试题库章节列表
                QuestionChapterActivity.startActivity(context, messageBean.resourceId, "", false);
                break;
            case 8://跳转扩展页
                // The title is passed empty and the bean's link is passed on, so the page shown is
                // whatever URL the message carries.
                WebViewActivity.startActivity(context, "", messageBean.link);
                break;
            case 9://跳转奥斯刻邀请页
                OsceInviteActivity.startActivity(context);
                break;
            default:
                LogUtil.e("请求------do nothing----action=" + messageBean.action);
                break;
        }
    }

    /**
     * Lets the message-center screen take over the jump. onMessageDetail receives the resource id
     * for manager notices ("11"). onProductInfo receives the resource id, the resource type and
     * the original type code for the course-study codes, so the caller can fetch the product info
     * and then navigate.
     */
    public interface NotifyClickCallback {
        void onMessageDetail(String id);

        void onProductInfo(String resId, String productType, String type);
    }

}
