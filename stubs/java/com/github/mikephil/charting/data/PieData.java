// Stand-in for MPAndroidChart (not served here): only the members this app calls. It keeps the data and draws nothing.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData() {
        super();
    }

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
