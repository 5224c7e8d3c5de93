/*
 * Declares a flat set of public string constants whose values act as keys passed between parts of
 * the program. The class has no methods or state, so the whole contract is the exact text of each
 * value. Each field is a compile-time constant, so Java copies its value into every class that
 * references it, and a changed value takes effect only in classes compiled afterwards. Every value
 * here is currently distinct, so string equality tells any two of them apart.
 */
package com.zennotro.doctor.commons;

/**
 * Holds only constants and no instance state. A new key needs a value unlike every existing one,
 * because two fields with the same text could not be told apart by comparing the strings.
 */
public class EventCode {

    public static final String RESULT_INQUIRY_RECORD_TITLE = "result_inquiry_record_title";

    public static final String MSG_FROM_UNITY_COLLECT = "unity_collect";
    /**
     * Several values drop the REFRESH_ prefix of their constant names; this one is just
     * "user_info", and so are "symptom_list", "department_list" and others. Search for a key by
     * its value, not by a lowercase form of the name.
     */
    public static final String REFRESH_USER_INFO = "user_info";
    public static final String REFRESH_ORG_INFO = "org_info";
    public static final String REFRESH_LOGIN_DATA = "login_data";
    public static final String REFRESH_LOGIN_DATA_VIEW = "login_data_view";
    public static final String REFRESH_COURSE_DETAIL = "refresh_course_detail";
    public static final String REFRESH_EXAM_LIST = "refresh_exam_list";
    public static final String REFRESH_CLASSROOM_LIST = "refresh_classroom_list";
    public static final String REFRESH_ANSWER_SHEET = "refresh_answer_sheet";
    public static final String REFRESH_TASK_LIST = "refresh_task_list";
    public static final String REFRESH_TASK_STATES_LIST = "refresh_task_states_list";
    public static final String REFRESH_COLLECT_LIST = "refresh_collect_list";
    public static final String REFRESH_HOME_TAB_STATUS = "refresh_home_tab_status";
    /**
     * The value "refresh_home" is a prefix of "refresh_home_tab_status" on the line above, so only
     * a whole-string comparison keeps the two keys apart.
     */
    public static final String REFRESH_HOME = "refresh_home";
    public static final String REFRESH_PAY_STATUS_UI = "refresh_pay_status_ui";
    public static final String REFRESH_INQUIRY_STATUS = "refresh_inquiry_status";
    public static final String REFRESH_VIRTUAL_CHOICE_STATUS = "refresh_virtual_choice_status";
    public static final String REFRESH_VIRTUAL_NO_VIDEO = "refresh_virtual_no_video";
    /**
     * The three training analyse keys have values without the refresh_ and train_ parts of their
     * names, for example "ask_analyse" and "ask_analyse_result".
     */
    public static final String REFRESH_TRAIN_ASK_ANALYSE = "ask_analyse";
    public static final String REFRESH_TRAIN_ASK_ANALYSE_RESULT = "ask_analyse_result";
    public static final String REFRESH_TRAIN_WRITE_ANALYSE = "write_analyse";
    public static final String REFRESH_TRAIN_RECORD_NOTE = "refresh_train_record_note";
    public static final String REFRESH_TEXT_LIST = "refresh_text_list";
    public static final String REFRESH_INQUIRY_LIST = "refresh_inquiry_list";
    public static final String REFRESH_SYMPTOM_LIST = "symptom_list";
    public static final String REFRESH_SYMPTOM_DATA = "symptom_data";
    public static final String REFRESH_DEPARTMENT_LIST = "department_list";
    public static final String REFRESH_DEPARTMENT_DATA = "department_data";
    public static final String COMPLETE_INFO = "complete_info";
    public static final String GO_BACKGROUND = "go_background";
    public static final String REFRESH_GOODS_LIST = "refresh_goods_list";
    public static final String REFRESH_RECOMMEND_GOODS = "refresh_recommend_goods";
    public static final String REFRESH_COLLECT_QUESTION_LIST = "refresh_collect_question_list";
    public static final String REFRESH_AUTH_LIST = "auth_list";
    public static final String REFRESH_AUTH_STATUE = "refresh_auth_statue";
    public static final String REFRESH_MESSAGE_COUNT = "refresh_message_count";
    /**
     * This value differs from the one above only by a trailing "2", so the two are distinct keys
     * that must be matched separately.
     */
    public static final String REFRESH_MESSAGE_COUNT_2 = "refresh_message_count2";
    public static final String REFRESH_STUDY = "refresh_study";
    /**
     * "refresh_search" is a prefix of the four refresh_search_ values declared further down, so a
     * prefix test would match all five.
     */
    public static final String REFRESH_SEARCH = "refresh_search";
    public static final String REFRESH_TAG_INFO = "refresh_tag_info";
    public static final String REFRESH_AI_COUNT = "refresh_ai_count";
    public static final String UPDATE_REMAIN_TIME = "update_remain_time";
    public static final String REFRESH_COURSE_STUDY = "refresh_course_study";
    public static final String COURSE_STUDY = "course_study";
    public static final String CHOICE_CLASS = "choice_class";
    public static final String REFRESH_COURSE_DISCUSS_BOTTOM_VIEW = "refresh_course_discuss_bottom_view";
    /**
     * This is the only value written in upper case. String comparison in Java is case-sensitive,
     * so "refresh_embryo_study" would not match it.
     */
    public static final String REFRESH_EMBRYO_STUDY = "REFRESH_EMBRYO_STUDY";
    public static final String REFRESH_LEARN_PATH_STUDY = "refresh_learn_path_study";
    public static final String REFRESH_QUESTION_LIB_STUDY = "refresh_question_lib_study";
    public static final String REFRESH_SLIDE_LIB_STUDY = "refresh_slide_lib_study";
    public static final String REFRESH_ANATOMY_STUDY = "refresh_anatomy_study";
    public static final String REFRESH_VIRTUAL_STUDY = "refresh_virtual_study";
    public static final String REFRESH_QUESTION_LIB_DETAIL = "refresh_question_lib_detail";
    public static final String REFRESH_SLIDE_LIB_DETAIL = "refresh_slide_lib_detail";
    public static final String DEAL_SCAN_RESULT = "deal_scan_result";
    public static final String REFRESH_QUESTION = "refresh_question";
    public static final String REFRESH_SCREENSHOT = "refresh_screenshot";
    public static final String REFRESH_QUESTION_LIB = "refresh_question_lib";
    /**
     * The value "tag_goods_list" omits REFRESH_. The NOT_LOGIN key below appends "_not_login" to
     * it, which makes it a separate key.
     */
    public static final String REFRESH_TAG_GOODS_LIST = "tag_goods_list";
    public static final String REFRESH_TAG_GOODS_LIST_NOT_LOGIN = "tag_goods_list_not_login";
    public static final String SHOW_ANSWER_KEY = "show_answer_key";
    public static final String DO_QUESTION_AGAIN = "do_question_again";
    /**
     * From here on, most fields are declared "final static" rather than "static final". Java
     * treats the two modifier orders the same.
     */
    public final static String COURSEWARE_STUDY = "courseware_study";
    /**刷新课件学习记录**/
    public final static String REFRESH_COURSEWARE_LEARN_DURATION = "refresh_courseware_learn_duration";
    /**刷新课件学习记录**/
    public final static String REFRESH_COURSEWARE_TEST_LEARN_DURATION = "refresh_courseware_test_learn_duration";
    public final static String COURSEWARE_STUDY_PROGRESS = "courseware_study_progress";
    public final static String COURSEWARE_STUDY_JUMP = "courseware_study_jump";
    public final static String REFRESH_VIP = "refresh_vip";
    public final static String NEXT_QUESTION = "next_question";
    public final static String SCROLL_TO_POSITION = "scroll_to_position";
    /**通过notify通知打开app界面**/
    public final static String NOTIFY_CLICK_JUMP = "notify_click_jump";
    /**阵地学习进入引导用户信息输入**/
    public final static String JUMP_GUIDE_USER_INFO = "jump_guide_user_info";
    /**输入公司**/
    public final static String INPUT_COMPANY = "input_company";
    public static final String JUMP_2_STUDY = "jump_2_study";
    /**兑换vip**/
    public final static String JUMP_2_VIP = "jump_2_vip";

    public final static String SELECT_COLLECT = "select_collect";

    public final static String TIME_OUT_DIALOG = "time_out_dialog";
    public final static String UPDATE_COMPANY = "update_company";
    public final static String FINISH_CASE_WRITING = "finish_case_writing";
    public final static String REFRESH_MINE_CHEESE = "refresh_mine_cheese";
    public final static String COURSE_DETAIL = "course_detail";
    public final static String COURSE_DETAIL_INTRODUCE = "course_detail_introduce";
    /**
     * The value "course_teacher_introduce" leaves out the "detail" of the name, and the try-watch
     * key on the next line is just "try_watch".
     */
    public final static String COURSE_DETAIL_TEACHER_INTRODUCE = "course_teacher_introduce";
    public final static String COURSE_DETAIL_TRY_WATCH = "try_watch";
    public final static String VIDEO_PLAY_SPEED = "video_play_speed";
    /**
     * 清空考试数据
     */
    public static final String EXAM_FINISH = "exam_finish";
    public static final String LEARN_LOG = "learn_log";

    public static final String FINISH_TIP_DIALOG = "finish_tip_dialog";
    public static final String CHECK_VERSION = "check_version";

    public static final String TOKEN_EXPIRED = "token_expired";
    public static final String REFRESH_AGENT = "refresh_agent";
    public static final String REFRESH_AGENT_WITHDRAW = "refresh_agent_withdraw";
    /**
     * The value "user_org_info" is distinct from "user_info" and "org_info" near the top, although
     * it combines both words.
     */
    public static final String REFRESH_USER_ORG_INFO = "user_org_info";
    public static final String REFRESH_ORDER_LIST = "refresh_order_list";
    public static final String REFRESH_ORDER_LIST_BALANCE = "refresh_order_list_balance";
    /**
     * This value and the next each drop the first word of the name: they are "must_submit" and
     * "history_taking".
     */
    public static final String QUESTION_MUST_SUBMIT = "must_submit";
    public static final String SHOW_HISTORY_TAKING = "history_taking";
    public static final String UPDATE_ORG_CODE = "update_org_code";
    /**
     * 刷新搜索
     */
    public static final String REFRESH_SEARCH_COURSE = "refresh_search_course";
    public static final String REFRESH_SEARCH_QUESTION = "refresh_search_question";
    public static final String REFRESH_SEARCH_SLIDE = "refresh_search_slide";
    public static final String REFRESH_SEARCH_RECORD = "refresh_search_record";
    public static final String AI_MESSAGE = "ai_message";
    public static final String AI_CHAT_END = "ai_chat_end";
    /**
     * The value "ai_message_refresh" puts "refresh" last, the reverse of the name, and it begins
     * with the "ai_message" value two lines up.
     */
    public static final String REFRESH_AI_MESSAGE = "ai_message_refresh";
    public static final String REFRESH_AI_ENTRY = "refresh_ai_entry";
    public static final String SCAN_DECODE = "scan_decode";
    public static final String LOAD_CHAPTER_COURSEWARE = "load_chapter_courseware";
    /**
     * This value extends the one on the line above with "_study", so the two are told apart only
     * by the whole string.
     */
    public static final String LOAD_CHAPTER_COURSEWARE_STUDY = "load_chapter_courseware_study";
    public static final String REFRESH_COURSE_ERROR_QUESTION_LIST = "refresh_course_error_question_list";
    public static final String REFRESH_ONE_QUESTION = "refresh_one_question";
    public static final String REFRESH_ONE_QUESTION_POS = "refresh_one_question_pos";
    public static final String QUESTION_INFO = "question_info";
    public static final String QUESTION_ANSWER = "question_answer";
    /**
     * 添加单位
     */
    public static final String REFRESH_ADD_ORG = "refresh_add_org";
    public static final String REFRESH_SECOND_STEP = "refresh_second_step";

    /**
     * 更新头像
     */
    public static final String UPDATE_HEAD = "update_head";
    /**
     * 更新姓名
     */
    public static final String UPDATE_NAME = "update_name";

    public static final String UPDATE_MAJOR_POST = "update_major_post";
    public static final String UPDATE_NICKNAME = "update_nickname";
    public static final String UPDATE_PATH = "update_path";
    /**
     * 电子幻灯片学习报告界面的点赞回调  刷新幻灯片报告界面数据
     */
    public static final String REFRESH_SLIDE_REPORT = "refresh_slide_report";

    /**
     * The value omits the REFRESH_ prefix and is "anatomy_collect_count".
     */
    public final static String REFRESH_ANATOMY_COLLECT_COUNT = "anatomy_collect_count";
    public final static String LOGIN = "login";
    /**
     * The value is "logout", without the refresh part of the name. It pairs with the "login" key
     * on the line above only by its wording.
     */
    public static final String REFRESH_LOGOUT = "logout";
    public static final String AI_HELPER = "ai_helper";
    public static final String ENTER_FOREGROUND ="enter_foreground";

    public final static String  REFRESH_NOTE_LIST = "refresh_note_list";
    public final static String  REFRESH_NOTE_DETAIL = "refresh_note_detail";
    /**用户推送ID**/
    public final static String PUSH_TOKEN = "push_token";


}
