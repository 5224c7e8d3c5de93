/*
 * Shows a score detail screen whose error-analysis list holds a fixed set of seven labels; its two
 * action rows only show a toast with their own name, and nothing is requested from the network.
 */
package com.zennotro.doctor.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.question.ScoreDetailErrorAnalyseAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailActivity extends BaseMvpActivity {
    private RecyclerView recyclerView;
    private final List<String> list = new ArrayList<>();
    private ScoreDetailErrorAnalyseAdapter analyseAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ScoreDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_score_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity's setup, which likely inflates the
        // layout, is finished first.
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected void initView() {
        titleBar.initThemeHead("成绩详情");
        recyclerView = findViewById(R.id.recyclerView);
        // Only a toast is shown; no screen is opened.
        findViewById(R.id.rl_this_error_question).setOnClickListener(v -> {
            ToastUtil.showShort("本次错题");
        });
        findViewById(R.id.rl_review_exam).setOnClickListener(v -> {
            ToastUtil.showShort("回顾试卷");
        });
        initAdapter();
    }

    private void initAdapter() {
        // Each call appends, so calling initAdapter again would duplicate the rows. The
        // short-answer label repeats four times, for seven rows in total.
        list.add("·单选题错误");
        list.add("·多选题错误");
        list.add("·填空题错误");
        list.add("·简答题错误");
        list.add("·简答题错误");
        list.add("·简答题错误");
        list.add("·简答题错误");
        analyseAdapter = new ScoreDetailErrorAnalyseAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(analyseAdapter);
    }

    /**
     * Nothing to load, because the list is filled locally in initAdapter.
     */
    @Override
    protected void initData() {

    }
}
