/*
 * Shows the paged list of question libraries for one contest and opens a library's chapter list
 * when it is tapped. The match id arrives in the fragment arguments. loadNetData and
 * pull-to-refresh ask for page 1, and load-more asks for the page after the last one loaded.
 * requestPage holds the page being requested and is copied to page only when the presenter reports
 * success. A load-more without a success response therefore leaves page unchanged, and the next
 * attempt asks for the same page again.
 */
package com.zennotro.doctor.ui.activity.home.match;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.match.MatchQuestionLibAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.match.MatchQuestionLibContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.presenter.match.MatchQuestionLibPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟练习(试题库列表)
 */
public class MatchQuestionLibFragment extends BaseMvpFragment<MatchQuestionLibPresenter>
        implements MatchQuestionLibContract.View {

    private String matchId;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MatchQuestionLibAdapter libAdapter;
    private final List<GoodsBean> list = new ArrayList<>();

    /**
     * One-based index of the last page loaded. It takes the requested page only once that request
     * succeeds.
     */
    private int page = 1;

    /**
     * Page number of the latest request. Each getDataList call overwrites it before the presenter
     * is asked.
     */
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    private void getIntentValue() {
        // Without arguments, matchId stays null and is passed on as null to the presenter and to
        // the chapter screen.
        if (getArguments() == null) return;
        matchId = getArguments().getString("matchId");
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        // Load-more starts off and is turned on only after a page of at least 15 items arrives in
        // onMatchQuestionLibSuccess.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getDataList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getDataList(false));
        initAdapter();
    }

    private void initAdapter() {
        libAdapter = new MatchQuestionLibAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(libAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        libAdapter.setOnItemClickListener((adapter, view, position) -> {
            //试题库跳转章节列表
            GoodsBean bean = libAdapter.getData().get(position);
            MatchQuestionChapterActivity.startActivity(getActivity(), matchId, bean.id, bean.name);
        });
    }


    @Override
    protected void loadNetData() {
        getDataList(true);
    }

    private void getDataList(boolean isRefresh) {
        // For example, with page 2 loaded, a load-more sets requestPage to 3, while a refresh
        // resets it to 1.
        requestPage = isRefresh ? 1 : page + 1;
        getErrorQuestionLibList();
    }

    /**
     * Creates and attaches the presenter on first use, then requests the library list for matchId
     * at requestPage.
     */
    private void getErrorQuestionLibList() {
        if (mPresenter == null) {
            mPresenter = new MatchQuestionLibPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getMatchQuestionLibList(matchId, requestPage);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onMatchQuestionLibSuccess(List<GoodsBean> list) {
        page = requestPage;
        if (page == 1) {
            // Page 1 replaces the whole list, and later pages are appended below it.
            libAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page of 15 or more items keeps load-more on. For example, 15 items enable it, while 9
        // items turn it off and mark that page as the last.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        libAdapter.addData(list);
    }

}
