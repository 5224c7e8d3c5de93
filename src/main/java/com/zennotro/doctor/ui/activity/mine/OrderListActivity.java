/*
 * Shows the user's orders in four tabs, each backed by its own OrderListFragment that is told its
 * tab index. The tab strip and the ViewPager are kept in step by listeners in both directions:
 * selecting a tab moves the pager, and swiping the pager moves the tab highlight.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.ui.fragment.mine.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-订单
 */
public class OrderListActivity extends BaseMvpActivity {
  /**
   * The position of each label in this array is the index passed to its fragment as "OrderIndex"
   * and the page position, so reordering labels changes which list each tab shows.
   */
  private final String[] tabs = {"全部", "待支付", "已完成", "已失效"};
  private ViewPager viewPager;
  private CommonTabLayout tabLayout;

  public static void startActivity(Activity activity) {
    Intent intent = new Intent(activity, OrderListActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_common_viewpager_center_tab;
  }

  @Override
  protected void initView() {
    setLightMode();
    titleBar.initHead("我的订单");

    // This hides a view in the shared layout that this screen does not use.
    View view = findViewById(R.id.view);
    view.setVisibility(View.GONE);
    tabLayout = findViewById(R.id.tabLayout);
    viewPager = findViewById(R.id.viewpager);

    // Both listeners are registered before the adapter is set, so the first page selection is
    // already mirrored to the tab strip.
    initViewPager();
    initFragment();
  }

  private void initViewPager() {
    ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
    for (String tab : tabs) {
      TabEntity tabEntity = new TabEntity(tab);
      customTabEntities.add(tabEntity);
    }
    tabLayout.setTabData(customTabEntities);
    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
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
        // The pager is re-laid out before the tab strip is updated to the new page.
        viewPager.requestLayout();
        tabLayout.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  private void initFragment() {
    List<Fragment> fragmentList = new ArrayList<>();
    for (int i = 0; i < tabs.length; i++) {
      OrderListFragment fragment = new OrderListFragment();
      Bundle bundle = new Bundle();
      // Each fragment receives an index from 0 to 3 in the same order as the tab labels.
      bundle.putInt("OrderIndex", i);
      fragment.setArguments(bundle);
      fragmentList.add(fragment);
    }

    ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragmentList);
    viewPager.setAdapter(adapter);
    // The limit equals the page count (4), so every fragment stays alive and switching tabs never
    // recreates a list.
    viewPager.setOffscreenPageLimit(fragmentList.size());
    viewPager.setCurrentItem(0);
  }
}
