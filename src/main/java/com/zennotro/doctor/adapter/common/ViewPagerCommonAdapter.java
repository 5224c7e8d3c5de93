/*
 * Backs a ViewPager with a mutable list of fragments that callers can grow or shrink through add
 * and remove, and each of these calls notifyDataSetChanged so the pager asks again for the count
 * and positions. Item ids come from each fragment's hash code rather than its slot.
 * getItemPosition reports a fragment's current index or POSITION_NONE, which lets the pager move
 * or drop pages after the list changes.
 */
package com.zennotro.doctor.adapter.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerCommonAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public ViewPagerCommonAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public void add(Fragment fragment){
        if(fragmentList == null){
            fragmentList = new ArrayList<>();
        }
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void remove(Fragment fragment){
        if(fragmentList == null)return;
        fragmentList.remove(fragment);
        notifyDataSetChanged();
    }

    public List<Fragment> getFragmentList(){
        return fragmentList;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds its fragment tag from this id, so keying by the instance's
        // hash code keeps a fragment matched to its own tag even after a remove shifts its index.
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        if(fragmentList.contains(object)){
            return fragmentList.indexOf(object);
        }else{
            // POSITION_NONE tells the pager the fragment is no longer in the list, so the pager
            // destroys that page.
            return POSITION_NONE;
        }
    }



    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }
}
