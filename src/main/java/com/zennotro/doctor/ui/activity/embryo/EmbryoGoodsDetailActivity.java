/*
 * Shows a 3D embryo product page: cover, name with an access badge, price, validity or a campaign
 * countdown, an introduction tab, and a bottom action button whose text and target depend on the
 * user's access. initViewData fills the header, then initBottomView picks the button state and VIP
 * panel, then initFragment adds the introduction page, and the introduction text is also posted on
 * EventBus. initFragment and onClick read the detailBean field rather than a parameter, so that
 * field must hold the same bean before initViewData runs. Button clicks are routed by login, then
 * accessAuth, then accessMode, ending in the learning list, the VIP center, an empty-stock dialog
 * or the order page.
 */
package com.zennotro.doctor.ui.activity.embryo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.adapter.embryo.EmbryoChapterAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.slide.SlideCatalogContract;
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.entity.common.CatalogTreeBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.presenter.goods.EmbryoDetailPresenter;
import com.zennotro.doctor.presenter.slide.SlideCatalogPresenter;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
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
 * 胚胎目录详情介绍页
 */
@Deprecated
public class EmbryoGoodsDetailActivity extends BaseMvpActivity<EmbryoDetailPresenter> implements SlideCatalogContract.View, LearnContract.View, View.OnClickListener {

    private final List<CatalogTreeBean> list = new ArrayList<>();
    private GoodsFreeCountDownView countDownView;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvValidity;
    private MyViewPager viewPager;
    private TextView tvJump;

    /**
     * 广告页顶部会员开通 降价等view
     */
    private OpenVipView openVipView;
    private SlideLibBean detailBean;
    private EmbryoChapterAdapter chapterAdapter;
    //获取目录
    private SlideCatalogPresenter catalogPresenter;

    private GoodsLearnPresenter learnPresenter;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, EmbryoGoodsDetailActivity.class));
    }

    /**
     * Passes the product id under the "embryoId" extra; the no-argument overload starts the page
     * without one.
     */
    public static void startActivity(Activity activity, String embryoId) {
        Intent intent = new Intent(activity, EmbryoGoodsDetailActivity.class);
        intent.putExtra("embryoId", embryoId);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        // Besides answering the base class, this sets the AI helper's source tag and its click
        // action as side effects, so they are in place whenever the base class asks.
        aiFrom = "embryo_detail";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_embryo_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);

        titleBar.initHead("3D胚胎发育");
        countDownView = findViewById(R.id.countDownView);
        ivCover = findViewById(R.id.iv_course_cover);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        tvValidity = findViewById(R.id.tv_indate);
        viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.tv_connect_us).setOnClickListener(this);
        tvJump = findViewById(R.id.tv_jump_2buy);
        tvJump.setOnClickListener(this);
        openVipView = findViewById(R.id.openVipView);
    }

    private void initViewData(SlideLibBean bean) {
        // A null bean hides the VIP panel and leaves every other view as laid out.
        if (bean == null) {
            openVipView.hide();
            return;
        }

        GlideUtil.loadImage(bean.cover, ivCover);

        // accessMode 1 and 4 get a badge icon beside the name; other modes show plain text.
        if (bean.accessMode == 1) {//限时免费
            ViewUtil.getTextView(tvName, bean.name, R.mipmap.icon_goods_free);
        } else if (bean.accessMode == 4) {
            ViewUtil.getTextView(tvName, bean.name, R.mipmap.icon_goods_vip_free);
        } else {
            tvName.setText(bean.name);
        }

        // A null or zero price falls back to the server-supplied payText; a positive price is
        // shown with the 芝士 unit.
        if (bean.price != null && bean.price.intValue() > 0) {
            tvPrice.setText(bean.getPrice() + "芝士");
        } else {
            tvPrice.setText(bean.payText);
        }

        // Validity is written only when expiryDateText is non-empty; otherwise the view keeps its
        // layout text.
        if (bean.campaignCountdown == 0) {//没有优惠信息 原价
            countDownView.hide();
            if (ZMStringUtil.isNotEmpty(bean.expiryDateText)) {
                tvValidity.setText("有效期：" + bean.expiryDateText);
            }
        } else {//有优惠信息 原价划线
            // Strike-through is added to the existing paint flags. Validity stays
            // hidden while the countdown runs. When it ends, the callback fills in validity and
            // removes the strike-through. invalidate is needed because changing the paint alone
            // does not redraw.
            tvPrice.getPaint().setStrikeThruText(true);
            tvValidity.setVisibility(View.GONE);

            countDownView.show(bean.campaignCountdown, () -> {
                if (ZMStringUtil.isNotEmpty(bean.expiryDateText)) {
                    tvValidity.setText("有效期：" + bean.expiryDateText);
                    tvValidity.setVisibility(View.VISIBLE);
                }
                tvPrice.getPaint().setStrikeThruText(false);
                tvPrice.invalidate();
            });
        }

        //底部View
        initBottomView(bean);

        initFragment();

        //目前只有课程介绍
        EventBus.getDefault().post(new EventCenter<>("course_detail_introduce", bean.introduce));
    }

    /**
     * 底部view
     */
    private void initBottomView(SlideLibBean bean) {
        if (bean == null) {
            return;
        }

        // Branches are checked in order: existing access (accessAuth 1) wins over everything, then
        // commodityStatus 16, then each accessMode, and learn picks between the join and continue
        // wording. A mode not listed leaves the button as it was.
        if (bean.accessAuth == 1) {
            openVipView.hide();
            if (!bean.learn) {
                tvJump.setText("参与学习");
            } else {
                tvJump.setText("继续学习");
            }
        } else if (bean.commodityStatus == 16) {//已下架
            openVipView.hide();
            tvJump.setEnabled(false);
            tvJump.setText("已下架");
            tvJump.setTextColor(getColor(R.color.color_999999));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        } else if (bean.accessMode == 1) {//限时免费
            openVipView.hide();
            if (!bean.learn) {
                tvJump.setText("参与学习");
            } else {
                tvJump.setText("继续学习");
            }
        } else if (bean.accessMode == 2) {//付费
            // specialOffer 0 or -1 means no offer; any other value shows the VIP panel. An active
            // member sees the expiry date, a renewal action and the discount price; anyone else
            // sees the member discount and a join action, with the full price on the button.
            if (bean.specialOffer == 0 || bean.specialOffer == -1) {
                //无优惠信息
                openVipView.hide();
                tvJump.setText((bean.getPrice()) + "芝士购买");
            } else {
                openVipView.show();
                //有优惠信息
                UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
                if (vipBean != null && vipBean.isNotExpiration()) {

                    //会员降低信息
                    openVipView.init("会员到期时间" + vipBean.getExpiration(), "会员续费", () -> {
                        //更新VIP信息
                        if (LoginHelper.isNotLogin()) {
                            EventBus.getDefault().post(new EventCenter("login"));
                        } else {
                            VipCenterActivity.startActivity(this);
                        }
                    });
                    tvJump.setText("折扣价" + (bean.getDiscountPrice()) + "芝士  立即购买");
                } else {
                    openVipView.init(bean.getMemberDiscount(), "开通会员", () -> {
                        //更新VIP信息
                        if (LoginHelper.isNotLogin()) {
                            EventBus.getDefault().post(new EventCenter("login"));
                        } else {
                            VipCenterActivity.startActivity(this);
                        }
                    });
                    tvJump.setText((bean.getPrice()) + "芝士购买");
                }
            }
        } else if (bean.accessMode == 4) {//会员免费
            UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
            if (vipBean != null && vipBean.isNotExpiration()) {
                if (!bean.learn) {
                    tvJump.setText("参与学习");
                } else {
                    tvJump.setText("继续学习");
                }
            } else {//非会员
                // For non-members, specialOffer 2 shows a full-price purchase; any other value
                // points them to membership, matching the buy-or-VIP split in onClick.
                if (bean.specialOffer == 2) {
                    tvJump.setText((bean.getPrice()) + "芝士购买");
                } else {
                    tvJump.setText("开通会员");
                }

                openVipView.init(bean.getMemberDiscount(), "开通会员", () -> {
                    //更新VIP信息
                    if (LoginHelper.isNotLogin()) {
                        EventBus.getDefault().post(new EventCenter("login"));
                    } else {
                        VipCenterActivity.startActivity(this);
                    }
                });
            }
        } else if (bean.accessMode == 8) {
            // Mode 8 disables the button and shows payText in place of a price.
            tvJump.setEnabled(false);
            tvJump.setText("B端销售");
            tvJump.setTextColor(getColor(R.color.color_999999));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            tvPrice.setText(bean.payText);
            // Clearing the strike-through flag removes any campaign strike-through.
            tvPrice.getPaint().setStrikeThruText(false);
        }


    }


    private void initFragment() {
        // This local list shadows the field of the same name; the pager gets a single introduction
        // page, and an offscreen limit equal to the page count keeps every page alive.
        List<Fragment> list = new ArrayList<>();

        Bundle args = new Bundle();
        // detailBean must already be non-null here, since its introduce is read directly.
        args.putString("introduce", detailBean.introduce);
        SlideIntroFragment introFragment = new SlideIntroFragment();
        introFragment.setArguments(args);
        list.add(introFragment);

        //viewPager
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_connect_us) {
            CustomerActivity.startActivity(this, "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true");
        } else if (id == R.id.tv_jump_2buy) {
            // Sign-in is checked before the detail is looked at, so a signed-out tap goes to login
            // whatever the product state.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter("login"));
                return;
            }
            if (detailBean == null) {
                return;
            }
            // With access already granted, the learning list opens unless canLearn is false and
            // the mode is not 8, in which case the empty-stock dialog shows; a learning report is
            // sent before navigating.
            if (detailBean.accessAuth == 1) {
                if (!detailBean.canLearn() &&
                    detailBean.accessMode != 8) {
                    //不能学习且不是B端销售
                    GoodsHelper.emptyGoodsDialog(this);
                } else {
                    embryoLearn();
                    EmbryoModelListActivity.startActivity(this, detailBean.id, detailBean.name);
                }
            } else {
                if (detailBean.accessMode == 1) {//限时免费
                    if (detailBean.canLearn()) {
                        embryoLearn();
                        EmbryoModelListActivity.startActivity(this, detailBean.id, detailBean.name);
                    } else {
                        GoodsHelper.emptyGoodsDialog(this);
                    }
                } else if (detailBean.accessMode == 4) {//会员免费
                    if (detailBean.specialOffer == 2) {
                        jump2Buy();
                    } else {
                        //未开通会员
                        VipCenterActivity.startActivity(this);
                    }
                } else {
                    // Remaining modes, the paid one included, need stock: a null or zero inventory
                    // shows the empty-stock dialog.
                    if (detailBean.inventory == null || detailBean.inventory.intValue() == 0) {
                        //无库存
                        GoodsHelper.emptyGoodsDialog(this);
                    } else {
                        jump2Buy();
                    }
                }
            }

        }
    }

    private void jump2Buy() {
        //埋点触发购买流程，
        Map<String, String> map = new HashMap<>();
        // The analytics event records where the order flow started and the product type before the
        // order page opens for this specification.
        map.put("from", "product_order");
        map.put("product", "embryo");
        UMengPoint.onEvent(this, "enter_order_detail", map);

        OrderDetailV2Activity.startActivity(this, detailBean.specificationId, "", true, "specimen_bank", "product_order");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // A "refresh_course_detail" event reloads the detail through the same path as initData.
        switch (eventCenter.getCode()) {
            case "refresh_course_detail":
                getEmbryoDetail();
                break;
        }
    }

    @Override
    protected void initData() {
        getEmbryoDetail();
    }


    private void getEmbryoDetail() {
    }

    /**
     * 获取目录列表
     */
    private void getChapterCatalog(String courseId) {
        // The catalog presenter is created and attached on first use and reused afterwards.
        if (catalogPresenter == null) {
            catalogPresenter = new SlideCatalogPresenter();
            catalogPresenter.attachView(this);
        }
        catalogPresenter.getCatalogList(courseId, 2);
    }

    /**
     * 学员学习课程
     */
    private void embryoLearn() {
        // Only items not yet marked learn are reported; the presenter is created on the first
        // report and reused afterwards.
        if (detailBean != null && !detailBean.learn) {//学过就不上报
            if (learnPresenter == null) {
                learnPresenter = new GoodsLearnPresenter();
                learnPresenter.attachView(this);
            }
            learnPresenter.learnProduct(detailBean.id, 2);
        }
    }

    @Override
    public void onCatalogListSuccess(List<CatalogBean> list) {

    }
}
