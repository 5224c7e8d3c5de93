// Stand-in for MPAndroidChart (not served here): only the members this app calls. It keeps the data and draws nothing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected List<T> mEntries;
    private String mLabel;
    /**
     * The list starts empty here, while the library starts each data set with one default color.
     */
    protected List<Integer> mColors = new ArrayList<>();
    private float mValueTextSize = 17f;
    private int mValueTextColor;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
    }

    public List<T> getValues() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public List<Integer> getColors() {
        return mColors;
    }

    /**
     * The size is kept as given here, whereas the library converts it from dp to pixels.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
