// Stand-in for MPAndroidChart (not served here): only the members this app calls. It keeps the data and draws nothing.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    private Object mData;

    public RadarEntry(float value, Object data) {
        super(0f, value);
        mData = data;
    }

    public float getValue() {
        return getY();
    }

    public Object getData() {
        return mData;
    }
}
