/*
 * Shows a vertical list of placeholder comment rows and opens the discussion detail screen for a
 * tapped row. initView reads the course arguments and finds the RecyclerView. It then calls
 * initAdapter, which uses that view, so the lookup must come first. initAdapter fills the list
 * field, sets the layout manager and adapter, and attaches the click handler. No network loading
 * or click handling happens outside the list.
 */
package com.zennotro.doctor.ui.fragment.deprecated;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.DiscussTeacherDaYiAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.common.CommentBean;
import com.zennotro.doctor.ui.activity.course.DiscussDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 废弃
 */
@Deprecated
public class DiscussTab1Fragment extends BaseMvpFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private String courseName,courseId;

    private DiscussTeacherDaYiAdapter daYiAdapter;

    private final List<CommentBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_kpi_child;
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both values are read as strings. With no arguments they stay null.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            courseName = getArguments().getString("courseName");
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();

        // Must be assigned before initAdapter, which sets the layout manager and adapter on this
        // view.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        initAdapter();
    }

    /**
     * Rows come only from these blank entries. Each call clears the same final list and refills it
     * with five entries, so the list keeps its size if the view is created again.
     */
    private void initAdapter() {
        list.clear();
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());

        daYiAdapter = new DiscussTeacherDaYiAdapter(list);
        // A LinearLayoutManager with no orientation argument lays the rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(daYiAdapter);

        // Each tap on a row opens the detail screen from the hosting activity.
        daYiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Passes only the row index to the detail screen, not the CommentBean at that
                // index.
                DiscussDetailActivity.startActivity(getActivity(),position);
            }
        });
    }
}
