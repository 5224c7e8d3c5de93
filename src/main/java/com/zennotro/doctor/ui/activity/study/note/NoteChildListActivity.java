/*
 * Shows the notes of one course, passed in as intent extras, in a pull-to-refresh list with a
 * chapter filter. initData asks the note presenter for a page and the catalog presenter for the
 * chapter tree. The tree is kept in parentList and handed to the filter dialog each time it opens.
 * Paging works by cursor: lessId holds the id of the last note shown, and onNoteListSuccess
 * replaces the list when it is empty or appends when it is set. Pull-to-refresh, a filter choice
 * and the refresh_note_list event each clear lessId before reloading, and a learn report is sent
 * on every resume and pause.
 */
package com.zennotro.doctor.ui.activity.study.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseNoteAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.ChapterCatalogContract;
import com.zennotro.doctor.contract.note.MineNoteListContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.manage.CourseCatalogHelper;
import com.zennotro.doctor.presenter.course.ChapterCatalogPresenter;
import com.zennotro.doctor.presenter.note.MineNoteListPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.course.NoteCatalogChoiceDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 课程笔记列表
 */
public class NoteChildListActivity extends BaseMvpActivity<MineNoteListPresenter> implements MineNoteListContract.View,
        ChapterCatalogContract.View, LearnContract.View {
    private ChapterCatalogPresenter catalogPresenter;
    private LearnPresenter learnPresenter;
    /**
     * Chapter tree built by CourseCatalogHelper from the catalog response; it stays null until the
     * first catalog reply arrives, and it is what the filter dialog receives.
     */
    private List<CourseCatalogBean> parentList;

    /**
     * chapterId is the active filter, with null meaning the whole course; lessId is the paging
     * cursor, the id of the last loaded note, with null or empty meaning the first page.
     */
    private String courseId, courseName, chapterId, lessId;
    private TextView tvFilter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Backing list given to CourseNoteAdapter; after setup it is changed through the adapter's
     * getData and addData.
     */
    private final List<NoteBean> list = new ArrayList<>();
    private CourseNoteAdapter noteAdapter;
    /**
     * Whether the filter dialog is treated as open, so a tap on tvFilter toggles between showing
     * and dismissing it.
     */
    private boolean isShowTree;
    private NoteCatalogChoiceDialog filterDialog;

    /**
     * Both extras are read back by getIntentValue under the same keys; an empty courseName makes
     * the title fall back to a default.
     */
    public static void startActivity(Activity act, String courseId, String courseName) {
        Intent intent = new Intent(act, NoteChildListActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        act.startActivity(intent);
    }

    private void getIntentValue() {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_note_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead(ZMStringUtil.isNotEmpty(courseName) ? courseName : "我的笔记");

        tvFilter = findViewById(R.id.tv_filter);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more starts off and is switched on only by onNoteListSuccess once a page comes back
        // full.
        refreshLayout.setEnableLoadMore(false);
        // Clearing the cursor makes the next response replace the list instead of appending; the
        // current chapter filter is kept.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            this.lessId = null;
            initData();
        });
        // Uses the last shown note's id as the cursor for the next page; with 10 notes loaded, the
        // 10th note's id is sent. Going through initData also reloads the catalog.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            int size = noteAdapter.getData().size();
            this.lessId = noteAdapter.getData().get(size - 1).id;
            initData();
        });

        initFilterView();
        initAdapter();
    }

    private void initAdapter() {
        noteAdapter = new CourseNoteAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noteAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Opens the detail screen with the tapped note object taken from the adapter's current
        // data.
        noteAdapter.setOnItemClickListener((adapter, view, position) -> NoteDetailActivity.startActivity(this, noteAdapter.getData().get(position)));
    }

    private void initFilterView() {
        // The dialog is built once and anchored to tvFilter; each tap changes the label colour and
        // arrow icon before opening or closing it.
        filterDialog = new NoteCatalogChoiceDialog(this, tvFilter);
        tvFilter.setOnClickListener(view -> {
            if (isShowTree) {
                tvFilter.setTextColor(getColor(R.color.color_333333));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
                filterDialog.dismiss();
            } else {
                tvFilter.setTextColor(getColor(R.color.color_theme));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan2, 0);
                showFilterDialog();
            }
            isShowTree = !isShowTree;
        });

    }

    private void showFilterDialog() {
        KeyBoardUtil.hideSoftKeyboard(this);
        // The listener and list are set again on every opening, so the dialog always gets the
        // latest parentList loaded by getCourseCatalog.
        filterDialog.setItemClickListener(new NoteCatalogChoiceDialog.ChoiceClickListener() {
            @Override
            public void onCallback(String chapterId) {
                lessId = null;
                // Picking the course itself (an id equal to courseId) clears the chapter filter
                // and uses the overload without a chapter.
                if (ZMStringUtil.isNotEmpty(chapterId) && chapterId.equals(courseId)) {
                    NoteChildListActivity.this.chapterId = null;
                    getPresenter().getNoteList(courseId, lessId);
                } else {
                    // Choosing the chapter already selected returns before dismiss, so no request
                    // is sent and the dialog stays open.
                    if (chapterId.equals(NoteChildListActivity.this.chapterId)) {
                        return;
                    }
                    NoteChildListActivity.this.chapterId = chapterId;
                    getPresenter().getNoteList(courseId, NoteChildListActivity.this.chapterId, lessId);
                }
                filterDialog.dismiss();
            }

            @Override
            public void onDismiss() {
                // Keeps isShowTree in step when the dialog closes, restoring the closed-state
                // arrow.
                isShowTree = false;
                tvFilter.setTextColor(getColor(R.color.color_666666));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
            }
        });
        filterDialog.setList(courseId, courseName, parentList);
        filterDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        String code = event.getCode();
        switch (code) {
            // Reloads the first page, keeping the selected chapter filter if any.
            // NoteDetailActivity posts this code after a delete or a status change.
            case "refresh_note_list": // 我的笔记-刷新
                lessId = null;
                getPresenter().getNoteList(courseId, chapterId, lessId);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports learning start on each resume and end on each pause, so the pair brackets the
        // time this screen is in the foreground.
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    private void learnReport(boolean isStart) {
        // The presenter is created and attached on first use and reused for later reports.
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isStart);
    }

    private MineNoteListPresenter getPresenter() {
        // Creates and attaches the note presenter the first time it is needed; later calls return
        // the same instance.
        if (mPresenter == null) {
            mPresenter = new MineNoteListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Requests the note page for the current filter and cursor, then refreshes the chapter
        // catalog for the filter dialog.
        getPresenter().getNoteList(courseId, chapterId, lessId);
        getCourseCatalog();
    }

    // 课程目录
    private void getCourseCatalog() {
        if (catalogPresenter == null) {
            catalogPresenter = new ChapterCatalogPresenter();
            catalogPresenter.attachView(this);
        }
        catalogPresenter.getChapterCatalog(courseId, 0);
    }


    @Override
    public void hideLoading() {
        // Called when a request finishes; stops both the refresh and the load-more animations.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoteListSuccess(List<NoteBean> data, int totalCount) {
        // An empty cursor means a first page: old items are cleared, and an empty result shows the
        // blank view, hides the list and turns load-more off.
        if (ZMStringUtil.isEmpty(lessId)) {
            noteAdapter.getData().clear();
            noteAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(data)) {
                emptyDataView.showWhiteBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page of at least 10 notes means more may follow: 10 returned enables load-more, 7
        // disables it. New items are then appended after the existing ones.
        refreshLayout.setEnableLoadMore(data.size() >= 10);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        noteAdapter.addData(data);
    }

    @Override
    public void onChapterCatalogSuccess(List<CourseCatalogBean> list) {
        // Converts the catalog response into the parent list that the filter dialog uses.
        parentList = CourseCatalogHelper.getCourseCatalog(list);
    }

    @Override
    public void onChapterCoursewareListSuccess(String parentId, List<CoursewareBean> list) {

    }
}
