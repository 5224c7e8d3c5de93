/*
 * Defines the event ID strings used for Umeng analytics, grouped by screen and feature in the
 * Chinese comments: common actions, login methods, home page, study page and search, the profile
 * page, orders and payment, VIP, recharge, question bank and note tags. The class holds only
 * public static final String constants and has no behaviour of its own. Each constant matches the
 * eventId parameter of UmengPoint.onEvent in the same package, so these strings are what reach
 * MobclickAgent when they are passed there.
 */
package com.zennotro.doctor.common.umeng;

/**
 * Each value is the constant's own name in lower case. For example, CLICK_HOME_BANNER holds
 * click_home_banner and ORDER_PAYMENT_FAIL holds order_payment_fail. Every value here is distinct.
 * Umeng keys events on the exact string, so changing a value reports under a new event rather than
 * renaming the old one. Two constants sharing a value would merge their counts, so a new entry
 * needs a value that no existing constant already uses.
 */
public class UmengEvent {

    //公共事件
    //进入搜索结果页
    public static final String ENTER_SEARCH_RESULT = "enter_search_result";
    //点击搜索
    public static final String CLICK_SEARCH = "click_search";
    //点击导航栏按钮
    public static final String CLICK_NAVIGATION_BAR = "click_navigation_bar";
    //点击消息按钮
    public static final String CLICK_MESSAGE = "click_message";
    //记录用户gender
    public static final String RECORD_USER_GENDER="record_user_gender";
    //记录用户identity
    public static final String RECORD_USER_IDENTITY="record_user_identity";


    //今日一题
    //[首页]今日一题-开始答题
    public static final String HOME_ONE_QUESTION="home_one_question";


    //登录事件
    //手机号密码登录完成
    public static final String LOGIN_PHONE_PWD="login_phone_pwd";
    //验证码登录完成
    public static final String LOGIN_AUTH_CODE="login_auth_code";
    //院校密码登录完成
    public static final String LOGIN_COLLAGE_PWD="login_collage_pwd";
    //一键登录完成
    public static final String LOGIN_ONE_KEY="login_one_key";

    //扫一扫
    public static final String SCAN_CODE="scan_code";
    //分享邀请
    public static final String HOME_SHARE_INVITE="home_share_invite";

    //首页
    //点击首页BANNER
    public static final String CLICK_HOME_BANNER="click_home_banner";
    //[首页]OSCE图站-点击去下载
    public static final String HOME_OSCE_DOWNLOAD="home_osce_download";
    //点击开始今日练习按钮
    public static final String CLICK_START_TODAY_PRACTICE="click_start_today_practice";
    //点击每日练习卡片
    public static final String CLICK_DAILY_PRACTICE="click_daily_practice";
    //点击题库
    public static final String CLICK_QUESTION_BANK="click_question_bank";
    //点击AI助手
    public static final String CLICK_AI="click_ai";
    //点击每日分享成绩
    public static final String CLICK_SHARE_GRADES="click_share_grades";

    //tab栏
    //点击笔记
    public static final String CLICK_TAB_NOTE="click_tab_note";


    //学习
    //点击平台精品课程更多按钮
    public static final String CLICK_BOUTIQUE_COURSE="click_boutique_course";
    //平台精品课程点击课程卡片
    public static final String CLICK_STUDY_PLATFORM_COURSE="click_study_platform_course";
    //点击优质集采课程点击课程卡片
    public static final String CLICK_STUDY_QUALITY_COURSE="click_study_quality_course";
    //点击最近课程点击课程
    public static final String CLICK_RECENT_COURSE="click_recent_course";
    //点击最近课程点击查看更多
    public static final String CLICK_RECENT_COURSE_MORE="click_recent_course_more";
    //点击学习页Banner
    public static final String CLICK_STUDY_BANNER="click_study_banner";

    //点击热门课程
    public static final String CLICK_HOT_COURSE="click_hot_course";
    //热门课程查看更多
    public static final String CLICK_HOT_COURSE_MORE="click_hot_course_more";
    //搜索结果-点击Tab栏
    public static final String CLICK_SEARCH_RESULT_TAB="click_search_result_tab";
    //搜索结果-点击任意内容
    public static final String CLICK_SEARCH_RESULT_CLICK_CONTENT="click_search_result_click_content";
    //搜索 - 点击热门推荐
    public static final String CLICK_SEARCH_CLICK_POPULAR_RECOMMENDATIONS="click_search_click_popular_recommendations";

    //课程列表筛选
    public static final String CLICK_COURSE_LIST_FILTER="click_course_list_filter";



    //精品课程点击产品卡片
    public static final String CLICK_PRODUCT="click_product";
    //点击课程
    public static final String CLICK_COURSE="click_course";
    //点击学习开始做题
    public static final String CLICK_STUDY_QUESTION_LIB="click_study_question_lib";


    //我的
    //点击账户余额按钮
    public static final String CLICK_ACCOUNT_BALANCE="click_account_balance";

    //点击待支付订单
    public static final String CLICK_PENDING_ORDER="click_pending_order";

    //点击我的订单
    public static final String CLICK_MINE_ORDER="click_mine_order";
    //点击收藏按钮
    public static final String CLICK_MINE_COLLECT="click_mine_collect";
    //上滑导航栏
    public static final String CLICK_MINE_SLIDE="click_mine_slide";
    //点击版本更新日志
    public static final String CLICK_RELEASE_NOTE="click_release_note";
    //点击错题集
    public static final String CLICK_MISTAKES_COLLECTION="click_mistakes_collection";
    //点击查看练习记录
    public static final String CLICK_VIEW_EXERCISE_RECORDS="click_view_exercise_records";
    //查看消息
    public static final String CLICK_MESSAGE_READ="click_message_read";

    //订单支付
    //点击立即充值
    public static final String CLICK_RECHARGE_NOW="click_recharge_now";
    //确认购买
    public static final String CLICK_CONFIRM_PURCHASE="click_confirm_purchase";
    //订单支付失败
    public static final String ORDER_PAYMENT_FAIL="order_payment_fail";
    //订单支付成功
    public static final String ORDER_PAYMENT_SUCCESS="order_payment_success";

    //开通VIP
    //点击开通VIP
    public static final String CLICK_VIP_OPEN="click_vip_open";

    //进入VIP支付
    public static final String ENTER_VIP_PAYMENT="enter_vip_payment";
    //VIP支付成功
    public static final String VIP_PAYMENT_SUCCESS="vip_payment_success";
    //VIP支付失败
    public static final String VIP_PAYMENT_FAIL="vip_payment_fail";

    //充值弹窗
    //点击充值金额
    public static final String CLICK_RECHARGE_MONEY="click_recharge_money";
    //充值支付失败
    public static final String RECHARGE_PAYMENT_FAIL="recharge_payment_fail";
    //充值支付成功
    public static final String RECHARGE_PAYMENT_SUCCESS="recharge_payment_success";

    //进入订单详情页
    public static final String ENTER_ORDER_DETAIL="enter_order_detail";

    //题库
    //点击查看更多题库
    public static final String CLICK_MORE_SPECIMEN_BANK="click_more_specimen_bank";

    //笔记标签
    //点击各课程tab
    public static final String CLICK_TAGS="click_tags";
    //点击标签关闭按钮
    public static final String CLICK_LABEL_CLOSE="click_label_close";
    //点击保存标签设置
    public static final String CLICK_SAVE_LABEL_SETTINGS="click_save_label_settings";

}
