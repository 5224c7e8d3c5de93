/*
 * Shows a list of courses grouped by tag, one tab per tag. Tabs are built straight from the tag
 * tree cached in CommonDataHelper, with no request made here. When the cache is empty, a retry
 * button posts "refresh_tags". The page is rebuilt only when a "refresh_tags_tab" event arrives.
 * Each tab's fragment receives its index, the course type from the intent and the tag's id as
 * majorId.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.common.TagTreeBean;
import com.zennotro.doctor.manage.CommonDataHelper;
import com.zennotro.doctor.ui.fragment.study.CourseListFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//课程列表 tabLayout+ViewPage
public class CourseListActivity extends BaseMvpActivity {

    private LinearLayout llContent;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private EmptyDataView emptyDataView;

    /**
     * Read from the intent and defaults to 0 when the extra is absent; every tab's fragment
     * receives the same value.
     */
    private int courseType;
    private String title;

    public static void startActivity(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, CourseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("courseType", type);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager;
    }

    private void getIntentValue() {
        courseType = getIntent().getIntExtra("courseType", 0);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        setLightMode();

        getIntentValue();

        titleBar.initHead(title);

        emptyDataView = findViewById(R.id.emptyDataView);
        llContent = findViewById(R.id.ll_content);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        initFragment();
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Reads the cached tag tree synchronously; its order decides both the tab order and each
        // fragment's index.
        List<TagTreeBean> treeBeans = CommonDataHelper.getDataHelper().getTreeBeans();
        if (CollectionUtil.isEmpty(treeBeans)) {
            // The retry only posts a request event; this screen redraws when "refresh_tags_tab"
            // arrives and initFragment runs again.
            emptyDataView.setReloadBtn("点击重试", () -> EventBus.getDefault().post(new EventCenter("refresh_tags")));
            llContent.setVisibility(View.GONE);
            return;
        }
        // Reverses the empty state, which matters when a later event rebuilds a screen that first
        // showed the retry view.
        emptyDataView.hide();
        llContent.setVisibility(View.VISIBLE);
        String[] tabs = new String[treeBeans.size()];
        for (int i = 0; i < treeBeans.size(); i++) {
            tabs[i] = treeBeans.get(i).name;
            CourseListFragment itemFragment = new CourseListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putInt("courseType", courseType);
            bundle.putInt("majorId", treeBeans.get(i).id);
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
        }

        // Each rebuild creates new fragments and a new adapter, replacing the previous set.
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager, tabs);
        // Analytics records the tapped tag's name; the listener holds the tabs array from this
        // build, so the index maps to the name shown.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //tab点击 统计
                UMengPoint.onEvent(CourseListActivity.this, "click_tags", "type", tabs[position]);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Nothing to load here, because initView already builds from cached data and later updates
     * come through events.
     */
    @Override
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            // Rebuilds every tab from the refreshed cache.
            case "refresh_tags_tab":
                initFragment();
                break;
            default:
                break;
        }
    }
}
