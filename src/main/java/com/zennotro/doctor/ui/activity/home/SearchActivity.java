/*
 * Runs the search entry page: it reads a hint and a source tag from the intent, shows saved search
 * history as tappable chips, and shows hot recommendations in a horizontal list fetched through
 * the presenter. Submitting a keyword hides the keyboard, adds it to the history kept by
 * SearchHelper, redraws the chips and opens SearchResultActivity. Tapping a chip opens results
 * directly without touching the history. The chips are redrawn from SearchHelper when a
 * "refresh_search_record" event arrives, and the clear button, after confirmation, empties both
 * the chips and the stored record.
 */
package com.zennotro.doctor.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.HotSearchAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.contract.home.SearchContract;
import com.zennotro.doctor.entity.search.SearchKeywordBean;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.manage.SearchHelper;
import com.zennotro.doctor.presenter.home.SearchPresenter;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.FlowLayout;
import com.zennotro.doctor.widget.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页
 */
public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View {

    private String hintStr;
    private SearchView searchView;
    private HotSearchAdapter searchAdapter;
    private RecyclerView recyclerView;
    private FlowLayout flowLayoutView;

    private LinearLayout llKeywordComplete;
    private RecyclerView rvKeywordComplete;

    /**
     * Passed to the hot-search adapter when it is created; each reply replaces the adapter's data.
     */
    private final List<SearchRecommendBean> list = new ArrayList<>();
    private final List<SearchKeywordBean> keywordList = new ArrayList<>();
    private TextView tvCleanRecord;
    private String from;

    /**
     * The extra keys here must match the ones read in getIntentValue.
     */
    public static void startActivity(Activity activity, String hintStr, String from) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("hintStr", hintStr);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        from = getIntent().getStringExtra("from");
        hintStr = getIntent().getStringExtra("hintStr");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Runs first because the analytics event and initSearchView read from and hintStr.
        getIntentValue();
        UmengPoint.onEvent(this, "click_search", "from", from);
        searchView = findViewById(R.id.searchView);
        flowLayoutView = findViewById(R.id.flowLayoutView);
        recyclerView = findViewById(R.id.recyclerView);
        //搜索时的关键词列表部分
        llKeywordComplete = findViewById(R.id.ll_search_keyword_complete);
        rvKeywordComplete = findViewById(R.id.rv_keyword_complete);
        //清空记录
        tvCleanRecord = findViewById(R.id.tv_clean_record);
        tvCleanRecord.setOnClickListener(v -> {
            new CommonDialog(this)
                    .setTitle("提示")
                    .setMessage("确认清除搜索历史记录？")
                    .setConfirmText("删除")
                    .setConfirmListener(dialog -> {
                        // The history is cleared only on confirm, and the views are emptied at
                        // once rather than waiting for a refresh event.
                        flowLayoutView.removeAllViews();
                        tvCleanRecord.setVisibility(View.GONE);
                        SearchHelper.clearSearchRecord();
                    })
                    .setCancelText("取消")
                    .show();
        });
        initSearchView();
        initFlowLayoutView(SearchHelper.getSearchRecord());
        initAdapter();
    }

    private void initSearchView() {
        searchView.setHint(hintStr);
        searchView.init(new SearchView.SearchCallback() {

            @Override
            public void onCancelSearch() {
                finish();
            }

            @Override
            public void onSearch(String keyword) {
                // The keyboard and the completion list are hidden even for an empty keyword, which
                // then stops here without a search.
                KeyBoardUtil.hideSoftKeyboard(SearchActivity.this);
                llKeywordComplete.setVisibility(View.GONE);
                //判空
                if (ZMStringUtil.isEmpty(keyword)) {
                    return;
                }
                //添加搜索记录
                List<String> list = SearchHelper.addSearchRecord(keyword);
                initFlowLayoutView(list);
                //搜索
                SearchResultActivity.startActivity(SearchActivity.this, keyword, from);
            }

            @Override
            public void onCompleteKeyword(String keyword) {
            }
        });
    }

    //历史记录展示
    private void initFlowLayoutView(List<String> list) {
        // A null history hides both the chips and the clear button.
        if (list == null) {
            tvCleanRecord.setVisibility(View.GONE);
            flowLayoutView.setVisibility(View.GONE);
            return;
        }
        tvCleanRecord.setVisibility(View.VISIBLE);
        flowLayoutView.setVisibility(View.VISIBLE);
        // Old chips are removed first, so a redraw never duplicates them.
        flowLayoutView.removeAllViews();
        for (String keyword : list) {
            TextView textView = (TextView) LayoutInflater
                    .from(this)
                    .inflate(R.layout.item_search_keyword, flowLayoutView, false);
            textView.setText(keyword);
            // Each chip keeps its own keyword and passes the same source tag on.
            textView.setOnClickListener(v -> {
                SearchResultActivity.startActivity(SearchActivity.this, keyword, from);
            });
            flowLayoutView.addView(textView);
        }
    }

    private void initAdapter() {
        //热门搜索标签
        searchAdapter = new HotSearchAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(searchAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_search_record":
                // Redraws the chips from the stored history.
                initFlowLayoutView(SearchHelper.getSearchRecord());
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter is created and attached on the first call, then asked for the hot-search
        // words.
        if (null == mPresenter) {
            mPresenter = new SearchPresenter();
            mPresenter.attachView(this);
        }
        //获取热门搜索推荐词
        mPresenter.getSearchRecommend();
    }

    @Override
    public void onSearchRecommendSuccess(List<SearchRecommendBean> list) {
        // Existing items are cleared before adding, so each reply replaces the list rather than
        // appending to it.
        searchAdapter.getData().clear();
        searchAdapter.addData(list);
    }
}
