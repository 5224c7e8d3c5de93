/*
 * Shows a list of collected slide items fetched in one request, with pull-to-refresh and no
 * load-more. Both the first load and a refresh call getCollectList, which attaches a presenter on
 * first use and passes it the fixed argument 5. Results arrive in onSlideCollectSuccess, which
 * replaces the adapter's rows or shows the empty view. The course, courseware and question
 * callbacks of the shared contract are left empty. Tapping a row opens SlideLibDetailActivity with
 * that item.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideCollectAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.collect.CollectListContract;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.presenter.collect.CollectListPresenter;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineCollectSlideFragment extends BaseMvpFragment<CollectListPresenter> implements CollectListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SlideCollectAdapter slideMoreAdapter;
    /**
     * The adapter is built on this list; later changes go through the adapter's own methods.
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
        // No load-more listener is set and load-more stays off, so each request fetches the whole
        // list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCollectList(true));
        initAdapter();
    }

    private void initAdapter() {
        slideMoreAdapter = new SlideCollectAdapter(list);
        // Turned on here; the same adapter class is built without this call in the slide library
        // list.
        slideMoreAdapter.setHasCollectCount(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(slideMoreAdapter);
        slideMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item comes from the adapter's current data at the tapped position, and the whole
            // bean is passed to the detail screen.
            SlideLibBean slideLibBean = slideMoreAdapter.getData().get(position);
            if (!slideLibBean.isNotBuy() || !slideLibBean.isNotFree()){
                SlideLibDetailActivity.startActivity(getActivity(), slideLibBean);
            }else {
                SlideLibDetailActivity.startActivity(getActivity(), slideLibBean);
            }
        });
    }

    @Override
    protected void loadNetData() {
        getCollectList(true);
    }

    /**
     * The refresh flag is not read; every call requests the full list.
     */
    private void getCollectList(boolean refresh) {
        if (mPresenter == null) {
            mPresenter = new CollectListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCollectList(5);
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
        // An empty or missing result clears the rows and shows the empty view; the list's
        // visibility is not changed here.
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
