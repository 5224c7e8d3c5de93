/*
 * Hosts the app's bottom-tab screen, where five radio buttons switch among fragments that are
 * created on demand inside R.id.rl_content. The currIndex field records which tab is showing, so
 * the floating AI entry and the complete-info tip can react to it. The activity also acts as a hub
 * for EventBus events posted elsewhere, turning each event code into a presenter request, a screen
 * launch or a tab change. Each presenter is created on first use, attached to this activity as its
 * view, and reused; the callback methods store the results through HawkUtil, LoginHelper and other
 * helpers, or open the next screen. Startup requests run from initData, while OpenInstall wake-ups
 * and notification clicks are handled in onCreate and onNewIntent.
 */
package com.zennotro.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.entity.UMessage;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.agent.AgentCodeContract;
import com.zennotro.doctor.contract.anatomy.AnatomyDetailContract;
import com.zennotro.doctor.contract.common.ScanDecodeContract;
import com.zennotro.doctor.contract.common.TagContract;
import com.zennotro.doctor.contract.message.MessageContract;
import com.zennotro.doctor.contract.message.MessageDetailContract;
import com.zennotro.doctor.contract.mine.StudyCertCheckContract;
import com.zennotro.doctor.contract.mine.StudyCertCheckStandardContract;
import com.zennotro.doctor.contract.mine.VersionContract;
import com.zennotro.doctor.contract.question.QuestionLibDetailContract;
import com.zennotro.doctor.contract.slide.SlideLibDetailContract;
import com.zennotro.doctor.contract.study.LearnLogContract;
import com.zennotro.doctor.contract.user.DeviceTokenContract;
import com.zennotro.doctor.contract.user.OneKeyLoginContract;
import com.zennotro.doctor.contract.user.OrgUserInfoContract;
import com.zennotro.doctor.contract.user.UploadPathConfigContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.entity.common.LearnLogBean;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ProductBean;
import com.zennotro.doctor.entity.common.ScanBean;
import com.zennotro.doctor.entity.common.ScanDecodeBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.entity.user.UploadPathConfigBean;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.login.common.AuthLoginHelper;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.login.ui.activity.login.AuthLoginActivity;
import com.zennotro.doctor.manage.AiHelper;
import com.zennotro.doctor.manage.CommonDataHelper;
import com.zennotro.doctor.manage.CommonDialogHelper;
import com.zennotro.doctor.manage.JoinOrgManage;
import com.zennotro.doctor.manage.LearnLogHelper;
import com.zennotro.doctor.manage.NotifyHelper;
import com.zennotro.doctor.manage.OpenInstallHelper;
import com.zennotro.doctor.manage.ScanHelper;
import com.zennotro.doctor.manage.StudyCertHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.manage.common.VersionManage;
import com.zennotro.doctor.presenter.agent.AgentCodePresenter;
import com.zennotro.doctor.presenter.anatomy.AnatomyDetailPresenter;
import com.zennotro.doctor.presenter.common.ScanDecodePresenter;
import com.zennotro.doctor.presenter.common.TagPresenter;
import com.zennotro.doctor.presenter.message.MessageDetailPresenter;
import com.zennotro.doctor.presenter.message.MessagePresenter;
import com.zennotro.doctor.presenter.mine.StudyCertCheckPresenter;
import com.zennotro.doctor.presenter.mine.StudyCertCheckStandardPresenter;
import com.zennotro.doctor.presenter.mine.VersionPresenter;
import com.zennotro.doctor.presenter.question.QuestionLibDetailPresenter;
import com.zennotro.doctor.presenter.slide.SlideLibDetailPresenter;
import com.zennotro.doctor.presenter.study.LearnLogPresenter;
import com.zennotro.doctor.presenter.user.DeviceTokenPresenter;
import com.zennotro.doctor.presenter.user.OneKeyLoginPresenter;
import com.zennotro.doctor.presenter.user.OrgUserPresenter;
import com.zennotro.doctor.presenter.user.UploadPathConfigPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.ui.activity.anatomy.AnatomyListActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.question.QuestionChapterActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.ui.activity.user.UserInfoFirstStepActivity;
import com.zennotro.doctor.ui.fragment.HomeV3Fragment;
import com.zennotro.doctor.ui.fragment.MineFragment;
import com.zennotro.doctor.ui.fragment.StudyV4Fragment;
import com.zennotro.doctor.ui.fragment.TeacherFragment;
import com.zennotro.doctor.ui.fragment.VipFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.CompleteInfoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view contract of every presenter it drives, so this one activity receives all the
 * callbacks. Only OneKeyLoginPresenter is the base class's mPresenter type; the other presenters
 * live in fields that are created on demand.
 */
public class MainActivity extends BaseMvpActivity<OneKeyLoginPresenter> implements View.OnClickListener,
        OneKeyLoginContract.View, UserInfoContract.View, OrgUserInfoContract.View, UploadPathConfigContract.View,
        VersionContract.View, TagContract.View, ScanDecodeContract.View, SlideLibDetailContract.View,
        QuestionLibDetailContract.View, AnatomyDetailContract.View, MessageDetailContract.View,
        MessageContract.View, DeviceTokenContract.View, AgentCodeContract.View, LearnLogContract.View,
        StudyCertCheckContract.View, StudyCertCheckStandardContract.View {

    /**
     * Opens the activity without the notification flag, so getIntentValue reads false and onCreate
     * skips the notification branch.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Puts isFromNotifyClick in the intent under the same key that getIntentValue reads. When it
     * is true, onCreate replays the message held by App through NotifyHelper.
     */
    public static void startActivity(Activity activity, boolean isFromNotifyClick) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isFromNotifyClick", isFromNotifyClick);
        activity.startActivity(intent);
    }

    /**
     * Reads only the intent that created the activity. onNewIntent does not call it, so later
     * intents leave isFromNotifyClick unchanged.
     */
    private void getIntentValue() {
        isFromNotifyClick = getIntent().getBooleanExtra("isFromNotifyClick", false);
    }

    private boolean isFromNotifyClick;

    /**
     * Each fragment stays null until its tab is first shown, and showSpecialFragment hides only
     * the fragments that are not null.
     */
    private HomeV3Fragment homeFragment;
    private VipFragment vipFragment;
    private StudyV4Fragment studyFragment;
    private TeacherFragment teacherFragment;
    private MineFragment mineFragment;

    private RadioButton rbHome;
    private RadioButton rbVip;
    private RadioButton rbStudy;
    private RadioButton rbTeacher;
    private RadioButton rbMine;
    /**
     * Index of the visible tab: 0 home, 1 vip, 2 study, 3 teacher, 4 mine. Each show*Fragment
     * method sets it before committing, and checkAndShowFloatingView, onClick and the
     * complete_info event read it.
     */
    private int currIndex = 0;
    /**
     * Set by the jump_2_vip and jump_2_study events, and handed to VipFragment as the
     * OpenInstallBean argument each time the vip tab is shown. It stays null until one of those
     * events arrives.
     */
    private OpenInstallBean installBean;

    /**
     * These three presenters are created on first use by dealLearnLog, checkStudyCert and
     * checkStudyCertStandard respectively, and then reused.
     */
    private LearnLogPresenter learnLogPresenter;
    private StudyCertCheckPresenter certCheckPresenter;
    private StudyCertCheckStandardPresenter checkStandardPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
        // Must run before the isFromNotifyClick check below, which would otherwise see the field's
        // default value of false.
        getIntentValue();
        // Hands the launch intent to OpenInstall. A wake-up reaches wakeUpAdapter, which logs the
        // AppData as JSON and lets OpenInstallHelper route it.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

        if (isFromNotifyClick) {
            // The message comes from App, not from the intent. It is logged as JSON, and
            // NotifyHelper then calls back with either a message id, which getMessageDetail
            // answers, or product fields, which getProductInfo answers.
            UMessage msg = App.getInstance().getMessage();
            LogHelper.getInstance().addRecord(GsonUtil.gsonString(msg));
            NotifyHelper.dealNotifyClick(MainActivity.this, msg, new NotifyHelper.NotifyClickCallback() {
                @Override
                public void onMessageDetail(String msgId) {
                    getMessageDetail(msgId);
                }

                @Override
                public void onProductInfo(String productId, String productType, String productName) {
                    getProductInfo(productId, productType, productName);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true has the base class register this activity, so onEventMainThread receives
        // EventCenter posts.
        return true;
    }

    /**
     * Set in initView; the click handler and the event handlers still check it for null before
     * use.
     */
    private CompleteInfoView completeInfoView;

    @Override
    protected void initView() {
        completeInfoView = findViewById(R.id.completeInfoView);
        // Runs before the tab buttons are wired, so the tip reflects the stored user state from
        // the first frame.
        completeInfoView.checkAndShowTipView();
        rbHome = findViewById(R.id.rb_home);
        rbStudy = findViewById(R.id.rb_study);
        rbVip = findViewById(R.id.rb_vip);
        rbTeacher = findViewById(R.id.rb_teacher);
        rbMine = findViewById(R.id.rb_mine);
        rbHome.setOnClickListener(this);
        rbVip.setOnClickListener(this);
        rbStudy.setOnClickListener(this);
        rbTeacher.setOnClickListener(this);
        rbMine.setOnClickListener(this);

        // The teacher tab starts hidden and is shown only when the stored is_show_teacher flag and
        // LoginHelper.isTeacher() are both true. The flag is also copied into
        // Constants.isShowTeacher, a static that other code can read.
        rbTeacher.setVisibility(View.GONE);
        Constants.isShowTeacher = HawkUtil.getBoolean("is_show_teacher", false);
        if (Constants.isShowTeacher && LoginHelper.isTeacher()) {
            rbTeacher.setVisibility(View.VISIBLE);
        } else {
            rbTeacher.setVisibility(View.GONE);
        }

        // Home is the first tab shown: this sets currIndex to 0 and adds the home fragment in the
        // first transaction.
        showHomeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the AI floating entry each time the activity returns to the front, using
        // the current tab.
        checkAndShowFloatingView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home:
                // Tapping home while home is already showing, with FastClickUtil.isFastClick()
                // returning true, posts refresh_home and returns early. The fragment, the tip and
                // the floating entry are left untouched. Otherwise the tab is shown in the normal
                // way.
                if (currIndex == 0 && FastClickUtil.isFastClick()) {
                    EventBus.getDefault().post(new EventCenter<>("refresh_home"));
                    return;
                }
                if (completeInfoView != null) {
                    completeInfoView.checkAndShowTipView();
                }
                UMengPoint.onEvent(MainActivity.this, "click_navigation_bar", "tab", "home");
                showHomeFragment();
                checkAndShowFloatingView();
                break;

            case R.id.rb_mine:
                if (completeInfoView != null) {
                    completeInfoView.checkAndShowTipView();
                }
                UMengPoint.onEvent(MainActivity.this, "click_navigation_bar", "tab", "mine");
                showMineFragment();
                checkAndShowFloatingView();
                break;

            case R.id.rb_vip:
                // Vip and study go through helpers that the jump_2_vip and jump_2_study events
                // also call, so a tap and an event take the same path.
                jump2Vip();
                break;

            case R.id.rb_study:
                jump2Study();
                break;

            case R.id.rb_teacher:
                UMengPoint.onEvent(MainActivity.this, "click_navigation_bar", "tab", "teacher");
                showTeacherFragment();
                checkAndShowFloatingView();
                break;

            default:
                break;
        }
    }

    /**
     * Passes true only when the study tab (index 2) is showing. It is called after each tab
     * switch, on resume, and on the refresh_ai_entry and ai_helper events.
     */
    private void checkAndShowFloatingView() {
        AiHelper.checkAndShowFloatingView(this, currIndex == 2);
    }

    /**
     * The fragment is created and added to rl_content in the same transaction that shows it. It is
     * therefore added only once; after that it is only hidden or shown, so it keeps its state
     * between tab switches.
     */
    private void showHomeFragment() {
        currIndex = 0;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment == null) {
            homeFragment = new HomeV3Fragment();
            fragmentTransaction.add(R.id.rl_content, homeFragment);
        }
        showSpecialFragment(fragmentTransaction, homeFragment);
    }

    private void showVipFragment() {
        currIndex = 1;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (vipFragment == null) {
            vipFragment = new VipFragment();
            fragmentTransaction.add(R.id.rl_content, vipFragment);
        }
        // The arguments are replaced on every visit, so VipFragment gets the latest installBean,
        // which may be null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("OpenInstallBean", installBean);
        vipFragment.setArguments(bundle);
        showSpecialFragment(fragmentTransaction, vipFragment);
    }

    private void showStudyFragment() {
        currIndex = 2;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (studyFragment == null) {
            studyFragment = new StudyV4Fragment();
            fragmentTransaction.add(R.id.rl_content, studyFragment);
        }
        showSpecialFragment(fragmentTransaction, studyFragment);
    }

    private void showTeacherFragment() {
        currIndex = 3;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (teacherFragment == null) {
            teacherFragment = new TeacherFragment();
            fragmentTransaction.add(R.id.rl_content, teacherFragment);
        }
        showSpecialFragment(fragmentTransaction, teacherFragment);
    }

    private void showMineFragment() {
        currIndex = 4;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            fragmentTransaction.add(R.id.rl_content, mineFragment);
        }
        showSpecialFragment(fragmentTransaction, mineFragment);
    }

    /**
     * Hides every fragment created so far, including the target, and then shows the target. A
     * transaction applies its operations in order, so the final show wins. For example, switching
     * from home to mine hides home and mine, shows mine, and commits once.
     */
    public void showSpecialFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (vipFragment != null) {
            fragmentTransaction.hide(vipFragment);
        }
        if (studyFragment != null) {
            fragmentTransaction.hide(studyFragment);
        }
        if (teacherFragment != null) {
            fragmentTransaction.hide(teacherFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 选中对应的tab
     */
    private void selectTab(int index) {
        rbHome.setChecked(index == 0);
        rbVip.setChecked(index == 1);
        rbStudy.setChecked(index == 2);
        rbTeacher.setChecked(index == 3);
        rbMine.setChecked(index == 4);
    }

    /**
     * Unlike the other tabs, vip hides the complete-info tip instead of re-checking it. The
     * complete_info event handler also skips index 1, so the tip stays hidden on this tab.
     */
    private void jump2Vip() {
        UMengPoint.onEvent(MainActivity.this, "click_navigation_bar", "tab", "vip");
        if (completeInfoView != null) {
            completeInfoView.hide();
        }
        showVipFragment();
        checkAndShowFloatingView();
    }

    private void jump2Study() {
        if (completeInfoView != null) {
            completeInfoView.checkAndShowTipView();
        }
        UMengPoint.onEvent(MainActivity.this, "click_navigation_bar", "tab", "study");
        showStudyFragment();
        checkAndShowFloatingView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running activity is also checked for an OpenInstall
        // wake-up, and any open one-key login page is closed.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
        AuthLoginHelper.getLoginHelper().quitLoginPage();
    }

    /**
     * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
     * shows the prompt.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Exits only when two presses land within 2000 ms. For example, a press at 10,000 ms shows
        // the prompt and stores 10,000. A press at 11,500 gives a gap of 1,500, so
        // MobclickAgent.onKillProcess runs and the activity finishes. A press at 12,500 instead
        // would show the prompt again and store 12,500.
        if (secondTime - firstTime > 2000) {
            ToastUtil.showShort("在按一次退出程序");
            firstTime = secondTime;
        } else {
            MobclickAgent.onKillProcess(this);
            finish();
        }
    }

    /**
     * Runs on the main thread, so it can touch views and start activities directly. Any event code
     * not listed here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "login":
                // 登录
                jump2Login();
                break;
            case "push_token":
                // 保存推送Token
                saveDeviceToken((String) event.getData());
                break;
            case "login_data":
                // 登录成功后保存DeviceToken，获取用户邀请码，获取未读消息个数（无感请求）
                saveDeviceToken((String) HawkUtil.get("push_token"));
                EventBus.getDefault().post(new EventCenter<>("refresh_agent"));
                getAgentCode();
                getMessageCount();
                AuthLoginHelper.getLoginHelper().quitLoginPage();
                break;
            case "check_version":
                // 获取最新版本
                checkVersion();
                break;
            case "refresh_message_count2":
                // 获取未读消息个数（无感请求）
                getMessageCount();
                break;
            case "complete_info":
                // 更新完善信息提示控件
                if (completeInfoView != null && currIndex != 1) {
                    completeInfoView.checkAndShowTipView();
                }
                break;
            case "user_info":
                // 获取最新用户信息
                getUserInfo();
                break;
            case "jump_guide_user_info":
                // 跳入完善信息界面
                UserInfoFirstStepActivity.startActivity(MainActivity.this);
                break;
            case "user_org_info":
                // 获取最新用户机构信息
                getUserOrgDetail();
                break;
            // Also posted by onVersionSuccess, so each version response re-checks the floating
            // entry.
            case "refresh_ai_entry": // 检测并显示 AI 悬浮框
            case "ai_helper":
                checkAndShowFloatingView();
                break;
            case "jump_2_vip":
                // The radio buttons are checked by hand because this path does not come from a
                // tap. The tab is then switched exactly as a vip tap would switch it, with
                // installBean already set for showVipFragment to pass on.
                installBean = (OpenInstallBean) event.getData();
                rbHome.setChecked(false);
                rbVip.setChecked(true);
                rbStudy.setChecked(false);
                rbTeacher.setChecked(false);
                rbMine.setChecked(false);
                jump2Vip();
                break;
            case "token_expired":
                // 清除用户信息
                LoginHelper.clearUserInfo();
                break;
            case "jump_2_study":
                // Works like jump_2_vip, but for the study tab. installBean is stored here, yet
                // only the vip tab passes it to a fragment.
                installBean = (OpenInstallBean) event.getData();
                rbHome.setChecked(false);
                rbVip.setChecked(false);
                rbStudy.setChecked(true);
                rbTeacher.setChecked(false);
                rbMine.setChecked(false);
                jump2Study();
                break;
            case "scan_decode":
                // 资源扫码处理
                ScanBean scanBean = (ScanBean) event.getData();
                // A null ScanBean is ignored. Otherwise its decode string and type go to
                // ScanDecodePresenter, which answers through onDecodeSuccess or
                // onShowDeniedDialog.
                if (scanBean != null) {
                    scanDecode(scanBean.decode, scanBean.type);
                }
                break;
            case "learn_log":
                // 保存学习记录
                dealLearnLog((LearnLogBean) event.getData());
                break;
            case "notify_click_jump":
                NotifyHelper.dealNotifyClick(MainActivity.this, (UMessage) event.getData(),
                        new NotifyHelper.NotifyClickCallback() {
                    @Override
                    public void onMessageDetail(String msgId) {
                        getMessageDetail(msgId);
                    }

                    @Override
                    public void onProductInfo(String productId, String productType, String productName) {
                        getProductInfo(productId, productType, productName);
                    }
                });
                break;
            case "refresh_question_lib_detail":
                // 获取题库详情
                String questionLibId = (String) event.getData();
                // The presenter is created here on first use. The result arrives in
                // onQuestionLibDetailSuccess, which chooses the screen to open.
                if (questionLibDetailPresenter == null) {
                    questionLibDetailPresenter = new QuestionLibDetailPresenter();
                    questionLibDetailPresenter.attachView(this);
                }
                questionLibDetailPresenter.getQuestionLibDetail(questionLibId);
                break;
            case "refresh_slide_lib_detail":
                // 获取图谱详情
                String slideLibId = (String) event.getData();
                // Follows the same pattern for slide libraries; the result arrives in
                // onSlideLibDetailSuccess.
                if (slideLibDetailPresenter == null) {
                    slideLibDetailPresenter = new SlideLibDetailPresenter();
                    slideLibDetailPresenter.attachView(this);
                }
                slideLibDetailPresenter.getSlideLibDetail(slideLibId);
                break;
        }
    }

    private void jump2Login() {
        // Tries one-key login first. A token goes to oneKeyLogin, whose success reaches
        // onLoginSuccess; if no token is obtained, the flow falls back to AuthLoginActivity.
        AuthLoginHelper.getLoginHelper().initAuthLogin(this, new AuthLoginHelper.OneKeyLoginCallback() {
            @Override
            public void onTokenSuccess(String pToken) {
                UMengPoint.onEvent(MainActivity.this, "login_one_key");
                oneKeyLogin(pToken);
            }

            @Override
            public void onTokenFailure() {
                AuthLoginActivity.startActivity(MainActivity.this);
            }
        });
    }

    /**
     * Used by both onCreate and onNewIntent. It is not final because onDestroy drops this
     * anonymous adapter, which holds a reference to the activity.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            LogHelper.getInstance().addRecord(GsonUtil.gsonString(appData));
            OpenInstallHelper.jump(MainActivity.this, appData);
        }
    };

    /**
     * The four requests below run on every start, whether or not the user is logged in. User and
     * organisation details are fetched only when LoginHelper reports a login.
     */
    @Override
    protected void initData() {

        // 获取上传路径配置
        getUploadPathConfig();

        // 检测版本更新
        checkVersion();

        // 获取未读消息个数（无感请求）
        getMessageCount();

        // 获取标签组
        getTagGroup();

        if (LoginHelper.isLogin()) {
            getUserInfo();
            getUserOrgDetail();
        }
    }

    /**
     * Forwards the bean from the learn_log event unchanged to LearnLogPresenter.
     */
    private void dealLearnLog(LearnLogBean beanArray) {
        if (learnLogPresenter == null) {
            learnLogPresenter = new LearnLogPresenter();
            learnLogPresenter.attachView(this);
        }
        learnLogPresenter.dealLearnLog(beanArray);
    }

    private UploadPathConfigPresenter configPresenter;

    /**
     * Every request helper below uses this pattern: create the presenter on the first call, attach
     * this activity as its view, then reuse it. The answer here comes back in
     * onUploadPathConfigSuccess.
     */
    private void getUploadPathConfig() {
        if (configPresenter == null) {
            configPresenter = new UploadPathConfigPresenter();
            configPresenter.attachView(this);
        }
        configPresenter.getUploadPathConfig();
    }

    private VersionPresenter versionPresenter;

    /**
     * Called from initData and on the check_version event; onVersionSuccess receives the answer.
     */
    private void checkVersion() {
        if (versionPresenter == null) {
            versionPresenter = new VersionPresenter();
            versionPresenter.attachView(this);
        }
        versionPresenter.getVersion();
    }

    private MessagePresenter messagePresenter;

    /**
     * Called at startup, after login and on refresh_message_count2. The count comes back in
     * onUnReadMessageCountSuccess, which posts refresh_message_count, a different code, so the
     * request does not trigger itself again.
     */
    private void getMessageCount() {
        if (messagePresenter == null) {
            messagePresenter = new MessagePresenter();
            messagePresenter.attachView(this);
        }
        messagePresenter.getUnReadMessageCount();
    }

    private TagPresenter tagPresenter;

    private void getTagGroup() {
        if (tagPresenter == null) {
            tagPresenter = new TagPresenter();
            tagPresenter.attachView(this);
        }
        // Sends two requests on one presenter. Their answers fill CommonDataHelper through
        // onCourseTagSuccess and onQuestionTagSuccess.
        tagPresenter.getCourseTag();
        tagPresenter.getQuestionTag(15);
    }

    private MessageDetailPresenter messageDetailPresenter;

    private void getMessageDetail(String msgId) {
        if (messageDetailPresenter == null) {
            messageDetailPresenter = new MessageDetailPresenter();
            messageDetailPresenter.attachView(this);
        }
        messageDetailPresenter.getMessageDetail(msgId);
    }

    /**
     * Shares messageDetailPresenter with getMessageDetail, so whichever of the two runs first
     * creates it.
     */
    private void getProductInfo(String productId, String productType, String productName) {
        if (messageDetailPresenter == null) {
            messageDetailPresenter = new MessageDetailPresenter();
            messageDetailPresenter.attachView(this);
        }
        messageDetailPresenter.getProductInfo(productId, productType, productName);
    }

    private AgentCodePresenter agentCodePresenter;

    private void getAgentCode() {
        if (agentCodePresenter == null) {
            agentCodePresenter = new AgentCodePresenter();
            agentCodePresenter.attachView(this);
        }
        agentCodePresenter.getAgentCode();
    }

    private DeviceTokenPresenter tokenPresenter;

    private void saveDeviceToken(String pushToken) {
        if (tokenPresenter == null) {
            tokenPresenter = new DeviceTokenPresenter();
            tokenPresenter.attachView(this);
        }
        // Called with the token carried by push_token events and, after login, with the value
        // stored under push_token. onSaveTokenSuccess handles the reply.
        tokenPresenter.saveDeviceToken(pushToken);
    }

    private void oneKeyLogin(String pToken) {
        // mPresenter comes from BaseMvpActivity; if it is still null here, one is created and
        // attached before the request is sent.
        if (mPresenter == null) {
            mPresenter = new OneKeyLoginPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.oneKeyLogin(pToken);
    }

    private UserInfoPresenter userInfoPresenter;

    /**
     * Called at startup when logged in, after a one-key login, and on the user_info event.
     */
    private void getUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getCompleteUserInfo();
    }

    private OrgUserPresenter orgUserPresenter;

    private void getUserOrgDetail() {
        if (orgUserPresenter == null) {
            orgUserPresenter = new OrgUserPresenter();
            orgUserPresenter.attachView(this);
        }
        orgUserPresenter.getUserOrgDetail();
    }

    private ScanDecodePresenter scanDecodePresenter;

    private void scanDecode(String codeUrl, int codeType) {
        if (scanDecodePresenter == null) {
            scanDecodePresenter = new ScanDecodePresenter();
            scanDecodePresenter.attachView(this);
        }
        scanDecodePresenter.resourceDecode(codeUrl, codeType);
    }

    private QuestionLibDetailPresenter questionLibDetailPresenter;
    private SlideLibDetailPresenter slideLibDetailPresenter;
    private AnatomyDetailPresenter anatomyDetailPresenter;

    @Override
    public void onLoginSuccess(LoginBean bean) {
        // The token is saved first; profile and organisation details are requested after that.
        LoginHelper.saveToken(bean.token);
        getUserInfo();
        getUserOrgDetail();
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean bean) {

    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean bean) {
        // Closes any one-key login page, then stores the profile through LoginHelper.
        AuthLoginHelper.getLoginHelper().quitLoginPage();
        LoginHelper.saveCompleteUserInfo(bean);
    }

    @Override
    public void onUserOrgDetailSuccess(UserOrgBean bean) {
        // The bean is saved before the null checks, so a null bean is also passed to LoginHelper.
        // Only a user with an organizationUser record triggers the certificate check.
        LoginHelper.saveUserOrgInfo(bean);
        if (bean != null && bean.organizationUser != null) {
            // 检测学员证书
            checkStudyCert();

            // The invite dialog appears only when statusInOrg is 1. Accepting it calls
            // agreeJoinOrg, and onAgreeJoinOrgSuccess then reloads the details through
            // getUserOrgDetail.
            if (bean.organizationUser.statusInOrg == 1) {
                // 弹框提醒是否加入机构
                JoinOrgManage.checkAndShowInviteDialog(MainActivity.this, bean, () -> {
                    if (orgUserPresenter != null) {
                        orgUserPresenter.agreeJoinOrg();
                    }
                });
            }
        }
    }

    @Override
    public void onAgreeJoinOrgSuccess(String result) {
        getUserOrgDetail();
    }

    @Override
    public void onQuestionLibDetailSuccess(QuestionLibBean bean) {
        // A null result is ignored. When accessAuth is 1, the chapter list opens directly with the
        // id, name and learn values; any other value opens the detail screen with the whole bean.
        if (bean == null) {
            return;
        }
        if (bean.accessAuth == 1) {
            QuestionChapterActivity.startActivity(MainActivity.this, bean.id, bean.name, bean.learn);
        } else {
            QuestionLibDetailActivity.startActivity(MainActivity.this, bean);
        }
    }

    @Override
    public void onSlideLibDetailSuccess(SlideLibBean bean) {
        if (bean == null) {
            return;
        }
        // Uses the same rule as question libraries: accessAuth 1 opens the slide list with the id
        // and name, and any other value opens the detail screen.
        if (bean.accessAuth == 1) {
            SlideListActivity.startActivity(MainActivity.this, bean.id, bean.name);
        } else {
            SlideLibDetailActivity.startActivity(MainActivity.this, bean);
        }
    }

    @Override
    public void onAnatomyDetailSuccess(AnatomyDetailBean bean) {
        if (bean == null) {
            return;
        }
        // Uses the same rule again, but both targets receive only productId.
        if (bean.accessAuth == 1) {
            AnatomyListActivity.startActivity(MainActivity.this, bean.productId);
        } else {
            AnatomyDetailActivity.startActivity(MainActivity.this, bean.productId);
        }
    }

    @Override
    public void onDecodeSuccess(ScanDecodeBean bean) {
        // ScanHelper picks the detail screen from the decoded bean.
        ScanHelper.jump2Detail(MainActivity.this, bean);
    }

    @Override
    public void onShowDeniedDialog(String msg) {
        // The presenter sends its denial message here, and it is shown in the exchange-code
        // dialog.
        CommonDialogHelper.showExchangeCodeDialog(MainActivity.this, msg);
    }

    @Override
    public void onAgentCodeSuccess(String code) {
        // Stored under invitation_code for other screens to read.
        HawkUtil.put("invitation_code", code);
    }

    @Override
    public void onUnReadMessageCountSuccess(Integer count) {
        // Stored under message_count and rebroadcast as refresh_message_count, with the count, for
        // other subscribers.
        HawkUtil.putInt("message_count", count);
        EventBus.getDefault().post(new EventCenter<>("refresh_message_count", count));
    }

    @Override
    public void onMessageDetailSuccess(MessageBean bean) {
        NotifyHelper.jumpByAction(MainActivity.this, bean);
    }

    @Override
    public void onProductInfoSuccess(ProductBean bean) {
        NotifyHelper.productInfoJump(bean, MainActivity.this);
    }

    @Override
    public void onCourseTagSuccess(List<TagBean> beanList) {
        CommonDataHelper.getDataHelper().setCourseTags(beanList);
    }

    @Override
    public void onQuestionTagSuccess(List<TagBean> beanList) {
        CommonDataHelper.getDataHelper().setQuestionTags(beanList);
    }

    @Override
    public void onSaveTokenSuccess() {
        // Clears is_need_update_token once the save request reports success.
        HawkUtil.putBoolean("is_need_update_token", false);
    }

    @Override
    public void onStartLearnSuccess(String logId) {
        // A new log starts with standard set to 0 and the returned id, and only then is the timer
        // started.
        LearnLogHelper.getInstance().setStandard(0);
        LearnLogHelper.getInstance().setLogId(logId);
        LearnLogHelper.getInstance().initTimer();
    }

    @Override
    public void onAddLearnLogSuccess() {

    }

    @Override
    public void onSuccess(boolean aSuccess) {
        // Only a true result clears the log id and stops the timer; false leaves the running log
        // as it is.
        if (aSuccess) {
            LearnLogHelper.getInstance().setLogId(null);
            LearnLogHelper.getInstance().stopTimerTask();
        }
    }

    /**
     * 检测学员是否有分层标识
     */
    private void checkStudyCert() {
        // Resets level_1_xszs to an empty string before each check, so the key holds the tag only
        // if the latest answer contains it.
        HawkUtil.put("level_1_xszs", "");
        if (certCheckPresenter == null) {
            certCheckPresenter = new StudyCertCheckPresenter();
            certCheckPresenter.attachView(this);
        }
        certCheckPresenter.checkStudyCert();
    }

    /**
     * 检测是否达到证书标准
     */
    private void checkStudyCertStandard() {
        if (checkStandardPresenter == null) {
            checkStandardPresenter = new StudyCertCheckStandardPresenter();
            checkStandardPresenter.attachView(this);
        }
        checkStandardPresenter.checkCertStandard();
    }

    @Override
    public void onCheckStudyCertSuccess(List<String> classification) {
        // A null or empty list returns at once. The first element equal to level_1_xszs is stored,
        // refreshes the tip view and starts the standard check. The break keeps it to one check
        // even if the tag appears twice. For example, ["a", "", "level_1_xszs"] skips the first
        // two elements and acts on the third.
        if (CollectionUtil.isEmpty(classification)) {
            return;
        }
        for (String tag : classification) {
            if (ZMStringUtil.isNotEmpty(tag)) {
                if ("level_1_xszs".equals(tag)) {
                    HawkUtil.put("level_1_xszs", tag);
                    if (completeInfoView != null) {
                        completeInfoView.checkAndShowTipView();
                    }
                    // 检测是否达到证书标准
                    checkStudyCertStandard();
                    break;
                }
            }
        }
    }

    @Override
    public void onUserCertSuccess(UserCertBean bean) {
        // The congratulation dialog is shown only when standards is 1.
        if (bean.standards == 1) {
            StudyCertHelper.showCongratulationDialog(this, bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference when the activity is destroyed.
        wakeUpAdapter = null;
    }

    @Override
    public void onUploadPathConfigSuccess(UploadPathConfigBean bean) {
        // Hands the config to UploadPathHelper to save.
        UploadPathHelper.savePathConfig(bean);
    }

    @Override
    public void onVersionSuccess(VersionBean bean) {
        // 发出消息，更新AI助手入口
        EventBus.getDefault().post(new EventCenter<>("refresh_ai_entry"));
        // Runs after the AI entry refresh is posted, so the floating entry is re-checked whatever
        // VersionManage does with the bean.
        VersionManage.checkVersion(bean);
    }

}
