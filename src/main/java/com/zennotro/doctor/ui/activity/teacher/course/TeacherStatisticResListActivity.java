/*
 * Lists resources of one kind for a statistics view. startActivity packs a title and a numeric
 * type into the intent. initView reads both back first, uses the name as the screen title and
 * wires the chapter filter text to a filter dialog. initAdapter builds items whose labels start
 * with that name and carry that type. It uses a two-column grid for types 1 and 3 and a single
 * column otherwise. A tap toasts the item's type and name, then passes the position to
 * jump2Detail.
 */
package com.zennotro.doctor.ui.activity.teacher.course;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherStatisticResAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.teacher.ResDataBean;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherClassFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计资源列表
 */
public class TeacherStatisticResListActivity extends BaseMvpActivity {
    /**
     * Read from the intent key "name". It becomes both the screen title and the prefix of every
     * item label.
     */
    private String name;
    /**
     * Read from the intent key "type". It picks the layout manager and is passed into every item.
     */
    private int type;

    private SmartRefreshLayout refreshLayout;
    private TextView tvChapterFilter;
    private RecyclerView recyclerView;
    private TeacherStatisticResAdapter videoAdapter;
    private final List<ResDataBean> list = new ArrayList<>();

    public static void startActivity(Activity activity, String name, int type) {
        Intent intent = new Intent(activity, TeacherStatisticResListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        name = getIntent().getStringExtra("name");
        // When the extra is missing, type defaults to 0, which falls to the single-column branch.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_statistic_res_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before initHead and initAdapter, because both read name and type.
        getIntentValue();

        titleBar.initHead(name);

        tvChapterFilter = findViewById(R.id.tv_chapter_filter);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        initViewAction();
        initAdapter();
    }

    private void initViewAction() {
        tvChapterFilter.setOnClickListener(v -> {
            // The dialog is given tvChapterFilter, the view it was opened from, and show is called
            // with an empty string.
            TeacherClassFilterDialog dialog = new TeacherClassFilterDialog(this, tvChapterFilter);
            dialog.show("");
        });
    }

    private void initAdapter() {
        // Each label is name plus a suffix; for example, the name "视频" gives "视频名称234". All seven
        // items share the same type.
        list.add(new ResDataBean(name + "名称234", type));
        list.add(new ResDataBean(name + "名称234名称234", type));
        list.add(new ResDataBean(name + "名称23345344", type));
        list.add(new ResDataBean(name + "名称23ryrt4", type));
        list.add(new ResDataBean(name + "名称23fghf4", type));
        list.add(new ResDataBean(name + "名称234", type));
        list.add(new ResDataBean(name + "名称234", type));

        videoAdapter = new TeacherStatisticResAdapter(list);

        // For example, type 1 or 3 gives a two-column grid, while type 2 or the default 0 gives a
        // vertical list.
        if (type == 1 || type == 3) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the adapter's own data at the tapped position, and that
            // position is then passed to jump2Detail.
            ResDataBean dataBean = videoAdapter.getData().get(position);
            ToastUtil.showShort("type=" + dataBean.getItemType() + ", name = " + dataBean.coursewareName);
            jump2Detail(position);
        });
    }

    private void getSignList(int type) {

    }

    private void jump2Detail(int position) {

    }

    @Override
    protected void initData() {

    }

}
