/*
 * Turns a fixed list of skill views into ViewPager pages. Creating a page adds the list's view for
 * that position to the container and returns the view itself, which isViewFromObject then matches
 * by identity, and destroying a page removes the same view. setTitles supplies the tab titles by
 * position.
 */
package com.zennotro.doctor.adapter.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zennotro.doctor.widget.inquiry.TrainSkillSimpleView;

import java.util.List;

public class ViewPagerSkillAdapter extends PagerAdapter {
    private List<TrainSkillSimpleView> views;
    private String[] mTitles;
    public ViewPagerSkillAdapter(List<TrainSkillSimpleView> views){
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
        // Requires a titles array at least as long as the view list.
        return mTitles[position];
    }
}
