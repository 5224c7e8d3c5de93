/*
 * Shows the detail page of one question library and lets the user collect it, share it, buy it,
 * open VIP or start studying it. The library id comes from one of three intent extras, and a full
 * bean in the intent renders at once. Otherwise onResume fetches the detail from the server, and
 * initData always fetches the chapter list. Presenter callbacks feed questionLibBean, which drives
 * the title, the price and countdown block and the bottom action button. The click handlers read
 * that same bean and do nothing until it is loaded.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.question.QuestionChapterPresenter;
import com.zennotro.doctor.presenter.question.QuestionLibDetailPresenter;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.activity.question.QuestionChapterActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.goods.GoodsFreeCountDownView;
import com.zennotro.doctor.widget.view.OpenVipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four view contracts so that one chapter presenter (mPresenter) and three lazily
 * created presenters can all attach this activity and call back into it.
 */
public class QuestionLibDetailActivity extends BaseMvpActivity<QuestionChapterPresenter> implements
        QuestionLibDetailContract.View,
        CollectContract.View,
        QuestionChapterContract.View,
        LearnContract.View,
        View.OnClickListener {

    private GoodsFreeCountDownView countDownView;
    private ImageView ivCourseCover;
    private TextView tvName;
    private TextView tvSlidePrice;
    private TextView tvSlideValidity;

    private TextView tvQuestionTotal;
    private RecyclerView recyclerView;

    private QuestionChapterAdapter questionAdapter;
    /**
     * Backs the chapter adapter. It is filled only in onQuestionChapterListSuccess, through the
     * adapter's getData(), never by direct writes.
     */
    private final List<QuestionChapterBean> list = new ArrayList<>();

    private TextView tvCollect;
    private TextView tvJump;
    private OpenVipView openVipView;

    /**
     * questionLibId keys every request made by this screen. questionLibName feeds the title bar.
     * invitationCode is set only on the OpenInstallBean route and is passed on to the order
     * screen.
     */
    private String questionLibId, questionLibName, invitationCode;
    /**
     * Null until a bean arrives in the intent or onQuestionLibDetailSuccess stores one. The share,
     * collect and action handlers return early while it is null.
     */
    private QuestionLibBean questionLibBean;

    private CollectPresenter collectPresenter;
    private QuestionLibDetailPresenter questionLibDetailPresenter;
    private GoodsLearnPresenter goodsLearnPresenter;

    /**
     * Gates the purchase analytics event in initViewData. Nothing shown reassigns it, so every
     * render that still needs a purchase reports again.
     */
    private boolean isReport = true;

    /**
     * Each of the three launchers puts exactly one extra. getIntentValue checks them in a fixed
     * priority order.
     */
    public static void startActivity(Activity activity, QuestionLibBean bean) {
        Intent intent = new Intent(activity, QuestionLibDetailActivity.class);
        intent.putExtra("QuestionLibBean", bean);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, OpenInstallBean bean) {
        Intent intent = new Intent(activity, QuestionLibDetailActivity.class);
        intent.putExtra("OpenInstallBean", bean);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, QuestionLibDetailActivity.class);
        intent.putExtra("questionLibId", id);
        activity.startActivity(intent);
    }

    /**
     * Sets the inherited aiFrom tag and aiListener before returning true, so the base class has
     * both ready when it shows the AI helper.
     */
    @Override
    protected boolean isShowAiHelper() {
        aiFrom = "question_bank_details";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_question_lib_detail;
    }

    /**
     * Priority order is full bean, then OpenInstallBean, then plain id. Only the bean route knows
     * the name up front. The other two leave questionLibName null, so the title stays empty until
     * the detail request returns.
     */
    private void getIntentValue() {
        QuestionLibBean serializable = (QuestionLibBean) getIntent().getSerializableExtra("QuestionLibBean");
        this.questionLibBean = serializable;
        if (serializable != null) {
            this.questionLibId = serializable.id;
            this.questionLibName = questionLibBean.name;
        } else {
            OpenInstallBean openInstallBean = (OpenInstallBean) getIntent().getSerializableExtra("OpenInstallBean");
            if (openInstallBean != null) {
                this.questionLibId = openInstallBean.id;
                this.invitationCode = openInstallBean.invitationCode;
            } else {
                questionLibId = getIntent().getStringExtra("questionLibId");
            }
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);

        // Must run before initHead, because the title reads questionLibName, and before any
        // request, because they all use questionLibId.
        getIntentValue();
        initHead();

        countDownView = findViewById(R.id.countDownView);
        ivCourseCover = findViewById(R.id.iv_course_cover);
        tvName = findViewById(R.id.tv_name);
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
        // Hidden by default. Only the accessMode 2 branch with a special offer calls show() later.
        openVipView.hide();

        // Does nothing when the bean is null. In that case the onResume fetch fills the views
        // later.
        initViewData(questionLibBean);
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only when no bean came with the intent, and keeps fetching on each resume until
        // a non-null detail has arrived. A bean passed in is shown as is, unless a refresh event
        // arrives.
        if (this.questionLibBean == null) {
            getQuestionLibDetail();
        }
    }

    private void initHead() {
        // Called again after the detail loads so that the title picks up the new name. Sharing
        // needs login and is ignored while the bean is null.
        titleBar.initHeadWithShare(questionLibName, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                if (questionLibBean != null) {
                    ShareHelper.showShareChoiceDialog(QuestionLibDetailActivity.this, new ShareBean(questionLibBean));
                }
            }
        });
    }

    private void initViewData(QuestionLibBean model) {
        if (model == null) {
            return;
        }
        if (ZMStringUtil.isNotEmpty(model.cover)) {
            GlideUtil.loadImage(model.cover, ivCourseCover);
        }
        if (model.accessMode == 1) {
            ViewUtil.getTextView(tvName, model.name, R.mipmap.icon_goods_free);
        } else if (model.accessMode == 4) {
            ViewUtil.getTextView(tvName, model.name, R.mipmap.icon_goods_vip_free);
        } else {
            tvName.setText(model.name);
        }
        // A null or non-positive price falls back to the server's payText. For example, price 30
        // gives the text "30芝士".
        if (model.price != null && model.price.intValue() > 0) {
            tvSlidePrice.setText(model.getPrice() + "芝士");
        } else {
            tvSlidePrice.setText(model.payText);
        }

        // Zero countdown shows the validity text straight away. Otherwise the price is struck
        // through and the validity is hidden until the countdown callback restores both.
        // invalidate() is needed because changing a paint flag alone does not redraw the view.
        if (model.campaignCountdown == 0) {
            countDownView.hide();

            if (ZMStringUtil.isNotEmpty(model.expiryDateText)) {
                tvSlideValidity.setText("有效期：" + model.expiryDateText);
            }
        } else {
            tvSlidePrice.getPaint().setStrikeThruText(true);
            tvSlideValidity.setVisibility(View.GONE);
            countDownView.show(model.campaignCountdown, () -> {
                if (ZMStringUtil.isNotEmpty(model.expiryDateText)) {
                    tvSlideValidity.setText("有效期：" + model.expiryDateText);
                    tvSlideValidity.setVisibility(View.VISIBLE);
                }
                tvSlidePrice.getPaint().setStrikeThruText(false);
                tvSlidePrice.invalidate();
            });
        }
        // A null or zero count hides the total. For example, 120 shows "共120题".
        if (model.questionCount == null || model.questionCount == 0) {
            tvQuestionTotal.setVisibility(View.GONE);
        } else {
            tvQuestionTotal.setText("共" + model.questionCount + "题");
            tvQuestionTotal.setVisibility(View.VISIBLE);
        }

        if (model.collected) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
        } else {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
        }
        // reported only when the user still has to buy or open VIP
        boolean isContinueBuy = false;
        // With accessAuth 1 the button is always enabled and only its label changes, by whether
        // the user has started learning. No report is sent on this path.
        boolean canAuth = model.accessAuth == 1;
        if (canAuth) {
            openVipView.hide();
            tvJump.setEnabled(true);
            if (model.learn == false) {
                tvJump.setText("参与学习");
            } else {
                tvJump.setText("继续学习");
            }
        } else {
            // A commodityStatus of 16 disables the button and greys it out. Any other status
            // counts as a pending purchase, until a branch below clears the flag.
            isContinueBuy = model.commodityStatus != 16;
            if (model.commodityStatus == 16) {
                openVipView.hide();
                tvJump.setEnabled(false);
                tvJump.setText("已下架");
                tvJump.setTextColor(getColor(R.color.color_999999));
                tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else {
                tvJump.setEnabled(true);
                // accessMode 1 behaves like authorized access for the label and suppresses the
                // report.
                if (model.accessMode == 1) {
                    isContinueBuy = false;
                    openVipView.hide();
                    if (model.learn == false) {
                        tvJump.setText("参与学习");
                    } else {
                        tvJump.setText("继续学习");
                    }
                } else if (model.accessMode == 2) {
                    // A null, 0 or -1 specialOffer gives a plain purchase label with no VIP
                    // banner. Any other value shows the banner: a user whose VIP has not expired
                    // sees the expiry date and the discount price, and everyone else sees the
                    // member discount and the normal price.
                    if (model.specialOffer == null || model.specialOffer == 0 || model.specialOffer == -1) {
                        openVipView.hide();
                        tvJump.setText(model.getPrice() + "芝士购买");
                    } else {
                        openVipView.show();
                        UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();
                        if (userVipBean != null && userVipBean.isNotExpiration()) {
                            openVipView.init("会员到期时间" + userVipBean.getExpiration(), "会员续费", () -> {
                                if (LoginHelper.isNotLogin()) {
                                    EventBus.getDefault().post(new EventCenter<>("login"));
                                    return;
                                }
                                VipCenterActivity.startActivity(this);
                            });
                            tvJump.setText("折扣价" + model.getDiscountPrice() + "芝士  立即购买");
                        } else {
                            openVipView.init(model.getMemberDiscount(), "开通会员", () -> {
                                if (LoginHelper.isNotLogin()) {
                                    EventBus.getDefault().post(new EventCenter<>("login"));
                                    return;
                                }
                                VipCenterActivity.startActivity(this);
                            });
                            tvJump.setText(model.getPrice() + "芝士购买");
                        }

                    }
                } else if (model.accessMode == 4) {
                    // accessMode 4 checks VIP status. Without a valid VIP the label is a purchase
                    // when specialOffer is 2 and a VIP prompt otherwise. With a valid VIP the
                    // learn labels appear and no report is sent.
                    UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();
                    if (userVipBean == null || !userVipBean.isNotExpiration()) {
                        if (model.specialOffer == 2) {
                            tvJump.setText(model.getPrice() + "芝士购买");
                        } else {
                            tvJump.setText("开通会员");
                        }
                        openVipView.init(model.getMemberDiscount(), "开通会员", () -> {
                            if (LoginHelper.isNotLogin()) {
                                EventBus.getDefault().post(new EventCenter<>("login"));
                                return;
                            }
                            VipCenterActivity.startActivity(this);
                        });
                    } else {
                        isContinueBuy = false;
                        if (model.learn == false) {
                            tvJump.setText("参与学习");
                        } else {
                            tvJump.setText("继续学习");
                        }
                    }
                } else {
                    // Any other accessMode clears the flag, so no purchase event is reported.
                    isContinueBuy = false;
                }
            }
        }

        if (isReport && isContinueBuy) {
            UMengPoint.onEvent(this, "click_product", "product", "question_bank");
        }
    }

    private void initAdapter() {
        questionAdapter = new QuestionChapterAdapter(list);
        // The adapter is set up with setCanJump(false). From this screen, studying starts through
        // the bottom action button.
        questionAdapter.setCanJump(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
    }

    @Override
    protected void initData() {
        // The chapter list request is independent of the detail request. It needs only
        // questionLibId, so it works on all three launch routes.
        getQuestionChapterList();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Collect needs login and a loaded bean. The icon and the bean flag flip at once, without
        // waiting for the server; the collect callbacks below are empty.
        if (viewId == R.id.tv_collect) {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            if (questionLibBean == null) {
                return;
            }
            if (questionLibBean.collected) {
                // 取消收藏
                initCollect(false);
                this.questionLibBean.collected = false;
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
            } else {
                initCollect(true);
                this.questionLibBean.collected = true;
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
            }
        } else if (viewId == R.id.tv_connect_us) {
            CustomerActivity.startActivity(this, "https://customer-service.example/chat");
        } else if (viewId == R.id.tv_jump_2buy) {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            if (questionLibBean == null) {
                return;
            }
            // Authorized access opens the chapters when canLearn() holds or accessMode is 8, and
            // shows the empty-goods dialog otherwise.
            if (questionLibBean.accessAuth == 1) {
                if (questionLibBean.canLearn() || questionLibBean.accessMode == 8) {
                    questionLibLearn();
                    QuestionChapterActivity.startActivity(this, questionLibId, questionLibName, questionLibBean.learn);
                } else {
                    GoodsHelper.emptyGoodsDialog(this);
                }
            } else {
                // Without authorization, accessMode 1 opens the chapters when canLearn() holds.
                // accessMode 4 buys when specialOffer is 2 and opens the VIP centre otherwise.
                // Every other mode goes to ordering.
                if (questionLibBean.accessMode == 1) {
                    if (questionLibBean.canLearn()) {
                        questionLibLearn();
                        QuestionChapterActivity.startActivity(this, questionLibId, questionLibName, questionLibBean.learn);
                    } else {
                        GoodsHelper.emptyGoodsDialog(this);
                    }
                } else if (questionLibBean.accessMode == 4) {
                    if (questionLibBean.specialOffer == 2) {
                        this.jump2Buy();
                    } else {
                        VipCenterActivity.startActivity(this);
                    }
                } else {
                    // A null or zero inventory stops ordering with the empty-goods dialog.
                    if (questionLibBean.inventory == null || questionLibBean.inventory == 0) {
                        GoodsHelper.emptyGoodsDialog(this);
                        return;
                    }
                    jump2Buy();
                }
            }
        }
    }

    /**
     * Logs the order-entry event with its source and product type, then opens the order screen for
     * the bean's specificationId. invitationCode is null unless the page was opened from an
     * OpenInstallBean.
     */
    private void jump2Buy() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "product_order");
        map.put("product", "question_bank");
        UMengPoint.onEvent(this, "enter_order_detail", map);
        OrderDetailV2Activity.startActivity(this, questionLibBean.specificationId, invitationCode, true, "question_bank", "product_order");
    }

    /**
     * 收藏、取消收藏（3：题库）
     */
    private void initCollect(boolean isCollect) {
        // The presenter is created and attached on first use and reused afterwards. Type code 3
        // goes with both collect and cancel, as the method's own comment says.
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (isCollect) {
            collectPresenter.collect(questionLibId, 3);
        } else {
            collectPresenter.cancelCollect(questionLibId, 3);
        }
    }

    /**
     * Same lazy attach pattern. It is called from onResume and from the refresh event, and the
     * result arrives in onQuestionLibDetailSuccess.
     */
    private void getQuestionLibDetail() {
        if (questionLibDetailPresenter == null) {
            questionLibDetailPresenter = new QuestionLibDetailPresenter();
            questionLibDetailPresenter.attachView(this);
        }
        questionLibDetailPresenter.getQuestionLibDetail(questionLibId);
    }

    /**
     * Skips the request when the bean is missing or already marked as learned. Callers open the
     * chapter screen right after this, so that screen receives the learn flag as it was before the
     * request.
     */
    private void questionLibLearn() {
        if (questionLibBean == null || questionLibBean.learn == true) {
            return;
        }
        if (goodsLearnPresenter == null) {
            goodsLearnPresenter = new GoodsLearnPresenter();
            goodsLearnPresenter.attachView(this);
        }
        goodsLearnPresenter.learnProduct(questionLibId, 4);
    }

    /**
     * mPresenter is the base-class presenter. It is created here if the base has not set it, then
     * asked for the chapters of questionLibId.
     */
    private void getQuestionChapterList() {
        if (mPresenter == null) {
            mPresenter = new QuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.QuestionChapterList(questionLibId);
    }

    /**
     * Runs on the main thread. Only "refresh_course_detail" is handled: it refetches the detail,
     * which re-renders the whole header and can report the purchase event again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        String code = event.getCode();
        switch (code) {
            case "refresh_course_detail":
                getQuestionLibDetail();
                break;
        }
    }

    /**
     * Left empty because the collect state is already updated in onClick.
     */
    @Override
    public void onCollectSuccess(String data) {

    }

    @Override
    public void onCollectStateSuccess(boolean data) {

    }

    @Override
    public void onQuestionLibDetailSuccess(QuestionLibBean data) {
        // A null result leaves the bean null, so the next onResume tries again. A non-null result
        // refreshes the title first, then the views.
        this.questionLibBean = data;
        if (this.questionLibBean != null) {
            this.questionLibName = data.name;
            initHead();
            initViewData(data);
        }
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> data) {
        // Keeps only entries whose pid is "0". For example, pids "0", "5", "0" give two rows. The
        // old rows are cleared before the new ones are added, so repeated loads do not duplicate
        // them.
        if (questionAdapter != null) {
            List<QuestionChapterBean> currentData = new ArrayList<>();
            for (QuestionChapterBean bean : data) {
                if ("0".equals(bean.pid)) {
                    currentData.add(bean);
                }
            }
            questionAdapter.getData().clear();
            questionAdapter.addData(currentData);
        }
    }

    @Override
    public void onQuestionLibChapterLearnSuccess(String data) {

    }

    @Override
    public void onDoQuestionAgain(String data) {

    }

    /**
     * Returning true makes the base class register this activity with EventBus, which is how
     * onEventMainThread receives refresh events.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

}
