/*
 * Shows a comment list built from six default-constructed CommentBean objects in a vertical
 * RecyclerView, using the same layout resource as the KPI child page. Course name and id are
 * copied from the arguments first. No click handling is attached to the rows.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.CommentAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.common.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class DiscussTab3Fragment extends BaseMvpFragment implements View.OnClickListener {

    private String courseName;
    private String courseId;

    private final List<CommentBean> list = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_kpi_child;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseName = getArguments().getString("courseName");
            // With no arguments, both courseName and courseId stay null.
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        recyclerView = rootView.findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        // Appended to the fragment's own list, so each run of initAdapter adds six more rows.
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

    @Override
    public void loadNetData() {

    }

    @Override
    public void onClick(View v) {

    }
}
