/*
 * Builds the home screen as one RecyclerView of HomeBean sections inside a pull-to-refresh layout
 * with load-more turned off. loadNetData fires three presenter requests: banner, slide library and
 * courses. Each success callback swaps out its own section, re-sorts homeList and notifies
 * HomeAdapter. The final order therefore comes from HomeBean's ordering, not from the order in
 * which responses arrive. EventBus events update the unread-message badge or reload all sections
 * after login and logout.
 */
package com.zennotro.doctor.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.HomeAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.home.HomeContract;
import com.zennotro.doctor.entity.HomeBean;
import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.presenter.home.HomePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.HomeNewsView;
import com.zennotro.doctor.widget.view.HomeSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    /**
     * Holds the placeholder added in initAdapter plus at most one banner, one slide-library
     * section and one course section.
     */
    private final List<HomeBean> homeList = new ArrayList<>(4);

    private HomeNewsView homeNewsView;
    /**
     * Each field keeps the section item currently in homeList, so that a newer response can remove
     * it before adding its replacement.
     */
    private HomeBean bannerBean, slideLibBean, courseBean;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected boolean isShowAiHelper() {
        return false;
    }


    @Override
    protected void initView(View rootView) {
        HomeSearchView mSearchView = rootView.findViewById(R.id.homeSearchView);
        mSearchView.initHome("搜索课程/数字标本库/题库");

        homeNewsView = rootView.findViewById(R.id.homeNewsView);
        homeNewsView.init();

        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout.setEnableLoadMore(false);
        // Pulling down reloads all three sections; hideLoading ends the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());

        initAdapter();
    }

    private void initAdapter() {
        // This no-argument HomeBean is never removed, so the list always has at least one item.
        homeList.add(new HomeBean());

        homeAdapter = new HomeAdapter(homeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(homeAdapter);
    }

    @Override
    public void loadNetData() {
        if (mPresenter == null) {
            mPresenter = new HomePresenter();
            mPresenter.attachView(this);
        }
        // StudyFragment passes 3 to the same banner call.
        mPresenter.getHomeBanner(1); //获取banner
        mPresenter.getHomeSlideLib(); //获取切片库
        mPresenter.getHomeCourse(); //获取课程
    }


    /*-------------------------------------EventBus回调-----------------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_message_count":
                // The event data is cast to Integer, so this event code must carry an Integer
                // payload.
                Integer msgCount = (Integer) eventCenter.getData();
                homeNewsView.init(msgCount);
                break;
            case "login_data":
            // Both login and logout fall through to a full reload.
            case "logout":
                loadNetData();
                break;
        }
    }

    @Override
    public void hideLoading() {
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    /*-------------------------------------网络请求回调-----------------------------------------*/


    /*-------------------------------------获取轮播图回调-----------------------------------------*/
    @Override
    public void onBannerSuccess(List<BannerBean> bannerList) {
        // An empty or null list returns early and keeps the previous banner section on screen.
        if (CollectionUtil.isEmpty(bannerList)) return;
        if (bannerBean != null) {
            homeList.remove(bannerBean); //移除首页轮播图
        }
        bannerBean = new HomeBean(bannerList);
        homeList.add(bannerBean);
        // The new item is appended at the end, so sorting is what moves it to its section's place.
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }

    /*-------------------------------------获取数字切片库回调-----------------------------------------*/

    @Override
    public void onHomeSlideLibSuccess(List<SlideLibBean> mList) {
        if (CollectionUtil.isEmpty(mList)) return;
        if (slideLibBean != null) {
            homeList.remove(slideLibBean); //移除首页切片库
        }
        slideLibBean = new HomeBean(mList, 1);
        homeList.add(slideLibBean);
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }

    /*-------------------------------------获取首页课程列表回调-----------------------------------------*/

    @Override
    public void onHomeCourseSuccess(HomeCourseBean courseBeanData) {
        // Unlike the other callbacks, a non-null response clears the old course section even when
        // its resourceList is empty, which removes that section from the screen.
        if (courseBeanData == null) return;
        if (courseBean != null) {
            homeList.remove(courseBean); //移除首页课程
        }
        if (CollectionUtil.isNotEmpty(courseBeanData.resourceList)) {
            courseBean = new HomeBean(courseBeanData);
            homeList.add(courseBean);
            Collections.sort(homeList);
        }
        // Runs in both cases, so a removal alone is also redrawn.
        homeAdapter.notifyDataSetChanged();
    }

}
