/*
 * Lists test papers for a teacher. initView reads choiceType from the intent, sets a fixed title,
 * finds the views, makes the filter label open a chapter filter dialog and then calls initAdapter.
 * initAdapter fills the list with fixed names and attaches a TeacherTestChapterAdapter. Its
 * callback maps a row index to a delete confirmation dialog from TeacherHelper or to a preview
 * toast.
 */
package com.zennotro.doctor.ui.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherTestChapterAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.manage.teacher.TeacherHelper;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherChapterFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看试卷列表
 */
public class TeacherTestPaperListActivity extends BaseMvpActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeacherTestChapterAdapter chapterAdapter;
    private TextView tvFilter;
    private final List<String> resourceList = new ArrayList<>();
    /**
     * Read from the "choiceType" extra with a default of 0. startActivity below puts no extras, so
     * a launch through it always yields 0.
     */
    private int choiceType;


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TeacherTestPaperListActivity.class);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        choiceType = getIntent().getIntExtra("choiceType", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_test_paper_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("试卷名称");
        tvFilter = findViewById(R.id.tv_filter);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // Each tap creates a new TeacherChapterFilterDialog anchored to tvFilter.
        tvFilter.setOnClickListener(view -> new TeacherChapterFilterDialog(TeacherTestPaperListActivity.this, tvFilter).show(""));

        initAdapter();
    }

    private void initAdapter() {
        // Ten rows in total: five names, each added twice.
        resourceList.add("试卷名称1");
        resourceList.add("试卷名称2");
        resourceList.add("试卷名称3");
        resourceList.add("试卷名称4");
        resourceList.add("试卷名称5");
        resourceList.add("试卷名称1");
        resourceList.add("试卷名称2");
        resourceList.add("试卷名称3");
        resourceList.add("试卷名称4");
        resourceList.add("试卷名称5");

        chapterAdapter = new TeacherTestChapterAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(chapterAdapter);

        // The index passed to both callbacks is a row position in the adapter's data.
        chapterAdapter.setCallback(new TeacherTestChapterAdapter.ChapterCallback() {
            @Override
            public void onDelete(int index) {
                // Reads the name through the adapter's own data rather than resourceList, and get
                // throws if the index is outside 0 to size minus 1.
                String resource = chapterAdapter.getData().get(index);
                // Only shows the confirmation dialog for that name; the row is not removed here.
                TeacherHelper.showDeleteTestChapterDialog(TeacherTestPaperListActivity.this, resource);
            }

            @Override
            public void onPreview(int index) {
                // Preview only shows a toast; nothing is opened.
                ToastUtil.showShort("去预览");
            }
        });
    }

    @Override
    protected void initData() {

    }
}
