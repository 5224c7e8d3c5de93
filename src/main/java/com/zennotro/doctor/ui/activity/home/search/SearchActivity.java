/*
 * Shows the search entry screen: a search box, a row of past-keyword chips and a horizontal list
 * of recommended items. Submitting a non-empty keyword stores it through SearchHelper, redraws the
 * chips from the list it returns and opens SearchResultActivity with the keyword and the caller's
 * from tag. Tapping a chip opens the result page without storing anything. Recommendations are
 * requested from SearchPresenter in initData and arrive in onSearchRecommendSuccess. A
 * refresh_search_record event rebuilds the chips when history changes on the result page.
 */
package com.zennotro.doctor.ui.activity.home.search;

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
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.goods.SearchContract;
import com.zennotro.doctor.entity.search.SearchKeywordBean;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.manage.SearchHelper;
import com.zennotro.doctor.manage.TagHelper;
import com.zennotro.doctor.presenter.goods.SearchPresenter;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.FlowLayout;
import com.zennotro.doctor.widget.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View {

    private SearchView searchView;

    private RecyclerView recyclerView;
    private HotSearchAdapter searchAdapter;

    private TextView tvCleanRecord;
    private FlowLayout flowLayoutView;

    private LinearLayout llKeywordComplete;
    private RecyclerView rvKeywordComplete;

    /**
     * Handed to HotSearchAdapter in initAdapter as its initial data; onSearchRecommendSuccess
     * later refills it through the adapter.
     */
    private final List<SearchRecommendBean> list = new ArrayList<>();
    private final List<SearchKeywordBean> keywordList = new ArrayList<>();

    private Integer majorId;

    /**
     * 跳转页面来源标识
     */
    private String from;
    /**
     * 搜索框提示语
     */
    private String hintStr;


    /**
     * Only the from extra is put here, so hintStr read in getIntentValue is null for launches made
     * through this helper.
     */
    public static void startActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    private void getIntentValue(){
        from = getIntent().getStringExtra("from");
        hintStr = getIntent().getStringExtra("hintStr");
    }

    @Override
    protected void initView() {
        setLightMode();

        // Must run before the analytics call and initSearchView, because both read from and
        // hintStr.
        getIntentValue();

        UMengPoint.onEvent(SearchActivity.this, "click_search", "from", from);

        searchView = findViewById(R.id.searchView);
        flowLayoutView = findViewById(R.id.flowLayoutView);
        recyclerView = findViewById(R.id.recyclerView);

        llKeywordComplete = findViewById(R.id.ll_search_keyword_complete);
        rvKeywordComplete = findViewById(R.id.rv_keyword_complete);

        tvCleanRecord = findViewById(R.id.tv_clean_record);
        // Confirming empties the chip row, hides this button and clears stored history. The
        // FlowLayout itself stays visible but empty until initFlowLayoutView runs again.
        tvCleanRecord.setOnClickListener(v -> new CommonDialog(SearchActivity.this)
                .setTitle("提示")
                .setMessage("确认清除搜索历史记录？")
                .setConfirmText("删除")
                .setConfirmListener(v1 -> {
                    flowLayoutView.removeAllViews();
                    tvCleanRecord.setVisibility(View.GONE);
                    SearchHelper.clearSearchRecord();
                }).setCancelText("取消")
                .show());

        // tvCleanRecord and flowLayoutView are looked up above because initFlowLayoutView toggles
        // their visibility; calling it earlier would reach null views.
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
                KeyBoardUtil.hideSoftKeyboard(SearchActivity.this);
                llKeywordComplete.setVisibility(View.GONE);

                // Keyboard and completion panel are hidden before this check, so an empty submit
                // still closes them but records nothing and does not navigate.
                if (ZMStringUtil.isEmpty(keyword)) return;

                // The history list returned by addSearchRecord is used to redraw the chips, so the
                // new keyword shows before the result page opens.
                List<String> list = SearchHelper.addSearchRecord(keyword);
                initFlowLayoutView(list);
                SearchResultActivity.startActivity(SearchActivity.this, keyword, from);
            }

            @Override
            public void onCompleteKeyword(String keyword) {
            }

        });
    }

    /**
     * A null list hides both the chips and the clear button; any non-null list, even an empty one,
     * shows both. Existing chips are removed first, so repeated calls, such as one after every
     * search, do not stack duplicates.
     */
    private void initFlowLayoutView(List<String> list) {
        if (list == null) {
            tvCleanRecord.setVisibility(View.GONE);
            flowLayoutView.setVisibility(View.GONE);
            return;
        }
        tvCleanRecord.setVisibility(View.VISIBLE);
        flowLayoutView.setVisibility(View.VISIBLE);

        flowLayoutView.removeAllViews();
        for (String str : list) {
            // Inflated with attachToRoot false so the addView call below attaches each chip
            // exactly once.
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_keyword, flowLayoutView, false);
            textView.setText(str);
            textView.setOnClickListener(v -> {
                KeyBoardUtil.hideSoftKeyboard(SearchActivity.this);
                // Tapping a past keyword reopens results for that string but does not call
                // addSearchRecord, so it is not added to history again.
                SearchResultActivity.startActivity(SearchActivity.this, str, from);
            });
            flowLayoutView.addView(textView);
        }
    }

    private void initAdapter() {
        searchAdapter = new HotSearchAdapter(list);
        // Horizontal orientation puts all recommendations in one row that scrolls sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(searchAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_search_record":
                initFlowLayoutView(SearchHelper.getSearchRecord());
                break;
        }
    }


    @Override
    protected boolean isRegisteredEventBus() {
        // The subscriber above depends on this returning true.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // The presenter is created and attached here only if none exists yet, so a repeated
        // initData call reuses the existing one.
        if (mPresenter == null) {
            mPresenter = new SearchPresenter();
            mPresenter.attachView(this);
        }
        majorId = TagHelper.getTagId();
        // The response comes back through onSearchRecommendSuccess.
        mPresenter.getSearchRecommend(majorId);
    }

    @Override
    public void onSearchRecommendSuccess(List<SearchRecommendBean> list) {
        // Clearing before adding makes each response replace the previous recommendations instead
        // of appending to them.
        searchAdapter.getData().clear();
        searchAdapter.addData(list);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
