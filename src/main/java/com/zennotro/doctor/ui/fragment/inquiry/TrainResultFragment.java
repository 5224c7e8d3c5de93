/*
 * Fills the consultation score analysis page from one TrainResultBean delivered on the EventBus
 * with code "ask_analyse_result". The handler writes the highest-weight item into a summary
 * sentence, shows the ask and write scores, builds a one-dataset radar chart from the bean, and
 * adds its analyseList rows to the adapter. initView must run first because the handler uses the
 * views and chart it finds. loadNetData does nothing, since the event is the only data source.
 */
package com.zennotro.doctor.ui.fragment.inquiry;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainScoreAnalyseAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 问诊得分解析
 */
public class TrainResultFragment extends BaseMvpFragment {

    private TextView tvAnalyseResult;
    private RadarChart radarChart;
    private TextView tvAskScore;
    private TextView tvWriteScore;
    private RecyclerView recyclerView;
    private TrainScoreAnalyseAdapter analyseAdapter;

    /**
     * Backing list handed to the adapter in initTrainingAdapter.
     */
    private final List<TrainResultBean.AnalyseBean> analyseList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_record_ask_analyse_result;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        tvAnalyseResult = view.findViewById(R.id.tv_analyse_result);
        radarChart = view.findViewById(R.id.radarChart);
        tvAskScore = view.findViewById(R.id.tv_ask_score);
        tvWriteScore = view.findViewById(R.id.tv_write_score);
        recyclerView = view.findViewById(R.id.recyclerView);

        initTrainingAdapter();
    }

    private void initTrainingAdapter() {
        analyseAdapter = new TrainScoreAnalyseAdapter(analyseList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(analyseAdapter);
    }

    /**
     * Returns early on null, leaving the chart as it was. Entries and axis labels both come from
     * the bean, so label i belongs to entry i. The y axis is pinned to 0 to 1 instead of being
     * fitted to the data, which keeps every bean on the same scale.
     */
    private void initRadarChartView(TrainResultBean bean) {
        if (bean == null) {
            return;
        }
        List<RadarEntry> entries = bean.getRadarChartData();
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextColor(getActivity().getColor(R.color.color_666666));
        //改变字体大小
        xAxis.setTextSize(12);
        // MPAndroidChart gives the formatter the axis position as a float; it is cast to an index,
        // so 2.0 becomes bean.getXValueName(2) and a fraction such as 2.7 is truncated to 2.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return bean.getXValueName((int) value);
            }
        });

        YAxis yAxis = radarChart.getYAxis();

        yAxis.setTextColor(getActivity().getColor(R.color.color_666666));
        yAxis.setTextSize(12);
        // Y labels are hidden, so the label count of 5, which is not forced, only spaces the inner
        // web rings.
        yAxis.setDrawLabels(false);
        yAxis.setAxisMaximum(1.0f);
        yAxis.setAxisMinimum(0.0f);
        yAxis.setLabelCount(5, false);

        Legend legend = radarChart.getLegend();
        // Only one dataset is drawn, so the legend would add nothing.
        legend.setEnabled(false);

        //绘制图表
        RadarDataSet dataSet = new RadarDataSet(entries, "得分权重");
        //设置颜色
        dataSet.setColor(getActivity().getColor(R.color.color_0057ff));
        //设置填充颜色
        dataSet.setFillColor(getActivity().getColor(R.color.color_0057ff));
        //设置是否填充
        dataSet.setDrawFilled(true);
        //设置透明度
        dataSet.setFillAlpha(30);
        //设置是否显示图表值
        dataSet.setDrawValues(false);
        //设置图表值字体大小与折线宽度
        dataSet.setValueTextSize(12f);
        dataSet.setLineWidth(2f);
        //设置图表值颜色
        dataSet.setValueTextColor(Color.CYAN);
        RadarData data = new RadarData(dataSet);


        radarChart.getDescription().setEnabled(false);
        //蜘蛛网的颜色
        radarChart.setWebColor(getActivity().getColor(R.color.black));
        radarChart.setWebColorInner(getActivity().getColor(R.color.color_666666));
        //背景透明
        radarChart.setBackgroundColor(Color.TRANSPARENT);
        // Turning rotation off keeps the axis labels fixed when the user touches the chart.
        radarChart.setRotationEnabled(false);
        radarChart.setData(data);//设置数据
        // invalidate forces the chart to redraw with the new data instead of waiting for the next
        // layout pass.
        radarChart.invalidate();//刷新
    }

    @Override
    protected void loadNetData() {

    }

    /**
     * Main-thread delivery lets the handler change the text views, the chart and the adapter
     * directly. An event with null data returns before any view changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "ask_analyse_result":
                TrainResultBean bean = (TrainResultBean) eventCenter.getData();
                if (bean == null) {
                    return;
                }
                String analyseResult = bean.getAnalyseResult();
                // Both the whole sentence and the result text are passed to
                // ViewUtil.initSpecialTextView, which receives the part to treat specially
                // separately from the full text.
                ViewUtil.initSpecialTextView(tvAnalyseResult, "本次得分权重最高项为：" + analyseResult,
                        analyseResult);
                tvAskScore.setText(bean.getAskScore());
                tvWriteScore.setText(bean.getWriteScore());
                initRadarChartView(bean);

                // Only the adapter is null-checked; the text views and chart above are used
                // without a check.
                if (analyseAdapter != null) {
                    analyseAdapter.addData(bean.analyseList);
                }
                break;
        }

    }
}
