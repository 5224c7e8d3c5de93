/*
 * Builds a read-only exam analysis screen. The header text comes from the TeacherExamBean passed
 * in by startActivity, while the two pie charts, the bar chart and the question list are filled
 * from fixed values in code. initView binds every view first and only then runs the init helpers,
 * because each helper writes to fields that findViewById sets. Picking a class filter only shows a
 * toast, and tapping any question row opens TeacherExamErrorQuestionStudentListActivity without
 * saying which row was chosen. initData is empty, so nothing is loaded after the layout is built.
 */
package com.zennotro.doctor.ui.activity.teacher.exam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherQuestionErrorAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.teacher.TeacherExamBean;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherClassFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class TeacherExamAnalyseActivity extends BaseMvpActivity {

    /**
     * Question texts shown by errorAdapter. initAdapter fills the list once, so each activity
     * instance holds the same eight entries.
     */
    private final List<String> list = new ArrayList<>();
    private TeacherQuestionErrorAdapter errorAdapter;

    private TextView tvQuestionType;
    private TextView tvExamTime;
    private TextView tvScoreTotal;
    private TextView tvQuestionCount;
    private TextView tvExamStartEndTime;
    private TextView tvClassFilter;
    private PieChart pieChart1;
    private PieChart pieChart2;
    private BarChart barChart;
    private RecyclerView recyclerView;

    /**
     * The bean travels as a Serializable extra under the key "TeacherExamBean", and initTopView
     * reads it back with that same key, so the two strings must stay equal.
     */
    public static void startActivity(Activity context, TeacherExamBean examBean) {
        Intent intent = new Intent(context, TeacherExamAnalyseActivity.class);
        intent.putExtra("TeacherExamBean", examBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_exam_analyse;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("考试分析");

        tvQuestionType = findViewById(R.id.tv_question_type);
        tvExamTime = findViewById(R.id.tv_exam_time);
        tvScoreTotal = findViewById(R.id.tv_score_total);
        tvQuestionCount = findViewById(R.id.tv_question_count);
        tvExamStartEndTime = findViewById(R.id.tv_exam_start_end_time);
        tvClassFilter = findViewById(R.id.tv_class_filter);
        pieChart1 = findViewById(R.id.pieChart1);
        pieChart2 = findViewById(R.id.pieChart2);
        barChart = findViewById(R.id.barChart);
        recyclerView = findViewById(R.id.recyclerView);

        // Order matters here: every helper below uses a view field assigned above.
        initTopView();
        initChartView1();
        initChartView2();
        initBarChartView();

        initAdapter();
    }

    private void initTopView() {
        // The exam the row's report button was tapped on, shown as its row shows it.
        TeacherExamBean examBean = (TeacherExamBean) getIntent().getSerializableExtra("TeacherExamBean");
        // Each label is a fixed prefix joined to a bean value by string concatenation, so a null
        // field shows as the text "null".
        tvQuestionType.setText("试卷类型：" + examBean.questionType);
        tvExamTime.setText("时长：" + examBean.examTime);
        tvScoreTotal.setText("总分：" + examBean.getScore());
        tvQuestionCount.setText("题目数量：" + examBean.questionCount);
        tvExamStartEndTime.setText("起止时间：" + examBean.getStartTime() + " ~ " + examBean.getEndTime());
        tvClassFilter.setOnClickListener(v -> {
            // The dialog is handed tvClassFilter, and its callback only shows a short toast of
            // "filter" followed by the chosen value; the charts and the list are not refiltered.
            TeacherClassFilterDialog dialog = new TeacherClassFilterDialog(this, tvClassFilter);
            dialog.setCallback(s -> ToastUtil.showShort("filter"+s));
            dialog.show("");
        });
    }

    private void initChartView1() {

        pieChart1.setVisibility(View.VISIBLE);

        // 假设数据集为 {"已参考": 55, "未参考": 45}
        List<PieEntry> entries1 = new ArrayList<>();
        // These two values already total 100, so with percent values turned on below the slices
        // read 55% and 45%.
        entries1.add(new PieEntry(55, "已参考"));
        entries1.add(new PieEntry(45, "未参考"));

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // 设置颜色
        int color1 = Color.parseColor("#249EFF");
        int color2 = Color.parseColor("#94D0FF");

        // Colors are applied to the entries in order: the first goes to 已参考 and the second to 未参考.
        dataSet.setColors(color1,color2);

        // 设置百分比字体大小和字体颜色
        dataSet.setValueTextSize(14f);
        dataSet.setValueTextColor(Color.BLACK);

        PieData pieData = new PieData(dataSet);

        // With setUsePercentValues(true) the value passed in is the slice's share of the total,
        // not the raw entry value, and this formatter rounds that share.
        pieData.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // 将传入的值四舍五入到最接近的整数并追加 "%" 符号
                return Math.round(value) + "%";
            }

        });

        pieChart1.setData(pieData);

        // 设置饼图的描述（可选）
        Description description = new Description();
        description.setText("");
        pieChart1.setDescription(description);

        // 显示百分比值
        pieChart1.setUsePercentValues(true);
        // 设置标签文本颜色
        pieChart1.setEntryLabelColor(getColor(R.color.color_333333));
        // 刷新饼图
        pieChart1.invalidate();
    }

    private void initChartView2() {

        pieChart2.setVisibility(View.VISIBLE);

        // 假设数据集为 {"60分以下": 15, "60分-90分": 60, "90分以上": 50}
        List<PieEntry> entries2 = new ArrayList<>();
        // These three values total 125, not 100, so the chart shows shares of 125: 15 becomes 12%,
        // 60 becomes 48% and 50 becomes 40% after rounding.
        entries2.add(new PieEntry(15, "60分以下"));
        entries2.add(new PieEntry(60, "60分-90分"));
        entries2.add(new PieEntry(50, "90分以上"));

        PieDataSet dataSet = new PieDataSet(entries2, "");
        // 设置颜色
        int color1 = Color.parseColor("#18C2C1");
        int color2 = Color.parseColor("#FF9514");
        int color3 = Color.parseColor("#94D0FF");
        // Three colors for three entries, matched in the same order as the entries above.
        dataSet.setColors(color1,color2,color3);

        // 设置百分比字体大小和字体颜色
        dataSet.setValueTextSize(14f);
        dataSet.setValueTextColor(Color.BLACK);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // 将传入的值四舍五入到最接近的整数并追加 "%" 符号
                return Math.round(value) + "%";
            }
        });
        pieChart2.setData(pieData);

        // 设置饼图的描述（可选）
        Description description = new Description();
        description.setText("");
        pieChart2.setDescription(description);

        // 显示百分比值
        pieChart2.setUsePercentValues(true);
        // 设置标签文本颜色
        pieChart2.setEntryLabelColor(getColor(R.color.color_333333));
        // 刷新饼图
        pieChart2.invalidate();
    }

    private void initBarChartView() {
        // Bars sit at the even x positions 0 through 12, which leaves an empty slot between
        // neighbours. Their heights fall from 50 to 2.
        ArrayList<BarEntry> values = new ArrayList<>();
        values.add(new BarEntry(0, 50));
        values.add(new BarEntry(2, 20));
        values.add(new BarEntry(4, 10));
        values.add(new BarEntry(6, 10));
        values.add(new BarEntry(8, 5));
        values.add(new BarEntry(10, 3));
        values.add(new BarEntry(12, 2));


        BarDataSet dataSet = new BarDataSet(values, "");
        dataSet.setValueTextSize(12f);
        // 设置柱形图的颜色等属性
        dataSet.setColor(Color.parseColor("#8D4EDA"));

        BarData barData = new BarData(dataSet);
        // Unlike the pie charts, this chart does not use percent values, so the formatter sees the
        // raw height: a bar of 50 is labelled "50题".
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // 将传入的值四舍五入到最接近的整数并追加 "题"
                return Math.round(value) + "题";
            }
        });

        // 创建 Description 对象
        Description description = new Description();
        description.setText(""); // 设置描述文本
        barChart.setDescription(description); // 设置描述

        barChart.setData(barData);
        barChart.invalidate();
    }

    private ArrayList<String> getXAxisValues() {
        // 设置横坐标的标签集合，这里假设有三个标签
        ArrayList<String> xAxisLabels = new ArrayList<>();
        xAxisLabels.add("标签1");
        xAxisLabels.add("标签2");
        xAxisLabels.add("标签3");
        return xAxisLabels;
    }

    private void initAdapter() {
        list.add("头皮大脑组成结构是什么头皮大脑组成结构是什么头皮大脑组成结构是什么头皮大脑组成结构是什么？");
        list.add("头皮大脑组成结构是什头皮大脑组成结构是什么么2423");
        list.add("头皮大脑组成结构是什么1头皮大脑组成结构是什么2324");
        list.add("头皮大脑组成结构是什么3头皮大脑组成结构是什么3454645");
        list.add("头皮大脑组成结构是什么我头皮大脑组成结构是什么\u633c二");
        list.add("头皮大脑组成结构是什么2头皮大脑组成结构是什么3435");
        list.add("头皮大脑组成结构是什么");
        list.add("头皮大脑组成结构是什么e头皮大脑组");

        errorAdapter = new TeacherQuestionErrorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(errorAdapter);
        // The position argument is ignored. Every row opens the same student list screen, and no
        // question is passed along.
        errorAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeacherExamErrorQuestionStudentListActivity.startActivity(this);
        });
    }

    /**
     * Left empty; all content is set up in initView.
     */
    @Override
    protected void initData() {

    }
}
