/*
 * Lists the user's wrong questions in one of two modes, chosen by the productType argument. A
 * value of 99 shows daily-practice wrong lists, and any other value shows question libraries
 * filtered by that product type. The mode decides which adapter initView builds and which
 * presenter getDataList calls, and each presenter reports to its own success callback. Both modes
 * share the paging fields and the refresh layout. Tapping a row opens a question screen for a
 * daily entry, or a wrong-question screen for a library.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.DailyWrongAdapter;
import com.zennotro.doctor.adapter.tiku.ErrorQuestionAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.question.DailyWrongListContract;
import com.zennotro.doctor.contract.question.ErrorQuestionLibContract;
import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.DailyWrongListPresenter;
import com.zennotro.doctor.presenter.question.ErrorQuestionLibPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.study.wrong.WrongQuestionChapterActivity;
import com.zennotro.doctor.ui.activity.study.wrong.WrongQuestionV2Activity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionFragment extends BaseMvpFragment<ErrorQuestionLibPresenter> implements ErrorQuestionLibContract.View ,DailyWrongListContract.View{

    /**
     * Read once from the arguments; a missing key or missing arguments leave it 0, which selects
     * library mode.
     */
    private int productType;
    private RecyclerView recyclerView;
    /**
     * Adapter for library mode; it stays null in daily mode.
     */
    private ErrorQuestionAdapter questionAdapter;
    /**
     * Adapter for daily mode; it stays null in library mode.
     */
    private DailyWrongAdapter dailyWrongAdapter;
    private final List<QuestionLibBean> list = new ArrayList<>();
    private final List<DailyBean> dailyList = new ArrayList<>();
    private int page = 1;
    private int requestPage = 1;
    private SmartRefreshLayout refreshLayout;

    /**
     * Second presenter for daily mode, kept apart from mPresenter because mPresenter is typed to
     * the library presenter.
     */
    private DailyWrongListPresenter dailyWrongListPresenter;

    private void getIntentValue() {
        if (getArguments() != null) {
            productType = getArguments().getInt("productType");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Load more starts off, and the success callbacks turn it on after a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getDataList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getDataList(false));

        // Only the adapter for the current mode is built, so the other mode's adapter field stays
        // null.
        if(productType==99){
            initDailyAdapter();
        }else{
            initAdapter();
        }
    }

    private void initAdapter() {
        questionAdapter = new ErrorQuestionAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(questionAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionLibBean libBean = questionAdapter.getData().get(position);
            // Libraries flagged noCatalog skip the chapter list and open the wrong-question screen
            // with argument 3; others open the chapter screen with the whole bean.
            if(libBean.noCatalog){
                WrongQuestionV2Activity.startActivity(getActivity(),3);
            }else{
                WrongQuestionChapterActivity.startActivity(getActivity(), libBean);
            }
        });
    }

    private void initDailyAdapter() {
        dailyWrongAdapter = new DailyWrongAdapter(dailyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(dailyWrongAdapter);

        dailyWrongAdapter.setOnItemClickListener((adapter, view, position) -> {
            DailyBean dailyBean = dailyWrongAdapter.getData().get(position);
            // Opens the question screen for the tapped entry, built from its dailyId.
            QuestionActivity.startActivity(getActivity(), new QuestionEntity(dailyBean.dailyId));
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void loadNetData() {
        getDataList(true);
    }

    /**
     * Both modes share page. A refresh asks for page 1, and load more for the next page; page
     * advances only when the request succeeds.
     */
    private void getDataList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // Uses the same productType test as initView to pick the presenter, so requests match the
        // adapter that was built.
        if(productType==99){
            getDailyWrongList();
        }else{
            getErrorQuestionLibList();
        }

    }

    private void getErrorQuestionLibList() {
        if (mPresenter == null) {
            mPresenter = new ErrorQuestionLibPresenter();
            mPresenter.attachView(this);
        }
        // Library requests carry productType along with the page.
        mPresenter.getErrorQuestionLibList(requestPage, productType);
    }

    private void getDailyWrongList() {
        if (dailyWrongListPresenter == null) {
            dailyWrongListPresenter = new DailyWrongListPresenter();
            dailyWrongListPresenter.attachView(this);
        }
        // Daily requests carry only the page.
        dailyWrongListPresenter.getDailyWrongList(requestPage);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionLibListSuccess(List<QuestionLibBean> result) {
        // Commits the requested page, so a failed load more leaves page as it was and the next
        // attempt asks for the same page. A first page clears the rows, and an empty first page
        // shows "暂无数据" in the empty view, hides the list and disables load more.
        page = requestPage;
        if (page == 1) {
            questionAdapter.getData().clear();
            if (CollectionUtil.isEmpty(result)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Load more stays on only after a page of 15 or more rows; for example, 15 rows on page 2
        // lets page 3 be requested.
        refreshLayout.setEnableLoadMore(result.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        questionAdapter.addData(result);
    }

    @Override
    public void onDailyWrongListSuccess(List<DailyBean> dailyBeans) {
        // Follows the same paging rules as the library callback, applied to the daily adapter.
        page = requestPage;
        if (page == 1) {
            dailyWrongAdapter.getData().clear();
            if (CollectionUtil.isEmpty(dailyBeans)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        refreshLayout.setEnableLoadMore(dailyBeans.size()>= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        dailyWrongAdapter.addData(dailyBeans);
    }


}
