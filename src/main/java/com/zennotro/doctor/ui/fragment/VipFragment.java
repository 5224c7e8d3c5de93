/*
 * Drives the membership purchase screen. The header shows the cached user's avatar, name,
 * membership expiry and an identity-auth prompt. Below it sit a three-column grid of recharge
 * cards loaded through VipCenterPresenter, an agreement checkbox with a buy button, and a
 * ViewPager of three GoodsListFragment pages switched by two mirrored tab bars. initView binds the
 * views and runs the setup steps in a fixed order; loadNetData requests the card list and, when
 * the tag text is empty, the tag info. Presenter callbacks fill the grid, open payment or update
 * the tag text, while EventBus events re-render the header, reload cards or refresh tags.
 */
package com.zennotro.doctor.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.adapter.mine.VipRechargeAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.order.VipCenterContract;
import com.zennotro.doctor.contract.user.TagInfoContract;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.TagHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.mine.VipCenterPresenter;
import com.zennotro.doctor.presenter.user.TagInfoPresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.ui.activity.home.MajorTagActivity;
import com.zennotro.doctor.ui.activity.mine.VipEquityActivity;
import com.zennotro.doctor.ui.activity.mine.pay.PayActivity;
import com.zennotro.doctor.ui.activity.user.PersonalActivity;
import com.zennotro.doctor.ui.fragment.home.GoodsListFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.MyScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFragment extends BaseMvpFragment<VipCenterPresenter> implements VipCenterContract.View, TagInfoContract.View, View.OnClickListener {

    /**
     * Tab titles, in the same order as the pages added in initFragment: the course page uses
     * productType 1, the question bank 4 and the specimen library 2.
     */
    private final String[] tabs = {"课程","题库", "标本库"};
    /**
     * Both tab bars get the same titles and both move viewPager; onPageSelected sets the current
     * tab on each, so they stay in step whichever one is visible.
     */
    private CommonTabLayout tabLayout, tabLayout2;
    private ViewPager viewPager;
    private TextView tvName, tvHint, tvTag;
    private CircleImageView ivHead;
    private ImageView ivCheck, ivVip;
    private RecyclerView recyclerView;
    private VipRechargeAdapter rechargeAdapter;
    /**
     * Initial list handed to VipRechargeAdapter; after that the code reads and replaces cards only
     * through rechargeAdapter.getData().
     */
    private final List<VipRechargeBean> list = new ArrayList<>();

    private LinearLayout llSwitchArea1, llSwitchArea2, llIdentityAuth;
    private RelativeLayout rlBottomArea;
    private TextView tvVipFree, tvVipFree2, tvVipDiscount, tvVipDiscount2, tvActuallyPrice, tvServiceAgreement;
    private TagInfoPresenter tagInfoPresenter;
    /**
     * Agreement checkbox state; it starts false, so the first buy tap shows the agreement dialog
     * instead of ordering.
     */
    private boolean isAgree = false;
    /**
     * True while the free toggle is highlighted, false for the discount toggle; initGoodsShowArea
     * paints whichever is set.
     */
    private boolean isShowVipFree = true;
    /**
     * Scroll offset in pixels at which the pinned switch bar replaces the in-flow one;
     * initViewData sets it from 439dp, or 479dp when the identity-auth row is shown, so the 40dp
     * difference covers that row.
     */
    private int topHeight;
    /**
     * Filled from the optional OpenInstallBean argument; invitationCode is sent with every order
     * and stays null when no bean was passed.
     */
    private String cardId, invitationCode;
    /**
     * Fixed at 4 and copied into the "payType" entry of all three page bundles.
     */
    private Integer payType = 4;

    /**
     * Reads the serializable "OpenInstallBean" from the fragment arguments; missing arguments or a
     * missing bean leave both fields null.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            OpenInstallBean installBean = (OpenInstallBean) getArguments().getSerializable("OpenInstallBean");
            if (installBean != null) {
                cardId = installBean.id;
                invitationCode = installBean.invitationCode;
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        // Runs before anything else so the invitation code is in place before any click can place
        // an order.
        getIntentValue();
        tvTag = rootView.findViewById(R.id.tv_tag);
        tvTag.setOnClickListener(this);
        tvTag.setText(TagHelper.getTagInfoStr());
        ivHead = rootView.findViewById(R.id.iv_head);
        ivVip = rootView.findViewById(R.id.iv_vip);
        tvName = rootView.findViewById(R.id.tv_name);
        tvHint = rootView.findViewById(R.id.tv_hint);
        rootView.findViewById(R.id.rl_person_info).setOnClickListener(this);
        rootView.findViewById(R.id.iv_service).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share).setOnClickListener(this);
        rootView.findViewById(R.id.ll_more_equity).setOnClickListener(this);
        rootView.findViewById(R.id.ll_bottom_policy).setOnClickListener(this);
        llIdentityAuth = rootView.findViewById(R.id.ll_identity_auth);
        llIdentityAuth.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        ivCheck = rootView.findViewById(R.id.iv_check);
        tvServiceAgreement = rootView.findViewById(R.id.tv_service_agreement);
        tvActuallyPrice = rootView.findViewById(R.id.tv_actually_price);
        rootView.findViewById(R.id.tv_jump_2buy).setOnClickListener(this);
        llSwitchArea1 = rootView.findViewById(R.id.ll_switch_area1);
        llSwitchArea2 = rootView.findViewById(R.id.ll_switch_area2);
        rlBottomArea = rootView.findViewById(R.id.rl_bottom_area);


        tvVipFree = rootView.findViewById(R.id.tv_vip_free);
        tvVipDiscount = rootView.findViewById(R.id.tv_vip_discount);
        tvVipFree.setOnClickListener(this);
        tvVipDiscount.setOnClickListener(this);
        tvVipFree2 = rootView.findViewById(R.id.tv_vip_free2);
        tvVipDiscount2 = rootView.findViewById(R.id.tv_vip_discount2);
        tvVipFree2.setOnClickListener(this);
        tvVipDiscount2.setOnClickListener(this);

        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout2 = rootView.findViewById(R.id.tabLayout2);
        viewPager = rootView.findViewById(R.id.viewPager);

        MyScrollView scrollView = rootView.findViewById(R.id.scrollView);
        // once the header area is scrolled past, show the pinned switch bar and hide the bottom buy bar
        scrollView.setScrollChangeListener((x, y, oldX, oldY) -> {
            // topHeight is assigned by initViewData further down, but the listener only reads it
            // once the user scrolls, by which time it is set.
            if (y >= topHeight) {
                rlBottomArea.setVisibility(View.GONE);
                llSwitchArea2.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the in-flow switch area's space, so the content
                // under it does not shift while the pinned copy is shown.
                llSwitchArea1.setVisibility(View.INVISIBLE);
            } else {
                rlBottomArea.setVisibility(View.VISIBLE);
                llSwitchArea2.setVisibility(View.INVISIBLE);
                llSwitchArea1.setVisibility(View.VISIBLE);
            }
        });

        // Order matters: initViewData sets topHeight, initAdapter must exist before the card
        // callback arrives, and initViewPager sets the tab data before initFragment gives the
        // pager its pages.
        initViewData();
        initAdapter();
        initBottomPolicyView();
        initGoodsShowArea();
        initViewPager();
        initFragment();
    }

    /**
     * Renders the header from the user cached under "user_info_extend"; the login and logout
     * events call it again so the header follows the session.
     */
    private void initViewData() {
        tvTag.setText(TagHelper.getTagInfoStr());
        UserInfoBean mUserInfoBean = HawkUtil.get("user_info_extend");
        if (mUserInfoBean != null) {
            GlideUtil.loadHeadImage(getActivity(), mUserInfoBean.avatar, ivHead);
            tvName.setText(mUserInfoBean.getNickname());
            UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();
            // The badge and expiry text appear only when VIP info exists and has not expired;
            // otherwise a generic prompt is shown.
            if (userVipBean != null && userVipBean.isNotExpiration()) {
                ivVip.setVisibility(View.VISIBLE);
                tvHint.setText("会员到期时间" + userVipBean.getExpiration());
            } else {
                ivVip.setVisibility(View.GONE);
                tvHint.setText("开通芝士医生会员，畅想好内容");
            }
            // Users with auth "1" or organisation users have no identity-auth row, so the header
            // is 40dp shorter and the pinned bar appears sooner.
            if ("1".equals(mUserInfoBean.auth) || LoginHelper.isOrgUser()) {
                llIdentityAuth.setVisibility(View.GONE);
                topHeight = ScreenUtil.dip2px(getActivity(), 439);
            } else {
                topHeight = ScreenUtil.dip2px(getActivity(), 479);
                llIdentityAuth.setVisibility(View.VISIBLE);
            }
        } else {
            // No cached user: default avatar, a login/register label and the taller 479dp header
            // with the auth row visible.
            GlideUtil.loadHeadImage(getActivity(), Constants.DEFAULT_AVATAR, ivHead);
            tvName.setText("登录/注册");
            ivVip.setVisibility(View.GONE);
            tvHint.setText("开通芝士医生会员，畅想好内容");
            llIdentityAuth.setVisibility(View.VISIBLE);
            topHeight = ScreenUtil.dip2px(getActivity(), 479);
            llIdentityAuth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three-column grid of recharge cards; tapping a card makes it the selection used by share and
     * buy, and shows its current price.
     */
    private void initAdapter() {
        rechargeAdapter = new VipRechargeAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The stored choice position is what getChoicePos later returns in the share and
            // vipPlaceOrder paths.
            rechargeAdapter.setChoicePos(position);
            VipRechargeBean bean = rechargeAdapter.getData().get(position);
            tvActuallyPrice.setText(bean.getCurrentPrice());
        });
    }

    /**
     * Makes only the bracketed agreement title clickable inside the checkbox text; tapping it
     * opens the agreement page in WebViewActivity.
     */
    private void initBottomPolicyView() {
        ViewUtil.initSpecialClickTextView(tvServiceAgreement, "已阅读并同意《会员服务协议》", "《会员服务协议》", () -> {
            WebViewActivity.startActivity(getActivity(), "会员服务协议", "https://cdn.vip-school.example/html/member-agreement.html");
        });
    }

    /**
     * Each toggle exists twice, once in each switch area, so both copies are restyled together:
     * the selected side gets the theme colour and its title background, the other gets grey text
     * on a transparent background.
     */
    private void initGoodsShowArea() {
        if (isShowVipFree) {
            tvVipFree.setTextColor(getActivity().getColor(R.color.color_theme));
            tvVipFree.setBackgroundResource(R.mipmap.bg_vip_free_title);
            tvVipFree2.setTextColor(getActivity().getColor(R.color.color_theme));
            tvVipFree2.setBackgroundResource(R.mipmap.bg_vip_free_title);
            tvVipDiscount.setTextColor(getActivity().getColor(R.color.color_666666));
            tvVipDiscount2.setTextColor(getActivity().getColor(R.color.color_666666));
            tvVipDiscount.setBackgroundResource(R.color.transparent);
            tvVipDiscount2.setBackgroundResource(R.color.transparent);
        } else {
            tvVipDiscount.setTextColor(getActivity().getColor(R.color.color_theme));
            tvVipDiscount.setBackgroundResource(R.mipmap.bg_vip_discount_title);
            tvVipDiscount2.setTextColor(getActivity().getColor(R.color.color_theme));
            tvVipDiscount2.setBackgroundResource(R.mipmap.bg_vip_discount_title);
            tvVipFree.setTextColor(getActivity().getColor(R.color.color_666666));
            tvVipFree.setBackgroundResource(R.color.transparent);
            tvVipFree2.setTextColor(getActivity().getColor(R.color.color_666666));
            tvVipFree2.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Builds one TabEntity per title and wires both tab bars to the same pager, so a tap on either
     * bar changes the page.
     */
    private void initViewPager() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        for (String tab : tabs) {
            tabEntityList.add(new TabEntity(tab));
        }
        tabLayout.setTabData(tabEntityList);
        tabLayout2.setTabData(tabEntityList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the pager to measure again for the newly selected page before both tab bars
                // are moved to match it.
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
                tabLayout2.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Creates the three goods pages; they share the same keys and differ only in productType, and
     * isFree is always false here.
     */
    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();

        GoodsListFragment videoFragment = new GoodsListFragment();
        Bundle videoBundle = new Bundle();
        videoBundle.putInt("productType", 1);
        videoBundle.putInt("payType", payType);
        videoBundle.putBoolean("isFree", false);
        videoFragment.setArguments(videoBundle);
        fragmentList.add(videoFragment);

        GoodsListFragment examFragment = new GoodsListFragment();
        Bundle examBundle = new Bundle();
        examBundle.putInt("productType", 4);
        examBundle.putInt("payType", payType);
        examBundle.putBoolean("isFree", false);
        examFragment.setArguments(examBundle);
        fragmentList.add(examFragment);

        GoodsListFragment specimenFragment = new GoodsListFragment();
        Bundle specimenBundle = new Bundle();
        specimenBundle.putInt("productType", 2);
        specimenBundle.putInt("payType", payType);
        specimenBundle.putBoolean("isFree", false);
        specimenFragment.setArguments(specimenBundle);
        fragmentList.add(specimenFragment);

        // Uses the child fragment manager so the pages are nested in this fragment and follow its
        // lifecycle.
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count, 3, keeps every page created instead of
        // destroying pages that are off screen.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_service:
                CustomerActivity.startActivity(getActivity(), "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true");
                break;
            case R.id.iv_share:
                // A logged-out user gets a "login" event and nothing is shared; the same guard
                // appears on buy and on the profile rows.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                // Sharing needs a loaded card list; the card currently selected in the grid is
                // wrapped in a ShareBean.
                if (rechargeAdapter != null && !CollectionUtil.isEmpty(rechargeAdapter.getData())) {
                    int choicePos = rechargeAdapter.getChoicePos();
                    VipRechargeBean rechargeBean = rechargeAdapter.getData().get(choicePos);
                    ShareBean shareBean = new ShareBean(rechargeBean);
                    ShareHelper.showShareChoiceDialog(getActivity(), shareBean);
                }
                break;
            case R.id.tv_jump_2buy:
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                // Without agreement, a dialog offers only a confirm button; confirming ticks the
                // box, shows the ticked icon and places the order, so one tap both agrees and
                // buys.
                if (!isAgree) {
                    CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setTitle("请阅读并同意以下条款").setSpecialMessageWithClick("已阅读并同意《会员服务协议》", "《会员服务协议》", () -> {
                                WebViewActivity.startActivity(getActivity(), "会员服务协议", "https://cdn.vip-school.example/html/member-agreement.html");
                            })
                            .setConfirmText("知道了").setConfirmListener(view -> {
                                isAgree = true;
                                ivCheck.setImageResource(R.mipmap.icon_choice_2);
                                vipPlaceOrder();
                            })
                            .hideCancel().hideClose().show();
                    return;
                }
                vipPlaceOrder();
                break;
            // Flips the checkbox: icon_choice_2 is the ticked icon, the same one the dialog sets,
            // and icon_choice_1 is unticked; the icon is chosen from the old value before it is
            // inverted.
            case R.id.ll_bottom_policy:
                if (isAgree) {
                    ivCheck.setImageResource(R.mipmap.icon_choice_1);
                } else {
                    ivCheck.setImageResource(R.mipmap.icon_choice_2);
                }
                isAgree = !isAgree;
                break;
            // Acts only on a real change, so tapping the already selected side posts nothing; the
            // free view posts refresh_goods_list with 4.
            case R.id.tv_vip_free:
            case R.id.tv_vip_free2:
                if (!isShowVipFree) {
                    isShowVipFree = true;
                    initGoodsShowArea();
                    EventBus.getDefault().post(new EventCenter<>("refresh_goods_list", 4));
                }
                break;
            case R.id.tv_vip_discount:
            case R.id.tv_vip_discount2:
                // Switching to the discount view posts refresh_goods_list with 3.
                if (isShowVipFree) {
                    isShowVipFree = false;
                    initGoodsShowArea();
                    EventBus.getDefault().post(new EventCenter<>("refresh_goods_list", 3));
                }
                break;
            // The profile row and the auth row both lead to PersonalActivity once the user is
            // logged in.
            case R.id.rl_person_info:
            case R.id.ll_identity_auth:
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                PersonalActivity.startActivity(getActivity());
                break;
            case R.id.ll_more_equity:
                VipEquityActivity.startActivity(getActivity());
                break;
            case R.id.tv_tag:
                MajorTagActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

    /**
     * Tells the base class to register this fragment on EventBus, which onEventMainThread needs in
     * order to receive events.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because every branch touches views or starts requests that update
     * them; codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCode) {
        switch (eventCode.getCode()) {
            case "login_data_view":
            case "logout":
                // Login and logout both re-render the header, which also recomputes topHeight for
                // the new user.
                initViewData();
                break;
            case "refresh_vip":
                loadNetData();
                break;
            case "refresh_tag_info":
                getTagInfo();
                break;
            case "refresh_recommend_goods":
                tvTag.setText(TagHelper.getTagInfoStr());
                break;
        }
    }

    /**
     * Creates and attaches the presenter on first use, then always reloads the card list; tag info
     * is fetched only while the tag text is empty, to avoid a second request when TagHelper
     * already has tags.
     */
    @Override
    public void loadNetData() {
        if (mPresenter == null) {
            mPresenter = new VipCenterPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getVipRechargeCardList();
        if (!ZMStringUtil.isEmpty(tvTag.getText().toString())) {
            return;
        }
        getTagInfo();
    }

    /**
     * Does nothing until cards are loaded; otherwise orders the selected card by its own cardId
     * together with the invitation code from the arguments.
     */
    private void vipPlaceOrder() {
        if (CollectionUtil.isEmpty(rechargeAdapter.getData())) {
            return;
        }
        int choicePos = rechargeAdapter.getChoicePos();
        VipRechargeBean rechargeBean = rechargeAdapter.getData().get(choicePos);
        mPresenter.vipPlaceOrder(rechargeBean.cardId, invitationCode);
    }

    /**
     * Creates and attaches the tag presenter lazily, so refresh_tag_info and loadNetData share one
     * instance.
     */
    private void getTagInfo() {
        if (tagInfoPresenter == null) {
            tagInfoPresenter = new TagInfoPresenter();
            tagInfoPresenter.attachView(this);
        }
        tagInfoPresenter.getTagInfo();
    }

    /**
     * Replaces the whole card list: the old cards are cleared and the grid notified before the new
     * ones are added.
     */
    @Override
    public void onVipRechargeCardSuccess(List<VipRechargeBean> list) {
        rechargeAdapter.getData().clear();
        rechargeAdapter.notifyDataSetChanged();
        rechargeAdapter.addData(list);
    }

    /**
     * A null order is ignored; otherwise PayActivity opens with the order's actual amount, id and
     * specification name, and "vip" as the last argument.
     */
    @Override
    public void onVipPlaceOrderSuccess(GoodsOrderBean goodsOrderBean) {
        if (goodsOrderBean != null) {
            PayActivity.startActivity(getActivity(), goodsOrderBean.amountActually, goodsOrderBean.id, goodsOrderBean.getSpecificationName(), "vip");
        }
    }

    @Override
    public void onVipEquityListSuccess(List<VipEquityBean> list) {

    }

    /**
     * Formats the returned tags with TagHelper and shows them in the header tag text.
     */
    @Override
    public void onTagInfoSuccess(List<TagBean> tagBeans) {
        String tagInfo = TagHelper.getTagInfoStr(tagBeans);
        tvTag.setText(tagInfo);
    }
}
