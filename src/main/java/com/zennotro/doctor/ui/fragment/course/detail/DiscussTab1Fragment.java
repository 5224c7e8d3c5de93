/*
 * Shows a list of discussion rows in a RecyclerView and opens the discussion detail screen for a
 * tapped row. The backing list is filled with five default-constructed CommentBean objects before
 * the adapter is built. A tap passes only the row position to the detail screen. Course name and
 * id are copied from the arguments before the list is set up.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

import android.view.View;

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

public class DiscussTab1Fragment extends BaseMvpFragment implements View.OnClickListener {

    private String courseName;
    private String courseId;

    private final List<CommentBean> list = new ArrayList<>();
    private DiscussTeacherDaYiAdapter daYiAdapter;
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
        // Items are appended to the fragment's own list, so each run of initAdapter adds five
        // more, giving positions 0 to 4 on the first run.
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());

        daYiAdapter = new DiscussTeacherDaYiAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(daYiAdapter);

        daYiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the tapped position goes to the detail screen, not the CommentBean at that
                // position.
                DiscussDetailActivity.startActivity(getActivity(), position);
            }
        });
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void onClick(View v) {

    }
}
