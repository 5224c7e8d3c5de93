/*
 * Lists the chapters returned by the error-question chapter request for a course and opens the
 * question screen for a tapped chapter. loadNetData, pull-to-refresh and the
 * "refresh_course_error_question_list" event all trigger the same full reload. Each response
 * replaces the adapter's data, or shows the empty view when nothing comes back. hideLoading stops
 * the refresh animation once a request ends.
 */
package com.zennotro.doctor.ui.fragment.course.study;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.QuestionChapterAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.question.ErrorQuestionChapterContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.presenter.question.ErrorQuestionChapterPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseStudyErrorQuestionFragment extends BaseMvpFragment<ErrorQuestionChapterPresenter> implements ErrorQuestionChapterContract.View {


    private RecyclerView recyclerView;
    private QuestionChapterAdapter questionChapterAdapter;
    private SmartRefreshLayout refreshLayout;
    private final List<QuestionChapterBean> list = new ArrayList<>();
    private LinearLayout rootView;
    private CourseBean courseBean;
    private String courseId;
    private int queryType;
    private String coursewareId;
    private int currPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseBean = (CourseBean) getArguments().getSerializable("CourseBean");
            courseId = getArguments().getString("courseId");
            // queryType defaults to 1; courseId and coursewareId stay null when the arguments lack
            // them.
            queryType = getArguments().getInt("queryType", 1);
            coursewareId = getArguments().getString("coursewareId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Load-more is turned off, so the list only ever reloads in full.
        refreshLayout.setEnableLoadMore(false);
        // The lambda parameter shadows the field of the same name; the pull just reruns
        // loadNetData.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());
        initAdapter();
    }

    private void initAdapter() {
        questionChapterAdapter = new QuestionChapterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(questionChapterAdapter);

        questionChapterAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionChapterBean chapterBean = questionChapterAdapter.getData().get(position);
            // Opens QuestionActivity for the tapped chapter's id and name within this course.
            QuestionActivity.startActivity(getActivity(), courseId, chapterBean.id, chapterBean.name, 5, 1);
        });
    }

    /**
     * Lets other screens force a reload of this list through the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        switch (center.getCode()) {
            case "refresh_course_error_question_list":
                loadNetData();
                break;
        }
    }

    @Override
    public void loadNetData() {
        // Creates and attaches the presenter lazily, on the first load.
        if (mPresenter == null) {
            mPresenter = new ErrorQuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        // Always asks for the list as a whole, using the courseId taken from the arguments.
        mPresenter.getErrorQuestionChapterList(courseId, 1);
    }

    @Override
    public void hideLoading() {
        // Finishes both the refresh and load-more states of the refresh layout.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> list) {
        // Data is cleared first so every response replaces the list instead of adding to it.
        questionChapterAdapter.getData().clear();
        if (CollectionUtil.isEmpty(list)) {
            refreshLayout.setEnableLoadMore(false);
            questionChapterAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            emptyDataView.show();
            // The empty state also changes the refresh layout's background.
            refreshLayout.setBackgroundResource(R.color.bg_f6f6f6);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        // Fills the cleared adapter with the new chapters.
        questionChapterAdapter.addData(list);
    }
}
