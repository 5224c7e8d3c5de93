/*
 * Pages a fixed list of question views through a ViewPager. instantiateItem adds the view for a
 * position to the container and returns that same view as the page key, destroyItem removes it
 * again, and isViewFromObject only compares identities. Page titles come from a separate array
 * passed in through setTitles.
 */
package com.zennotro.doctor.adapter.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zennotro.doctor.widget.question.QuestionInfoView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<QuestionInfoView> views;
    private String[] mTitles;
    public ViewPagerAdapter(List<QuestionInfoView> views){
        this.views = views;
    }

    public void setTitles(String[] mTitles) {
        this.mTitles = mTitles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs setTitles to be called with at least one entry per page before any title is asked
        // for.
        return mTitles[position];
    }
}
