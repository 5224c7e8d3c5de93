/*
 * Shows notes in one of two modes picked by a two-tab header: notes for the current courseware, or
 * notes for the whole course. Paging uses lessId as a cursor, where null means the first page and
 * load-more sets it to the id of the last note shown. getNoteList picks the presenter call by
 * mode. The "refresh_note_list" event switches to another courseware and reloads.
 * onNoteListSuccess replaces the list on a first page, appends on later pages, and enables
 * load-more only while pages come back full.
 */
package com.zennotro.doctor.ui.fragment.course.study;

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
import com.zennotro.doctor.ui.activity.course.note.AddNoteActivity;
import com.zennotro.doctor.ui.activity.course.note.MineNoteListActivity;
import com.zennotro.doctor.ui.activity.course.note.NoteDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.CourseStudyTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseStudyNoteFragment extends BaseMvpFragment<NoteListPresenter> implements NoteListContract.View, View.OnClickListener {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CourseNoteAdapter noteAdapter;
    private CourseStudyTabView tabView;
    private CoursewareBean coursewareBean;
    private String coursewareId;
    private String courseId;
    private String courseName;
    private final List<NoteBean> list = new ArrayList<>();
    /**
     * True means the current-courseware mode (first tab), which is the starting mode.
     */
    private boolean isCourseware = true;
    /**
     * Paging cursor: null requests the first page; otherwise it is the id of the last note already
     * shown.
     */
    private String lessId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_note;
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
            coursewareBean = (CoursewareBean) getArguments().getSerializable("CoursewareBean");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        tabView = rootView.findViewById(R.id.tabView);
        tabView.init("当前课件", "完整课件", new CourseStudyTabView.TabClickCallback() {
            @Override
            public void onSelectTab(boolean isChoiceTab1) {
                // The first tab is the current courseware tab.
                isCourseware = isChoiceTab1;
                // a new tab starts from the first page
                lessId = null;
                // Switching tabs resets the cursor, so the list is replaced with the first page of
                // the new mode.
                getNoteList();
            }
        });
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Load-more stays off until a first page with at least 20 notes arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            lessId = null;
            getNoteList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more is only enabled after notes were added, so the list is non-empty here and
            // size - 1 is a valid index.
            int size = noteAdapter.getData().size();
            NoteBean noteBean = noteAdapter.getData().get(size - 1);
            lessId = noteBean.id;
            getNoteList();
        });
        RelativeLayout rlCourseNote = rootView.findViewById(R.id.rl_course_note);
        TextView tvAddNote = rootView.findViewById(R.id.tv_add_note);

        rlCourseNote.setOnClickListener(this);
        tvAddNote.setOnClickListener(this);
        initAdapter();
    }

    private void initAdapter() {
        noteAdapter = new CourseNoteAdapter(list);
        // Sets the adapter's initial mode; each successful response sets it again.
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
        if (id == R.id.rl_course_note) {
            MineNoteListActivity.startActivity(getActivity(), courseId, courseName);
        } else if (id == R.id.tv_add_note) {
            // Adding a note requires a chosen courseware; without one, a toast asks the user to
            // pick one first.
            if (ZMStringUtil.isEmpty(coursewareId)) {
                ToastUtil.showShort("请先选择一个课件");
                return;
            }
            // An empty name is passed when no courseware object is known.
            String coursewareName = (coursewareBean == null) ? "" : coursewareBean.name;
            AddNoteActivity.startActivity(getActivity(), courseId, coursewareName, coursewareId);
        } else if (id == R.id.tv_input_click) {
            ToastUtil.showShort("input click");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "scroll_to_position":
                recyclerView.scrollToPosition(0);
                break;
            case "refresh_note_list":
                lessId = null;
                // The event data may be null; the bean is then cleared but coursewareId keeps its
                // previous value.
                coursewareBean = (CoursewareBean) eventCenter.getData();
                //选择课件时刷新coursewareId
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
        // Current-courseware mode sends coursewareId as well; whole-course mode filters by course
        // only.
        if(isCourseware){
            getPresenter().getNoteList(courseId, coursewareId, lessId);
        }else{
            getPresenter().getNoteList(courseId, lessId);
        }
    }

    @Override
    public void hideLoading() {
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoteListSuccess(List<NoteBean> noteList, int total) {
        // An empty cursor means a first page, so existing notes are dropped, and an empty first
        // page shows the white empty view.
        if (ZMStringUtil.isEmpty(lessId)) {
            noteAdapter.getData().clear();
            if (CollectionUtil.isEmpty(noteList)) {
                emptyDataView.showWhiteBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // The adapter mode follows the tab that is active when the response arrives.
        noteAdapter.setCourseware(isCourseware);
        // A page of fewer than 20 notes ends paging; for example, 20 notes keeps load-more on,
        // while 7 turns it off.
        refreshLayout.setEnableLoadMore(noteList.size() >= 20);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        noteAdapter.addData(noteList);
    }
}
