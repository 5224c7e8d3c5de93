/*
 * Shows a paged list of notices for the course whose courseId comes from the fragment arguments,
 * and can scroll to and open one notice named by resId. Pull-to-refresh asks the presenter for
 * page 1 and load-more asks for the page after the last one loaded. The result arrives in
 * onNoticeListSuccess, which replaces or appends the adapter data, switches the empty view and
 * decides whether load-more stays enabled. Tapping a row opens the detail screen with that row's
 * id; the other contract callbacks do nothing here.
 */
package com.zennotro.doctor.ui.fragment.study2.college;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseNoticeAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.course.college.CollegeCourseNoticeListContract;
import com.zennotro.doctor.entity.course.CourseGradingBean;
import com.zennotro.doctor.entity.course.CourseStudyDataBean;
import com.zennotro.doctor.entity.course.CourseStudyScoreBean;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.presenter.course.college.CollegeCourseNoticeListPresenter;
import com.zennotro.doctor.ui.activity.study.college.NoticeDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 课慕课 - 详情 - 课程公告列表
 * </pre>
 */
public class CollegeNoticeFragment extends BaseMvpFragment<CollegeCourseNoticeListPresenter> implements CollegeCourseNoticeListContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CourseNoticeAdapter noticeAdapter;
    private String courseId;
    /**
     * Set only from the arguments; it is consumed and cleared by the first non-empty page that
     * arrives.
     */
    private String resId;//需要定位并打开的公告Id
    private final List<NoticeBean> list = new ArrayList<>();
    private int page = 1;
    private int requestPage = 1;

    public CollegeNoticeFragment() {
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            resId = getArguments().getString("resId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_course_notice_list;
    }

    @Override
    protected void initView(View root) {
        getIntentValue();
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refresh);
        // Load-more starts off and is switched on only after a page of 15 or more items arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCourseNoticeList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCourseNoticeList(false));
        initAdapter();
    }

    private void initAdapter() {
        noticeAdapter = new CourseNoticeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        noticeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The id is read from the adapter's data at the tapped position, so it matches what is
            // on screen after appends.
            int id = noticeAdapter.getData().get(position).id;
            NoticeDetailActivity.startActivity(getActivity(), id);
        });
    }

    private CollegeCourseNoticeListPresenter getPresenter() {
        // The presenter is created on first use and attached to this fragment so its results come
        // back to the callbacks below.
        if (mPresenter == null) {
            mPresenter = new CollegeCourseNoticeListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        getCourseNoticeList(true);
    }

    /**
     * true starts again from page 1. false asks for the next page. page is changed only when the
     * request succeeds.
     */
    private void getCourseNoticeList(boolean isShowLoading) {
        if (isShowLoading) {
            requestPage = 1;
        } else {
            // Example: with page 2 loaded, load-more asks for 3; if that fails, page stays 2 and
            // the next load-more asks for 3 again.
            requestPage = page + 1;
        }
        getPresenter().getCourseNoticeList(requestPage, courseId);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * 课程公告-列表 返回
     */
    @Override
    public void onNoticeListSuccess(List<NoticeBean> list) {
        page = requestPage;
        if (page == 1) {
            // A page-1 result replaces all rows, so a refresh does not stack on top of the old
            // list.
            noticeAdapter.getData().clear();
            noticeAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                // Returning here skips the resId handling, so resId stays set for a later load
                // that has items.
                return;
            }
        }
        // A full page of 15 hints that more may exist; a shorter page ends load-more. Example: 15
        // items keep it on, 9 turn it off.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        noticeAdapter.addData(list);
        if (ZMStringUtil.isNotEmpty(resId)) {
            // pos is an index into this page's list; it is shifted to the adapter position before
            // scrolling. If several items match, the last one wins.
            int pos = -1;
            for (int i = 0; i < list.size(); i++) {
                if (resId.equals(list.get(i).getId())) {
                    pos = i;
                }
            }
            if (pos >= 0) {
                // Example: page 2 brings 15 items, the adapter now holds 30, and a match at pos 3
                // scrolls to 30 - 15 + 3 = 18.
                recyclerView.smoothScrollToPosition(noticeAdapter.getData().size() - list.size() + pos);
            }
            // The detail screen takes an int id. A resId that is not numeric is only logged, and
            // nothing opens. This runs once; resId is then cleared.
            try {
                int id = Integer.parseInt(resId);
                NoticeDetailActivity.startActivity(getActivity(), id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            resId = null;
        }
    }

    @Override
    public void onCourseGradingSuccess(CourseGradingBean data) {

    }

    @Override
    public void onStudyDataSuccess(CourseStudyDataBean data) {
        //no use
    }

    @Override
    public void onCourseStudyScoreSuccess(CourseStudyScoreBean o) {
        //no use
    }

    @Override
    public void onCheckPblAuthSuccess(String isExist) {
        //no use
    }
}
