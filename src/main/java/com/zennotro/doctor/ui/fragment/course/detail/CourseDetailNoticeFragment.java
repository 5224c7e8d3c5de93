/*
 * Shows a course's notices and opens a notice's detail screen when a row is tapped. It also wires
 * two buttons that each open a study-related dialog. On the first load the presenter is created
 * and attached, then asked for page number page of the notices for the courseId taken from the
 * arguments. A result for page 1 replaces the list, and an empty first page hides the
 * RecyclerView.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseNoticeAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.course.CollageCourseNoticeListContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.presenter.course.CollageCourseNoticeListPresenter;
import com.zennotro.doctor.ui.activity.study.college.NoticeDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.course.CourseStudyDataDialog;
import com.zennotro.doctor.widget.course.CourseStudyDoScoreDialog;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailNoticeFragment extends BaseMvpFragment<CollageCourseNoticeListPresenter> implements CollageCourseNoticeListContract.View {

    private String courseId;
    private String courseName;

    /**
     * Page number sent with each request; onNoticeListSuccess treats 1 as a fresh load that
     * replaces the list.
     */
    private int page = 1;

    private final List<NoticeBean> list = new ArrayList<>();
    private CourseNoticeAdapter noticeAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_notice;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseName = getArguments().getString("courseName");
            // With no arguments, courseName and courseId stay null, and the request is sent with a
            // null id.
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        recyclerView = rootView.findViewById(R.id.recyclerView);

        initViewAction(rootView);
        initAdapter();
    }

    private void initViewAction(View rootView) {
        // Each tap builds a new dialog and calls initData on it before showing, so the dialog's
        // data is set up again every time it opens.
        rootView.findViewById(R.id.rl_study_data).setOnClickListener(v -> {
            CourseStudyDataDialog dataDialog = new CourseStudyDataDialog(getActivity(), R.style.dialog);
            dataDialog.initData();
            dataDialog.show();
        });

        rootView.findViewById(R.id.rl_score).setOnClickListener(v -> {
            CourseStudyDoScoreDialog scoreDialog = new CourseStudyDoScoreDialog(getActivity(), R.style.dialog);
            scoreDialog.initData();
            scoreDialog.show();
        });
    }

    private void initAdapter() {
        noticeAdapter = new CourseNoticeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        noticeAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // Only the tapped notice's id is passed; the detail screen loads the notice by it.
            int noticeId = noticeAdapter.getData().get(pos).id;
            String title = noticeAdapter.getData().get(pos).title;

            NoticeDetailActivity.startActivity(getActivity(), noticeId);
        });
    }

    @Override
    public void loadNetData() {
        getCourseNoticeList();
    }

    private void getCourseNoticeList() {
        // Lazy creation means the first call to getCourseNoticeList both builds the presenter and
        // attaches this view.
        if (mPresenter == null) {
            mPresenter = new CollageCourseNoticeListPresenter();
            mPresenter.attachView(this);
        }

        mPresenter.getCourseNoticeList(page, courseId);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onNoticeListSuccess(List<NoticeBean> list) {
        // Page 1 clears the old notices first. An empty first result then hides the list and
        // returns, while results for later pages are appended below the existing rows.
        if (page == 1) {
            noticeAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                recyclerView.setVisibility(View.GONE);
                return;
            }
        }

        // Visibility is restored here because an earlier empty first page may have hidden the
        // list.
        recyclerView.setVisibility(View.VISIBLE);
        noticeAdapter.addData(list);
    }
}
