/*
 * Lists notes for either the current courseware or the whole course, chosen with a two-tab view,
 * and pages through them with a cursor. lessId holds that cursor: null asks for the first page,
 * and load-more sets it to the id of the last shown note. getNoteList sends the request with or
 * without coursewareId, depending on the tab. onNoteListSuccess replaces the list when the cursor
 * is empty and appends otherwise. A "refresh_note_list" event can switch the current courseware,
 * and the two header buttons open the course note list or the add-note screen.
 */
package com.zennotro.doctor.ui.fragment.course;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseNoteAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.note.NoteListContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.presenter.note.NoteListPresenter;
import com.zennotro.doctor.ui.activity.study.note.AddNoteActivity;
import com.zennotro.doctor.ui.activity.study.note.NoteChildListActivity;
import com.zennotro.doctor.ui.activity.study.note.NoteDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.CourseStudyTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseStudyNoteFragment extends BaseMvpFragment<NoteListPresenter> implements NoteListContract.View, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseNoteAdapter noteAdapter;
    private final List<NoteBean> list = new ArrayList<>();
    private String courseId;
    private String lessId;
    private String coursewareId;
    private String courseName;
    /**
     * 完整课件或者当前课件
     */
    private boolean isCourseware = true;

    private CoursewareBean coursewareBean;
    private CourseStudyTabView tabView;

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            courseName = getArguments().getString("courseName");
            coursewareId = getArguments().getString("coursewareId");
            coursewareBean = (CoursewareBean) getArguments().getSerializable("CoursewareBean");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_note;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View v) {
        getIntentValue();
        tabView = v.findViewById(R.id.tabView);
        // Switching tabs stores the mode and fetches the first page again.
        tabView.init("当前课件", "完整课件", isCourseware -> {
            this.isCourseware = isCourseware;
            // Clearing the cursor makes the next response replace the list instead of appending to
            // it.
            lessId = null;
            getNoteList();
        });
        refreshLayout = v.findViewById(R.id.refresh);
        recyclerView = v.findViewById(R.id.recyclerView);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            lessId = null;
            getNoteList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load more turns on only after a batch of at least 20, so the list is not empty here
            // and size - 1 is a valid index.
            int size = noteAdapter.getData().size();
            lessId = noteAdapter.getData().get(size - 1).id;
            getNoteList();
        });

        RelativeLayout rlCourseNote = v.findViewById(R.id.rl_course_note);
        TextView tvAddNote = v.findViewById(R.id.tv_add_note);

        rlCourseNote.setOnClickListener(this);
        tvAddNote.setOnClickListener(this);

        initAdapter();
    }

    private void initAdapter() {
        noteAdapter = new CourseNoteAdapter(list);
        // Pushes the tab's mode into the adapter; onNoteListSuccess repeats this so the rows
        // follow a tab switch.
        noteAdapter.setCourseware(isCourseware);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(noteAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        noteAdapter.setOnItemClickListener((adapter, view, position) -> {
            NoteBean noteBean = noteAdapter.getData().get(position);
            NoteDetailActivity.startActivity(getActivity(), noteBean);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_input_click) {
            ToastUtil.showShort("input click");
        } else if (id == R.id.rl_course_note) { //课程笔记
            NoteChildListActivity.startActivity(getActivity(), courseId, courseName);
        } else if (id == R.id.tv_add_note) {  //添加当前课件笔记
            // Adding a note needs a chosen courseware; without an id, only a toast is shown.
            if (ZMStringUtil.isEmpty(coursewareId)) {
                ToastUtil.showShort("请先选择一个课件");
                return;
            }
            // A missing bean gives an empty name and does not stop the screen from opening.
            String coursewareName = coursewareBean == null ? "" : coursewareBean.name;
            AddNoteActivity.startActivity(getActivity(), courseId, coursewareName, coursewareId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        switch (center.getCode()) {
            case "scroll_to_position": //滚动顶部
                recyclerView.scrollToPosition(0);
                break;
            case "refresh_note_list": //刷新笔记列表
                // As with a tab switch, the reload starts again from the first page.
                this.lessId = null;
                // The event data must be a CoursewareBean or null. coursewareId changes only
                // when the data is non-null.
                this.coursewareBean = (CoursewareBean) center.getData();
                if (coursewareBean != null) {
                    coursewareId = coursewareBean.id;
                }
                getNoteList();
                break;
        }
    }

    @Override
    public void loadNetData() {
        getNoteList();
    }

    private NoteListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NoteListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private void getNoteList() {
        // In courseware mode the request is narrowed by coursewareId, which can be null until a
        // courseware is chosen. Whole-course mode sends only the course id and the cursor.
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
    public void onNoteListSuccess(List<NoteBean> noteList, int totoalCount) {
        // An empty cursor marks a first-page response, so the old rows are dropped. An empty first
        // page then shows the white empty view, hides the list and disables load more.
        if (ZMStringUtil.isEmpty(lessId)) {
            noteAdapter.getData().clear();
            if (CollectionUtil.isEmpty(noteList)) {
                emptyDataView.showWhiteBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        noteAdapter.setCourseware(isCourseware);
        // Example: a first page of 20 notes turns load more on, and the next call sends the 20th
        // note's id. A following batch of 7 is appended and turns load more off.
        refreshLayout.setEnableLoadMore(noteList.size() >= 20);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        noteAdapter.addData(noteList);
    }
}
