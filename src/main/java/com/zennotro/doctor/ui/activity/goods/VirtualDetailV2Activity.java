/*
 * Detail page for a virtual simulation system: a header with cover, name and collapsible
 * description, two tabs (videos, projects) in a pager, and a bottom bar for choosing and paying
 * for videos. It is started with a full HomeVirtualBean or with just a systemId and optional
 * relId; in the id case initData asks the presenter for the details and
 * onVirtualSystemDetailSuccess fills the header. The header height, measured after layout, sets
 * topHeight, which the scroll listener compares against to swap the inline tab bar for a pinned
 * copy. The video fragment reports selection and whether it has videos through EventBus; a
 * selection triggers a price request whose result goes into the bottom bar, whose callbacks in
 * turn push select-all into the fragment or open the order page.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.goods.VirtualDetailContract;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.home.VirtualVideoPreOrderBean;
import com.zennotro.doctor.entity.home.VirtualVideoTotalPriceBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.goods.VirtualDetailPresenter;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.fragment.home.VirtualProListFragment;
import com.zennotro.doctor.ui.fragment.home.VirtualVideoListFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.goods.VirtualDetailBottomAreaView;
import com.zennotro.doctor.widget.view.MyScrollView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VirtualDetailV2Activity extends BaseMvpActivity<VirtualDetailPresenter> implements VirtualDetailContract.View {

    /**
     * Tab order must match the fragment order in initFragment: index 0 is the video list, index 1
     * the project list.
     */
    private final String[] tabs = {"视频", "项目"};

    /**
     * tabLayout sits in the scrolling header, tabLayout2 is the pinned copy; onPageSelected keeps
     * both on the same tab.
     */
    private CommonTabLayout tabLayout, tabLayout2;
    private RelativeLayout rlTabLayout2;
    private MyViewPager viewPager;
    private ImageView ivCover, ivArrow;
    private TextView tvName, tvVirtualDesc;
    private VirtualDetailBottomAreaView bottomAreaView;

    private HomeVirtualBean virtualBean;

    private String systemId;
    private String relId;

    //滚轮距离顶部的高度
    private int topHeight;
    private int tvDescHeight = 0;

    private LinearLayout rlOpenClose;

    /**
     * Last page selected in the pager, read by the "refresh_virtual_no_video" handler to decide
     * bottom bar visibility.
     */
    private int currPos = 0;

    /**
     * Starts true so the bottom bar can show on the video tab until the fragment reports it has no
     * videos.
     */
    private boolean hasVideoList = true;
    /**
     * Kept across initViewData calls, so the expanded or collapsed state survives when details
     * arrive from the server.
     */
    private boolean isOpen = false;

    private VirtualVideoListFragment videoListFragment;

    public static void startActivity(Activity activity, String systemId) {
        // relId is passed as null for this overload.
        startActivity(activity, systemId, null);
    }

    public static void startActivity(Activity activity, String systemId, String relId) {
        Intent intent = new Intent(activity, VirtualDetailV2Activity.class);
        intent.putExtra("systemId", systemId);
        intent.putExtra("relId", relId);
        activity.startActivity(intent);
    }

    /**
     * systemId stays null here, so initData makes no request and the header comes from the passed
     * item.
     */
    public static void startActivity(Activity activity, HomeVirtualBean virtualBean) {
        Intent intent = new Intent(activity, VirtualDetailV2Activity.class);
        intent.putExtra("HomeVirtualBean", virtualBean);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        virtualBean = (HomeVirtualBean) getIntent().getSerializableExtra("HomeVirtualBean");
        systemId = getIntent().getStringExtra("systemId");
        relId = getIntent().getStringExtra("relId");
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_goods_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();

        // When launched by id the title stays the fixed text; loading details later only sets
        // tvName, not the title bar.
        titleBar.initHead(virtualBean == null ? "虚仿详情" : virtualBean.systemName);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout2 = findViewById(R.id.tabLayout2);
        rlTabLayout2 = findViewById(R.id.rl_tabLayout2);
        viewPager = findViewById(R.id.viewPager);
        ivCover = findViewById(R.id.iv_cover);
        tvName = findViewById(R.id.tv_name);
        tvVirtualDesc = findViewById(R.id.tv_virtual_desc);
        rlOpenClose = findViewById(R.id.rl_open_close);
        ivArrow = findViewById(R.id.iv_arrow);
        bottomAreaView = findViewById(R.id.bottomAreaView);

        // getIntentValue must run first because initViewData and initFragment read the item and
        // ids it sets.
        initBottomAreaView();

        initViewData();
        initScrollView();
        initViewPager();
        initFragment();
    }

    private void initBottomAreaView() {
        bottomAreaView.init(new VirtualDetailBottomAreaView.Callback() {
            @Override
            public void onChoiceALl(boolean isChecked) {
                // The fragment is created in initFragment, which runs after this callback is
                // registered, hence the null check.
                if (videoListFragment != null) {
                    videoListFragment.setChoiceAll(isChecked);
                }
            }

            @Override
            public void onJump2Pay(VirtualVideoPreOrderBean bean) {
                // Payment needs a signed-in user; otherwise a "login" event is posted and the
                // order page is not opened.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                OrderDetailV2Activity.startActivity(VirtualDetailV2Activity.this, bean.list, true, "virtual", "product_order");

            }
        });
    }

    private void initViewData() {
        // With no item yet (id launch), the header stays empty until onVirtualSystemDetailSuccess
        // calls this again.
        if (virtualBean == null) {
            return;
        }
        if (ZMStringUtil.isEmpty(virtualBean.description)) {
            ivArrow.setVisibility(View.GONE);
            tvVirtualDesc.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
            tvVirtualDesc.setVisibility(View.VISIBLE);
            tvVirtualDesc.setText(virtualBean.description);
            // Applies the current isOpen so a second call keeps whichever state the user chose;
            // 100 lines serves as expanded, 2 as collapsed.
            if (isOpen) {
                tvVirtualDesc.setMaxLines(100);
                ivArrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            } else {
                tvVirtualDesc.setMaxLines(2);
                ivArrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            }
            // The click sets max lines for the new state, then flips isOpen, then re-measures
            // because the description height changed.
            rlOpenClose.setOnClickListener(view -> {
                if (isOpen) {
                    tvVirtualDesc.setMaxLines(2);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
                } else {
                    tvVirtualDesc.setMaxLines(100);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
                }
                isOpen = !isOpen;
                measureHeight();
            });
        }
        // Also run when there is no description, so topHeight is set for the short header too.
        measureHeight();
        tvName.setText(virtualBean.systemName);

        GlideUtil.loadImage(this, virtualBean.systemCover, ivCover);
    }

    private void measureHeight() {
        // Posting defers the read to a later main-thread pass, after layout; read during initView
        // the height would still be 0.
        tvVirtualDesc.post(() -> {
            if (ZMStringUtil.isEmpty(virtualBean.description)) {
                //图片高度+顶部tabLayout的高度
                topHeight = ScreenUtil.dip2px(VirtualDetailV2Activity.this, 260);
            } else {
                tvDescHeight = tvVirtualDesc.getHeight();
                //图片高度+简介高度+顶部tabLayout的高度
                topHeight = ScreenUtil.dip2px(VirtualDetailV2Activity.this, 300) + tvDescHeight;
            }
        });
    }

    private void initScrollView() {
        MyScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // INVISIBLE rather than GONE keeps the inline bar's space, so the content below does
            // not shift when the bars swap.
            if (scrollY >= topHeight) {
                rlTabLayout2.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.INVISIBLE);
            } else {
                rlTabLayout2.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tab : tabs) {
            tabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(tabEntities);
        // Both bars get the same entity list, so their tabs line up by index.
        tabLayout2.setTabData(tabEntities);

        // Tapping either bar only moves the pager; onPageSelected then syncs both bars.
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
                currPos = position;
                // The bottom bar shows only on the video tab and only while the video list is not
                // empty.
                if (position == 0 && hasVideoList) {
                    bottomAreaView.setVisibility(View.VISIBLE);
                } else {
                    bottomAreaView.setVisibility(View.GONE);
                }
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
                tabLayout2.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();

        // One bundle is shared by both fragments; systemId comes from the item when present,
        // otherwise from the intent extra.
        Bundle bundle = new Bundle();
        if (virtualBean != null) {
            bundle.putString("systemId", virtualBean.systemId);
        } else {
            bundle.putString("systemId", systemId);
        }
        bundle.putString("relId", relId);
        videoListFragment = new VirtualVideoListFragment();
        videoListFragment.setArguments(bundle);
        fragments.add(videoListFragment);

        VirtualProListFragment virtualProListFragment = new VirtualProListFragment();
        virtualProListFragment.setArguments(bundle);
        fragments.add(virtualProListFragment);

        ViewPagerCommonAdapter pagerCommonAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerCommonAdapter);
        // With two pages this limit keeps both fragments alive, so switching tabs does not rebuild
        // them or lose the video selection.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "login_data":
                break;
            case "refresh_virtual_choice_status":
                // Data may be null; a price is requested only when goods ids exist, but the bottom
                // bar is updated with the status either way.
                VirtualVideoPreOrderBean chooseBean = (VirtualVideoPreOrderBean) event.getData();
                if (chooseBean != null && CollectionUtil.isNotEmpty(chooseBean.goodsIds)) {
                    getVirtualTotalPrice(chooseBean.goodsIds);
                }
                bottomAreaView.setChoiceStatus(chooseBean);
                break;
            case "refresh_virtual_no_video":
                // Same visibility rule as onPageSelected, re-evaluated for whichever tab is
                // current when the fragment reports.
                hasVideoList = (boolean) event.getData();
                if (currPos == 0 && hasVideoList) {
                    bottomAreaView.setVisibility(View.VISIBLE);
                } else {
                    bottomAreaView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private VirtualDetailPresenter getPresenter() {
        // The presenter is created and attached on first use if it does not exist yet.
        if (mPresenter == null) {
            mPresenter = new VirtualDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Only an id launch needs a detail request; with an item the header is already filled in
        // initView.
        if (ZMStringUtil.isEmpty(systemId)) {
            return;
        }
        getPresenter().getVirtualSystemDetail(systemId);
    }

    private void getVirtualTotalPrice(ArrayList<String> goodsIds) {
        // For an item launch systemId is empty, so the item's id is copied in before the price
        // request.
        if (ZMStringUtil.isEmpty(systemId)) {
            systemId = virtualBean.systemId;
        }
        getPresenter().getVirtualTotalPrice(systemId, goodsIds);
    }

    @Override
    public void onVirtualSystemDetailSuccess(HomeVirtualBean homeVirtualBean) {
        this.virtualBean = homeVirtualBean;
        // Replaces the item and re-runs header setup, which also re-measures topHeight for the new
        // description.
        initViewData();
    }

    @Override
    public void onVirtualTotalPriceSuccess(VirtualVideoTotalPriceBean priceBean) {
        // Guards against the price result arriving when the bottom bar view is not set.
        if (bottomAreaView != null) {
            bottomAreaView.initTotalPrice(priceBean.getPrice());
        }
    }
}
