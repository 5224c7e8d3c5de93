/*
 * Lets the user search for a school by keyword and pick one from the results. A keyword from the
 * SearchInputView callback or the search button goes through doSearch, which stores it in
 * queryData and asks OrgListPresenter for the current page. Results come back through
 * onAllOrgListSuccess and fill CollegeAdapter. Tapping a school posts it on EventBus under the
 * code "select_collect" and closes the screen. The fields page and queryData are shared by every
 * request, so both must hold the wanted values before getCollageList runs.
 */
package com.zennotro.doctor.login.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.adapter.CollegeAdapter;
import com.zennotro.doctor.login.bean.CollegeBean;
import com.zennotro.doctor.login.contract.OrgListContract;
import com.zennotro.doctor.login.presenter.OrgListPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.SearchInputView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择学校
 */
@Deprecated
public class CollegeListActivity extends BaseMvpActivity<OrgListPresenter> implements OrgListContract.View {

    private TextView tvSearch;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CollegeAdapter collegeAdapter;
    private SearchInputView searchView;
    /**
     * Backing list handed to CollegeAdapter; rows are then changed only through the adapter's
     * clearData and addData.
     */
    private final List<CollegeBean> list = new ArrayList<>();
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load more adds 1.
     */
    private int page = 1;
    /**
     * Last non-empty keyword; it stays null until the first real search.
     */
    private String queryData;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CollegeListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_college_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("选择学校");
        tvSearch = findViewById(R.id.tv_search);
        searchView = findViewById(R.id.searchView);
        refreshLayout = findViewById(R.id.login_refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // Both gestures start disabled, so the two listeners below only fire once something
        // enables them; onAllOrgListSuccess only ever disables load more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {

            page = 1;
            initData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            initData();
        });
        // Before any search the empty view shows the keyword prompt instead of an empty list.
        emptyDataView.setEmptyStr("请输入关键字，搜索你的学校").show();
        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        searchView.setHint("请输入关键字，搜索你的学校");
        searchView.init(this::doSearch);
        tvSearch.setOnClickListener(v -> {
            KeyBoardUtil.hideSoftKeyboard(this);
            String keyword = searchView.getText();
            doSearch(keyword);
        });
    }

    private void doSearch(String queryData) {
        // The list is cleared before the keyword is checked, so an empty keyword leaves a blank
        // list with the prompt, and the previous queryData is kept.
        collegeAdapter.clearData();
        if (ZMStringUtil.isEmpty(queryData)) {
            emptyDataView.setEmptyStr("请输入关键字，搜索你的学校").show();
            return;
        }
        this.queryData = queryData;
        getCollageList();
    }

    private void initAdapter() {

        collegeAdapter = new CollegeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(collegeAdapter);
        //选择某一个学校
        collegeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which is the latest page shown.
            CollegeBean item = collegeAdapter.getData().get(position);
            // CollegeLoginActivity subscribes to this code, saves the school and takes its id as
            // the organisation id.
            EventBus.getDefault().post(new EventCenter<>("select_collect", item));
            finish();
        });
    }

    @Override
    protected void initData() {
        // Only debug builds request at start; queryData is still null then, so page 1 is asked for
        // with no keyword.
        if (Constants.isDebug) {
            getCollageList();
        }
    }

    private void getCollageList() {
        // The presenter is created and attached lazily on the first request, then reused.
        if (mPresenter == null) {
            mPresenter = new OrgListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getAllOrgList(page, queryData);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ending the refresh and load-more indicators here ties them to the loading state rather
        // than to a particular result.
        finishRefreshAndLoadMore(refreshLayout);
    }


    @Override
    public void onAllOrgListSuccess(List<CollegeBean> collegeBeans) {
        collegeAdapter.clearData();

        // An empty first page means no school matched, so the "not found" text is shown and load
        // more is turned off.
        if (page == 1 && CollectionUtil.isEmpty(collegeBeans)) {
            emptyDataView.setEmptyStr("未搜索学校").show();

            refreshLayout.setEnableLoadMore(false);
            return;
        }
        emptyDataView.setEmptyStr("").hide();

        // A page shorter than 20 is treated as the last one: 12 results turn load more off, while
        // exactly 20 leave it unchanged.
        if (collegeBeans.size() < 20) {
            refreshLayout.setEnableLoadMore(false);
        }
        collegeAdapter.addData(collegeBeans);

    }


}
