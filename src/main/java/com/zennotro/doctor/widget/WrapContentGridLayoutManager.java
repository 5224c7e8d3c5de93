package com.zennotro.doctor.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.util.LogUtil;

/**
 * GridLayoutManager for grids whose data is changed while a layout pass runs: the
 * "Inconsistency detected" IndexOutOfBoundsException is logged instead of crashing.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("WrapContentGridLayoutManager: " + e.getMessage());
        }
    }
}
