/*
 * Lists one course's notes, either for the whole course or for one chapter chosen in a catalog
 * dialog. The notes load page by page through MineNoteListPresenter. initData requests notes with
 * the current courseId, chapterId and lessId cursor, and also fetches the chapter catalog, whose
 * tree is kept in parentList for the dialog. Pull-to-refresh and the refresh_note_list event clear
 * lessId to start again from the first page, while load-more sets lessId to the id of the last
 * shown note. onNoteListSuccess uses lessId to decide whether to replace or append rows, so lessId
 * must match the request whose result is arriving.
 */
package com.zennotro.doctor.ui.activity.course.note;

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
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.manage.CourseCatalogHelper;
import com.zennotro.doctor.presenter.course.ChapterCatalogPresenter;
import com.zennotro.doctor.presenter.note.MineNoteListPresenter;
import com.zennotro.doctor.ui.activity.study.note.NoteDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.course.NoteCatalogChoiceDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的笔记
 */
public class MineNoteListActivity extends BaseMvpActivity<MineNoteListPresenter> implements MineNoteListContract.View, ChapterCatalogContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CourseNoteAdapter noteAdapter;
    private TextView tvFilter;

    private NoteCatalogChoiceDialog filterDialog;
    /**
     * Tracks whether the filter dialog counts as open; tvFilter clicks flip it and the dialog's
     * onDismiss resets it to false.
     */
    private boolean isShowTree;
    /**
     * Paging cursor holding the id of the last loaded note; null means the next request asks for
     * the first page.
     */
    private String lessId;
    private String courseId, courseName;
    private String chapterId;  //选中目录树的ID
    private final List<NoteBean> list = new ArrayList<>();
    private ChapterCatalogPresenter catalogPresenter;
    /**
     * Stays null until onChapterCatalogSuccess runs, and showFilterDialog passes whatever value it
     * holds at that moment.
     */
    private List<CourseCatalogBean> parentList; //目录树的目录列表


    /**
     * courseId and courseName travel as intent extras under the same keys that getIntentValue
     * reads back.
     */
    public static void startActivity(Activity mActivity, String courseId, String courseName) {
        Intent intent = new Intent(mActivity, MineNoteListActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        mActivity.startActivity(intent);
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
        // Falls back to the fixed title when the course name is null or empty.
        titleBar.initHead(ZMStringUtil.isNotEmpty(courseName) ? courseName : "我的笔记");

        tvFilter = findViewById(R.id.tv_filter);

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // Load-more stays off until onNoteListSuccess receives a page of at least 10 notes.
        refreshLayout.setEnableLoadMore(false);
        // Clears the cursor so the reload replaces the list; initData also refetches the catalog.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            lessId = null;
            initData();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more is only enabled after a page of 10 or more notes was added, so the list is
            // non-empty here. For example, with 10 loaded notes the cursor becomes the id at index
            // 9.
            int size = noteAdapter.getData().size();
            lessId = noteAdapter.getData().get(size - 1).id;
            initData();
        });

        initFilterView();
        initAdapter();
    }

    private void initAdapter() {
        noteAdapter = new CourseNoteAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(MineNoteListActivity.this));
        recyclerView.setAdapter(noteAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Opens the detail screen with the tapped note; position indexes the same list the adapter
        // shows.
        noteAdapter.setOnItemClickListener((adapter, view, position) -> {
            NoteBean noteBean = noteAdapter.getData().get(position);
            NoteDetailActivity.startActivity(this, noteBean);
        });
    }

    private void initFilterView() {
        filterDialog = new NoteCatalogChoiceDialog(this, tvFilter);
        // Either branch flips isShowTree afterwards. When the dialog counts as open, the arrow and
        // colour are restored and the dialog is dismissed; otherwise they are highlighted and the
        // dialog is shown.
        tvFilter.setOnClickListener(view ->
        {
            if (isShowTree) {
                tvFilter.setTextColor(getResources().getColor(R.color.color_333333));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
                filterDialog.dismiss();
            } else {
                tvFilter.setTextColor(getResources().getColor(R.color.color_theme));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan2, 0);
                showFilterDialog();
            }
            isShowTree = !isShowTree;
        });
    }

    private void showFilterDialog() {
        KeyBoardUtil.hideSoftKeyboard(this);

        // The listener is set again on every show, so it always reads the current courseId and
        // chapterId.
        filterDialog.setItemClickListener(new NoteCatalogChoiceDialog.ChoiceClickListener() {
            @Override
            public void onCallback(String id) {
                // Any choice restarts paging from the first page.
                lessId = null;
                //全部笔记
                if (ZMStringUtil.isNotEmpty(id) && id.equals(courseId)) {
                    // Choosing the course itself clears the chapter filter and uses the
                    // two-argument list request.
                    chapterId = null;
                    getPresenter().getNoteList(courseId, lessId);
                } else {//章节下的笔记
                    //如果重复点同一个目录，不进行访问网络
                    if (id.equals(chapterId)) return;
                    // Returning above skips filterDialog.dismiss, so the dialog stays open when
                    // the chosen chapter is chosen again.
                    chapterId = id;
                    getPresenter().getNoteList(courseId, chapterId, lessId);
                }
                filterDialog.dismiss();
            }

            @Override
            public void onDismiss() {
                // Resets the open flag and the arrow whenever the dialog closes, including when it
                // closes without a choice.
                isShowTree = false;
                tvFilter.setTextColor(getResources().getColor(R.color.color_666666));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
            }
        });
        filterDialog.setList(courseId, courseName, parentList);
        filterDialog.show();
    }


    //接收刷新列表消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Only refresh_note_list is handled; other event codes are ignored.
        String eventCode = event.getCode();
        switch (eventCode) {
            case "refresh_note_list":  //刷新笔记列表
                lessId = null;
                // Reloads from the first page, keeping the selected chapter filter if any.
                getPresenter().getNoteList(courseId, chapterId, lessId);
                break;
        }
    }

    /**
     * Creates the presenter lazily and attaches this view, so the first list request works even if
     * the base class has not set mPresenter.
     */
    private MineNoteListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MineNoteListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Both refresh and load-more call this method, so each of them also refetches the catalog.
        getPresenter().getNoteList(courseId, chapterId, lessId);
        getCourseCatalog();
    }

    private void getCourseCatalog() {
        // The catalog presenter is created and attached only once and then reused.
        if (catalogPresenter == null) {
            catalogPresenter = new ChapterCatalogPresenter();
            catalogPresenter.attachView(this);
        }
        catalogPresenter.getChapterCatalog(courseId, 0);
    }

    @Override
    public void hideLoading() {
        // Ends any running refresh or load-more animation once a request finishes.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoteListSuccess(List<NoteBean> result, int total) {
        //如果是从头一页查询
        if (ZMStringUtil.isEmpty(lessId)) {
            // Clears the old rows before checking the result, so a first page with no notes leaves
            // no stale rows behind the empty view.
            noteAdapter.getData().clear();
            noteAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(result)) {
                emptyDataView.showWhiteBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }

        // A page with fewer than 10 notes is taken as the last page; for example, 7 notes turn
        // load-more off.
        refreshLayout.setEnableLoadMore(result.size() >= 10);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        noteAdapter.addData(result);
    }

    @Override
    public void onChapterCatalogSuccess(List<CourseCatalogBean> list) {
        // Turns the flat catalog list into the tree that the filter dialog displays.
        parentList = CourseCatalogHelper.getCourseCatalog(list);
    }

    @Override
    public void onChapterCoursewareListSuccess(String chapterId, List<CoursewareBean> list) {

    }
}
