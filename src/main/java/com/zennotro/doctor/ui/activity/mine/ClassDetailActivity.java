/*
 * Shows a class's details with a student list, and lets the user open a class-code dialog or leave
 * the class. initView binds the views, sends the back click straight to finish, routes the
 * class-code and quit buttons to onClick, and builds the student RecyclerView. Leaving goes
 * through a confirm dialog, then orgQuit and OrgQuitPresenter, which reports back through
 * onQuitOrgSuccess.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.ClassDetailStudentAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.user.OrgQuitContract;
import com.zennotro.doctor.presenter.user.OrgQuitPresenter;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.course.ClassCodeDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情
 */
public class ClassDetailActivity extends BaseMvpActivity<OrgQuitPresenter> implements OrgQuitContract.View,View.OnClickListener {

    private TextView tvClassName,tvSchool,tvTeacher,tvStudent,tvClassCode;
    private RecyclerView recyclerView;
    private ClassDetailStudentAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is filled in initAdapter, so each call
     * to initAdapter appends six more entries.
     */
    private final List<String> list = new ArrayList<>();

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ClassDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_class_detail;
    }


    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setLightMode(this);

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_class_code).setOnClickListener(this);
        findViewById(R.id.tv_quit_class).setOnClickListener(this);

        tvClassName = findViewById(R.id.tv_class_name);
        tvSchool = findViewById(R.id.tv_school);
        tvTeacher = findViewById(R.id.tv_teacher);
        tvStudent = findViewById(R.id.tv_student_count);

        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    @Override
    protected void initData() {

    }

    /**
     * Fills the list with six fixed names, then attaches a vertical LinearLayoutManager and the
     * adapter. recyclerView must be found first, which is why initView calls this last.
     */
    private void initAdapter() {
        list.add("张三");
        list.add("李四");
        list.add("王五");

        list.add("李四12");
        list.add("王五222");
        list.add("李四333");

        adapter = new ClassDetailStudentAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in initView reach this switch; any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.tv_class_code:
                new ClassCodeDialog(this).show();
                break;
            case R.id.tv_quit_class:
                // Leaving the class needs confirmation, because orgQuit runs only from the confirm
                // listener.
                new CommonDialog(this)
                        .setTitle("提示")
                        .setMessage("确定退出所在班级吗？")
                        .setConfirmText("确定")
                        .setConfirmListener(dialog -> orgQuit())
                        .setCancelText("取消")
                        .show();
                break;
        }
    }

    /**
     * Creates and attaches a presenter if none exists yet, so quitOrg is never called on a null
     * presenter.
     */
    private void orgQuit() {
        if (mPresenter == null) {
            mPresenter = new OrgQuitPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.quitOrg();
    }

    @Override
    public void onQuitOrgSuccess(String entity) {
        // On success the only effect here is storing show_add_org_dialog as true through HawkUtil;
        // this screen stays open.
        HawkUtil.putBoolean("show_add_org_dialog", true);

    }
}
