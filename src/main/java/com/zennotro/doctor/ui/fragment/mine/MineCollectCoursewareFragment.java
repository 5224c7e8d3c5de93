/*
 * Shows the user's collected courseware in a paged list with pull-to-refresh. Refresh and
 * load-more both call getCollectList, which attaches a presenter on first use and requests one
 * page with the fixed second argument 4. Results arrive in onCoursewareCollectSuccess, which
 * clears the rows for page 1 and appends them for later pages. The course, question and slide
 * callbacks of the shared contract are left empty. Tapping a row opens the study screen for that
 * courseware by id and name.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CoursewareAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.collect.CollectListContract;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.presenter.collect.CollectListPresenter;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineCollectCoursewareFragment extends BaseMvpFragment<CollectListPresenter> implements CollectListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CoursewareAdapter courseAdapter;
    /**
     * Backs the adapter from construction; updates afterwards go through the adapter's getData,
     * clear and addData.
     */
    private final List<CourseBean> list = new ArrayList<>();
    /**
     * Page last shown; starts at 1, so the first load-more requests page 2.
     */
    private int page = 1;
    /**
     * Page of the most recent request; it is copied into page only on success, so page never runs
     * ahead of the data shown.
     */
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_list;
    }

    @Override
    protected void initView(View carrierView) {
        refreshLayout = carrierView.findViewById(R.id.refresh);
        recyclerView = carrierView.findViewById(R.id.recyclerView);
        // Off at first; the success handler turns it on once a page holds at least 15 items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCollectList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCollectList(false));
        initAdapter();
    }

    private void initAdapter() {
        courseAdapter = new CoursewareAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseAdapter);
        // The clicked item's id and name are passed to
        // CourseStudyActivity.startActivityFromCollect.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseBean courseBean = (CourseBean) adapter.getData().get(position);
            CourseStudyActivity.startActivityFromCollect(getActivity(), courseBean.id, courseBean.name);
        });
    }

    @Override
    protected void loadNetData() {
        getCollectList(true);
    }

    /**
     * The page after the last one loaded (or 1 on refresh) is asked for; page takes it only when
     * the request succeeds. The success handler reads it to tell a first page from an appended one.
     */
    private void getCollectList(boolean refresh) {
        if (refresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // The presenter is created and attached lazily when none exists yet.
        if (mPresenter == null) {
            mPresenter = new CollectListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCollectList(requestPage, 4);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCourseCollectSuccess(List<CourseBean> data) {

    }

    @Override
    public void onCoursewareCollectSuccess(List<CourseBean> data) {
        // Example: with page 1 shown, a load-more requests 2; page becomes 2 only here, after the
        // data has arrived.
        page = requestPage;
        // A first page replaces the old rows; if it is empty, the empty view is shown, the list is
        // hidden and load-more is turned off, and nothing is added.
        if (page == 1) {
            courseAdapter.getData().clear();
            courseAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(data)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // only a full page of 15 items means more may follow
        refreshLayout.setEnableLoadMore(data.size() >= 15);
        // New rows are added after the existing ones; after a first-page clear they form the whole
        // list.
        courseAdapter.addData(data);
    }

    @Override
    public void onQuestionCollectSuccess(List<QuestionCollectBean> data) {

    }

    @Override
    public void onSlideCollectSuccess(List<SlideLibBean> data) {

    }
}
