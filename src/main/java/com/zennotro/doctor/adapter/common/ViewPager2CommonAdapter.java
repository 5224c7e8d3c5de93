/*
 * Supplies ViewPager2 pages as fragments through FragmentStateAdapter, which asks createFragment
 * for each position below getItemCount and keeps page state across recreation. The three
 * constructors hand the library one of three hosts: an activity, a fragment, or a FragmentManager
 * with a Lifecycle.
 */
package com.zennotro.doctor.adapter.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ViewPager2CommonAdapter extends FragmentStateAdapter {
    public ViewPager2CommonAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public ViewPager2CommonAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public ViewPager2CommonAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return null;
    }

    /**
     * ViewPager2 calls createFragment only for positions from 0 up to this count, so with 0 it
     * creates no pages.
     */
    @Override
    public int getItemCount() {
        return 0;
    }
}
