/*
 * Shows the detail page of a specimen library or embryo library product and sends the user on to
 * learning, purchase or membership. Each launcher puts one of three extra shapes into the intent.
 * getIntentValue reads them in initView, and initData then either fetches the detail by id or,
 * when no id arrived, first asks for an embryo id and fetches with that. onSlideLibDetailSuccess
 * stores the fetched bean and reruns initHead and initViewData, which fill the header, price,
 * countdown, collect icon, bottom button and the single intro page. onClick branches on the same
 * accessAuth, accessMode and specialOffer fields that initBottomView uses to pick the button text,
 * and helper presenters are created lazily on first use.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.goods.EmbryoDetailContract;
import com.zennotro.doctor.contract.slide.SlideLibDetailContract;
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.goods.EmbryoDetailPresenter;
import com.zennotro.doctor.presenter.slide.SlideLibDetailPresenter;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.embryo.EmbryoModelListActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.ui.fragment.course.goods.SlideIntroFragment;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.goods.GoodsFreeCountDownView;
import com.zennotro.doctor.widget.view.MyViewPager;
import com.zennotro.doctor.widget.view.OpenVipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：标本库详情
 */
public class SlideLibDetailActivity extends BaseMvpActivity<SlideLibDetailPresenter> implements SlideLibDetailContract.View, EmbryoDetailContract.View, LearnContract.View, CollectContract.View, View.OnClickListener {
    private ImageView ivSlideLibLogo;
    private TextView tvSlideName;
    private TextView tvSlideDesc, tvSlidePrice, tvSlideValidity, tvIntro;
    private MyViewPager viewPager;
    private TextView tvCollect;
    private TextView tvJump;

    /**
     * Id sent with every request. It comes from the intent and is replaced by onEmbryoIdSuccess
     * when no id was given.
     */
    private String slideLibId;
    private String slideLibName;
    /**
     * Null until it comes in the intent or from the detail request. initViewData, the share
     * callback and both click actions return early or skip work while it is null.
     */
    private SlideLibBean slideLibBean;

    private GoodsLearnPresenter goodsLearnPresenter;
    private CollectPresenter collectPresenter;
    private OpenVipView openVipView;
    private GoodsFreeCountDownView countDownView;
    private EmbryoDetailPresenter embryoDetailPresenter;
    /**
     * Set only when launched with an OpenInstallBean. jump2Buy passes it to the order page, where
     * it is null for every other launcher.
     */
    private String invitationCode;
    /**
     * The two object launchers put true here and the id launchers put false. getIntentValue also
     * falls back to true when the extra is absent. It only gates the product-click analytics event
     * in initBottomView.
     */
    private boolean isReport = true;//是否上报商品点击事件

    /**
     * The page renders at once from this bean. initData still requests a fresh detail whenever the
     * bean's id is not empty.
     */
    public static void startActivity(Activity activity, SlideLibBean slideLibBean) {
        Intent intent = new Intent(activity, SlideLibDetailActivity.class);
        intent.putExtra("SlideLibBean", slideLibBean);
        intent.putExtra("isReport", true);
        activity.startActivity(intent);
    }

    /**
     * Carries only an id and an invitation code, so the title and body stay empty until the detail
     * request returns.
     */
    public static void startActivity(Activity activity, OpenInstallBean openInstallBean) {
        Intent intent = new Intent(activity, SlideLibDetailActivity.class);
        intent.putExtra("OpenInstallBean", openInstallBean);
        intent.putExtra("isReport", true);
        activity.startActivity(intent);
    }

    /**
     * Passes a null id, so initData takes the getEmbryoId path and the page shows the library
     * whose id that request returns.
     */
    public static void startActivity(Activity activity) {
        startActivity(activity, null, null);
    }

    public static void startActivity(Activity activity, String slideLibId) {
        startActivity(activity, slideLibId, null);
    }

    /**
     * Unlike the object launchers, this one turns product-click reporting off.
     */
    public static void startActivity(Activity activity, String slideLibId, String slideLibName) {
        Intent intent = new Intent(activity, SlideLibDetailActivity.class);
        intent.putExtra("slideLibId", slideLibId);
        intent.putExtra("slideLibName", slideLibName);
        intent.putExtra("isReport", false);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        // Fills the inherited aiFrom tag and aiListener as a side effect before returning true;
        // the listener opens the AI helper page from this activity.
        aiFrom = "specimen_bank_details";
        aiListener = () -> AIHelperActivity.startActivity(SlideLibDetailActivity.this);
        return true;
    }

    private void getIntentValue() {
        // Precedence is the bean extra, then the OpenInstallBean extra, then the plain id and name
        // strings. For example, an intent holding both a bean and an id string uses the bean's id.
        slideLibBean = (SlideLibBean) getIntent().getSerializableExtra("SlideLibBean");
        isReport = getIntent().getBooleanExtra("isReport", true);
        if (slideLibBean != null) {//常规列表进入
            slideLibId = slideLibBean.id;
            slideLibName = slideLibBean.name;
        } else {
            OpenInstallBean openInstallBean = (OpenInstallBean) getIntent().getSerializableExtra("OpenInstallBean");
            if (openInstallBean != null) {//分享进入
                slideLibId = openInstallBean.id;
                invitationCode = openInstallBean.invitationCode;
            } else {
                slideLibId = getIntent().getStringExtra("slideLibId");
                slideLibName = getIntent().getStringExtra("slideLibName");
            }
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        // Must run before initHead, because the title bar reads slideLibName, and before
        // initViewData, which reads slideLibBean.
        getIntentValue();
        initHead();
        countDownView = findViewById(R.id.countDownView);
        ivSlideLibLogo = findViewById(R.id.iv_slide_lib_logo);
        tvSlideName = findViewById(R.id.tv_name);
        tvSlideDesc = findViewById(R.id.tv_desc);
        tvSlidePrice = findViewById(R.id.tv_price);
        tvSlideValidity = findViewById(R.id.tv_indate);
        tvIntro = findViewById(R.id.tv_intro);
        viewPager = findViewById(R.id.viewPager);
        tvCollect = findViewById(R.id.tv_collect);
        findViewById(R.id.rl_course_collect).setOnClickListener(this);
        findViewById(R.id.tv_connect_us).setOnClickListener(this);
        tvJump = findViewById(R.id.tv_jump_2buy);
        tvJump.setOnClickListener(this);
        openVipView = findViewById(R.id.openVipView);
        // Needs every view above to be looked up first. With no bean yet, it only hides the
        // membership banner and waits for the detail callback to call it again.
        initViewData();
    }

    private void initHead() {
        // The callback reads slideLibBean when tapped, not when built. A share tap before the
        // detail loads does nothing beyond the login check. initHead is called again after each
        // fetch so the title shows the fetched name.
        titleBar.initHeadWithShare(slideLibName, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<String>("login"));
                    return;
                }
                if (slideLibBean != null)
                    ShareHelper.showShareChoiceDialog(SlideLibDetailActivity.this, new ShareBean(slideLibBean));
            }
        });
    }

    private void initViewData() {
        if (slideLibBean == null) {
            openVipView.hide();
            return;
        }
        GlideUtil.loadImage(this, slideLibBean.pcCover, ivSlideLibLogo);
        // Access modes 1 and 4 add a badge icon after the name, and every other mode shows plain
        // text.
        if (slideLibBean.accessMode == 1)
            ViewUtil.getTextView(tvSlideName, slideLibBean.name, R.mipmap.icon_goods_free);
        else if (slideLibBean.accessMode == 4)
            ViewUtil.getTextView(tvSlideName, slideLibBean.name, R.mipmap.icon_goods_vip_free);
        else
            tvSlideName.setText(slideLibBean.name);
        tvSlideDesc.setText(slideLibBean.desc);//desc
        // The embryo flag only switches the intro heading here. jump2Learn uses the same flag to
        // choose which list page opens.
        if (slideLibBean.embryo)//embryo = 0 标本库  embryo = 1 胚胎库
            tvIntro.setText("胚胎介绍");
        else
            tvIntro.setText("标本库介绍");
        // A null or non-positive price falls back to payText. For example, a price of 0 shows
        // payText instead of "0" plus the unit.
        if (slideLibBean.price != null && slideLibBean.price > 0 )
            tvSlidePrice.setText(slideLibBean.getPrice() + "芝士");
        else
            tvSlidePrice.setText(slideLibBean.payText);

        // A countdown of 0 shows the validity line at once. Any other value strikes through the
        // price and hides validity until the countdown's finish callback restores both.
        if (slideLibBean.campaignCountdown == 0) {//无限免或倒计时结束无限免
            //无限免
            countDownView.hide();
            if (ZMStringUtil.isNotEmpty(slideLibBean.expiryDateText)) {
                tvSlideValidity.setVisibility(View.VISIBLE);
                tvSlideValidity.setText("有效期：" + slideLibBean.expiryDateText);//expiryDate
            }
        } else {
            tvSlidePrice.getPaint().setStrikeThruText(true); // 设置中划线
            tvSlideValidity.setVisibility(View.GONE);
            // 倒计时中
            countDownView.show(slideLibBean.campaignCountdown, () -> {//设置倒计时结束监听
                if (ZMStringUtil.isNotEmpty(slideLibBean.expiryDateText)) {
                    tvSlideValidity.setVisibility(View.VISIBLE);
                    tvSlideValidity.setText("有效期：" + slideLibBean.expiryDateText);//expiryDate
                }
                tvSlidePrice.getPaint().setStrikeThruText(false); // 取消中划线
                // Changing a Paint flag does not redraw the view by itself, so invalidate is
                // needed for the strike-through to disappear.
                tvSlidePrice.invalidate();
            });
        }

        // The icon mirrors bean.collected. onClick flips both the flag and the icon before the
        // collect request returns.
        if (slideLibBean.collected)
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
        else
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
        //底部
        initBottomView();
        // Builds a new adapter on every initViewData run, which happens once per detail load,
        // including refreshes.
        initFragment();
        // The introduction text goes out on the event bus under "course_detail_introduce", as well
        // as through the fragment's arguments.
        EventBus.getDefault().post(new EventCenter<String>("course_detail_introduce", slideLibBean.introduce));
    }

    /**
     * reportState becomes true only for paid mode 2, and for member-only mode 4 when the user has
     * no active membership. Those are the cases where the button leads to buying or joining.
     */
    private void initBottomView() {
        //免费课程
        boolean reportState = false;
        // accessAuth 1 takes precedence over every other field, including the delisted status
        // checked next.
        if (slideLibBean.accessAuth == 1) {
            openVipView.hide();
            if (!slideLibBean.learn)
                tvJump.setText("参与学习");
            else
                tvJump.setText("继续学习");
        } else {
            // Status 16 disables the button, so onClick is never reached for a delisted product.
            if (slideLibBean.commodityStatus == 16) {
                openVipView.hide();
                tvJump.setEnabled(false);
                tvJump.setText("已下架");
                tvJump.setTextColor(getColor(R.color.color_999999));
                tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else {
                if (slideLibBean.accessMode == 1) {
                    openVipView.hide();
                    if (!slideLibBean.learn)
                        tvJump.setText("参与学习");
                    else
                        tvJump.setText("继续学习");
                } else if (slideLibBean.accessMode == 2) {
                    // specialOffer 0 or -1 means no membership banner. Any other value shows the
                    // banner: active members see the discount price, others see the full price
                    // with a prompt to join.
                    if (slideLibBean.specialOffer == 0 || slideLibBean.specialOffer == -1) {
                        openVipView.hide();
                        tvJump.setText(slideLibBean.getPrice() + "芝士购买");
                    } else {
                        openVipView.show();
                        UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
                        if (vipBean != null && vipBean.isNotExpiration()) {//会员未过期
                            openVipView.init("会员到期时间" + vipBean.getExpiration(), "会员续费", () -> {
                                if (LoginHelper.isNotLogin())
                                    EventBus.getDefault().post(new EventCenter<String>("login"));
                                else
                                    VipCenterActivity.startActivity(this);
                            });
                            tvJump.setText("折扣价" + slideLibBean.getDiscountPrice() + "芝士  立即购买");
                        } else {
                            openVipView.init(slideLibBean.getMemberDiscount(), "开通会员", () -> {
                                if (LoginHelper.isNotLogin())
                                    EventBus.getDefault().post(new EventCenter<String>("login"));
                                else
                                    VipCenterActivity.startActivity(this);
                            });
                            tvJump.setText(slideLibBean.getPrice() + "芝士购买");
                        }
                    }
                    reportState = true;
                } else if (slideLibBean.accessMode == 4) {//仅会员
                    UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();
                    if (userVipBean == null || !userVipBean.isNotExpiration()) {
                        // specialOffer 2 lets non-members buy outright, matching onClick, which
                        // sends specialOffer 2 to jump2Buy and other values to the membership
                        // page.
                        if (slideLibBean.specialOffer == 2) {
                            tvJump.setText(slideLibBean.getPrice() + "芝士购买");
                            openVipView.show();
                        } else {
                            openVipView.hide();
                            tvJump.setText("开通会员");
                        }
                        // The banner is set up even when hidden just above, so its action is ready
                        // whichever branch ran.
                        openVipView.init(slideLibBean.getMemberDiscount(), "开通会员", () -> {
                            if (LoginHelper.isNotLogin())
                                EventBus.getDefault().post(new EventCenter<String>("login"));
                            else
                                VipCenterActivity.startActivity(this);
                        });
                        reportState = true;
                    } else {//vip
                        openVipView.hide();
                        if (!slideLibBean.learn)
                            tvJump.setText("参与学习");
                        else
                            tvJump.setText("继续学习");
                    }
                }
                // Fires once per initBottomView run, so each detail reload repeats the event while
                // isReport is true.
                if (isReport && reportState) {
                    //上报
                    UMengPoint.onEvent(this, "click_product", "product", "specimen_bank");
                }
            }

        }

    }

    /**
     * A single intro page gets the introduce text through its arguments. The offscreen limit
     * equals the list size, which is 1.
     */
    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        bundle1.putString("introduce", slideLibBean.introduce);
        SlideIntroFragment introFragment = new SlideIntroFragment();
        introFragment.setArguments(bundle1);
        fragments.add(introFragment);
        ViewPagerCommonAdapter courseDetailViewPagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(courseDetailViewPagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles local state and icon before the request result. onCollectSuccess leaves them
            // unchanged, so a failed request is not reflected in the icon.
            case R.id.rl_course_collect://收藏
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<String>("login"));
                    return;
                }
                if (slideLibBean == null)
                    return;
                if (slideLibBean.collected) {
                    initCollect(false);
                    slideLibBean.collected = false;
                    tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
                } else {
                    initCollect(true);
                    slideLibBean.collected = true;
                    tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
                }
                break;
            case R.id.tv_connect_us://联系我们
                // Opens the customer service page at a fixed address.
                CustomerActivity.startActivity(this, "https://wpa1.qq.com/uLeCqOcy?_type=wpa&qidian=true");
                break;
            case R.id.tv_jump_2buy:
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<String>("login"));
                    return;
                }
                if (slideLibBean == null)
                    return;
                // Follows the same order as initBottomView: internal access first, then free, then
                // member-only, then everything else treated as paid.
                if (slideLibBean.accessAuth == 1) {//公司内部免费
                    if (slideLibBean.canLearn()) {
                        jump2Learn();
                    } else
                        GoodsHelper.emptyGoodsDialog(this);
                } else {
                    if (slideLibBean.accessMode == 1) {//免费
                        if (slideLibBean.canLearn()) {
                            jump2Learn();
                        } else {
                            GoodsHelper.emptyGoodsDialog(this);
                        }
                    } else if (slideLibBean.accessMode == 4) {//仅会员
                        // Non-members with specialOffer 2 buy directly. Every other member-only
                        // tap opens the membership centre, including taps by active members whose
                        // button reads as a learn action.
                        if (slideLibBean.specialOffer == 2)
                            jump2Buy();
                        else
                            VipCenterActivity.startActivity(this);
                    } else { // 付费
                        // A null or zero stock is treated as sold out, so the order page is never
                        // opened for it.
                        if (slideLibBean.inventory == null ||slideLibBean.inventory == 0) {
                            GoodsHelper.emptyGoodsDialog(this);
                            return;
                        }
                        //跳转订单详情
                        jump2Buy();

                    }
                }
                break;
        }
    }

    /**
     * Records learning first, which only sends a request while the bean is not yet marked learned,
     * then opens the embryo model list or the slide list according to the embryo flag.
     */
    private void jump2Learn() {
        slideLibLearn();
        //embryo = 0 标本库  embryo = 1 胚胎库
        if (slideLibBean != null && slideLibBean.embryo)
            EmbryoModelListActivity.startActivity(this, slideLibId, slideLibName);
        else
            SlideListActivity.startActivity(this, slideLibId, slideLibName);
    }

    /**
     * Sends the order-entry analytics event before opening the order page with the bean's
     * specification id and the invitation code, which may be null.
     */
    private void jump2Buy() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "product_order");
        params.put("product", "specimen_bank");
        UMengPoint.onEvent(this, "enter_order_detail", params);
        //跳转订单详情
        OrderDetailV2Activity.startActivity(this, slideLibBean.specificationId, invitationCode, true, "specimen_bank", "product_order");
    }

    /**
     * Runs on the main thread. Another screen posting refresh_course_detail makes this page fetch
     * its detail again with the current id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "refresh_course_detail":
                getSlideLibDetail();
                break;
        }
    }

    @Override
    protected void initData() {
        // An empty id means no launcher supplied one, so the embryo id has to be looked up first.
        if (ZMStringUtil.isNotEmpty(slideLibId))
            getSlideLibDetail();
        else
            getEmbryoId();
    }

    private void getSlideLibDetail() {
        // Creates and attaches the presenter only if none exists yet, so repeated refreshes reuse
        // one instance.
        if (mPresenter == null) {
            mPresenter = new SlideLibDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getSlideLibDetail(slideLibId);
    }

    private void getEmbryoId() {
        if (embryoDetailPresenter == null) {
            embryoDetailPresenter = new EmbryoDetailPresenter();
            embryoDetailPresenter.attachView(this);
        }
        embryoDetailPresenter.getEmbryoId();
    }

    private void slideLibLearn() {
        // Skips the request when the bean is missing or already marked learned. The 2 passed here
        // is the same type value the collect calls use.
        if (slideLibBean != null && !slideLibBean.learn) {
            if (goodsLearnPresenter == null) {
                goodsLearnPresenter = new GoodsLearnPresenter();
                goodsLearnPresenter.attachView(this);
            }
            goodsLearnPresenter.learnProduct(slideLibId, 2);
        }
    }

    private void initCollect(boolean isCollect) {
        // Created lazily on the first collect tap and reused after that.
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (isCollect)
            collectPresenter.collect(slideLibId, 2);
        else
            collectPresenter.cancelCollect(slideLibId, 2);
    }

    /**
     * 标本库详情
     *
     * @param slideLibBean slideLibBean
     */
    @Override
    public void onSlideLibDetailSuccess(SlideLibBean slideLibBean) {
        // A null result is ignored, leaving the page in its earlier state.
        if (slideLibBean == null)
            return;
        this.slideLibBean = slideLibBean;
        slideLibName = slideLibBean.name;
        initHead();
        // runOnUiThread runs initViewData at once when already on the main thread and otherwise
        // posts it there.
        runOnUiThread(this::initViewData);
    }

    @Override
    public void onCollectSuccess(String collectId) {
        //收藏成功
    }


    @Override
    public void onCollectStateSuccess(boolean collected) {

    }

    @Override
    public void onEmbryoIdSuccess(String embryoId) {
        // An empty embryo id ends the chain, leaving the page without data.
        if (ZMStringUtil.isEmpty(embryoId))
            return;
        // Stores the looked-up id so that later refreshes and the learn and collect requests use
        // it.
        slideLibId = embryoId;
        getSlideLibDetail();
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true is what lets onEventMainThread receive refresh_course_detail.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_slide_lib_detail;
    }
}
