// Stand-in for MPAndroidChart (not served here): only the members this app calls. It keeps the data and draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
