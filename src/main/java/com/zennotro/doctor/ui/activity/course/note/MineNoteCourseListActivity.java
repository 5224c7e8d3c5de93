/*
 * Shows the courses the user has notes in and opens a course's note list on tap. initData lazily
 * creates NoteCourseListPresenter and requests page 1. The result replaces the adapter's contents
 * or shows the empty view. Pull-to-refresh and the refresh_note_list event, posted after a note is
 * saved, both rerun initData.
 */
package com.zennotro.doctor.ui.activity.course.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.MineCourseNoteAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.note.NoteCourseListContract;
import com.zennotro.doctor.entity.course.CourseNoteBean;
import com.zennotro.doctor.presenter.note.NoteCourseListPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineNoteCourseListActivity extends BaseMvpActivity<NoteCourseListPresenter> implements NoteCourseListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MineCourseNoteAdapter noteAdapter;
    private final List<CourseNoteBean> list = new ArrayList<>();

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MineNoteCourseListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list_f6f6f6;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的笔记");
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout.setEnableLoadMore(false);
        // Load-more is off because only page 1 is ever requested; pulling down reloads it.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> initData());
        initAdapter();
    }

    private void initAdapter() {
        noteAdapter = new MineCourseNoteAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noteAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Passes the course's id and name to MineNoteListActivity.
        noteAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseNoteBean course = noteAdapter.getData().get(position);
            MineNoteListActivity.startActivity(MineNoteCourseListActivity.this, course.id, course.name);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "refresh_note_list":
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter is created on first load, then every call shows loading and fetches page 1
        // again.
        if (mPresenter == null) {
            mPresenter = new NoteCourseListPresenter();
            mPresenter.attachView(this);
        }
        emptyDataView.showLoading();
        mPresenter.getNoteCourseList(1);
    }

    @Override
    public void hideLoading() {
        // Ends the refresh spinner once the request finishes.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoteCourseListSuccess(List<CourseNoteBean> data) {
        // Old rows are cleared first so a reload never appends to stale data; an empty or null
        // result hides the list and shows the empty view.
        noteAdapter.getData().clear();
        noteAdapter.notifyDataSetChanged();
        if (CollectionUtil.isEmpty(data)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        noteAdapter.addData(data);
    }
}
