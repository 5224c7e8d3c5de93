/*
 * Shows a course's notices in a paged list, and two header taps fetch study data or grading rules
 * for dialogs. page is the shared paging state. The initial load and pull-to-refresh reset it to
 * 1, load-more increments it before the request, and onNoticeListSuccess treats page 1 as a
 * replacing load. When a resId argument is given, a response that contains that notice scrolls to
 * it and opens its detail. resId is then cleared, so this happens once.
 */
package com.zennotro.doctor.ui.fragment.deprecated;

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
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.course.CourseStudyDataDialog;
import com.zennotro.doctor.widget.course.CourseStudyDoScoreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 * 公告
 */
@Deprecated
public class CourseDetailNoticeFragment extends BaseMvpFragment<CollegeCourseNoticeListPresenter>
        implements CollegeCourseNoticeListContract.View {

    private CourseNoticeAdapter noticeAdapter;

    private String courseId;
    /**
     * Cleared only after it matches and parses as an int. Until then, every successful page is
     * searched for it.
     */
    private String resId;// 消息任务需要记录的id
    /**
     * The last page requested, starting at 1.
     */
    private int page = 1;

    private final List<NoticeBean> list = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /*******************************************************ui********************************************/
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_course_notice_list;
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Load-more stays off until a response shows there may be more pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {//刷新
            getCourseNoticeList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {//加载更多
            getCourseNoticeList(false);
        });
        initViewAction(rootView);
        initAdapter();
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            resId = getArguments().getString("resId");
        }
    }

    private void initViewAction(View rootView) {
        // Both taps only send requests. The dialogs are built in onStudyDataSuccess and
        // onCourseGradingSuccess when the presenter answers.
        rootView.findViewById(R.id.rl_study_data).setOnClickListener(v -> {//学习数据
            getPresenter().getStudyData(courseId);
        });

        rootView.findViewById(R.id.rl_score).setOnClickListener(v -> {//评分标准
            getPresenter().getCourseGrading(courseId);
        });
    }

    private void initAdapter() {
        noticeAdapter = new CourseNoticeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.setNestedScrollingEnabled(false);//关闭嵌套滑动
        noticeAdapter.setOnItemClickListener((adapter, view, position) -> {
            NoticeBean noticeBean = noticeAdapter.getData().get(position);
            NoticeDetailActivity.startActivity(getActivity(), noticeBean.id);
        });
    }

    /*******************************************************mvp********************************************/
    private CollegeCourseNoticeListPresenter getPresenter() {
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
     * page moves before the request, so the value sent is the page being asked for. For example,
     * after pages 1 and 2, a load-more sends 3.
     */
    private void getCourseNoticeList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        getPresenter().getCourseNoticeList(page, courseId);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoticeListSuccess(List<NoticeBean> response) {
        // Page 1 means a replacing load. The old notices are cleared, and an empty result shows
        // the empty view and turns paging off.
        if (page == 1) {
            noticeAdapter.getData().clear();
            if (CollectionUtil.isEmpty(response)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Load-more remains enabled only while a response has 15 or more items, so a shorter page
        // is treated as the last.
        refreshLayout.setEnableLoadMore(response.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        noticeAdapter.addData(response);

        // While resId is set, every successful response, on any page, searches it for a match and,
        // on a match, opens the notice detail once.
        if (ZMStringUtil.isNotEmpty(resId)) {// 滚动到指定位置
            int index = -1;
            for (int i = 0; i < response.size(); i++) {
                // The index is a position within the whole list. If several items match, the last
                // one wins.
                if ((resId).equals(response.get(i).getId())) {
                    // For example, 30 items after a 15-item second page, with a match at i=3,
                    // gives 30 - 15 + 3 = 18.
                    index = noticeAdapter.getData().size() - response.size() + i;
                }
            }
            if (index >= 0) {
                recyclerView.smoothScrollToPosition(index);
                // The detail screen opens only when an item in the list matched. A resId that does not
                // parse as an int prints a stack trace and opens nothing.
                try {
                    int noticeId = Integer.parseInt(resId);
                    // Cleared before the activity starts, so later pages and refreshes neither
                    // scroll nor open the detail again.
                    resId = null;
                    NoticeDetailActivity.startActivity(getActivity(), noticeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStudyDataSuccess(CourseStudyDataBean response) {
        // A null response is dropped silently. The grading callback shows a toast instead.
        if (response == null) {
            return;
        }

        CourseStudyDataDialog dialog = new CourseStudyDataDialog(getActivity(), R.style.dialog);
        dialog.initData(response);
        dialog.show();
    }

    @Override
    public void onCourseGradingSuccess(CourseGradingBean response) {
        if (response == null) {
            ToastUtil.showShort("暂无评分标准");
            return;
        }
        CourseStudyDoScoreDialog dialog = new CourseStudyDoScoreDialog(getActivity(), R.style.dialog);
        // Only the bean's description is passed to the dialog.
        dialog.initData(response.description);
        dialog.show();
    }

    @Override
    public void onCheckPblAuthSuccess(String response) {

    }

    @Override
    public void onCourseStudyScoreSuccess(CourseStudyScoreBean response) {

    }
}
