/*
 * Shows the user's note courses as a paged list and opens a course's own note list when a row is
 * tapped. Page 1 is requested when the screen loads, on pull-to-refresh and when a
 * "refresh_note_list" event arrives, and load-more asks for the next page. The presenter reports
 * back through onNoteCourseListSuccess, which commits requestPage into page and then either clears
 * the list or appends to it. hideLoading stops both the refresh and the load-more indicators.
 */
package com.zennotro.doctor.ui.activity.study.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.MineCourseNoteAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.note.NoteCourseListContract;
import com.zennotro.doctor.entity.course.CourseNoteBean;
import com.zennotro.doctor.presenter.note.NoteCourseListPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's note courses in pages, and tapping one opens that course's notes. The request
 * and the success callback share the `requestPage` field, so only one page request should be in
 * flight at a time.
 */
public class NoteListActivity extends BaseMvpActivity<NoteCourseListPresenter> implements NoteCourseListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private MineCourseNoteAdapter noteAdapter;
    private final List<CourseNoteBean> list = new ArrayList<>();
    /**
     * The last page whose result has been applied. Load-more reads it to build the next request,
     * so after page 1 has loaded the next request is for page 2.
     */
    private int page = 1;
    private int requestPage = 1;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, NoteListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_note_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的笔记");
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // Load-more stays off until a page arrives full enough to suggest more rows (see
        // onNoteCourseListSuccess), so an empty or short first page never triggers a request for
        // page 2.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(refreshLayout -> getNoteCourseList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getNoteCourseList(false));
        initFilterView();
        initAdapter();
    }


    private void initFilterView() {

    }

    private void initAdapter() {
        noteAdapter = new MineCourseNoteAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noteAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Reads the row from the adapter's own data by position. After a refresh that is the
        // freshly reloaded list, so the id and name passed on match what is on screen.
        noteAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseNoteBean bean = noteAdapter.getData().get(position);
            NoteChildListActivity.startActivity(this, bean.id, bean.name);
        });
    }


    /**
     * Another screen can post the "refresh_note_list" code to make this list reload from page 1.
     * MAIN mode is needed because the reload ends up touching views. Any other code falls through
     * the switch and does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_note_list":
                getNoteCourseList(true);
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        getNoteCourseList(true);
    }


    /**
     * 获取笔记课分类列表
     */
    private void getNoteCourseList(boolean isRefresh) {

        // Refresh asks for page 1 and load-more for the page after the last one loaded; the page
        // advances only when the request succeeds, so the success callback compares against the
        // page just asked for.
        if (isRefresh) requestPage = 1;
        else requestPage = page + 1;

        // The presenter is created and attached on first use, so a request never goes out without
        // a view to report back to.
        if (mPresenter == null) {
            mPresenter = new NoteCourseListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getNoteCourseList(requestPage);
    }

    @Override
    public void hideLoading() {
        // Ends whichever of the refresh and load-more animations is running, so neither spinner is
        // left showing after a request.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoteCourseListSuccess(List<CourseNoteBean> list) {
        // The page only advances here, on success. A failed load-more leaves page unchanged, so
        // the next attempt asks for the same page again.
        page = requestPage;
        if (page == 1) {
            // On page 1 the old rows are dropped before anything is added, so a refresh replaces
            // the list instead of appending duplicates.
            noteAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无笔记").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A page of 15 or more rows is taken to mean more may follow. For example, 15 rows keeps
        // load-more on, while 9 rows turns it off and ends paging.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        // The data was cleared above without a notify call. Setting the adapter again makes the
        // RecyclerView rebind from its current data before addData appends the new rows.
        recyclerView.setAdapter(noteAdapter);
        noteAdapter.addData(list);
    }

}
