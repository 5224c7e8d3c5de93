/*
 * Lists the chapters of a course that hold wrongly answered questions. The list reloads on
 * pull-to-refresh or on a "refresh_course_error_question_list" event. Each load replaces the whole
 * list, since there is no paging. Tapping a chapter opens QuestionActivity with a QuestionEntity
 * built from the course id and that chapter's id and name.
 */
package com.zennotro.doctor.ui.fragment.course;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.QuestionChapterAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.question.ErrorQuestionChapterContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.presenter.question.ErrorQuestionChapterPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 错题练习列表
 */
public class CourseStudyErrorQuestionFragment extends BaseMvpFragment<ErrorQuestionChapterPresenter> implements ErrorQuestionChapterContract.View {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private QuestionChapterAdapter questionChapterAdapter;
    private final List<QuestionChapterBean> list = new ArrayList<>();
    /**
     * Course id from the arguments, used for the chapter request and for each question entity; it
     * is null when no arguments were given.
     */
    private String courseId;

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
    protected void initView(View v) {
        getIntentValue();
        recyclerView = v.findViewById(R.id.recyclerView);
        refreshLayout = v.findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false); //列表没有分页
        // Refresh reuses loadNetData, so pull-to-refresh and the event handler go through the same
        // request.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());
        initAdapter();
    }

    private void initAdapter() {
        questionChapterAdapter = new QuestionChapterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(questionChapterAdapter);
        questionChapterAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionChapterBean bean = questionChapterAdapter.getData().get(position);
            // The tapped row's bean is read from the adapter's current data, so the entity follows
            // the latest loaded list.
            QuestionEntity entity = new QuestionEntity(courseId, bean.id, bean.name, 5, 1);
            QuestionActivity.startActivity(getActivity(), entity);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        switch (center.getCode()) {
            case "refresh_course_error_question_list":
                loadNetData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void loadNetData() {
        // Creates and attaches the presenter on first use, so a refresh or event before any
        // earlier load still has one.
        if (mPresenter == null) {
            mPresenter = new ErrorQuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getErrorQuestionChapterList(courseId, 1);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> list) {
        // The old rows are cleared first, so every response, empty or not, replaces the list
        // instead of extending it.
        questionChapterAdapter.getData().clear();
        questionChapterAdapter.notifyDataSetChanged();
        if (CollectionUtil.isEmpty(list)) {
            refreshLayout.setEnableLoadMore(false);
            emptyDataView.show();
            // An empty result leaves the recycler's visibility unchanged and sets the refresh
            // layout's background to the bg_f6f6f6 colour resource.
            refreshLayout.setBackgroundResource(R.color.bg_f6f6f6);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyDataView.hide();
            questionChapterAdapter.addData(list);
        }
    }
}
