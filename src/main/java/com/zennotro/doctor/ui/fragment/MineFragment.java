/*
 * Renders the personal-center tab: a header with avatar, nickname, identity and VIP badge, a
 * compact header bar that appears after scrolling, and a list of rows that open other screens.
 * Nothing is fetched here; the header is filled from user data cached through HawkUtil and from
 * LoginHelper. initView binds the views and click listeners, then onResume and the event-bus
 * handler re-render the header by choosing initNotLoginView or initLoginViewData from the current
 * login state. onClick routes each row by view id, and rows that need an account post a "login"
 * event instead of opening a screen while logged out.
 */
package com.zennotro.doctor.ui.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.order.OrderCountContract;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.ScanHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.ui.activity.agent.AgentActivity;
import com.zennotro.doctor.ui.activity.agent.AgentPosterActivity;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.mine.OrderListActivity;
import com.zennotro.doctor.ui.activity.mine.OsceInviteActivity;
import com.zennotro.doctor.ui.activity.mine.PersonalPageActivity;
import com.zennotro.doctor.ui.activity.mine.ShareInviteActivity;
import com.zennotro.doctor.ui.activity.mine.pay.MineBalanceActivity;
import com.zennotro.doctor.ui.activity.mine.SettingActivity;
import com.zennotro.doctor.ui.activity.study.CollectV2Activity;
import com.zennotro.doctor.ui.activity.study.exchange.ExchangeCodeActivity;
import com.zennotro.doctor.ui.activity.study.note.NoteListActivity;
import com.zennotro.doctor.ui.activity.study.record.RankingDetailActivity;
import com.zennotro.doctor.ui.activity.study.record.RankingListActivity;
import com.zennotro.doctor.ui.activity.study.wrong.WrongQuestionV2Activity;
import com.zennotro.doctor.ui.activity.user.PersonalActivity;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.widget.view.HomeNewsView;
import com.zennotro.doctor.widget.view.MyScrollView;
import com.zennotro.doctor.widget.view.OpenVipViewV2;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment<UserInfoPresenter> implements OrderCountContract.View, View.OnClickListener {
    private int topHeight;// 滚动超过该距离后显示顶部个人信息栏
    private SmartRefreshLayout refreshLayout;
    private TextView tvJump2Login;
    private TextView tvName;
    private TextView tvTopName;
    private TextView tvIdentity;
    private TextView tvVip;
    private CircleImageView ivHead;
    private CircleImageView ivTopHead;
    /**
     * Compact header bar pinned at the top; hidden until the scroll reaches topHeight, and
     * clickable like the full header.
     */
    private RelativeLayout rlTopPerson;
    /**
     * OSCE row, shown or hidden on each resume from the stored app version status.
     */
    private RelativeLayout rlOsce;
    private OpenVipViewV2 openVipView;
    private HomeNewsView homeNewsView;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isShowAiHelper() {
        return false;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void loadNetData() {
    }

    @Override
    protected void initView(View view) {
        homeNewsView = view.findViewById(R.id.homeNewsView);
        homeNewsView.init();
        // 60dp converted to pixels by ScreenUtil.dip2px; the scroll listener below compares raw
        // scrollY pixels against it.
        topHeight = ScreenUtil.dip2px(getActivity(), 60.0F);
        rlTopPerson = view.findViewById(R.id.rl_top_person);
        MyScrollView scrollView = view.findViewById(R.id.scrollView);
        // Runs on every scroll change: if topHeight comes out as 180, scrollY 179 hides the
        // compact bar and 180 shows it, so the boundary value counts as scrolled past.
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= topHeight) {
                rlTopPerson.setVisibility(View.VISIBLE);
            } else {
                rlTopPerson.setVisibility(View.GONE);
            }
        });
        refreshLayout = view.findViewById(R.id.refresh);
        // Pull-to-refresh and load-more are switched off here, but the listener still defines a
        // refresh: logged in, it posts "user_info" on the default EventBus; logged out, it ends
        // the refresh at once through hideLoading so the indicator does not stay open.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (LoginHelper.isLogin()) {
                EventBus.getDefault().post(new EventCenter("user_info"));
            } else {
                hideLoading();
            }
        });

        // 设置用户信息View
        tvJump2Login = view.findViewById(R.id.tv_Jump2_login);
        ivHead = view.findViewById(R.id.iv_head);
        ivTopHead = view.findViewById(R.id.iv_top_head);
        tvVip = view.findViewById(R.id.tv_vip);
        tvName = view.findViewById(R.id.tv_name);
        tvTopName = view.findViewById(R.id.tv_top_name);
        tvIdentity = view.findViewById(R.id.tv_identity);

        // Every row registered here goes through this fragment's onClick, which switches on the
        // view id.
        rlTopPerson.setOnClickListener(this);
        view.findViewById(R.id.rl_mine_study_record).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_note).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_collect).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_error).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_exchange).setOnClickListener(this);
        view.findViewById(R.id.tv_mine).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_extend).setOnClickListener(this);
        view.findViewById(R.id.iv_scan).setOnClickListener(this);
        view.findViewById(R.id.rl_person_info).setOnClickListener(this);
        view.findViewById(R.id.rl_person_page).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_order).setOnClickListener(this);

        view.findViewById(R.id.rl_account_balance).setOnClickListener(this);
        rlOsce = view.findViewById(R.id.rl_osce);
        rlOsce.setOnClickListener(this);
        view.findViewById(R.id.rl_help_center).setOnClickListener(this);
        view.findViewById(R.id.rl_connect_us).setOnClickListener(this);
        view.findViewById(R.id.rl_share).setOnClickListener(this);
        view.findViewById(R.id.rl_good_app).setOnClickListener(this);
        view.findViewById(R.id.rl_friend).setOnClickListener(this);
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
        openVipView = view.findViewById(R.id.openVipView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constant-first equals, so a missing stored status (null) hides the OSCE row instead of
        // throwing; only the exact value "version_normal" shows it.
        if ("version_normal".equals(HawkUtil.getString("app_version_status"))) {
            rlOsce.setVisibility(View.VISIBLE);
        } else {
            rlOsce.setVisibility(View.GONE);
        }
        // Re-rendered on every resume so the header reflects a login, logout or profile change
        // made on another screen.
        if (LoginHelper.isNotLogin()) {
            initNotLoginView();
        } else {
            initLoginViewData();
        }
    }

    /**
     * Logged-out header: the login prompt replaces the nickname and identity, the compact bar
     * shows the login text, and both avatars get Constants.DEFAULT_AVATAR.
     */
    private void initNotLoginView() {
        tvJump2Login.setVisibility(View.VISIBLE);
        tvName.setVisibility(View.GONE);
        tvTopName.setText("登录/注册");
        tvIdentity.setVisibility(View.GONE);
        GlideUtil.loadHeadImage(getActivity(), Constants.DEFAULT_AVATAR, ivHead);
        GlideUtil.loadHeadImage(getActivity(), Constants.DEFAULT_AVATAR, ivTopHead);
        tvVip.setVisibility(View.GONE);
    }

    private void initLoginViewData() {
        // Profile cached under "user_info_extend"; if it is absent the method returns before
        // touching any view, so the header keeps whatever it last showed, for example the
        // logged-out layout.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean == null) {
            return;
        }
        initAccountBalanceView();
        initVipViewData();
        initOrgUserView();
        tvJump2Login.setVisibility(View.GONE);
        tvName.setVisibility(View.VISIBLE);
        tvIdentity.setVisibility(View.VISIBLE);
        // Both avatar views and both name views get the same data, so the full header and the
        // compact bar match.
        GlideUtil.loadHeadImage(getActivity(), userInfoBean.avatar, ivHead);
        GlideUtil.loadHeadImage(getActivity(), userInfoBean.avatar, ivTopHead);
        tvName.setText(userInfoBean.getNickname());
        tvTopName.setText(userInfoBean.getNickname());
        tvIdentity.setText(userInfoBean.getIdentity());
    }

    private void initAccountBalanceView() {
    }

    private void initOrgUserView() {
    }

    /**
     * The VIP label is made visible in both branches below; only its text and background differ.
     */
    private void initVipViewData() {
        tvVip.setVisibility(View.VISIBLE);
        UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
        // A VIP record that exists and is not expired shows the badge image with empty text; a
        // null record or an expired one falls to the plain-user label with a rounded background.
        if (null != vipInfo && vipInfo.isNotExpiration()) {// VIP未过期，展示VIP标识
            tvVip.setText("");
            tvVip.setBackgroundResource(R.mipmap.icon_vip_identity);
        } else {
            tvVip.setText("普通用户");
            tvVip.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
        }

        // The open-VIP banner's callback is set again on every logged-in header render; tapping it
        // posts "jump_2_vip" on the default EventBus rather than starting a screen here.
        openVipView.init(() -> {
            EventBus.getDefault().post(new EventCenter("jump_2_vip"));
        });
    }

    @Override
    public void onClick(View view) {
        // Drops the click when FastClickUtil reports it as too soon after the previous one, so a
        // double tap cannot open the same screen twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_scan:// 扫码
                ScanHelper.jump2Scan(getActivity());
                break;
            case R.id.rl_person_info:// 个人信息
            case R.id.rl_top_person:// 滚动距离超过指定高度后的个人信息
                // Login gate repeated in most cases below: while logged out, post "login" on the
                // EventBus and return without navigating. Scan, contact, OSCE, rating, friend
                // share and settings skip this check.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                // Shared-element transition keyed on the full header avatar's transition name,
                // used even when the tap came from the compact bar.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), ivHead, ivHead.getTransitionName());
                startActivity(intent, options.toBundle());
                break;
            case R.id.rl_mine_study_record:// 学习记录
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                // Teachers get the ranking list; every other logged-in user gets the ranking
                // detail screen.
                if (LoginHelper.isTeacher()) {
                    RankingListActivity.startActivity(getActivity());
                } else {
                    RankingDetailActivity.startActivity(getActivity());
                }
                break;
            case R.id.rl_mine_note:// 我的笔记
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                NoteListActivity.startActivity(getActivity());
                break;
            case R.id.rl_mine_collect:// 我的收藏
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                UMengPoint.onEvent(getContext(), "click_mine_collect");
                CollectV2Activity.startActivity(getActivity());
                break;
            case R.id.rl_mine_error:// 我的错题
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                WrongQuestionV2Activity.startActivity(getActivity());
                break;
            case R.id.rl_mine_exchange:// 兑换码
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                ExchangeCodeActivity.startActivity(getActivity());
                break;
            case R.id.rl_mine_extend:// 我的推广
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                int type = LoginHelper.getAgentType();
                // Agent types 3 and 4 open the agent screen; any other value, such as 1 or 0,
                // opens the poster screen.
                if (type == 4 || type == 3) {
                    AgentActivity.startActivity(getActivity());
                } else {
                    AgentPosterActivity.startActivity(getActivity());
                }
                break;
            case R.id.rl_person_page:// 个人主页
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                PersonalPageActivity.startActivity(getActivity());
                break;
            case R.id.rl_mine_order:// 我的订单
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                // An analytics event is logged through UMengPoint before the order list opens; the
                // collect and balance rows do the same with their own event names.
                UMengPoint.onEvent(getContext(), "click_mine_order");
                OrderListActivity.startActivity(getActivity());
                break;
            case R.id.rl_account_balance:// 账户余额
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                UMengPoint.onEvent(getContext(), "click_account_balance");
                MineBalanceActivity.startActivity(getActivity());
                break;
            case R.id.rl_connect_us:// 联系我们
                // Opens the customer-service screen with a fixed web address as its target.
                CustomerActivity.startActivity(getActivity(), "https://wpa1.qq.com/uLeCqOcy?_type=wpa&qidian=true");
                break;
            case R.id.rl_share:// 分享APP
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                ShareInviteActivity.startActivity(getActivity());
                break;
            case R.id.rl_osce:// OSCE预约
                // Casts getContext() to Activity, so this needs the fragment to be attached to an
                // Activity host.
                OsceInviteActivity.startActivity((Activity) getContext());
                break;
            case R.id.rl_good_app:// 给个好评
                String url = "market://details?id=" + getActivity().getPackageName();
                Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                urlIntent.setData(Uri.parse(url));
                try {
                    startActivity(urlIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on this device handles the store link.
                }
                break;
            case R.id.rl_friend:// 分享给朋友
                // Shows the share dialog over this screen instead of starting an activity.
                ShareHelper.showShareDialog(getActivity(), true);
                break;
            case R.id.rl_setting:// 设置
                SettingActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Ends any refresh or load-more in progress on refreshLayout; used by the refresh listener
        // and as the MVP view callback.
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * Delivered on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            // Login and logout re-run the same header choice as onResume, then close any open
            // refresh.
            case "login_data_view":
            case "logout":
                if (LoginHelper.isNotLogin()) {
                    initNotLoginView();
                } else {
                    initLoginViewData();
                }
                finishRefreshAndLoadMore(refreshLayout);
                break;

            case "refresh_message_count":
                // The "refresh_message_count" payload must be an Integer or the cast throws; a
                // null payload is passed on to homeNewsView.init as is.
                Integer data = (Integer) eventCenter.getData();
                homeNewsView.init(data);
                break;
        }
    }

    private void getOrderCount() {
    }

    @Override
    public void onOrderListSuccess(int orderCount) {
    }

}
