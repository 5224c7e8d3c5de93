/*
 * Shows the score list for one homework. startActivity puts a HomeworkBean into the intent, and
 * initView reads it back to set the title. initView then looks up the views and wires, in this
 * order, the filter labels, the title view's search, major and class callbacks, and the list
 * adapter. The two filter labels work as a pair whose icons swap on each click, and the sort label
 * flips its arrow based on isScoreUp. None of these controls changes the rows, which come from a
 * fixed in-memory list of names, and initData does nothing.
 */
package com.zennotro.doctor.ui.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherStudentHomeworkScoreAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.learn.HomeworkBean;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.StudentManageTitleView;
import com.zennotro.doctor.widget.teacher.TeacherClassFilterDialog;
import com.zennotro.doctor.widget.teacher.TeacherMajorFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业分数列表
 */
public class TeacherHomeworkDetailActivity extends BaseMvpActivity {

    private StudentManageTitleView titleView;
    private TextView tvNotComplete;
    private TextView tvFailingGrade;
    private TextView tvSortScore;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeacherStudentHomeworkScoreAdapter adapter;
    /**
     * Filled only in initAdapter and handed to the adapter, so calling initAdapter a second time
     * would append the same eleven names again.
     */
    private final List<String> list = new ArrayList<>();
    private HomeworkBean bean;
    /**
     * Starts false. The first sort click shows the down arrow and sets it to true; the second
     * shows the up arrow and sets it back to false.
     */
    private boolean isScoreUp;

    /**
     * The extra key "HomeworkBean" must match the key getIntentValue uses, because the value is
     * read back with getSerializableExtra.
     */
    public static void startActivity(Activity activity, HomeworkBean bean) {
        Intent intent = new Intent(activity, TeacherHomeworkDetailActivity.class);
        intent.putExtra("HomeworkBean", bean);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // Leaves bean null when the activity was started without this extra, and initView handles
        // that case.
        bean = (HomeworkBean) getIntent().getSerializableExtra("HomeworkBean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_homework_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before the title is set; otherwise bean is still null and the default title is
        // always used.
        getIntentValue();
        if(bean != null){
            titleBar.initHead(bean.testName);
        }else{
            titleBar.initHead("成绩列表");
        }
        // All of these views must be found before the init methods below, because each of them
        // dereferences these fields.
        titleView = findViewById(R.id.studentManageView);

        tvNotComplete = findViewById(R.id.tv_not_complete);
        tvFailingGrade = findViewById(R.id.tv_failing_grade);
        tvSortScore = findViewById(R.id.tv_sort_score);

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        initFilterAction();
        initFilterView();
        initAdapter();
    }

    private void initFilterAction() {
        // Clicking a label gives it icon_choice_3 and gives the other label icon_choice_1, so
        // exactly one of the two looks chosen.
        tvNotComplete.setOnClickListener(view -> {
            tvNotComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
            tvFailingGrade.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        });
        tvFailingGrade.setOnClickListener(view -> {
            tvNotComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvFailingGrade.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        });
        tvSortScore.setOnClickListener(view -> {
            // The arrow reflects the state before the toggle on the next line, so the icon and the
            // flag stay one click apart.
            if(isScoreUp){
                tvSortScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_score_sort_up, 0);
            }else{
                tvSortScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_score_sort_down, 0);
            }
            isScoreUp = !isScoreUp;
        });
    }

    private void initFilterView(){
        titleView.init(new StudentManageTitleView.StudentSearchCallback() {
            @Override
            public void onSearch(String searchString) {
                // A search only shows the keyword in a toast; the list is not filtered.
                ToastUtil.showShort("keyword=" + searchString);
            }

            @Override
            public void onMajorClick() {
                // Each click builds a new dialog anchored to titleView rather than reusing an
                // earlier one.
                new TeacherMajorFilterDialog(TeacherHomeworkDetailActivity.this, titleView).show("");
            }

            @Override
            public void onClassClick() {
                new TeacherClassFilterDialog(TeacherHomeworkDetailActivity.this, titleView).show("");
            }
        });
    }

    private void initAdapter() {
        // Eleven rows in total, with four names added twice, so duplicate names appear as separate
        // rows.
        list.add("张三");
        list.add("李四");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");
        list.add("李四");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");

        adapter = new TeacherStudentHomeworkScoreAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }
}
