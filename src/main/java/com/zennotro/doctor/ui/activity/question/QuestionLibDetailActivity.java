/*
 * Shows one question bank's detail page: its name, price, validity, question count, collect state,
 * chapter list, and one action button whose label and target depend on the bank's access fields.
 * The bank comes from one of three intent extras. When only an id is known, the full
 * QuestionLibBean is fetched on resume, and onQuestionLibDetailSuccess renders it and rebuilds the
 * share title bar. Chapters load once in initData through mPresenter. Collecting runs through a
 * CollectPresenter created on first use. A "refresh_course_detail" event refetches the detail, and
 * every action needing login posts a "login" event instead when logged out.
 */
package com.zennotro.doctor.ui.activity.question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.QuestionChapterAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.question.QuestionChapterContract;
import com.zennotro.doctor.contract.question.QuestionLibDetailContract;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.question.QuestionChapterPresenter;
import com.zennotro.doctor.presenter.question.QuestionLibDetailPresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.OpenVipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 题库详情
 *
 */
public class QuestionLibDetailActivity extends BaseMvpActivity<QuestionChapterPresenter> implements QuestionLibDetailContract.View, CollectContract.View, QuestionChapterContract.View, View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Backing list handed to the chapter adapter; its rows are replaced in
     * onQuestionChapterListSuccess.
     */
    private final List<QuestionChapterBean> list = new ArrayList<>();
    private QuestionChapterAdapter questionAdapter;
    private String questionLibId;
    private String questionLibName;
    /**
     * Set only when the page was opened from an OpenInstallBean; otherwise it stays null and is
     * passed as null to the order page.
     */
    private String invitationCode;

    private TextView tvCollect, tvJump;
    private TextView tvSlideName, tvSlidePrice, tvSlideValidity, tvQuestionTotal;
    private OpenVipView openVipView;
    private CollectPresenter collectPresenter;
    /**
     * Null until a bean arrives from the intent or the detail request; the collect and buy clicks
     * do nothing while it is null.
     */
    private QuestionLibBean questionLibBean;
    private QuestionLibDetailPresenter questionLibDetailPresenter;
    /**
     * Gates the click_product report in initViewData; nothing shown here changes it, so the report
     * depends only on showReport.
     */
    private boolean isReport = true;

    /**
     * Opens the page with a full bean, so it renders at once and onResume skips the detail
     * request.
     */
    public static void startActivity(Activity activity, QuestionLibBean questionLibBean) {
        Intent intent = new Intent(activity, QuestionLibDetailActivity.class);
        intent.putExtra("QuestionLibBean", questionLibBean);
        activity.startActivity(intent);
    }

    /**
     * Opens the page from an OpenInstallBean, which carries only the id and an invitation code;
     * the detail is then requested in onResume.
     */
    public static void startActivity(Activity activity, OpenInstallBean openInstallBean) {
        Intent intent = new Intent(activity, QuestionLibDetailActivity.class);
        intent.putExtra("OpenInstallBean", openInstallBean);
        activity.startActivity(intent);
    }

    /**
     * Opens the page with only an id; the detail is then requested in onResume.
     */
    public static void startActivity(Activity activity, String questionLibId) {
        Intent intent = new Intent(activity, QuestionLibDetailActivity.class);
        intent.putExtra("questionLibId", questionLibId);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        // Sets the inherited aiFrom tag before returning true, so the helper knows which page
        // opened it.
        aiFrom = "question_bank_details";
        return true;
    }

    private void getIntentValue() {
        // Reads the extras in priority order: full bean first, then OpenInstallBean, then the
        // plain id. Only the first path sets questionLibName, so the other two start with a null
        // title.
        questionLibBean = (QuestionLibBean) getIntent().getSerializableExtra("QuestionLibBean");
        if (questionLibBean != null) {
            this.questionLibId = questionLibBean.id;
            this.questionLibName = questionLibBean.name;
        } else {
            OpenInstallBean openInstallBean = (OpenInstallBean) getIntent().getSerializableExtra("OpenInstallBean");
            if (openInstallBean != null) {
                this.questionLibId = openInstallBean.id;
                this.invitationCode = openInstallBean.invitationCode;
            } else {
                this.questionLibId = getIntent().getStringExtra("questionLibId");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_lib_detail;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        // Must run before the title bar and initViewData, which read questionLibName and
        // questionLibBean.
        getIntentValue();
        //设置title
        titleBar.initHeadWithShare(questionLibName, new TitleBarCallback() { @Override public void onRightClick() {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            if (questionLibBean != null)
                //分享开始
                ShareHelper.showShareChoiceDialog(QuestionLibDetailActivity.this, new ShareBean(questionLibBean));
        }});
        tvSlideName = findViewById(R.id.tv_name);
        tvSlidePrice = findViewById(R.id.tv_price);
        tvSlideValidity = findViewById(R.id.tv_indate);
        tvQuestionTotal = findViewById(R.id.tv_question_total);

        recyclerView = findViewById(R.id.recyclerView);
        tvCollect = findViewById(R.id.tv_collect);
        findViewById(R.id.tv_collect).setOnClickListener(this);
        findViewById(R.id.tv_connect_us).setOnClickListener(this);
        tvJump = findViewById(R.id.tv_jump_2buy);
        tvJump.setOnClickListener(this);
        openVipView = findViewById(R.id.openVipView);
        // Returns at once when no bean came with the intent; the view is then filled by
        // onQuestionLibDetailSuccess.
        initViewData(questionLibBean);
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while no bean is held. After a successful load, resuming does not refetch,
        // and later refreshes come from the refresh_course_detail event.
        if (questionLibBean == null) {
            getQuestionLibDetail();
        }
    }

    /**
     * 初始化UI数据
     *
     * @param questionLibBean
     */
    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    private void initViewData(QuestionLibBean questionLibBean) {
        if (questionLibBean == null) return;
        tvSlideName.setText(questionLibBean.name);
        // A positive price shows getPrice() with the 芝士 unit. A null or zero price, or a negative
        // one, falls back to the server's payText.
        if (questionLibBean.price != null && questionLibBean.price.intValue() > 0) {
            tvSlidePrice.setText(questionLibBean.getPrice() + "芝士");
        } else {
            tvSlidePrice.setText(questionLibBean.payText);
        }
        // When expiryDateText is empty, the validity view is left with whatever text it already
        // had.
        if (ZMStringUtil.isNotEmpty(questionLibBean.expiryDateText)) {
            tvSlideValidity.setText("有效期：" + questionLibBean.expiryDateText);
        }
        tvQuestionTotal.setText("共" + questionLibBean.questionCount + "题");
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, questionLibBean.collected ? R.mipmap.icon_collect_orange : R.mipmap.icon_collect_black, 0, 0);

        boolean showReport = false;
        // accessAuth == 1 wins over accessMode. Otherwise accessMode 1, 2 and 4 each set the
        // button. Any other mode leaves the button text unchanged and hides no view.
        if (questionLibBean.accessAuth == 1) {
            //已有访问权限
            openVipView.hide();
            if (!questionLibBean.learn) {
                tvJump.setText("参与学习");
            } else {
                tvJump.setText("继续学习");
            }
        } else {
            if (questionLibBean.accessMode == 1) {
                //无需购买
                openVipView.hide();
                if (!questionLibBean.learn) {
                    tvJump.setText("参与学习");
                } else {
                    tvJump.setText("继续学习");
                }
            } else if (questionLibBean.accessMode == 2) {
                // Every accessMode 2 bank counts for the report, whether or not it has a special
                // offer.
                showReport = true;
                //需要购买
                if (questionLibBean.specialOffer == 0) {
                    //无特价，无会员折扣
                    openVipView.hide();
                    tvJump.setText("立即购买");
                } else {
                    openVipView.show();
                    //有特价
                    UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
                    // A logged-in member whose membership has not expired sees the expiry date, a
                    // renewal entry and the discounted price in the button.
                    if (vipInfo != null && vipInfo.isNotExpiration()) {
                        //有会员时间优惠
                        openVipView.init("会员到期时间" + vipInfo.getExpiration(), "会员续费", () -> {
                            if (LoginHelper.isNotLogin()) {
                                EventBus.getDefault().post(new EventCenter<>("login"));
                                return;
                            }
                            VipCenterActivity.startActivity(this);
                        });
                        tvJump.setText("折扣价" + questionLibBean.getDiscountPrice() + "芝士  立即购买");
                    } else {
                        //有会员折扣
                        openVipView.init("VIP会员享受" + questionLibBean.memberDiscount.intValue() / 10.0 + "折优惠", "开通会员", () -> {
                            if (LoginHelper.isNotLogin()) {
                                EventBus.getDefault().post(new EventCenter<>("login"));
                                return;
                            }
                            VipCenterActivity.startActivity(this);
                        });
                        tvJump.setText("立即购买");
                    }
                }
            } else if (questionLibBean.accessMode == 4) {
                //需开通vip
                openVipView.hide();
                UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
                // A current membership unlocks a VIP-only bank for study. Without one, the button
                // offers membership and the visit counts for the report.
                if (vipInfo != null && vipInfo.isNotExpiration()) {
                    //已有会员
                    if (!questionLibBean.learn) {
                        tvJump.setText("参与学习");
                    } else {
                        tvJump.setText("继续学习");
                    }
                } else {
                    //没有会员
                    tvJump.setText("开通会员");
                    showReport = true;
                }
            }
        }

        if (isReport) {
            if (showReport) {
                UMengPoint.onEvent(this, "click_product", "product", "question_bank");
            }
        }
    }

    private void initAdapter() {
        // Built with setCanJump(false), so chapters are listed but not opened from this page;
        // entry goes through the action button instead.
        questionAdapter = new QuestionChapterAdapter(list);
        questionAdapter.setCanJump(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
    }

    @Override
    protected void initData() {
        // Chapters are requested with the id from the intent, independently of the detail request.
        getQuestionChapterList();
    }

    /**
     * 收藏与取消收藏
     *
     * @param isCollect
     */
    private void initCollect(boolean isCollect) {
        // Created and attached on the first toggle only, then reused.
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (isCollect) {
            // Both calls pass the fixed type 3 with the bank id.
            collectPresenter.collect(questionLibId, 3);
        } else {
            collectPresenter.cancelCollect(questionLibId, 3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            // Other event codes are ignored.
            case "refresh_course_detail":
                //刷新详情信息
                getQuestionLibDetail();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collect:
                //收藏
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                if (questionLibBean == null) return;
                // The flag and icon flip right away, without waiting for the request, and
                // onCollectSuccess does nothing with the result. Tapping twice sends a collect and
                // then a cancel.
                if (questionLibBean.collected) {
                    initCollect(false);
                    questionLibBean.collected = false;
                    tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
                } else {
                    initCollect(true);
                    questionLibBean.collected = true;
                    tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
                }
                break;
            case R.id.tv_connect_us:
                //立即咨询
                CustomerActivity.startActivity(this, "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true");
                break;
            case R.id.tv_jump_2buy:
                //立即购买
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                if (questionLibBean == null) return;
                // These checks follow the same order as initViewData, so the click target matches
                // the button label. Any accessMode other than 1 or 4, including 2, goes to the
                // purchase path.
                if (questionLibBean.accessAuth == 1) {
                    //已有访问权限，跳到章节页
                    QuestionChapterActivity.startActivity(QuestionLibDetailActivity.this, questionLibId, questionLibName, questionLibBean.learn);
                } else if (questionLibBean.accessMode == 1) {
                    //无需购买，跳到章节页
                    QuestionChapterActivity.startActivity(QuestionLibDetailActivity.this, questionLibId, questionLibName, questionLibBean.learn);
                } else if (questionLibBean.accessMode == 4) {
                    //需开通VIP
                    VipCenterActivity.startActivity(QuestionLibDetailActivity.this);
                } else {
                    //需要购买
                    if (questionLibBean.inventory != null && questionLibBean.inventory.intValue() == 0) {
                        //无库存
                        CommonDialog commonDialog = new CommonDialog(this);
                        commonDialog.setTitle("提示")
                                .setMessage("该题库已售罄，请看看其他题库吧~")
                                .setConfirmText("知道了")
                                .hideCancel()
                                .hideClose()
                                .show();
                        return;
                    }
                    // Reports entering the order page, tagged as a question bank product order,
                    // before navigating.
                    Map<String, String> params = new HashMap<>();
                    params.put("from", "product_order");
                    params.put("product", "question_bank");
                    UMengPoint.onEvent(this, "enter_order_detail", params);
                    //跳到订单页面
                    OrderDetailActivity.startActivity(QuestionLibDetailActivity.this, questionLibBean.specificationId, invitationCode, true, "question_bank", "product_order");
                }
                break;
        }
    }

    /**
     * 获取题库信息
     */
    private void getQuestionLibDetail() {
        // Attached on first use and reused by the later refreshes triggered by events.
        if (questionLibDetailPresenter == null) {
            questionLibDetailPresenter = new QuestionLibDetailPresenter();
            questionLibDetailPresenter.attachView(this);
        }
        questionLibDetailPresenter.getQuestionLibDetail(questionLibId);
    }

    /**
     * 请求列表
     */
    private void getQuestionChapterList() {
        // Creates and attaches the MVP presenter itself if the base class has not already provided
        // one.
        if (mPresenter == null) {
            mPresenter = new QuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.QuestionChapterList(questionLibId);
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> questionChapterBeanList) {
        // Replaces the rows rather than appending. A result that arrives before the adapter exists
        // is dropped.
        if (questionAdapter != null) {
            questionAdapter.getData().clear();
            questionAdapter.addData(questionChapterBeanList);
        }
    }

    @Override
    public void onQuestionLibDetailSuccess(QuestionLibBean questionLibBean) {
        // A null result is still stored, which clears the bean, so the next onResume requests the
        // detail again and the current views keep their old content.
        this.questionLibBean = questionLibBean;
        if (questionLibBean != null) {
            this.questionLibName = questionLibBean.name;
            // The title bar is rebuilt because the name may have been unknown when initView ran.
            // The callback reads the current field at click time.
            titleBar.initHeadWithShare(questionLibName, new TitleBarCallback() { @Override public void onRightClick() {
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                if (QuestionLibDetailActivity.this.questionLibBean != null)
                    //分享开始
                    ShareHelper.showShareChoiceDialog(QuestionLibDetailActivity.this, new ShareBean(QuestionLibDetailActivity.this.questionLibBean));
            }});
            initViewData(questionLibBean);
        }
    }

    @Override
    public void onCollectSuccess(String collectBean) {

    }

    @Override
    public void onCollectStateSuccess(boolean isCollected) {

    }

    @Override
    public void onQuestionLibChapterLearnSuccess(String learnBean) {

    }

    @Override
    public void onDoQuestionAgain(String Bean) {

    }

}
