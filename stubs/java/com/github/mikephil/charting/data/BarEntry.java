// Stand-in for MPAndroidChart (not served here): only the members this app calls. It keeps the data and draws nothing.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
