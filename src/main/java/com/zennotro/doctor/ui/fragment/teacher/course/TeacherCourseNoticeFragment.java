/*
 * Shows a course's notices as a paged list of ten per request, loaded through
 * TeacherNoticeListPresenter with the courseId from the fragment arguments. Pull-to-refresh and
 * loadNetData ask for page 1, load-more asks for the page after the last one loaded, and
 * onNoticeListSuccess commits that page, updates the count line and either replaces or appends
 * rows. The add button opens the add-notice screen, and tapping a row opens a detail screen with
 * that notice's title and content.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseNoticeAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.teacher.course.TeacherNoticeListContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.presenter.teacher.course.TeacherNoticeListPresenter;
import com.zennotro.doctor.ui.activity.teacher.notice.TeacherAddNoticeActivity;
import com.zennotro.doctor.ui.activity.teacher.notice.TeacherNoticeDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程老师管理-公告通知
 */
public class TeacherCourseNoticeFragment extends BaseMvpFragment<TeacherNoticeListPresenter> implements TeacherNoticeListContract.View {

    private TextView tvNoticeCount;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private TeacherCourseNoticeAdapter adapter;
    private final List<NoticeBean> list = new ArrayList<>();

    /**
     * Read from the "courseId" argument in initView and sent with every list request; stays null
     * when the fragment has no arguments.
     */
    private String courseId;
    private String resId;

    /**
     * Last page loaded. Page 1 means the list is replaced rather than appended to. A load-more
     * asks for requestPage, which becomes the page only when the request succeeds.
     */
    private int page = 1;
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_notice_list;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        tvNoticeCount = rootView.findViewById(R.id.tv_notice_count);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);

        // Load-more stays off until a full page arrives, see onNoticeListSuccess.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestPage = 1;
            getNoticeList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Based on page, not requestPage, so a failed load-more is retried with the same
            // number: after page 2 loads, each pull asks for 3 until one succeeds.
            requestPage = page + 1;
            getNoticeList();
        });

        //添加公告
        rootView.findViewById(R.id.tv_add_nodice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherAddNoticeActivity.startActivity(getActivity());
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        adapter = new TeacherCourseNoticeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                NoticeBean bean = list.get(position);
                TeacherNoticeDetailActivity.startActivity(getActivity(), bean.title, bean.content);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String eventCode = eventCenter.getCode();
        switch (eventCode) {
            case "refresh_text_list":
                break;
        }
    }

    @Override
    public void loadNetData() {
        requestPage = 1;
        getNoticeList();
    }

    private void getNoticeList() {
        // The presenter is created and attached on first use if the base class has not set one.
        if (mPresenter == null) {
            mPresenter = new TeacherNoticeListPresenter();
            mPresenter.attachView(this);
        }

        // Must match the 10 in onNoticeListSuccess, which takes a short page to mean there is
        // nothing more to load.
        Integer pageSize = 10;
        mPresenter.getNoticeList(requestPage, pageSize, courseId);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoticeListSuccess(int total, List<NoticeBean> list) {
        // Only a successful response moves page forward to the requested one.
        page = requestPage;
        // With total 23 the label reads 共23条公告, with "23" passed as its own part.
        ViewUtil.initSpecialTextView(tvNoticeCount, "共" + total + "条公告", total + "");
        // The empty view appears only when page 1 is empty; an empty later page falls into the
        // else branch, adds nothing and turns load-more off.
        if (page == 1 && CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);

        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            // Example with 23 notices: pages 1 and 2 return 10 rows each and keep load-more on,
            // page 3 returns 3 and turns it off.
            refreshLayout.setEnableLoadMore(list.size() < 10 ? false : true);

            // Page 1 clears the old rows first so a refresh replaces the list instead of adding to
            // it.
            if (page == 1) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            adapter.addData(list);
        }
    }

}
