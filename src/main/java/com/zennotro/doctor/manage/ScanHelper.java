/*
 * Turns scanned codes into app navigation. getUrlParams and parseUrlParams split a URL's query
 * into key/value pairs. parseUrlParams does not return its result: it posts the "r" and "t" values
 * as a "scan_decode" EventBus event. jump2Detail takes a decoded ScanDecodeBean and opens the
 * screen chosen by its type. jump2Scan guards the scanner: it stops when the activity fails
 * AppUtil.assertValidRequest and posts a "login" event when the user is signed out. It reaches
 * jump2ScanCamera directly when the camera is usable, and otherwise only through a consent dialog
 * and the runtime request in initScanCamera.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.entity.common.ScanBean;
import com.zennotro.doctor.entity.common.ScanDecodeBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.mine.ScanCodeActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.AppUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ScanHelper {

    /**
     * 1=课程详情，2=玻片库详情，3=问答题库详情  4=课件详情  5=标本详情 6=问题详情
     */
    public static final int ACTION_TYPE_COURSE_DETAIL = 1;
    public static final int ACTION_TYPE_SLIDE_LIB = 2;
    public static final int ACTION_TYPE_QUESTION_LIB = 3;
    public static final int ACTION_TYPE_COURSEWARE = 4;
    public static final int ACTION_TYPE_SPECIMEN = 5;
    public static final int ACTION_TYPE_QUESTION = 6;


    /**
     * Each "&"-separated pair is split on "=", so a query of r=abc&t=2 gives {r=abc, t=2}. A pair
     * with no "=" maps to an empty string, and a later duplicate key overwrites the earlier one. A
     * value that itself contains "=" keeps only the text before its second "=". With no query at
     * all, the map is empty.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> map = new HashMap<String, String>();
        // 获取问号后面的参数部分
        String paramsPart = Uri.parse(url).getQuery();
        if (paramsPart != null) {
            String[] paramsArr = paramsPart.split("&");
            for (String param : paramsArr) {
                String[] keyValue = param.split("=");
                map.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return map;
    }

    /**
     * The splitting matches getUrlParams, but the result leaves only through the posted event, and
     * a URL with no query posts nothing. Missing "r" or "t" keys reach ScanBean as null.
     */
    public static void parseUrlParams(String url) {
        // 获取问号后面的参数部分
        String paramsPart = Uri.parse(url).getQuery();
        if (paramsPart != null) {
            Map<String, String> map = new HashMap<String, String>();
            String[] paramsArr = paramsPart.split("&");
            for (String param : paramsArr) {
                String[] keyValue = param.split("=");
                map.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }

            String decode = map.get("r");
            String type = map.get("t");
            LogUtil.e("请求-----decode: " + decode + ", type: " + type);
            EventBus.getDefault().post(new EventCenter<>("scan_decode", new ScanBean(decode, type)));
        }

    }


    /**
     * A null bean is ignored and an unknown type is only logged. Each type reads different bean
     * fields. For example, the courseware case needs both courseId and coursewareId, while the
     * specimen case builds a SlideEntity tagged "scan".
     */
    public static void jump2Detail(Activity activity, ScanDecodeBean bean) {
        if (bean == null) return;
        switch (bean.type) {
            case ACTION_TYPE_COURSE_DETAIL:
                CourseDetailV2Activity.startActivity(activity, bean.courseId);
                break;
            case ACTION_TYPE_SLIDE_LIB:
                SlideLibDetailActivity.startActivity(activity, bean.slideLibId);
                break;
            case ACTION_TYPE_QUESTION_LIB:
                QuestionLibDetailActivity.startActivity(activity, bean.questionLibId);
                break;
            case ACTION_TYPE_COURSEWARE:
                CourseStudyActivity.startActivityFromCan(activity, bean.courseId, bean.coursewareId);
                break;
            case ACTION_TYPE_SPECIMEN:
                SlideDetailActivity.startActivity(activity, new SlideEntity(bean.slideId, bean.slideName, "scan"));
                break;
            case ACTION_TYPE_QUESTION:
                QuestionActivity.startActivity(activity, new QuestionEntity(bean.questionLibId, bean.chapterId, bean.chapterName, 4));
                break;
            default:
                LogUtil.e("type=" + bean.type + ", do nothing");
                break;

        }
    }

    public static void jump2Scan(Activity activity) {
        if (!AppUtil.assertValidRequest(activity)) {
            return;
        }

        // Signed-out users never reach the scanner: the "login" event is posted for a subscriber
        // to handle, and the method returns.
        if (LoginHelper.isNotLogin()) {
            EventBus.getDefault().post(new EventCenter<>("login"));
            return;
        }

        if (PermissionUtils.canUseCamera()) {
            jump2ScanCamera(activity);
        } else {
            // The dialog has no close button and cannot be cancelled, so the user must choose.
            // Confirm starts the permission request; cancel does nothing further.
            new CommonDialog(activity)
                    .setTitle("相机权限申请")
                    .setMessage("为了你能够正常使用扫码，拍摄等服务，晴川学苑需要访问你的相机，你可以选择是否授权访问权限。")
                    .setConfirmText("去授权")
                    .setConfirmListener(view -> {
                        initScanCamera(activity);
                    }).setCancelText("取消")
                    .hideClose().setCanCancel(false).show();
        }
    }

    private static void initScanCamera(Activity activity) {
        RxPermissions.getInstance(activity).request(PermissionGroups.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // Even after a grant, the camera check runs again, and the scanner opens only
                    // if it passes; otherwise nothing happens.
                    if (PermissionUtils.canUseCamera()) {
                        jump2ScanCamera(activity);
                    }
                } else {
                    PermissionUtils.showPermissionDenyDialog(activity, "为保证您正常地使用此功能，需要获取您的相机、相册使用权限，请允许。");
                }
            }
        });
    }


    /**
     * Records the scan_code analytics event before opening the scanner. It does no login or
     * permission check itself, so callers must have done those.
     */
    public static void jump2ScanCamera(Activity activity) {
        MobclickAgent.onEvent(activity, "scan_code");
        ScanCodeActivity.startActivity(activity);
    }
}
