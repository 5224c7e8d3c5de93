/*
 * Shows a pull-to-refresh list whose rows open the task detail screen. initView reads an index
 * from the arguments, wires the refresh and load-more gestures to the page counter and
 * loadNetData, and then builds the adapter over the fragment's own list.
 */
package com.zennotro.doctor.ui.fragment.study;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.ClassRecordAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.classroom.ClassTaskBean;
import com.zennotro.doctor.ui.activity.course.collage.MineTaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassRecordListFragment extends BaseMvpFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private final List<ClassTaskBean> list = new ArrayList<>();
    private ClassRecordAdapter recordAdapter;
    /**
     * Page number for loadNetData; refresh resets it to 1 and load-more adds one before the call,
     * so a load-more from page 1 asks for page 2.
     */
    private int page = 1;
    /**
     * Read from the "Index" argument, 0 when absent; every row click passes this same value on.
     */
    private int index;

    private void getIntentValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("Index", 0);
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Load-more starts off, so only pull-to-refresh is active until something enables it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadNetData();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            loadNetData();
        });
        initAdapter();
    }

    private void initAdapter() {
        // placeholder rows
        list.add(null);
        list.add(null);
        list.add(null);
        list.add(null);
        list.add(null);
        list.add(null);
        list.add(null);
        recordAdapter = new ClassRecordAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
        // The tapped position i is not used; the detail screen receives only the fragment's index.
        recordAdapter.setOnItemClickListener((adapter, view, i) -> MineTaskDetailActivity.startActivity(getActivity(), index));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_mine_list;
    }

    @Override
    protected void loadNetData() {

    }
}
