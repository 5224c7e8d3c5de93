// Stand-in for MPAndroidChart (not served here): only the members this app calls. It keeps the data and draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> {

    private int mFillColor;
    private boolean mDrawFilled;
    private int mFillAlpha = 85;
    private boolean mDrawValues = true;
    private float mLineWidth = 2.5f;

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }
}
