package com.zennotro.doctor.commons.umeng;

/**
 * 事件号
 */
public class UMengEvent {

    //首页_底部导航栏
    public static final String CLICK_NAVIGATION_BAR = "click_navigation_bar";

    //首页点击_学习_原创课程
    public static final String CLICK_STUDY_QUALITY_COURSE = "click_study_quality_course";

    //首页点击_学习_原创课程_banner展位
    public static final String CLICK_STUDY_BANNER = "click_study_banner";

    //首页点击_学习_平台课
    public static final String CLICK_STUDY_PLATFORM_COURSE = "click_study_platform_course";

    //首页点击_学习_题库
    public static final String CLICK_STUDY_QUESTION_LIB = "click_study_question_lib";

    //首页_题库_功能区
    public static final String CLICK_FUNC_AREA = "click_func_area";

    //首页_题库_做题_AI生成题库
    public static final String CLICK_AI = "click_ai";

    //首页_题库_做题_题目标签
    public static final String CLICK_TAGS = "click_tags";

    //首页点击_题库_专科题库
    public static final String CLICK_QUESTION_BANK = "click_question_bank";

    //首页点击_题库_标本库
    public static final String CLICK_MORE_SPECIMEN_BANK = "click_more_specimen_bank";

    //首页点击_扫码考试
    public static final String SCAN_CODE = "scan_code";

    //首页点击_每日一题
    public static final String HOME_ONE_QUESTION = "home_one_question";

    //首页点击_题库_标本库_电子版下载
    public static final String HOME_OSCE_DOWNLOAD = "home_osce_download";

    //首页点击_题库_标本库_分享邀请
    public static final String HOME_SHARE_INVITE = "home_share_invite";

    //点击_消息icon
    public static final String CLICK_MESSAGE = "click_message";

    //我的页面点击_头部轮播
    public static final String CLICK_MINE_SLIDE = "click_mine_slide";

    //我的页面点击_我的订单
    public static final String CLICK_MINE_ORDER = "click_mine_order";

    //我的页面点击_我的收藏
    public static final String CLICK_MINE_COLLECT = "click_mine_collect";

    //首页_功能区_修改成绩分享图
    public static final String CLICK_SHARE_GRADES = "click_share_grades";

    //点击_首页标签编辑
    public static final String CLICK_LABEL_CLOSE = "click_label_close";

    //点击_保存标签设置
    public static final String CLICK_SAVE_LABEL_SETTINGS = "click_save_label_settings";

    //消息首页点击_消息列表页
    public static final String CLICK_MESSAGE_READ = "click_message_read";

    //点击_微信公众号返回至文本页
    public static final String CLICK_TAB_NOTE = "click_tab_note";

    //点击_去开通会员
    public static final String CLICK_VIP_OPEN = "click_vip_open";

    //点击_确认购买
    public static final String CLICK_CONFIRM_PURCHASE = "click_confirm_purchase";

    //点击_筛选_课程列表
    public static final String CLICK_COURSE_LIST_FILTER = "click_course_list_filter";

    //点击_进入课程落地页
    public static final String CLICK_COURSE = "click_course";

    //点击_原创课程_查看最近学习更多
    public static final String CLICK_RECENT_COURSE_MORE = "click_recent_course_more";

    //点击_原创课程_最近学习
    public static final String CLICK_RECENT_COURSE = "click_recent_course";

    //原创课程点击_热门原创精品课
    public static final String CLICK_BOUTIQUE_COURSE = "click_boutique_course";

    //原创课程点击_热门原创课程列表更多
    public static final String CLICK_HOT_COURSE_MORE = "click_hot_course_more";

    //原创课程点击_热门原创课程
    public static final String CLICK_HOT_COURSE = "click_hot_course";

    //点击_看我的成题纪录
    public static final String CLICK_VIEW_EXERCISE_RECORDS = "click_view_exercise_records";

    //点击_今日做题
    public static final String CLICK_DAILY_PRACTICE = "click_daily_practice";

    //点击_我的错题集
    public static final String CLICK_MISTAKES_COLLECTION = "click_mistakes_collection";

    //点击_开启今日做题
    public static final String CLICK_START_TODAY_PRACTICE = "click_start_today_practice";

    //搜索首页-点击大家都在搜
    public static final String CLICK_SEARCH_CLICK_POPULAR_RECOMMENDATIONS = "click_search_click_popular_recommendations";

    //搜索首页-点击搜索
    public static final String CLICK_SEARCH = "click_search";

    //搜索页点击_产品
    public static final String CLICK_PRODUCT = "click_product";

    //点击_确认进行充值
    public static final String CLICK_RECHARGE_MONEY = "click_recharge_money";

    //我的页点击_余额
    public static final String CLICK_ACCOUNT_BALANCE = "click_account_balance";

    //个人中心点击_待接单
    public static final String CLICK_PENDING_ORDER = "click_pending_order";

    //首页点击_banner
    public static final String CLICK_HOME_BANNER = "click_home_banner";

    //订单详情点击_去支付
    public static final String ENTER_ORDER_DETAIL = "enter_order_detail";

    //点击开通VIP_去支付_vip
    public static final String ENTER_VIP_PAYMENT = "enter_vip_payment";

    //点击会员页面支付方式_立即充值
    public static final String CLICK_RECHARGE_NOW = "click_recharge_now";

    //课程支付成功
    public static final String ORDER_PAYMENT_SUCCESS = "order_payment_success";

    //课程支付失败
    public static final String ORDER_PAYMENT_FAIL = "order_payment_fail";

    //vip支付成功
    public static final String VIP_PAYMENT_SUCCESS = "vip_payment_success";

    //l、一键登录
    public static final String LOGIN_ONE_KEY = "login_one_key";

    //l、登录获取验证码
    public static final String LOGIN_AUTH_CODE = "login_auth_code";

    //v、登录手机号+密码登录
    public static final String LOGIN_PHONE_PWD = "login_phone_pwd";

    //v、登录密码框登录
    public static final String LOGIN_COLLAGE_PWD = "login_collage_pwd";

    //v、注册性别
    public static final String RECORD_USER_GENDER = "record_user_gender";

    //v、获取考核身份
    public static final String RECORD_USER_IDENTITY = "record_user_identity";

    //vip支付失败
    public static final String VIP_PAYMENT_FAIL = "vip_payment_fail";

    //充值支付成功
    public static final String RECHARGE_PAYMENT_SUCCESS = "recharge_payment_success";

    //充值支付失败
    public static final String RECHARGE_PAYMENT_FAIL = "recharge_payment_fail";

    //搜索结果页点击_内容
    public static final String CLICK_SEARCH_RESULT_CLICK_CONTENT = "click_search_result_click_content";

    //搜索结果页点击_tab
    public static final String CLICK_SEARCH_RESULT_TAB = "click_search_result_tab";

    //进入搜索结果页
    public static final String ENTER_SEARCH_RESULT = "enter_search_result";

    //点击_版本说明
    public static final String CLICK_RELEASE_NOTE = "click_release_note";
}
