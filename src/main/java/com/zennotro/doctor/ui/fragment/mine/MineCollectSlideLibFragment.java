/*
 * Lists the user's collected slide libraries, fetched as one full list with pull-to-refresh only.
 * The first load and each refresh call getCollectList, which attaches a presenter on first use and
 * passes it the fixed argument 2. onSlideCollectSuccess swaps in the new rows or shows the empty
 * view. A tap leads to one of three outcomes, depending on the item's flags and the login state.
 * The course, courseware and question callbacks are left empty.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideCollectAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.collect.CollectListContract;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.collect.CollectListPresenter;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineCollectSlideLibFragment extends BaseMvpFragment<CollectListPresenter> implements CollectListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SlideCollectAdapter slideMoreAdapter;
    /**
     * Backs the adapter from construction; rows are updated through the adapter afterwards.
     */
    private final List<SlideLibBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_list;
    }

    @Override
    protected void initView(View carrierView) {
        refreshLayout = carrierView.findViewById(R.id.refresh);
        recyclerView = carrierView.findViewById(R.id.recyclerView);
        // No load-more listener is set, so paging never starts; each request returns the full
        // list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCollectList());
        initAdapter();
    }

    private void initAdapter() {
        slideMoreAdapter = new SlideCollectAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(slideMoreAdapter);
        slideMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            SlideLibBean slideLibBean = slideMoreAdapter.getData().get(position);
            // When isNotBuy and isNotFree both return true, the item's detail screen opens instead
            // of its slide list.
            if (slideLibBean.isNotBuy() && slideLibBean.isNotFree()){
                SlideLibDetailActivity.startActivity(getActivity(), slideLibBean);
            }else {
                // Otherwise the slide list needs a logged-in user; without one, a login
                // EventCenter is posted on the default bus for its subscribers to handle, and no
                // screen opens here.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                } else {

                    // A logged-in user goes straight to SlideListActivity with the library's id
                    // and name.
                    SlideListActivity.startActivity(getActivity(), slideLibBean.id, slideLibBean.name);
                }
            }
        });
    }

    @Override
    protected void loadNetData() {
        getCollectList();
    }

    private void getCollectList() {
        // The presenter is created and attached lazily, so a refresh before the first load still
        // has one.
        if (mPresenter == null) {
            mPresenter = new CollectListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCollectList(2);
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

    }

    @Override
    public void onQuestionCollectSuccess(List<QuestionCollectBean> data) {

    }

    @Override
    public void onSlideCollectSuccess(List<SlideLibBean> data) {
        // An empty or missing result clears the rows and shows the empty view; the list itself
        // stays visible.
        if (CollectionUtil.isEmpty(data)) {
            slideMoreAdapter.getData().clear();
            slideMoreAdapter.notifyDataSetChanged();
            emptyDataView.show();
        } else {
            emptyDataView.hide();
            // A non-empty result replaces all rows with the new data.
            if (slideMoreAdapter != null) {
                slideMoreAdapter.getData().clear();
                slideMoreAdapter.addData(data);
            }
        }
    }

}
