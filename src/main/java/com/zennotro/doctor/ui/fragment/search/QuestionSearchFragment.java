/*
 * Shows question-bank search results as a paged list that reloads from page 1 when a
 * "refresh_search" event brings a new keyword. getQuestionLibList creates and attaches the
 * presenter on first use, then asks for a page with the keyword, majorId and accessMode fields.
 * onQuestionLibListSuccess commits the requested page, shows the total count and either replaces
 * or appends rows, or shows the empty view. The filter view's callbacks only show toasts and start
 * no request. Tapping a row posts a "login" event when the user is signed out; otherwise it opens
 * one of two screens, chosen by the item's access flag.
 */
package com.zennotro.doctor.ui.fragment.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.QuestionLibAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.question.QuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.question.QuestionLibPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionChapterActivity;
import com.zennotro.doctor.ui.activity.question.QuestionLibDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 题库
 */
public class QuestionSearchFragment extends BaseMvpFragment<QuestionLibPresenter> implements QuestionLibContract.View {

    private SearchFilterView filterView;
    private String keyword;
    private String majorId;
    private Integer accessMode;//访问模式
    private RecyclerView recyclerView;
    private QuestionLibAdapter questionAdapter;
    private final List<QuestionLibBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page whose results were shown; it is a boxed Integer, unboxed for page + 1 and the page
     * checks.
     */
    private Integer page = 1;
    /**
     * Page of the request in flight, copied into page when its response arrives.
     */
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        // Shares the course search layout, which supplies the filter view, list and refresh ids
        // looked up below.
        return R.layout.fragment_search_course;
    }

    @Override
    protected void initView(View contentView) {
        keyword = getArguments().getString("keyword");
        filterView = contentView.findViewById(R.id.searchFilterView);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refresh);
        // Load-more starts off and is turned on only after a response with at least 15 rows.
        refreshLayout.setEnableLoadMore(false);
        // Pull-down reloads page 1; pull-up asks for the page after the last one shown.
        refreshLayout.setOnRefreshListener(refreshLayout -> getQuestionLibList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getQuestionLibList(false));

        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        filterView.init(4, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int tagId) {
                // Only shows the chosen tag id as a short toast; no field changes and no request
                // is made.
                ToastUtil.showShort("tagId=" + tagId);
            }

            @Override
            public void onFilter(List<Integer> mAccessMode, List<Integer> tagIdList) {
                // Only shows the chosen access modes as a toast; the tag list is not used.
                ToastUtil.showShort("accessMode=" + mAccessMode);
            }
        });
    }

    private void initAdapter() {
        questionAdapter = new QuestionLibAdapter(list);
        questionAdapter.setKeyword(keyword);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Signed-out users get a login event instead of navigation, and the tap is not
            // tracked.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter("login"));
            } else {
                UMengPoint.onEvent(getContext(), "click_search_result_click_content", "type", "question_bank");
                QuestionLibBean bean = questionAdapter.getData().get(position);
                // An access flag of 1 opens the chapter list with the item's id, name and learn
                // value; any other value opens the detail page with the whole item.
                if (bean.accessAuth == 1) {
                    QuestionChapterActivity.startActivity(getActivity(), bean.id, bean.name, bean.learn);
                } else {
                    QuestionLibDetailActivity.startActivity(getActivity(), bean);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_search":
                // This updates the keyword, redraws the rows already shown to re-highlight
                // them, and requests the first page for the new keyword.
                keyword = (String) eventCenter.getData();
                questionAdapter.setKeyword(keyword);
                questionAdapter.notifyDataSetChanged();
                getQuestionLibList(true);
                break;
        }
    }

    @Override
    public void loadNetData() {
        // No loading view is shown before the first request; getQuestionLibList creates the
        // presenter if needed.
        getQuestionLibList(true);
    }

    /**
     * 获取题库列表
     *
     * @param isRefresh true-下拉 false-上拉
     */
    private void getQuestionLibList(boolean isRefresh) {
        // The presenter is created and attached only once, on the first request.
        if (mPresenter == null) {
            mPresenter = new QuestionLibPresenter();
            mPresenter.attachView(this);
        }
        // A refresh asks for page 1 and load-more for the next page; page advances only when the
        // request succeeds.
        requestPage = isRefresh ? 1 : page + 1;
        // The order here is page, keyword, major id, access mode.
        mPresenter.getQuestionLibList(requestPage, keyword, majorId, accessMode);
    }

    @Override
    public void hideLoading() {
        // Runs the base class's handling first, then stops both the refresh and load-more
        // spinners.
        super.hideLoading();
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionLibListSuccess(int count, List<QuestionLibBean> dataBeans) {
        // Committing here means a failed load-more leaves page unchanged, so the next pull-up asks
        // for the same page again.
        page = requestPage;
        // The filter view shows the total number of matches, not the size of this page.
        filterView.setSearchCount(count);
        // An empty later page only ends paging.
        if (page > 1 && CollectionUtil.isEmpty(dataBeans)) {
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        // An empty first page clears the rows and shows the empty view. It returns before the
        // load-more flag is touched, so that flag keeps its previous state.
        if (CollectionUtil.isEmpty(dataBeans)) {
            questionAdapter.getData().clear();
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // At least 15 rows keeps load-more on; 15 rows turns it on, 14 turns it off as the last
        // page.
        refreshLayout.setEnableLoadMore(dataBeans.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // The first page replaces the rows; later pages are appended.
        if (page == 1) {
            questionAdapter.getData().clear();
        }
        questionAdapter.addData(dataBeans);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
