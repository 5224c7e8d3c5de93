/*
 * Shows placeholder comment rows in a vertical list with no click handling. initView reads the
 * course arguments, finds the RecyclerView, and then builds the adapter over the final list field.
 * The network and click callbacks do nothing.
 */
package com.zennotro.doctor.ui.fragment.deprecated;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.CommentAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.common.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 废弃
 */
@Deprecated
public class DiscussTab3Fragment extends BaseMvpFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private String courseName,courseId;

    private CommentAdapter commentAdapter;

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
     * With no arguments both values stay null. Each is read with getString.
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

        // Assigned before initAdapter, which uses it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        initAdapter();
    }

    /**
     * Appends six blank CommentBean entries to the list before it is handed to the adapter. These
     * entries are the only rows shown.
     */
    private void initAdapter() {
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());

        commentAdapter = new CommentAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(commentAdapter);
    }
}
