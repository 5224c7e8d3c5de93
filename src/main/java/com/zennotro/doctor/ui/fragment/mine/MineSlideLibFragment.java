/*
 * Lists the slide libraries the user has bought or collected, loaded in one request with
 * pull-to-refresh and no paging. loadNetData creates the presenter on first use, shows the loading
 * state and asks for the list. onMoreSlideLibSuccess then replaces every row, and tapping a row
 * opens that library's detail.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideMoreAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.slide.MineSlideLibListContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.presenter.slide.MineSlideLibPresenter;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏或已购的 -- 病理切片
 */
public class MineSlideLibFragment extends BaseMvpFragment<MineSlideLibPresenter> implements MineSlideLibListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int courseIndex;
    private boolean isCollectCourse;

    private final List<SlideLibBean> list = new ArrayList<>();
    private SlideMoreAdapter slideMoreAdapter;

    private void getIntentValue() {
        if (getArguments() == null) {
            return;
        }
        // A missing key reads as 0; only courseIndex 2 sets isCollectCourse.
        courseIndex = getArguments().getInt("courseIndex");
        isCollectCourse = courseIndex == 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_mine_list;
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Load-more stays off, because each request returns the whole list.
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reruns the full load, including the loading state.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());
        initAdapter();
    }


    private void initAdapter() {
        slideMoreAdapter = new SlideMoreAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(slideMoreAdapter);
        slideMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            SlideLibBean slideLibBean = slideMoreAdapter.getData().get(position);
            SlideLibDetailActivity.startActivity(getActivity(), slideLibBean);
        });
    }

    @Override
    protected void loadNetData() {
        // Creates and attaches the presenter on the first load and reuses it on each refresh.
        if (mPresenter == null) {
            mPresenter = new MineSlideLibPresenter();
            mPresenter.attachView(this);
        }
        emptyDataView.showLoading();
        mPresenter.getMineSlideLib();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the refresh animation once the request ends.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onMoreSlideLibSuccess(List<SlideLibBean> items) {
        // A null or empty result clears the rows and shows the empty view.
        if (CollectionUtil.isEmpty(items)) {
            slideMoreAdapter.getData().clear();
            slideMoreAdapter.notifyDataSetChanged();
            emptyDataView.show();
        } else {
            emptyDataView.hide();
            if (slideMoreAdapter != null) {
                // Rows are replaced, not appended, so a refresh never duplicates items.
                slideMoreAdapter.getData().clear();
                slideMoreAdapter.getData().addAll(items);
                slideMoreAdapter.notifyDataSetChanged();
            }
        }
    }
}
