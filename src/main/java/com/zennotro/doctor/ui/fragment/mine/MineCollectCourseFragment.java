/*
 * Shows the user's collected courses in a list with pull-to-refresh and paged loading. initView
 * wires the refresh layout's listeners and the adapter. The first load and both gestures go
 * through getCollectList, which attaches a presenter if needed and asks it for a page. Results
 * come back in onCourseCollectSuccess, which replaces the rows for page 1 and appends them for
 * later pages; the other three callbacks of the shared contract do nothing here. hideLoading
 * passes the refresh layout to Utils.finishRefreshAndLoadMore after the base class has run.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseCollectAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.collect.CollectListContract;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.presenter.collect.CollectListPresenter;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineCollectCourseFragment extends BaseMvpFragment<CollectListPresenter> implements CollectListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseCollectAdapter courseAdapter;
    /**
     * The adapter is built on this list; after that the rows are changed only through the
     * adapter's own getData, clear and addData calls.
     */
    private final List<CourseBean> list = new ArrayList<>();
    /**
     * The last page that arrived successfully; it starts at 1, so the first load-more asks for
     * page 2.
     */
    private int page = 1;
    /**
     * The page of the latest request; only the success handler copies it into page.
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
        // Load-more stays off until the success handler receives a page of at least 15 items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCollectList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCollectList(false));
        initAdapter();
    }

    private void initAdapter() {
        courseAdapter = new CourseCollectAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseAdapter);
        // The item is read from the adapter's current data at the clicked position, so it matches
        // the row on screen after appends and refreshes.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseBean courseBean = (CourseBean) adapter.getData().get(position);
            CourseDetailV2Activity.startActivity(getActivity(), courseBean.id);
        });
    }

    @Override
    protected void loadNetData() {
        getCollectList(true);
    }

    /**
     * A refresh asks for page 1; otherwise the page after the last one loaded. page takes the
     * requested number only when the request succeeds, so it then names the page that was fetched.
     */
    private void getCollectList(boolean refresh) {
        if (refresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // The presenter is created and attached on first use, so every caller of this method finds
        // one ready.
        if (mPresenter == null) {
            mPresenter = new CollectListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCollectList(requestPage, 1);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCourseCollectSuccess(List<CourseBean> data) {
        // Example: with page 2 shown, a load-more sets requestPage to 3, and page becomes 3 here
        // only once that data arrives.
        page = requestPage;
        // For page 1 the old rows are removed first; an empty first page shows the empty view,
        // hides the list and turns load-more off before returning.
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
        // Rows are appended after the existing ones; for page 1 the list was just cleared, so
        // these become the whole list.
        courseAdapter.addData(data);
    }

    @Override
    public void onCoursewareCollectSuccess(List<CourseBean> data) {

    }

    @Override
    public void onQuestionCollectSuccess(List<QuestionCollectBean> data) {

    }

    @Override
    public void onSlideCollectSuccess(List<SlideLibBean> data) {

    }
}
