/*
 * Shows results for one keyword across five tabs, each backed by a fragment that receives the
 * keyword in its arguments. The tab strip and the ViewPager are kept in step in both directions
 * through their listeners. A new search typed here does not restart the page. Instead it stores a
 * non-empty keyword and posts refresh_search_record so SearchActivity redraws its history chips.
 * It then posts refresh_search carrying the new keyword for subscribers to reload.
 */
package com.zennotro.doctor.ui.activity.home.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.search.SearchKeywordBean;
import com.zennotro.doctor.manage.SearchHelper;
import com.zennotro.doctor.ui.fragment.home.SearchAnatomyFragment;
import com.zennotro.doctor.ui.fragment.home.SearchCourseFragment;
import com.zennotro.doctor.ui.fragment.home.SearchQuestionFragment;
import com.zennotro.doctor.ui.fragment.home.SearchSlideFragment;
import com.zennotro.doctor.ui.fragment.home.SearchVirtualVideoFragment;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseMvpActivity {

    private SearchView searchView;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout llKeywordComplete;
    private RecyclerView rvKeywordComplete;

    /**
     * Tab labels in display order. Index i must match the fragment added at index i in
     * initFragment, because the tab strip and the pager share the same position.
     */
    private final String[] tabs = new String[]{"课程", "题库", "标本库", "解剖", "虚拟仿真"};
    private final List<SearchKeywordBean> keywordList = new ArrayList<>();

    private String from;
    /**
     * Set once from the launch intent and passed to the fragments; later searches on this page do
     * not change it.
     */
    private String keyword;


    public static void startActivity(Activity activity, String keyword, String from) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();

        UMengPoint.onEvent(this, "enter_search_result");
        from = getIntent().getStringExtra("from");
        keyword = getIntent().getStringExtra("keyword");

        searchView = findViewById(R.id.searchView);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);

        llKeywordComplete = findViewById(R.id.ll_search_keyword_complete);
        rvKeywordComplete = findViewById(R.id.rv_keyword_complete);

        initSearchView();
        initViewPager();
        initFragment();
    }

    private void initSearchView() {
        // Pre-fills the box with the keyword this page was opened for.
        searchView.setKeyword(keyword);
        searchView.init(new SearchView.SearchCallback() {
            @Override
            public void onCancelSearch() {
                finish();
            }

            @Override
            public void onSearch(String keyword) {
                KeyBoardUtil.hideSoftKeyboard(SearchResultActivity.this);
                llKeywordComplete.setVisibility(View.GONE);
                // Only a non-empty keyword is stored and announced to SearchActivity, but
                // refresh_search is posted on every submit, an empty keyword included.
                if (ZMStringUtil.isNotEmpty(keyword)) {
                    SearchHelper.addSearchRecord(keyword);
                    EventBus.getDefault().post(new EventCenter<>("refresh_search_record"));
                }
                // The new keyword travels only in this event; the keyword field and the fragment
                // arguments keep the launch value.
                EventBus.getDefault().post(new EventCenter<>("refresh_search", keyword));
            }

            @Override
            public void onCompleteKeyword(String keyword) {

            }
        });
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tap is logged with getType's value before the page is switched.
                UMengPoint.onEvent(SearchResultActivity.this, "click_search_result_tab", "type", getType(position));
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the tab indicator when the page changes by swiping. requestLayout asks the
                // pager to re-measure for the newly shown page.
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        List<Fragment> list = new ArrayList<>();
        // One Bundle instance is given to all five fragments, so they all start with the same
        // keyword.
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        SearchCourseFragment searchCourseFragment = new SearchCourseFragment();
        searchCourseFragment.setArguments(bundle);
        list.add(searchCourseFragment);
        SearchQuestionFragment searchQuestionFragment = new SearchQuestionFragment();
        searchQuestionFragment.setArguments(bundle);
        list.add(searchQuestionFragment);
        SearchSlideFragment searchSlideFragment = new SearchSlideFragment();
        searchSlideFragment.setArguments(bundle);
        list.add(searchSlideFragment);
        SearchAnatomyFragment searchAnatomyFragment = new SearchAnatomyFragment();
        searchAnatomyFragment.setArguments(bundle);
        list.add(searchAnatomyFragment);
        SearchVirtualVideoFragment searchVirtualVideoFragment = new SearchVirtualVideoFragment();
        searchVirtualVideoFragment.setArguments(bundle);
        list.add(searchVirtualVideoFragment);
        // The list order here sets each fragment's pager position, which has to line up with tabs.
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // A limit of 5 keeps up to five pages alive on each side of the current one, so none of
        // the five fragments is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Maps a tab index to an analytics value: 0 gives course, 1 gives specimen_bank, and every
     * other index, 2 through 4, gives question_bank.
     */
    private String getType(int position) {
        if (position == 0) {
            return "course";
        } else if (position == 1) {
            return "specimen_bank";
        } else {
            return "question_bank";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

}
