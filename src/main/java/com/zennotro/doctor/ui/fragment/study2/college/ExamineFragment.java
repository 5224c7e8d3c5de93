/*
 * Shows a course's grading breakdown as a pie chart, together with the learner's own scores, and
 * shows the PBL rows only when the access check allows it. loadNetData sends three presenter
 * requests with the courseId read from the arguments: grading, study score and PBL access. Each
 * answer comes to its own callback and updates only its own part of the screen, so the screen does
 * not depend on the order they arrive in. The notice-list and study-data callbacks of the shared
 * contract are left empty because this fragment never makes those requests.
 */
package com.zennotro.doctor.ui.fragment.study2.college;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.course.college.CollegeCourseNoticeListContract;
import com.zennotro.doctor.entity.course.CourseGradingBean;
import com.zennotro.doctor.entity.course.CourseStudyDataBean;
import com.zennotro.doctor.entity.course.CourseStudyScoreBean;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.presenter.course.college.CollegeCourseNoticeListPresenter;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 课慕课 - 详情 - 考核标准
 * </pre>
 */
public class ExamineFragment extends BaseMvpFragment<CollegeCourseNoticeListPresenter> implements CollegeCourseNoticeListContract.View {

    private TextView tvCourseTotalScore, tvCourseStudyScore, tvHomeworkScore, tvExamScore;
    private TextView tvPblPracticeScore, tvPblExamScore;
    private RelativeLayout rlPblPractice, rlPblExam;
    private LinearLayout llPblScore, llChartArea;
    private String courseId;
    private PieChart pieChart;

    public ExamineFragment() {
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_course_examine;
    }

    @Override
    protected void initView(View root) {
        getIntentValue();
        tvCourseTotalScore = root.findViewById(R.id.tv_course_total_score);
        tvCourseStudyScore = root.findViewById(R.id.tv_course_study_score);
        tvHomeworkScore = root.findViewById(R.id.tv_homework_score);
        tvExamScore = root.findViewById(R.id.tv_exam_score);
        llPblScore = root.findViewById(R.id.ll_pbl_score);
        tvPblPracticeScore = root.findViewById(R.id.tv_pbl_practice_score);
        tvPblExamScore = root.findViewById(R.id.tv_pbl_exam_score);
        llChartArea = root.findViewById(R.id.ll_chart_area);
        pieChart = root.findViewById(R.id.pieChart);
        rlPblPractice = root.findViewById(R.id.rl_pbl_practice);
        rlPblExam = root.findViewById(R.id.rl_pbl_exam);
        root.findViewById(R.id.tv_mine_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast explains that the scores shown are actual points, not shares of the
                // percentages in the chart.
                ToastUtil.showShort("\"考核标准\"中不设置百分占比，考试、练习成绩为实际得分");
            }
        });
    }

    /**
     * 展示饼状图
     */
    private void initCharView(CourseGradingBean bean) {
        // Either case shows the empty view and hides the whole chart area, leaving the score rows
        // untouched.
        if (bean == null || bean.isEmptyExamine()) {
            emptyDataView.setEmptyStr("暂无考核标准").show();
            llChartArea.setVisibility(View.GONE);
            return;
        }
        llChartArea.setVisibility(View.VISIBLE);
        //饼状图数据
        List<PieEntry> pieEntryList = new ArrayList<>();
        // Only positive proportions become slices, so a zero share gets no empty slice or label.
        // Colors are given by slice index, so when one is skipped the later slices shift colors;
        // for example, with no study share the homework slice takes the first blue.
        if (bean.getStudyProportion() > 0)
            pieEntryList.add(new PieEntry(bean.getStudyProportion(), "课程学习"));
        if (bean.getTestProportion() > 0)
            pieEntryList.add(new PieEntry(bean.getTestProportion(), "作业测试"));
        if (bean.getExamProportion() > 0)
            pieEntryList.add(new PieEntry(bean.getExamProportion(), "考试成绩"));
        if (bean.getPblPracticeProportion() > 0)
            pieEntryList.add(new PieEntry(bean.getPblPracticeProportion(), "PBL练习"));
        if (bean.getPblExamProportion() > 0)
            pieEntryList.add(new PieEntry(bean.getPblExamProportion(), "PBL考核"));
        PieDataSet pieDataSet = new PieDataSet(pieEntryList, "");
        //自定义颜色
        pieDataSet.setColors(Color.parseColor("#249EFF"), Color.parseColor("#94CFFF"), Color.parseColor("#FF9514"), Color.parseColor("#91CC75"), Color.parseColor("#FAC858"));
        //设置数值字体大小
        pieDataSet.setValueTextSize(12F);
        //设置数值颜色
        pieDataSet.setValueTextColor(Color.BLACK);
        //设置饼图上显示的数值与图形之间是否用线连接，只有ValuePosition一起设置才有作用
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // The slice name is drawn outside with a leader line and the number inside the slice.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        pieDataSet.setValueLineColor(getActivity().getColor(R.color.color_333333));
        //设置引导线的长度
        pieDataSet.setValueLinePart1Length(0.4f);
        // Lets the outer part of each leader line vary in length so the outside labels can spread
        // apart.
        pieDataSet.setValueLineVariableLength(true);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // With setUsePercentValues(true) below, the value passed in is the slice's percent
                // of the total, not the raw proportion. Example: proportions 1 and 2 arrive as
                // 33.3 and 66.7 and show as 33% and 67%.
                return Math.round(value) + "%";
            }
        });
        pieChart.setData(pieData);
        //描述文字
        Description description = new Description();
        // An empty description hides the chart's default description text.
        description.setText("");
        pieChart.setDescription(description);
        //饼图百分比显示
        pieChart.setUsePercentValues(true);
        //设置饼图中版块文字属性
        pieChart.setEntryLabelColor(getActivity().getColor(R.color.color_333333));
        // Redraws the chart so the new data and settings show at once.
        pieChart.invalidate();
    }

    @Override
    public void loadNetData() {
        // The presenter is created on the first load and attached here; a later call reuses it and
        // sends all three requests again.
        if (mPresenter == null) {
            mPresenter = new CollegeCourseNoticeListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCourseGrading(courseId);
        mPresenter.getStudyScore(courseId);
        mPresenter.checkPblAuth(courseId);
    }

    /**
     * 获取考核标准
     */
    @Override
    public void onCourseGradingSuccess(CourseGradingBean data) {
        // Covers the null case before initCharView and gives the same empty state, so a missing
        // response looks the same as an empty standard.
        if (data == null) {
            emptyDataView.setEmptyStr("暂无考核标准").show();
            llChartArea.setVisibility(View.GONE);
            return;
        }
        initCharView(data);
    }

    @Override
    public void onCheckPblAuthSuccess(String isExist) {
        // The flag arrives as a string: empty or exactly "false" hides all three PBL views, and
        // any other value, such as "true", shows them.
        if (ZMStringUtil.isEmpty(isExist) || "false".equals(isExist)) {
            llPblScore.setVisibility(View.GONE);
            rlPblPractice.setVisibility(View.GONE);
            rlPblExam.setVisibility(View.GONE);
        } else {
            llPblScore.setVisibility(View.VISIBLE);
            rlPblPractice.setVisibility(View.VISIBLE);
            rlPblExam.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCourseStudyScoreSuccess(CourseStudyScoreBean data) {
        // A null response leaves every score view with its previous text.
        if (data == null)
            return;
        tvCourseTotalScore.setText(data.getScoreSum());
        // Each row passes a display string, built from a getter with a "·" separator and a points
        // suffix, together with the raw field to the shared ViewUtil helper.
        ViewUtil.initSpecialTextView(tvCourseStudyScore, "课程学习·" + data.getCourseScore() + "分", data.courseScore);
        ViewUtil.initSpecialTextView(tvHomeworkScore, "作业成绩·" + data.getTestScore() + "分", data.testScore);
        ViewUtil.initSpecialTextView(tvExamScore, "考试成绩·" + data.getExamScore() + "分", data.examScore);
        ViewUtil.initSpecialTextView(tvPblPracticeScore, "PBL练习·" + data.getPblPracticeScore() + "分", data.pblPracticeScore);
        ViewUtil.initSpecialTextView(tvPblExamScore, "PBL考核·" + data.getPblExamScore() + "分", data.pblExamScore);
    }

    /**
     * The notice list is never requested here, so nothing arrives in this callback.
     */
    @Override
    public void onNoticeListSuccess(List<NoticeBean> list) {
        //no use
    }

    @Override
    public void onStudyDataSuccess(CourseStudyDataBean data) {
        //no use
    }
}
