/*
 * Paged list of the user's classrooms with pull-to-refresh and load-more, plus a button to join a
 * class by scanning or typing a class code. Each request goes through initData with requestPage.
 * onClassroomListSuccess copies that value into page and either replaces or appends rows, and
 * hideLoading ends whichever refresh or load indicator is running. Tapping a row opens
 * ClassroomDetailActivity with that classroom's id and name.
 */
package com.zennotro.doctor.ui.activity.course.collage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.MineClassAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.classroom.MineClassroomListContract;
import com.zennotro.doctor.entity.classroom.ClassroomBean;
import com.zennotro.doctor.presenter.classroom.ClassroomListPresenter;
import com.zennotro.doctor.ui.activity.mine.ScanCodeActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.course.JoinClassDialog;
import com.zennotro.doctor.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassroomListActivity extends BaseMvpActivity<ClassroomListPresenter> implements MineClassroomListContract.View {

    private SmartRefreshLayout refreshLayout;
    private TextView tvAddClass;
    private RecyclerView recyclerView;
    private MineClassAdapter classAdapter;
    private final List<ClassroomBean> list = new ArrayList<>();
    /**
     * page is the last page that loaded successfully; requestPage is the page currently being
     * asked for.
     */
    private int page = 1;
    private int requestPage = 1;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ClassroomListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_mine_college_class;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的课堂");
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more stays off until a first page comes back with at least 15 rows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Page 1 is asked for, so the response is treated as a first page and replaces the
            // old rows.
            requestPage = 1;
            initData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page advances only when the request succeeds. onClassroomListSuccess reads this
            // value to decide between append and replace.
            requestPage = page + 1;
            initData();
        });
        tvAddClass = findViewById(R.id.tv_add_class);
        tvAddClass.setOnClickListener(v -> {
            JoinClassDialog dialog = new JoinClassDialog(ClassroomListActivity.this, R.style.dialog);
            // The dialog reports the user's choice: true opens the scanner, false asks for the
            // code as text.
            dialog.setCallback(isScan -> {
                if (isScan) {
                    ScanCodeActivity.startActivity(ClassroomListActivity.this);
                } else {
                    showInputDialog();
                }
            });
            dialog.show();
        });

        initAdapter();
    }

    private void initAdapter() {
        classAdapter = new MineClassAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the row in the adapter's data at the tapped position.
            ClassroomBean bean = classAdapter.getData().get(position);
            ClassroomDetailActivity.startActivity(this, bean.id, bean.name);
        });
    }

    private void showInputDialog() {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.setTitle("课堂码")
                .setMessage(" ")
                .setConfirmText("确定")
                .setCallback(content -> {
                    LogUtil.e("inputContent : " + content);
                    // The typed code is handed to JoinClassroomActivity as entered.
                    JoinClassroomActivity.startActivity(ClassroomListActivity.this, content);
                }).hideCancel().show();
    }

    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = new ClassroomListPresenter();
            mPresenter.attachView(this);
        }
        // The first load and both listeners all come through here. requestPage starts at 1, so the
        // first call loads page 1.
        mPresenter.getClassroomList(requestPage);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops both the refresh and load-more indicators, whichever one started the request.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onClassroomListSuccess(List<ClassroomBean> list) {
        // page moves only on success. A failed load-more leaves page unchanged, so the next
        // load-more asks for the same page again.
        page = requestPage;
        if (page == 1) {
            // A first page always replaces the old rows, both on the first load and on
            // pull-to-refresh.
            classAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Fewer than 15 rows is taken as the last page. For example, 15 rows keeps load-more on
        // and the next pull asks for page + 1, while 9 rows turns it off.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        classAdapter.addData(list);
    }
}
