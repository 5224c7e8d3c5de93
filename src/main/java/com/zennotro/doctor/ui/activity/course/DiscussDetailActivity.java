/*
 * Shows the replies to one discussion as a vertical list. startActivity passes only the tapped
 * position, which getIntentValue reads back with 0 as the default. initView sets the light mode
 * and the title, finds the RecyclerView and then builds the adapter over a list of three empty
 * strings.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.DiscussDetailAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论详情: the replies of one discussion. The discussion tab opens it with the tapped row's
 * position only, so the replies are placeholder rows like the tab's own list.
 */
public class DiscussDetailActivity extends BaseMvpActivity {

    private int position;

    /**
     * This list backs the adapter directly, so rows added later only show after detailAdapter is
     * notified.
     */
    private final List<String> list = new ArrayList<>();
    private DiscussDetailAdapter detailAdapter;
    private RecyclerView recyclerView;

    public static void startActivity(Activity activity, int position) {
        Intent intent = new Intent(activity, DiscussDetailActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // A missing extra gives 0, the same value as tapping the first row.
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_discuss_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("讨论详情");

        recyclerView = findViewById(R.id.recyclerView);

        // Runs after recyclerView is found, because initAdapter sets the layout manager and
        // adapter on it.
        initAdapter();
    }

    private void initAdapter() {
        // The three empty strings produce exactly three rows; the strings themselves carry no
        // text.
        list.add("");
        list.add("");
        list.add("");

        detailAdapter = new DiscussDetailAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(detailAdapter);
    }
}
