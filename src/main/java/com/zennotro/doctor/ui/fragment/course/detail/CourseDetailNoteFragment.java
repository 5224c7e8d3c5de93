/*
 * Lists the notes for a course, or for one courseware item when setCourseware(true) is called
 * before the view is built, with pull-to-refresh and cursor-based paging. lessId is the cursor.
 * Null requests a first page that replaces the list, and a note id continues from that note, with
 * the results appended. Requests come from the pull gesture, loadNetData, load-more and a
 * refresh_note_list EventBus event that can also switch the courseware id. All of them go through
 * getNoteList, which picks the presenter overload by isCourseware, and results arrive in
 * onNoteListSuccess.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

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
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailNoteFragment extends BaseMvpFragment<NoteListPresenter> implements NoteListContract.View {

    private String courseId;
    private String courseName;
    private String coursewareId;
    private boolean isCollageCourse;
    private boolean isCourseware; // isCourseware = true该页面显示课件的笔记信息
    /**
     * Null for a first-page request; otherwise the id of the last note currently shown.
     */
    private String lessId;

    private final List<NoteBean> list = new ArrayList<>();
    private CourseNoteAdapter noteAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rlCourseChapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_note;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            courseName = getArguments().getString("courseName");
            coursewareId = getArguments().getString("coursewareId");
        }
    }

    /**
     * Must be called before initView, because initAdapter copies the flag into the adapter once,
     * while getNoteList reads this field on every request.
     */
    public void setCourseware(boolean isCourseware) {
        this.isCourseware = isCourseware;
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        rlCourseChapter = rootView.findViewById(R.id.rl_course_chapter);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Load more stays off until onNoteListSuccess receives a page of at least 10 notes.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clearing the cursor makes the response replace the list rather than extend it.
            lessId = null;
            getNoteList();
        });
        // The last shown note's id is the paging cursor, so the next page is appended.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load more is only switched on after a page of 10 or more notes has been added, so
            // the adapter has a last item to read here.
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

    private void initAdapter() {
        noteAdapter = new CourseNoteAdapter(list);
        noteAdapter.setCourseware(isCourseware);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(noteAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        noteAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // The detail screen receives the whole NoteBean for the tapped row.
            NoteBean bean = noteAdapter.getData().get(pos);
            NoteDetailActivity.startActivity(getActivity(), bean);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "refresh_note_list":
                // A refresh event always restarts from the first page.
                lessId = null;

                String id = (String) eventCenter.getData();
                // The event's data replaces coursewareId only in courseware mode and only when it
                // is non-empty; otherwise the previous id is kept.
                if (ZMStringUtil.isNotEmpty(id) && isCourseware) {
                    coursewareId = id;
                }

                getNoteList();
                break;

            default:
                break;
        }

    }

    private NoteListPresenter getPresenter() {
        // Creates and attaches the presenter lazily, so the first request works whichever path
        // triggers it.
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
        if (isCourseware) {
            getPresenter().getNoteList(courseId, coursewareId, lessId);
        } else {
            getPresenter().getNoteList(courseId, lessId);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoteListSuccess(List<NoteBean> list, int count) {
        // An empty cursor means a first page. The old notes are dropped, and an empty result shows
        // the white empty state, hides the list and turns load more off before returning.
        if (ZMStringUtil.isEmpty(lessId)) {
            noteAdapter.getData().clear();
            noteAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.showWhiteBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }

        // A page of 10 or more notes enables load more, since more may follow. For example, 10
        // results enable it and 7 disable it. The count argument is not used here.
        refreshLayout.setEnableLoadMore(list.size() >= 10);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        noteAdapter.addData(list);
    }

}
