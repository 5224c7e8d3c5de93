/*
 * Shows search results for a keyword in swipeable tabs, one fragment per content kind. The
 * launcher passes the keyword and an origin tag. The origin decides whether the question tab is
 * added, and the same check picks the matching tab titles, so the page count and the title count
 * agree. A new search typed in the search bar is not handed to the fragments directly but
 * broadcast over EventBus. Each tab change is logged to analytics with a type name derived from
 * its position.
 */
package com.zennotro.doctor.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.entity.search.SearchKeywordBean;
import com.zennotro.doctor.manage.SearchHelper;
import com.zennotro.doctor.ui.fragment.search.CourseSearchFragment;
import com.zennotro.doctor.ui.fragment.search.QuestionSearchFragment;
import com.zennotro.doctor.ui.fragment.search.SlideSearchFragment;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends BaseMvpActivity {
    private SearchView searchView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout llKeywordComplete;
    private RecyclerView rvKeywordComplete;

    private final String[] homeTabs = {"课程", "数字标本", "题库"};
    private final String[] studyTabs = {"课程", "数字标本"};

    private final List<SearchKeywordBean> keywordList = new ArrayList<>();

    private String from, keyword;

    /**
     * Both values travel as intent extras under the keys read back in initView. A from of "home"
     * gives the three-tab layout; any other value, or null, gives two tabs.
     */
    public static void startActivity(Activity activity, String keyword, String from) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        UmengPoint.onEvent(this, "enter_search_result");

        // The extras must be read before initSearchView and initFragment run, since both use
        // keyword and initFragment branches on from.
        from = getIntent().getStringExtra("from");
        keyword = getIntent().getStringExtra("keyword");

        searchView = (SearchView) findViewById(R.id.searchView);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        llKeywordComplete = (LinearLayout) findViewById(R.id.ll_search_keyword_complete);
        rvKeywordComplete = (RecyclerView) findViewById(R.id.rv_keyword_complete);

        initSearchView();
        initFragment();
    }

    @Override
    protected void initData() {
    }

    private void initSearchView() {
        searchView.setKeyword(keyword);
        searchView.init(new SearchView.SearchCallback() {
            @Override
            public void onSearch(String keyword) {
                KeyBoardUtil.hideSoftKeyboard(SearchResultActivity.this);
                llKeywordComplete.setVisibility(View.GONE);

                // Only a non-empty keyword is saved to the search history and triggers a history
                // refresh. The refresh_search event below is posted for every search, empty or
                // not, and carries the typed keyword.
                if (ZMStringUtil.isNotEmpty(keyword)) {
                    SearchHelper.addSearchRecord(keyword);
                    EventBus.getDefault().post(new EventCenter<>("refresh_search_record"));
                }

                EventBus.getDefault().post(new EventCenter<>("refresh_search", keyword));
            }

            @Override
            public void onCompleteKeyword(String keyword) {
            }

            @Override
            public void onCancelSearch() {
                finish();
            }
        });
    }

    private void initFragment() {
        List<Fragment> list = new ArrayList<>();

        // All pages share one Bundle, so each fragment starts from the keyword the activity was
        // opened with. Later searches reach them only through the event.
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);

        CourseSearchFragment courseSearchFragment = new CourseSearchFragment();
        courseSearchFragment.setArguments(bundle);
        list.add(courseSearchFragment);

        SlideSearchFragment slideSearchFragment = new SlideSearchFragment();
        slideSearchFragment.setArguments(bundle);
        list.add(slideSearchFragment);

        // The question tab exists only when the screen is opened from home. That gives three pages
        // to match homeTabs; otherwise two pages match studyTabs.
        if ("home".equals(from)) {
            QuestionSearchFragment questionSearchFragment = new QuestionSearchFragment();
            questionSearchFragment.setArguments(bundle);
            list.add(questionSearchFragment);
        }

        ViewPagerCommonAdapter viewPagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count (2 or 3) keeps every page alive at once, not just the
        // neighbours of the current one.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);

        if ("home".equals(from)) {
            tabLayout.setViewPager(viewPager, homeTabs);
        } else {
            tabLayout.setViewPager(viewPager, studyTabs);
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                UmengPoint.onEvent(SearchResultActivity.this, "click_search_result_tab", "type", getType(position));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        if ("home".equals(from)) {
            tabLayout.setViewPager(viewPager, homeTabs);
        } else {
            tabLayout.setViewPager(viewPager, studyTabs);
        }
    }

    /**
     * Maps a tab position to its analytics type: 0 gives course, 1 gives specimen_bank, and
     * anything else gives question_bank. In practice that is position 2, which exists only in the
     * home layout.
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
