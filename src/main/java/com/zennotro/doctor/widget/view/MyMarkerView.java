/*
 * Chart marker that MPAndroidChart draws over a highlighted entry. refreshContent picks its text
 * from the entry and, when one is set, from a list of RankingTrendBean records. getOffset places
 * the marker centred above the touched point.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.mine.RankingTrendBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    /**
     * Optional. When it is non-empty, entry x values are read as indexes into it.
     */
    private List<RankingTrendBean> dataList;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    public void setDataList(List<RankingTrendBean> dataList) {
        this.dataList = dataList;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            if (CollectionUtil.isNotEmpty(dataList)) {
                // The x value is truncated to an index, so every entry's x must lie from 0 to size
                // minus 1, or get throws IndexOutOfBoundsException. The label is the bean's day,
                // four spaces, then y truncated to int with 题 appended.
                int index = (int) e.getX();
                RankingTrendBean bean = dataList.get(index);
                String date = bean.getDay();
                tvContent.setText(date + "    " + (int) e.getY() + "题");
            } else {
                tvContent.setText(Utils.formatNumber(e.getY(), 0, true));
            }
        }

        // Called after the text is set, so the base class sizes the marker around the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Example: a 200 by 80 marker gets offset (-100, -80), which centres it horizontally and
        // puts its bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
