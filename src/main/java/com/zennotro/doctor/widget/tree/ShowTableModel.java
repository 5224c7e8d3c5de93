/*
 * Plain holder for one shown column of the tree table: the level it shows, its node list, its
 * RecyclerView and adapter, and the divider view to its right. Only dataArray is created here; the
 * other fields stay null or zero until set.
 */
package com.zennotro.doctor.widget.tree;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形表格里显示中的一列: its level, its list, adapter and the divider on its right.
 */
public class ShowTableModel {

    /**
     * 0 until set.
     */
    private int showLevel;
    /**
     * Final, so the list can only be changed in place; the adapter must be notified after such
     * changes.
     */
    private final List<TableTreeNodeModel> dataArray = new ArrayList<>();
    private RecyclerView recyclerView;
    private CommonAdapter recyclerViewAdapter;
    private View rightLine;

    public int getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    /**
     * The column's own list; the adapter holds this same list.
     */
    public List<TableTreeNodeModel> getDataArray() {
        return dataArray;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public CommonAdapter getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }

    public void setRecyclerViewAdapter(CommonAdapter recyclerViewAdapter) {
        this.recyclerViewAdapter = recyclerViewAdapter;
    }

    public View getRightLine() {
        return rightLine;
    }

    public void setRightLine(View rightLine) {
        this.rightLine = rightLine;
    }
}
