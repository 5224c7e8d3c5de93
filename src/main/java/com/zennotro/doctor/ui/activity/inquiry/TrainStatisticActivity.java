/*
 * Shows a patient's training records as a list, with a tab that switches between a five-series
 * line chart and a table of the same records. The patient id and training model come in as intent
 * extras set by startActivity. initData asks the presenter for the records, and the presenter
 * calls back onTrainCountRecordSuccess. That callback refills the list adapter, builds the chart
 * series through dataTransfer and draws the chart. Deletions go through the presenter and trigger
 * a reload; note edits arrive as an EventBus event and are applied to tempBean, the record last
 * opened.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainCountRecordAdapter;
import com.zennotro.doctor.adapter.inquiry.TrainCountTableAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.inquiry.TrainCountRecordContract;
import com.zennotro.doctor.entity.inquiry.TrainCountStatisticsBean;
import com.zennotro.doctor.entity.inquiry.TrainCountTableBean;
import com.zennotro.doctor.presenter.inquiry.TrainCountRecordPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.CourseStudyTabView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainStatisticActivity extends BaseMvpActivity<TrainCountRecordPresenter> implements TrainCountRecordContract.View {

    /**
     * Record type sent to the presenter with every load request.
     */
    private final int type = 1;
    private final String typeStr = "训练";
    /**
     * LABEL and COLORS are parallel by index, and their length fixes how many series showChartView
     * reads from lineList.
     */
    private final String[] LABEL = new String[]{"现病史", "相关病史", "病历撰写", "问诊技巧", "人文关怀"};
    private final Integer[] COLORS = new Integer[]{
            R.color.color_line_fac858, R.color.color_line_91cc75, R.color.color_line_283e81,
            R.color.color_line_ea8533, R.color.color_line_68a400};
    /**
     * Backing list handed to the record adapter; showTableView builds table rows from it.
     */
    private final List<TrainCountStatisticsBean> list = new ArrayList<>();
    private final List<TrainCountTableBean> tableList = new ArrayList<>();
    private String patientId;
    private int trainModel;
    private RecyclerView recyclerView;
    private TrainCountRecordAdapter countRecordAdapter;
    private ImageView ivLoading;
    private LinearLayout llTable;
    private RecyclerView rvTable;
    private LinearLayout llChart;
    private LineChart lineChart;
    /**
     * Five entry series in LABEL order, produced by dataTransfer and emptied when a load returns
     * no records.
     */
    private List<List<Entry>> lineList = new ArrayList<>();
    /**
     * Upper bound of the chart's x axis, set on each non-empty load.
     */
    private int trainCount;
    /**
     * Record the user last opened; a note-refresh event writes its new note here.
     */
    private TrainCountStatisticsBean tempBean;

    public static void startActivity(Activity activity, String id, int model) {
        Intent intent = new Intent(activity, TrainStatisticActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("trainModel", model);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        patientId = getIntent().getStringExtra("id");
        // Defaults to 1 when the extra is missing.
        trainModel = getIntent().getIntExtra("trainModel", 1);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("训练记录");
        ivLoading = findViewById(R.id.iv_loading);
        llTable = findViewById(R.id.ll_table);
        rvTable = findViewById(R.id.rv_table);
        llChart = findViewById(R.id.ll_chart);
        lineChart = findViewById(R.id.lineChart);
        recyclerView = findViewById(R.id.recyclerView);

        TextView tvModelDetail = findViewById(R.id.tv_model_detail);
        tvModelDetail.setText("训练详情");

        CourseStudyTabView courseStudyTabView = findViewById(R.id.tabView);
        // Checked means the chart tab, unchecked means the table tab.
        courseStudyTabView.init("折线图", "表格", checked -> {
            if (checked) {
                showChartView();
            } else {
                showTableView();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        countRecordAdapter = new TrainCountRecordAdapter(list);
        countRecordAdapter.setTypeStr(typeStr);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(countRecordAdapter);
        // Deleting from a row goes through the presenter, and onDeleteSuccess then reloads the
        // list.
        countRecordAdapter.setCallback(this::deleteRecord);
        countRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Kept so the note edited on the result screen can be written back to this item on
            // return.
            tempBean = countRecordAdapter.getData().get(position);
            TrainResultActivity.startActivity(this, tempBean.id, patientId, trainModel);
        });
    }

    private void showChartView() {
        llChart.setVisibility(View.VISIBLE);
        llTable.setVisibility(View.GONE);
        // Nothing is drawn before the first non-empty load, but the chart panel is still shown.
        if (CollectionUtil.isEmpty(lineList)) {
            return;
        }
        LineDataSet[] dataSets = new LineDataSet[LABEL.length];
        // Relies on lineList holding at least LABEL.length series, which dataTransfer always
        // supplies.
        for (int i = 0; i < LABEL.length; i++) {
            LineDataSet lineDataSet = new LineDataSet(lineList.get(i), LABEL[i]);
            lineDataSet.setColor(getColor(COLORS[i]));
            lineDataSet.setCircleColor(getColor(COLORS[i]));
            lineDataSet.setCircleRadius(2f);
            lineDataSet.setLineWidth(2f);
            lineDataSet.setDrawValues(true);
            lineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ZMStringUtil.getFormatScore(value);
                }
            });
            dataSets[i] = lineDataSet;
        }
        LineData lineData = new LineData(dataSets);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineColor(getColor(R.color.color_666666));
        xAxis.setTextColor(getColor(R.color.color_333333));
        xAxis.setAxisMinimum(0);
        // With three records, entries sit at x = 0..2 and the axis runs 0 to 3; with one record
        // trainCount is 2, which covers the padding point at x = 1.
        xAxis.setAxisMaximum(trainCount);
        xAxis.setLabelCount(trainCount);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Entries are indexed from 0 and labels are shown from 1, so x = 0 reads "1".
                return (int) (value + 1) + "";
            }
        });
        YAxis yAxis = lineChart.getAxisLeft();
        // The y range is fixed at 0 to 1 whatever the data holds, giving five labels across it.
        yAxis.setAxisMinValue(0);
        yAxis.setAxisMaxValue(1);
        yAxis.setLabelCount(5);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(getColor(R.color.color_666666));
        yAxis.setAxisLineColor(getColor(R.color.color_333333));
        yAxis.enableGridDashedLine(15f, 15f, 1f);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        // Touch, scaling, the legend and the description are all switched off, so the chart is
        // display-only.
        lineChart.setTouchEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    private void showTableView() {
        llChart.setVisibility(View.GONE);
        llTable.setVisibility(View.VISIBLE);
        // Rows are built only when the table is empty; a new load clears tableList, so the next
        // switch rebuilds it from the fresh records.
        if (CollectionUtil.isEmpty(tableList)) {
            for (int i = 0; i < list.size(); i++) {
                tableList.add(new TrainCountTableBean(list.get(i)));
            }
        }
        // Sorts with the ordering defined by TrainCountTableBean itself.
        Collections.sort(tableList);
        // A new adapter is created on every switch to the table tab.
        TrainCountTableAdapter tableAdapter = new TrainCountTableAdapter(tableList);
        rvTable.setLayoutManager(new LinearLayoutManager(this));
        rvTable.setAdapter(tableAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Only the note-refresh code is handled; any other event code is ignored.
        switch (eventCenter.getCode()) {
            case "refresh_train_record_note":
                if (tempBean != null) {
                    tempBean.note = eventCenter.getData().toString();
                }
                // The whole list is redrawn even when tempBean is null and nothing changed.
                countRecordAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Creates the presenter lazily on first use and attaches this view, so either load or delete
     * can come first.
     */
    private TrainCountRecordPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TrainCountRecordPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        getTrainCountRecord();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_taking_train_grow_record;
    }

    private void getTrainCountRecord() {
        getPresenter().getTrainCountRecord(patientId, type);
    }

    private void deleteRecord(String id) {
        getPresenter().delete(id);
    }

    @Override
    public void onTrainCountRecordSuccess(List<TrainCountStatisticsBean> bean) {
        // The loading image stays visible for 1.2 s after the result arrives, whether or not the
        // result is empty.
        new Handler().postDelayed(() -> ivLoading.setVisibility(View.GONE), 1200);
        // Cleared so that showTableView rebuilds the table from the new records.
        tableList.clear();
        // On an empty result, the chart, lineList and the adapter data are cleared; trainCount keeps
        // its earlier value.
        if (CollectionUtil.isEmpty(bean)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(View.GONE);
            lineList.clear();
            lineChart.clear();
            countRecordAdapter.getData().clear();
            countRecordAdapter.notifyDataSetChanged();
            return;
        }
        // Series must be built before trainCount is set and showChartView runs, because the chart
        // reads both.
        lineList = dataTransfer(bean);
        trainCount = bean.size() == 1 ? bean.size() + 1 : bean.size();
        // Switches to the chart panel and hides the table, whichever tab was last selected.
        showChartView();
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Adapter data is replaced outright rather than merged, so reloads after a delete drop
        // removed rows.
        countRecordAdapter.getData().clear();
        countRecordAdapter.addData(bean);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.showToast("删除成功");
        // Reloads the records and tells other screens listening for the inquiry-list event to
        // refresh.
        getTrainCountRecord();
        EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
    }

    /**
     * Builds one entry list per chart series from a sorted copy of the records, using each
     * record's sorted index as x and the analysis weight as y.
     */
    public List<List<Entry>> dataTransfer(List<TrainCountStatisticsBean> res) {
        List<TrainCountStatisticsBean> list = new ArrayList<>();
        list.addAll(res);
        // Sorting a copy leaves the caller's list, and therefore the adapter order, unchanged.
        Collections.sort(list);

        List<Entry> r1 = new ArrayList<>();
        List<Entry> r2 = new ArrayList<>();
        List<Entry> r3 = new ArrayList<>();
        List<Entry> r4 = new ArrayList<>();
        List<Entry> r5 = new ArrayList<>();

        // Maps assessment item ids onto the series in LABEL order
        for (int i = 0; i < list.size(); i++) {
            for (TrainCountStatisticsBean.AnalyseBean analyse : list.get(i).analyseList) {
                // Ids map to series in LABEL order: 2 to r1, 3 to r2, 5 to r3, 4 to r4, 1 to r5.
                // Any other id is skipped, and a missing id leaves a gap at that x.
                switch (analyse.assessmentItemId) {
                    case 1:
                        r5.add(new Entry(i, analyse.getFloatWeight()));
                        break;
                    case 2:
                        r1.add(new Entry(i, analyse.getFloatWeight()));
                        break;
                    case 3:
                        r2.add(new Entry(i, analyse.getFloatWeight()));
                        break;
                    case 4:
                        r4.add(new Entry(i, analyse.getFloatWeight()));
                        break;
                    case 5:
                        r3.add(new Entry(i, analyse.getFloatWeight()));
                        break;
                }
            }
        }
        // With a single record each series would hold one point and draw no line, so a zero point
        // at x = 1 is added; trainCount is 2 in this case to fit it.
        if (list.size() == 1) {
            //为了画一条线出来，这里强制加了一个y值为0的数据
            r1.add(new Entry(1, 0f));
            r2.add(new Entry(1, 0f));
            r3.add(new Entry(1, 0f));
            r4.add(new Entry(1, 0f));
            r5.add(new Entry(1, 0f));
        }

        // The result always has five series in LABEL order, matching the indexes showChartView
        // reads.
        List<List<Entry>> result = new ArrayList<>();
        result.add(r1);
        result.add(r2);
        result.add(r3);
        result.add(r4);
        result.add(r5);
        return result;
    }

}
