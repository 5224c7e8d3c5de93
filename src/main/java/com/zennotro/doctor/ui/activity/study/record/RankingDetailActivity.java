/*
 * Shows one user's study record: headline exercise figures, a line chart of daily counts and, for
 * students, a study-hours certificate panel. When the screen opens it reads the target user and
 * entry source from the intent and sets up the panels. The study-certificate requests go out
 * during view setup, and the ranking requests go out in initData, each through its own lazily
 * attached presenter. onRankingTrendListSuccess turns each trend day into a chart point at x =
 * list index and rounds the peak count up to set the y-axis top. showChartView then builds the
 * chart from those shared fields. onUserCertSuccess shows the certificate download button and can
 * open a congratulation dialog.
 */
package com.zennotro.doctor.ui.activity.study.record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.mine.RankingDetailContract;
import com.zennotro.doctor.contract.mine.StudyCertContract;
import com.zennotro.doctor.entity.mine.RankingDetailBean;
import com.zennotro.doctor.entity.mine.RankingTrendBean;
import com.zennotro.doctor.entity.mine.StudyCertProgressBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.StudyCertHelper;
import com.zennotro.doctor.presenter.mine.RankingDetailPresenter;
import com.zennotro.doctor.presenter.mine.StudyCertPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

public class RankingDetailActivity extends BaseMvpActivity<RankingDetailPresenter> implements RankingDetailContract.View, StudyCertContract.View {


    /**
     * Only the three-argument starter sets userId and name. The other starters leave both null, so
     * the title falls back to "学习记录" and the presenter calls in initData receive a null userId.
     */
    private String userId;
    private String name;//用户名字
    /**
     * Set only by the two-argument starter. The value "dialog" suppresses the congratulation
     * dialog in onUserCertSuccess.
     */
    private String from;

    private LinearLayout llStudyHoursArea;
    private TextView tvStudyCertTip, tvStudyYear, tvTodayTime, tvTotalTime, tvTotalStudyHours, tvDownloadStudyCertificate;
    private LinearLayout llMineRanking;
    private TextView tvTodayCount, tvTotalCount;
    private TextView tvRightPercent, tvMineRanking;

    private LineChart lineChart;

    private StudyCertPresenter certPresenter;


    /**
     * The trend list from the last successful response. The x-axis labels and the marker look up
     * days in it by entry index.
     */
    private List<RankingTrendBean> dataList;
    /**
     * Chart points, one per trend day, with x as the list index and y as that day's count.
     */
    private final List<Entry> lineList = new ArrayList<>();
    /**
     * The highest daily count seen so far, used as the input to calculateResult.
     */
    private int tempCount;
    /**
     * The top of the y-axis. It stays 0 until a non-empty trend arrives, and the chart is not
     * drawn before that.
     */
    private int maxCount = 0;
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RankingDetailActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, RankingDetailActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String userId, String name) {
        Intent intent = new Intent(activity, RankingDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_ranking_detail;
    }

    private void getIntentValue() {
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead(ZMStringUtil.isNotEmpty(name) ? name : "学习记录");
        llStudyHoursArea = findViewById(R.id.ll_study_hours_area);
        tvStudyCertTip = findViewById(R.id.tv_study_cert_tip);
        tvStudyYear = findViewById(R.id.tv_study_year);
        tvDownloadStudyCertificate = findViewById(R.id.tv_download_study_certificate);
        tvTodayTime = findViewById(R.id.tv_today_time);
        tvTotalTime = findViewById(R.id.tv_total_time);
        tvTotalStudyHours = findViewById(R.id.tv_total_study_hours);

        tvTodayCount = findViewById(R.id.tv_today_count);
        tvTotalCount = findViewById(R.id.tv_total_count);
        tvRightPercent = findViewById(R.id.tv_right_percent);
        llMineRanking = findViewById(R.id.ll_mine_ranking_area);
        tvMineRanking = findViewById(R.id.tv_mine_ranking);

        lineChart = findViewById(R.id.lineChart);

        initStudyHourView();
        initRankingView();
    }

    private void initStudyHourView() {
        // The hours panel and its two requests happen only when the stored "level_1_xszs" value
        // equals that same string and the user is a student. Otherwise the panel is hidden and no
        // certificate data is requested.
        if ("level_1_xszs".equals(HawkUtil.get("level_1_xszs")) &&
                LoginHelper.isStudent()) {
            llStudyHoursArea.setVisibility(View.VISIBLE);
            getStudyCertPresenter().getStudyCertProgress();
            getStudyCertPresenter().getUserCert();
        } else {
            llStudyHoursArea.setVisibility(View.GONE);
        }
    }

    private void initRankingView() {
        // This row always opens the ranking list. Only the surrounding area's visibility depends
        // on whether the user is a student.
        findViewById(R.id.rl_mine_ranking).setOnClickListener(v -> {
            RankingListActivity.startActivity(this);
        });
        if (LoginHelper.isStudent()) {
            llMineRanking.setVisibility(View.VISIBLE);
        } else {
            llMineRanking.setVisibility(View.GONE);
        }
    }

    /**
     * 显示折线图
     */
    private void showChartView() {
        // Without points there is nothing to plot, so the chart keeps its default empty state.
        if (CollectionUtil.isEmpty(lineList)) return;

        LineDataSet dataSet = new LineDataSet(lineList, "");
        dataSet.setColor(getColor(R.color.color_theme));
        dataSet.setCircleColor(getColor(R.color.color_theme));
        dataSet.setCircleRadius(2f);
        dataSet.setLineWidth(2f);

        // 设置折线上每个点的值是否显示
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(12f);
        dataSet.setValueTextColor(getColor(R.color.color_666666));
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Zero-count days get no value label, which keeps the line uncluttered. Any other
                // value shows as a whole number, so 7.0 displays as "7".
                if (value == 0) {
                    return "";
                }
                return (int) value + "";
            }
        });

        LineData lineData = new LineData(dataSet);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineColor(getColor(R.color.color_666666));
        xAxis.setTextColor(getColor(R.color.color_666666));
        // Turns the day labels to a steep slant so that 16 labels fit under the axis.
        xAxis.setLabelRotationAngle(290f);
        xAxis.setTextSize(10f);
        // The x range is fixed at 0 to 30, whatever the number of days returned, so a short trend
        // fills only the left part of the chart.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(30f);
        xAxis.setLabelCount(16);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (CollectionUtil.isNotEmpty(dataList)) {
                    int index = (int) value;
                    // Entry x values are list indexes, so a label is that day's text. Positions
                    // outside the list, such as 25 when only 20 days came back, get an empty
                    // label.
                    return index >= 0 && index < dataList.size() ? dataList.get(index).getDay() : "";
                }
                return (int) value + "";
            }
        });

        // Y轴设置
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setAxisMinValue(0f);
        // Set from the rounded peak count. For example, a peak of 73 gives an axis of 0 to 100
        // with 5 labels.
        yAxis.setAxisMaxValue(maxCount);
        yAxis.setLabelCount(5);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(getColor(R.color.color_666666));
        yAxis.setAxisLineColor(getColor(R.color.color_666666));
        yAxis.enableGridDashedLine(15f, 15f, 1f);

        // 去掉右侧Y轴
        lineChart.getAxisRight().setEnabled(false);

        // 去掉图例
        lineChart.getLegend().setEnabled(false);

        // 禁止缩放
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setTouchEnabled(true);

        // 去掉描述
        lineChart.getDescription().setEnabled(false);

        lineChart.setData(lineData);

        // 禁用双指缩放
        lineChart.setPinchZoom(false);

        lineChart.animateX(1000);

        MyMarkerView customMarkerView = new MyMarkerView(this, R.layout.custom_marker_view);
        customMarkerView.setChartView(lineChart);
        // The marker receives the same list as the labels, so a highlighted point can show details
        // for its day.
        customMarkerView.setDataList(dataList);
        lineChart.setMarker(customMarkerView);


        // Selection callbacks are empty. Touch is still enabled so that tapping a point shows the
        // marker.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        lineChart.invalidate();
    }

    /**
     * Creates and attaches the ranking presenter on first use, so the two requests in initData
     * share one presenter instance.
     */
    private RankingDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RankingDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * Kept separate from mPresenter because this activity is also the view for the
     * study-certificate contract.
     */
    private StudyCertPresenter getStudyCertPresenter() {
        if (certPresenter == null) {
            certPresenter = new StudyCertPresenter();
            certPresenter.attachView(this);
        }
        return certPresenter;
    }

    @Override
    protected void initData() {
        // The two requests are independent, so their success callbacks may arrive in either order.
        // Each one fills only its own widgets.
        getPresenter().getRankingDetail(userId);
        getPresenter().getRankingTrendList(userId);
    }

    @Override
    public void onStudyCertProgressSuccess(StudyCertProgressBean bean) {
        tvStudyCertTip.setText(bean.getPatternTime());
        tvStudyYear.setText(bean.getYear());
        tvTodayTime.setText(bean.getTodayDuration());
        tvTotalTime.setText(bean.getTotalDuration());
        tvTotalStudyHours.setText(bean.getTotalCnt());
    }

    @Override
    public void onUserCertSuccess(UserCertBean bean) {
        // A null bean or a standards value other than 1 hides the download button.
        if (bean != null && bean.standards == 1) {
            //达标后显示下载证书文字按钮，并且弹框提示可以下载证书
            tvDownloadStudyCertificate.setVisibility(View.VISIBLE);
            tvDownloadStudyCertificate.setOnClickListener(v -> {
                StudyCertificateActivity.startActivity(this, bean);
            });
            //从弹框点进来的，不需要弹框提示
            if (!"dialog".equals(from)) {
                //弹框提示可以下载认证
                StudyCertHelper.showCongratulationDialog(this, bean);
            }
        } else {
            tvDownloadStudyCertificate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRankingDetailSuccess(RankingDetailBean bean) {
        if (bean == null) {
            return;
        }
        tvTodayCount.setText(bean.getTodayExercises());
        tvTotalCount.setText(bean.getTotalExercises());
        tvRightPercent.setText(bean.getCorrectRate());
        tvMineRanking.setText(bean.getRank());
    }

    @Override
    public void onRankingTrendListSuccess(List<RankingTrendBean> dataList) {
        // An empty or null trend leaves the chart undrawn and the previous fields untouched.
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        this.dataList = dataList;
        for (int i = 0; i < dataList.size(); i++) {
            // Tracks the running peak while building the points, so a single pass gives both the
            // points and the maximum.
            if (dataList.get(i).count > tempCount) {
                tempCount = dataList.get(i).count;
            }
            lineList.add(new Entry(i, dataList.get(i).count));
        }

        maxCount = calculateResult(tempCount);

        showChartView();
    }


    // 向上取整到50的倍数，最小为50
    public int calculateResult(int number) {
        if (number == 0) return 50;
        return ((number - 1) / 50 + 1) * 50;
    }

}
