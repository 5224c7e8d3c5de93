/*
 * Builds the study screen as one RecyclerView of StudyBean sections, led by a fixed item built
 * from the study function-entry list. loadNetData sends four presenter requests: banner, personal
 * course counts, hot courses and recent courses. Each callback replaces only its own section,
 * tracked by a field, and then notifies StudyAdapter. All but the recent-course callback re-sort
 * studyList after adding. EventBus events update the unread-message badge, and login reloads
 * everything.
 */
package com.zennotro.doctor.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.StudyAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.home.StudyContract;
import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.StudyBean;
import com.zennotro.doctor.entity.StudyHotCourseBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.course.StudyCountBean;
import com.zennotro.doctor.manage.HomeManage;
import com.zennotro.doctor.presenter.home.StudyPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.HomeNewsView;
import com.zennotro.doctor.widget.view.HomeSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyFragment extends BaseMvpFragment<StudyPresenter> implements StudyContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StudyAdapter studyAdapter;
    private final List<StudyBean> studyList = new ArrayList<>();

    private HomeNewsView homeNewsView;
    /**
     * Each field points at the section item now in studyList, so that a newer response can remove
     * the old one first.
     */
    private StudyBean bannerBean, hotCourseStudyBean, recentCourseStudyBean, mineStudyBean;

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }


    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected boolean isShowAiHelper() {
        return true;
    }


    @Override
    protected void initView(View rootView) {
        HomeSearchView mSearchView = rootView.findViewById(R.id.homeSearchView);
        mSearchView.initStudy("搜索课程/数字标本库");

        homeNewsView = rootView.findViewById(R.id.homeNewsView);
        homeNewsView.init();

        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());

        initAdapter();
    }

    private void initAdapter() {
        // This entry item is never removed, so it stays in the list across refreshes.
        studyList.add(new StudyBean(HomeManage.getStudyFuncEnterList(), 1));

        studyAdapter = new StudyAdapter(studyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(studyAdapter);
    }

    @Override
    public void loadNetData() {
        if (mPresenter == null) {
            mPresenter = new StudyPresenter();
            mPresenter.attachView(this);
        }

        // The home screen passes 1 to the same banner call.
        mPresenter.getHomeBanner(3); //获取banner
        mPresenter.getMineCourseCount(); //获取个人课程数量等
        mPresenter.getStudyHotCourse(); //获取热门课程
        mPresenter.getStudyRecentCourse(); //获取最近课程
    }

    /*-------------------------------------EventBus回调-----------------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            // Only login triggers a reload here; logout is not handled.
            case "login_data":
                loadNetData();
                break;
            case "refresh_message_count":
                Integer msgCount = (Integer) eventCenter.getData();
                homeNewsView.init(msgCount);
                break;
        }
    }

    @Override
    public void hideLoading() {
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    /*-------------------------------------轮播图回调-----------------------------------------*/

    @Override
    public void onBannerSuccess(List<BannerBean> bannerList) {
        // An empty or null list leaves the existing banner section in place.
        if (CollectionUtil.isEmpty(bannerList)) return;
        if (bannerBean != null) {
            studyList.remove(bannerBean); //移除轮播图
        }
        bannerBean = new StudyBean(bannerList);
        studyList.add(bannerBean);
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
    }

    /*-------------------------------------获取个人课程数量回调-----------------------------------------*/

    @Override
    public void onMineCourseCountSuccess(StudyCountBean countBeanData) {
        // There is no null check here, so even a null count bean is wrapped and added as a
        // section.
        if (mineStudyBean != null) {
            studyList.remove(mineStudyBean);
        }
        mineStudyBean = new StudyBean(countBeanData);
        studyList.add(mineStudyBean);
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
    }


    /*-------------------------------------获取热门课程列表回调-----------------------------------------*/

    @Override
    public void onStudyHotCourseSuccess(StudyHotCourseBean courseBeanData) {
        // Also ends the refresh animation itself, as well as hideLoading.
        Utils.finishRefreshAndLoadMore(refreshLayout);
        if (courseBeanData == null) return;
        if (hotCourseStudyBean != null) {
            studyList.remove(hotCourseStudyBean);
        }
        if (CollectionUtil.isNotEmpty(courseBeanData.recommendList)) {
            for (int i = 0; i < courseBeanData.recommendList.size(); i++) {
                // Sets every real recommendation to item type 0 before the extra trailing item is
                // added.
                courseBeanData.recommendList.get(i).itemType = 0;
            }
            //添加一个item
            courseBeanData.recommendList.add(new StudyHotCourseBean.HotCourse());
            hotCourseStudyBean = new StudyBean(courseBeanData);
            studyList.add(hotCourseStudyBean);
            Collections.sort(studyList);
        }
        studyAdapter.notifyDataSetChanged();
    }

    /*-------------------------------------获取最近课程列表回调-----------------------------------------*/

    @Override
    public void onStudyRecentCourse(HomeCourseBean courseBeanData) {
        if (courseBeanData == null) return;
        if (recentCourseStudyBean != null) {
            studyList.remove(recentCourseStudyBean);
        }
        if (CollectionUtil.isNotEmpty(courseBeanData.resourceList)) {
            // Only the first resource is marked with item type 1; the rest keep their type from
            // the response.
            courseBeanData.resourceList.get(0).itemType = 1;
            recentCourseStudyBean = new StudyBean(courseBeanData);
            // This item is added without a sort, so it stays at the end of studyList until a later
            // callback sorts the list.
            studyList.add(recentCourseStudyBean);
        }
        studyAdapter.notifyDataSetChanged();
    }


}
