/*
 * Lists recent courses with pull-to-refresh and load-more. A refresh resets the page counter to 1
 * and a load-more advances it, and each request goes through the presenter with that page. A
 * first-page reply replaces the list, while later replies are appended. Tapping an item opens the
 * detail screen with that CourseBean.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.course.RecommendCourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.presenter.course.RecommendCoursePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

//近期好课
public class CourseRecentActivity extends BaseMvpActivity<RecommendCoursePresenter> implements RecommendCourseListContract.View {

    /**
     * One-based page number, changed before each request so the reply handler can tell a first
     * page from a later one.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseAdapter courseAdapter;
    private final List<CourseBean> list = new ArrayList<>();

    public static void startActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, CourseRecentActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        setLightMode();

        titleBar.initHead("近期好课");
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more stays off until a reply shows there may be more items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getRecommendCourse(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getRecommendCourse(false));
        initAdapter();
    }

    private void initAdapter() {
        courseAdapter = new CourseAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(courseAdapter);
        // Passes the whole bean, so the detail screen can show its header before fetching.
        courseAdapter.setOnItemClickListener((adapter, view, position) ->
                CourseDetailV2Activity.startActivity(CourseRecentActivity.this, courseAdapter.getData().get(position)));

    }

    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = new RecommendCoursePresenter();
            mPresenter.attachView(this);
        }
        // emptyDataView is inherited from the base activity.
        emptyDataView.showLoading();
        getRecommendCourse(true);
    }

    /**
     * A refresh resets page to 1, and a load-more increments it first; after page 1, a load-more
     * requests page 2.
     */
    private void getRecommendCourse(boolean isFirst) {
        if (isFirst) {
            page = 1;
        } else {
            page++;
        }
        mPresenter.getRecommendCourse(page, 4);
    }

    @Override
    public void onRecommendCourseSuccess(List<CourseBean> list) {
        //第一页时清空旧数据
        if (page == 1) {
            courseAdapter.getData().clear();
            courseAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                refreshLayout.setEnableLoadMore(false);
                //空页面，目前没有数据
                emptyDataView.show();
                return;
            }
        }
        // Load-more is enabled only when this reply holds more than 15 items: 16 enables it, and
        // 15 or fewer turns it off.
        refreshLayout.setEnableLoadMore(list.size() > 15);
        emptyDataView.hide();
        // Appends to the list shared with the adapter, so later pages follow earlier ones.
        courseAdapter.addData(list);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animations, whichever one started the request.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }
}
