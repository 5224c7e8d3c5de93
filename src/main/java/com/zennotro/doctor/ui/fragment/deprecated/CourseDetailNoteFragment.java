/*
 * Lists a course's notes with pull-to-refresh and cursor paging, and opens a note's detail when it
 * is tapped. lessId is the shared paging state. While it is empty, a response is a first page that
 * replaces the list. Otherwise lessId holds the last shown note's id and the response is appended.
 * Pull-to-refresh and the refresh_note_list event clear it before loading. getNoteList picks the
 * presenter overload by isCourseware, adding coursewareId in courseware mode.
 */
package com.zennotro.doctor.ui.fragment.deprecated;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseNoteAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.note.NoteListContract;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.presenter.note.NoteListPresenter;
import com.zennotro.doctor.ui.activity.study.note.NoteDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程
 * 笔记
 */
@Deprecated
public class CourseDetailNoteFragment extends BaseMvpFragment<NoteListPresenter>
        implements NoteListContract.View {

    private CourseNoteAdapter noteAdapter;

    private String courseId;
    /**
     * Starts from the arguments. A refresh_note_list event with a non-empty String payload
     * replaces it, but only in courseware mode.
     */
    private String coursewareId;
    private String lessId;

    private final List<NoteBean> list = new ArrayList<>();

    private RelativeLayout rlCourseChapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private boolean isCollageCourse;
    private boolean isCourseware;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        String code = event.getCode();
        switch (code) {
            case "refresh_note_list"://刷新笔记列表
                // Clearing the cursor first makes the reload a replacing first page. The payload
                // is cast to String before the check.
                lessId = null;
                String coursewareIdValue = (String) event.getData();
                if (ZMStringUtil.isNotEmpty(coursewareIdValue) && isCourseware) {
                    coursewareId = coursewareIdValue;
                }
                getNoteList();
                break;
            default:
                break;
        }
    }

    /*******************************************************ui********************************************/
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_note;
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        rlCourseChapter = rootView.findViewById(R.id.rl_course_chapter);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {//刷新
            lessId = null;
            getNoteList();
        });
        // This can fire only after onNoteListSuccess has enabled load-more, which needs a response
        // of 10 or more notes, so the list has a last item to read.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {//加载更多
            // The last shown note's id is the paging cursor, so the next page is appended.
            lessId = noteAdapter.getData().get(noteAdapter.getData().size() - 1).id;
            getNoteList();
        });

        if (isCollageCourse) {
            rlCourseChapter.setVisibility(View.VISIBLE);
        } else {
            rlCourseChapter.setVisibility(View.GONE);
        }
        initAdapter();
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            coursewareId = getArguments().getString("coursewareId");
        }
    }

    /**
     * Must be called before initView to reach the adapter, because initAdapter reads the flag
     * once. A later call only changes which request getNoteList sends.
     */
    public void setCourseware(boolean courseware) {
        isCourseware = courseware;
    }

    private void initAdapter() {
        noteAdapter = new CourseNoteAdapter(list);
        noteAdapter.setCourseware(isCourseware);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(noteAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        noteAdapter.setOnItemClickListener((adapter, view, position) -> {
            NoteBean noteBean = noteAdapter.getData().get(position);
            NoteDetailActivity.startActivity(getActivity(), noteBean);
        });
    }

    /*******************************************************mvp********************************************/
    private NoteListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NoteListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        getNoteList();
    }

    private void getNoteList() {
        // Courseware mode adds coursewareId to the request. Otherwise only courseId and the cursor
        // are sent.
        if (isCourseware) {
            getPresenter().getNoteList(courseId, coursewareId, lessId);
        } else {
            getPresenter().getNoteList(courseId, lessId);
        }
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoteListSuccess(List<NoteBean> response, int count) {
        // An empty lessId marks a first page. The old notes are cleared first, and an empty result
        // shows the white empty view and stops paging.
        if (ZMStringUtil.isEmpty(lessId)) {
            noteAdapter.getData().clear();
            if (CollectionUtil.isEmpty(response)) {
                emptyDataView.showWhiteBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Paging stays on only while a response holds at least 10 notes. For example, a 7-note
        // page ends it, and so does an empty appended page.
        refreshLayout.setEnableLoadMore(response.size() >= 10);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        noteAdapter.addData(response);
    }
}
