/*
 * A compound view that inflates its own content and fills two lists with fixed data while it is
 * being constructed. The first list is a four-column grid of twelve courseware entries, and the
 * second is a vertical list of five exam names. Tapping a grid cell opens the resource list screen
 * with that cell's name and type. init only stores a ClickCallback.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseStatisticExamAdapter;
import com.zennotro.doctor.adapter.teacher.TeacherCoursewareDataAdapter;
import com.zennotro.doctor.entity.teacher.CoursewareDataBean;
import com.zennotro.doctor.ui.activity.teacher.course.TeacherStatisticResListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师——课程详情——统计分析1
 */
public class TeacherStatisticAnalysisView1 extends LinearLayout {

    /**
     * Grid data. Each bean is built from a label, a number and a type code from 1 to 12. The label
     * and the type are what a tap passes on.
     */
    private final List<CoursewareDataBean> list = new ArrayList<>();
    private final List<String> examList = new ArrayList<>();
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private TeacherCoursewareDataAdapter adapter1;
    private TeacherCourseStatisticExamAdapter adapter2;

    private ClickCallback mCallback;

    public interface ClickCallback {
        void onSwitchType(int position);
    }

    /**
     * All three constructors run initView, so the view is filled whether it is built in code or
     * inflated from XML.
     */
    public TeacherStatisticAnalysisView1(Context context) {
        super(context);
        initView();
    }

    public TeacherStatisticAnalysisView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherStatisticAnalysisView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot set to true, so rootView is this layout and the inflated
        // children sit inside it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_statistic_analysis_1, this, true);
        recyclerView1 = rootView.findViewById(R.id.recyclerView1);
        recyclerView2 = rootView.findViewById(R.id.recyclerView2);
        // Both recycler views must be found before these calls, because each adapter setup uses
        // one of them.
        initCoursewareDataAdapter();
        initExamDataAdapter();
    }

    private void initCoursewareDataAdapter() {
        list.add(new CoursewareDataBean("视频", 112, 1));
        list.add(new CoursewareDataBean("PPT", 123, 2));
        list.add(new CoursewareDataBean("图片", 41, 3));
        list.add(new CoursewareDataBean("笔记", 23, 4));
        list.add(new CoursewareDataBean("切片", 145, 5));
        list.add(new CoursewareDataBean("标本", 632, 6));
        list.add(new CoursewareDataBean("作业", 124, 7));
        list.add(new CoursewareDataBean("试题", 22, 8));
        list.add(new CoursewareDataBean("考试", 33, 9));
        list.add(new CoursewareDataBean("随堂测验", 44, 10));
        list.add(new CoursewareDataBean("签到", 15, 11));
        list.add(new CoursewareDataBean("公告", 63, 12));
        adapter1 = new TeacherCoursewareDataAdapter(list);
        // With four columns, the twelve entries fill exactly three rows.
        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView1.setAdapter(adapter1);
        // The cast requires this view's Context to be an Activity; with any other context it
        // throws ClassCastException.
        adapter1.setOnItemClickListener((a, v, p) -> {
            // p is the tapped position in adapter1's data. For example, p = 1 passes "PPT" and
            // type 2.
            CoursewareDataBean item = adapter1.getData().get(p);
            TeacherStatisticResListActivity.startActivity((Activity) getContext(), item.coursewareName, item.type);
        });
    }

    private void initExamDataAdapter() {
        // Two of the names appear twice, so the list has five rows but only three distinct names.
        examList.add("考试名称123");
        examList.add("考试名称2323");
        examList.add("考试名称345456");
        examList.add("考试名称2323");
        examList.add("考试名称345456");
        adapter2 = new TeacherCourseStatisticExamAdapter(examList);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView2.setAdapter(adapter2);
    }

    /**
     * Only stores the callback.
     */
    public void init(ClickCallback callback) {
        mCallback = callback;
    }

}
