/*
 * Shows one 3D anatomy product: its cover, name, price, validity or campaign countdown, collect
 * state, an introduction page, and a bottom action button whose text and target depend on access
 * rules. The product id comes from the intent. initView builds the views with no product yet, then
 * initData requests the detail, and onAnatomyDetailSuccess stores the returned bean and reruns the
 * title bar and initViewData. The same refresh runs again whenever a "refresh_course_detail" event
 * arrives. The collect, buy and learn taps first require login, then call their flows through
 * presenters created on first use.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
import com.zennotro.doctor.contract.anatomy.AnatomyDetailContract;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.anatomy.AnatomyDetailPresenter;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.ui.activity.anatomy.AnatomyListActivity;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.fragment.course.goods.SlideIntroFragment;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.StatusBarUtil;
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
 * 解剖详情
 */
public class AnatomyDetailActivity extends BaseMvpActivity<AnatomyDetailPresenter> implements AnatomyDetailContract.View, LearnContract.View, CollectContract.View, View.OnClickListener {
    /**
     * Product id used for every request; getIntentValue sets it from whichever extra the intent
     * carries.
     */
    private String anatomyId;
    private String anatomyName;
    /**
     * Set only on a launch with an OpenInstallBean and passed on to the order screen; otherwise
     * null.
     */
    private String invitationCode;

    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvValidity;
    private MyViewPager viewPager;
    private TextView tvCollect;
    private TextView tvJump;
    /**
     * Original text colors and background of the bottom button, kept so initBottomView can undo
     * the grey disabled look when the product is reloaded.
     */
    private ColorStateList jumpTextColors;
    private Drawable jumpBackground;
    /**
     * Current product detail. It stays null until the detail request succeeds, unless the intent
     * supplied one, and each click handler checks it for null first.
     */
    private AnatomyDetailBean anatomyBean;
    private OpenVipView openVipView;
    private GoodsFreeCountDownView countDownView;
    private GoodsLearnPresenter goodsLearnPresenter;
    private CollectPresenter collectPresenter;

    /**
     * Launch from an install link: the bean supplies both the product id and an invitation code.
     */
    public static void startActivity(Activity context, OpenInstallBean bean) {
        Intent intent = new Intent(context, AnatomyDetailActivity.class);
        intent.putExtra("OpenInstallBean", bean);
        intent.putExtra("isReport", true);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, String anatomyId) {
        Intent intent = new Intent(context, AnatomyDetailActivity.class);
        intent.putExtra("anatomyId", anatomyId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        aiFrom = "anatomy_details";
        aiListener = () -> AIHelperActivity.startActivity(AnatomyDetailActivity.this);
        return true;
    }


    private void getIntentValue() {
        // Reads the launch extras in priority order: a full AnatomyBean first, then an
        // OpenInstallBean, then plain id and name strings; only the first one found is used.
        AnatomyDetailBean bean = (AnatomyDetailBean) getIntent().getSerializableExtra("AnatomyBean");
        if (bean != null) {
            anatomyBean = bean;
            anatomyId = anatomyBean.productId;
            anatomyName = anatomyBean.productName;
        } else {
            OpenInstallBean openInstallBean = (OpenInstallBean) getIntent().getSerializableExtra("OpenInstallBean");
            if (openInstallBean != null) {
                anatomyId = openInstallBean.id;
                invitationCode = openInstallBean.invitationCode;
            } else {
                anatomyId = getIntent().getStringExtra("anatomyId");
                anatomyName = getIntent().getStringExtra("anatomyName");
            }
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        initHead();

        countDownView = findViewById(R.id.countDownView);
        ivLogo = findViewById(R.id.iv_slide_lib_logo);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        tvValidity = findViewById(R.id.tv_indate);
        viewPager = findViewById(R.id.viewPager);
        tvCollect = findViewById(R.id.tv_collect);
        findViewById(R.id.rl_course_collect).setOnClickListener(this);
        findViewById(R.id.tv_connect_us).setOnClickListener(this);

        tvJump = findViewById(R.id.tv_jump_2buy);
        tvJump.setOnClickListener(this);
        // Captured before initViewData can change them, so these hold the layout's defaults.
        jumpTextColors = tvJump.getTextColors();
        jumpBackground = tvJump.getBackground();
        openVipView = findViewById(R.id.openVipView);

        initViewData();
    }


    private void initHead() {
        // Sharing needs login and a loaded product; a logged-in tap before the detail arrives does
        // nothing.
        titleBar.initHeadWithShare(anatomyName, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                if (anatomyBean != null) {
                    ShareHelper.showShareChoiceDialog(AnatomyDetailActivity.this, new ShareBean(anatomyBean));
                }
            }
        });
    }

    private void initViewData() {
        // On the first pass from initView no bean exists yet, so only the VIP banner is hidden;
        // the real fill happens after onAnatomyDetailSuccess.
        if (anatomyBean == null) {
            openVipView.hide();
            return;
        }

        GlideUtil.loadImage(this, anatomyBean.getCover(), ivLogo);
        tvName.setText(anatomyBean.commodityName);
        // A null or non-positive price shows the server's payText instead; e.g. price 0 shows
        // payText, and price 30 shows getPrice() followed by 芝士.
        if (anatomyBean.price != null && anatomyBean.price.intValue() > 0) {
            tvPrice.setText(anatomyBean.getPrice() + "芝士");
        } else {
            tvPrice.setText(anatomyBean.payText);
        }

        // A countdown of 0 means no campaign, so the plain price and the validity show. Otherwise
        // the price is struck through and validity is hidden until the countdown's finish callback
        // restores both.
        if (anatomyBean.getCampaignCountdown() == 0) {
            countDownView.hide();
            if (ZMStringUtil.isNotEmpty(anatomyBean.expiryDateText)) {
                tvValidity.setVisibility(View.VISIBLE);
                tvValidity.setText("有效期：" + anatomyBean.expiryDateText);
            }
        } else {
            tvPrice.getPaint().setStrikeThruText(true);
            tvValidity.setVisibility(View.GONE);
            countDownView.show(anatomyBean.getCampaignCountdown(), () -> {
                if (ZMStringUtil.isNotEmpty(anatomyBean.expiryDateText)) {
                    tvValidity.setVisibility(View.VISIBLE);
                    tvValidity.setText("有效期：" + anatomyBean.expiryDateText);
                }
                tvPrice.getPaint().setStrikeThruText(false);
                // Forces a redraw, because changing the paint flag alone does not repaint the
                // text.
                tvPrice.invalidate();
            });
        }
        if (anatomyBean.collected) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
        } else {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
        }

        initBottomView();

        initFragment();

        // Hands the introduction text to EventBus subscribers, in addition to the fragment
        // arguments set in initFragment.
        EventBus.getDefault().post(new EventCenter<>("course_detail_introduce", anatomyBean.introduce));
    }

    private void initBottomView() {
        // Becomes true only for paid products and for member-only products when the user has no
        // valid membership. The event is then logged each time the bar is built, not on a tap.
        boolean needTrackClick = false;
        // Restores the enabled state, colors and background first, since an earlier run may have
        // left the button disabled and greyed.
        tvJump.setEnabled(true);
        tvJump.setTextColor(jumpTextColors);
        tvJump.setBackground(jumpBackground);
        // Branch order: an access grant (accessAuth 1) wins over everything, then delisting
        // (commodityStatus 16), then accessMode 1 free, 2 paid, 4 member-only.
        if (anatomyBean.accessAuth == 1) {
            //系统授权
            openVipView.hide();
            if (!anatomyBean.learn) {
                tvJump.setText("参与学习");
            } else {
                tvJump.setText("继续学习");
            }

        } else {
            if (anatomyBean.commodityStatus == 16) {
                //已下架
                openVipView.hide();
                tvJump.setEnabled(false);
                tvJump.setText("已下架");
                tvJump.setTextColor(getColor(R.color.color_999999));
                tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else if (anatomyBean.accessMode == 1) {
                openVipView.hide();
                if (!anatomyBean.learn) {
                    tvJump.setText("参与学习");
                } else {
                    tvJump.setText("继续学习");
                }
            } else if (anatomyBean.accessMode == 2) {
                //付费购买
                needTrackClick = true;
                // specialOffer 0 or -1 shows the plain price with no VIP banner. Any other value
                // shows the banner: active members get a renew prompt and the discount price,
                // others get an open-membership prompt and the full price.
                if (anatomyBean.specialOffer == 0 || anatomyBean.specialOffer == -1) {
                    openVipView.hide();
                    tvJump.setText(anatomyBean.getPrice() + "芝士购买");

                } else {
                    openVipView.show();
                    UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
                    if (vipInfo != null && vipInfo.isNotExpiration()) {
                        openVipView.init("会员到期时间" + vipInfo.getExpiration(), "会员续费", () -> {
                            if (LoginHelper.isNotLogin()) {
                                EventBus.getDefault().post(new EventCenter<>("login"));
                                return;
                            }
                            VipCenterActivity.startActivity(this);
                        });
                        tvJump.setText("折扣价" + anatomyBean.getDiscountPrice() + "芝士  立即购买");
                    } else {
                        openVipView.init(anatomyBean.getMemberDiscount(), "开通会员", () -> {
                            if (LoginHelper.isNotLogin()) {
                                EventBus.getDefault().post(new EventCenter<>("login"));
                                return;
                            }
                            VipCenterActivity.startActivity(this);
                        });
                        tvJump.setText(anatomyBean.getPrice() + "芝士购买");
                    }
                }

            } else if (anatomyBean.accessMode == 4) {
                UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
                // Active members learn directly. Others buy at full price with a membership prompt
                // when specialOffer is 2, or are only offered to open a membership otherwise.
                if (vipInfo != null && vipInfo.isNotExpiration()) {
                    //会员
                    openVipView.hide();
                    if (!anatomyBean.learn) {
                        tvJump.setText("参与学习");
                    } else {
                        tvJump.setText("继续学习");
                    }
                } else {
                    needTrackClick = true;
                    if (anatomyBean.specialOffer == 2) {
                        tvJump.setText(anatomyBean.getPrice() + "芝士购买");
                        openVipView.show();
                        openVipView.init(anatomyBean.getMemberDiscount(), "开通会员", () -> {
                            if (LoginHelper.isNotLogin()) {
                                EventBus.getDefault().post(new EventCenter<>("login"));
                                return;
                            }
                            VipCenterActivity.startActivity(this);
                        });
                    } else {
                        tvJump.setText("开通会员");
                    }
                }
            }

        }
        if (needTrackClick) {
            UMengPoint.onEvent(this, "click_product", "product", "anatomy");
        }
    }

    private void initFragment() {
        // Builds a single introduction page; the offscreen limit equals the page count, so it is
        // 1. A new adapter is set each time the detail reloads.
        List<Fragment> fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("introduce", anatomyBean.introduce);
        SlideIntroFragment introFragment = new SlideIntroFragment();
        introFragment.setArguments(bundle);
        fragmentList.add(introFragment);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_course_collect) {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            if (anatomyBean == null) {
                return;
            }
            // The local flag and icon flip right after the request is issued, without waiting for
            // the presenter's reply; onCollectSuccess does nothing.
            if (anatomyBean.collected) {
                initCollect(false);
                anatomyBean.collected = false;
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
            } else {
                initCollect(true);
                anatomyBean.collected = true;
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
            }
        } else if (id == R.id.tv_connect_us) {
            //联系客服
            CustomerActivity.startActivity(this, "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true");
        } else if (id == R.id.tv_jump_2buy) {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }

            if (anatomyBean == null) {
                return;
            }
            // Granted users and free products (accessMode 1) record learning and open the anatomy
            // list when canLearn allows; otherwise they get the empty-goods dialog.
            if (anatomyBean.accessAuth == 1) {
                //授权用户
                if (anatomyBean.canLearn()) {
                    slideLibLearn();
                    AnatomyListActivity.startActivity(this, anatomyId);
                } else {
                    GoodsHelper.emptyGoodsDialog(this);
                }
            } else {
                if (anatomyBean.accessMode == 1) {
                    //自由学习
                    if (anatomyBean.canLearn()) {
                        slideLibLearn();
                        AnatomyListActivity.startActivity(this, anatomyId);
                    } else {
                        GoodsHelper.emptyGoodsDialog(this);
                    }
                } else if (anatomyBean.accessMode == 4) {
                    //使用会员
                    if (anatomyBean.specialOffer == 2) {
                        // Member-only product: with specialOffer 2 it can be bought, otherwise the
                        // tap leads to the VIP center.
                        jump2Buy();
                    } else {
                        VipCenterActivity.startActivity(this);
                    }
                } else {
                    // Paid products and any other access mode reach the order screen only when
                    // inventory is present and non-zero; null or 0 shows the empty-goods dialog.
                    if (anatomyBean.inventory == null || anatomyBean.inventory.intValue() == 0) {
                        GoodsHelper.emptyGoodsDialog(this);
                        return;
                    }
                    jump2Buy();
                }
            }

        }
    }

    private void jump2Buy() {
        Map<String, String> param = new HashMap<>();
        param.put("from", "product_order");
        param.put("product", "specimen_bank");
        UMengPoint.onEvent(this, "enter_order_detail", param);

        // Passes the invitation code from an install-link launch, or null otherwise.
        OrderDetailV2Activity.startActivity(this, anatomyBean.specificationId, invitationCode, true, "anatomy", "product_order");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter busCenter) {
        String code = busCenter.getCode();
        // Only "refresh_course_detail" is handled; it re-requests the detail, which redraws the
        // page through onAnatomyDetailSuccess. Events arrive because isRegisteredEventBus returns
        // true.
        switch (code) {
            case "refresh_course_detail":
                //刷新解剖详情
                getAnatomyDetail();
                break;
        }
    }

    @Override
    protected void initData() {
        getAnatomyDetail();
    }

    private void getAnatomyDetail() {
        // Creates and attaches a presenter if none exists yet, then requests the detail for
        // anatomyId.
        if (mPresenter == null) {
            mPresenter = new AnatomyDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getAnatomyDetail(anatomyId);
    }

    /**
     * 解剖学习
     */
    private void slideLibLearn() {
        // Records learning only while learn is false, passing the fixed argument 5 with the
        // product id.
        if (anatomyBean != null && !anatomyBean.learn) {
            if (goodsLearnPresenter == null) {
                goodsLearnPresenter = new GoodsLearnPresenter();
                goodsLearnPresenter.attachView(this);
            }
            goodsLearnPresenter.learnProduct(anatomyId, 5);
        }
    }


    /**
     * 收藏操作
     */
    private void initCollect(boolean needCollect) {
        // The presenter is created once and reused for both collecting and cancelling.
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (needCollect) {
            collectPresenter.collect(anatomyId, 2);
        } else {
            collectPresenter.cancelCollect(anatomyId, 2);
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_anatomy_detail;
    }

    @Override
    public void onAnatomyDetailSuccess(AnatomyDetailBean bean) {
        // A null result is ignored, leaving the page as it was.
        if (bean == null) {
            return;
        }
        anatomyBean = bean;
        // The title switches to commodityName, so the head is rebuilt. initViewData goes through
        // runOnUiThread, which runs it at once on the main thread or posts it there otherwise.
        anatomyName = bean.commodityName;
        initHead();
        runOnUiThread(this::initViewData);
    }


    @Override
    public void onCollectSuccess(String collectId) {
    }

    @Override
    public void onCollectStateSuccess(boolean collected) {
    }
}
