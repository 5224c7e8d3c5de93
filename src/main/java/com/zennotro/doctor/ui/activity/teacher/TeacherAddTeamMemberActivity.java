/*
 * Lets the user pick names from a vertical list and mirrors the picks in a horizontal strip that
 * is shown only while something is picked. Both adapters work on the same choiceList instance, so
 * it is the single record of the current picks. Tapping a row passes that list and the row's
 * position to the list adapter's setCheck. Removing a chip looks up the matching checked row and
 * toggles it through the same call, so the two views stay in step. initAdapter must run before
 * initChoiceAdapter, because the strip's callback reads introAdapter.
 */
package com.zennotro.doctor.ui.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherTeamMemberAdapter;
import com.zennotro.doctor.adapter.teacher.TeacherTeamMemberChoiceAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.StudentManageTitleView;
import com.zennotro.doctor.widget.teacher.TeacherClassFilterDialog;
import com.zennotro.doctor.widget.teacher.TeacherMajorFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class TeacherAddTeamMemberActivity extends BaseMvpActivity {

    private StudentManageTitleView titleView;
    private LinearLayout llChoiceArea;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;

    /**
     * Row names in display order. Indices here equal adapter positions, which is what lets the
     * strip callback map a name back to a row index. Duplicate names are allowed.
     */
    private final List<String> list = new ArrayList<>();
    /**
     * The same instance is given to the strip adapter's constructor and to every setCheck call. It
     * must be mutated in place and never replaced, or the two views would drift apart.
     */
    private final List<String> choiceList = new ArrayList<>();
    private TeacherTeamMemberAdapter introAdapter;
    private TeacherTeamMemberChoiceAdapter choiceAdapter;

    /**
     * Starts the screen with no extras, because all of its data is built locally.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TeacherAddTeamMemberActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_add_team_member;
    }


    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("协作老师");
        // The top area is looked up only when the close button is tapped. Once hidden, nothing in
        // this class shows it again.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            RelativeLayout rlTopArea = findViewById(R.id.rl_top_area);
            rlTopArea.setVisibility(View.GONE);
        });

        titleView = findViewById(R.id.studentManageView);
        llChoiceArea = findViewById(R.id.ll_choice_area);
        // The strip starts hidden because choiceList is empty until the first tap.
        llChoiceArea.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);

        TextView tvBottom = findViewById(R.id.tv_bottom);
        tvBottom.setOnClickListener(v -> {
            ToastUtil.showShort("保存");
            finish();
        });

        // initViewAction needs titleView, which is assigned above. initAdapter has to come before
        // initChoiceAdapter, whose remove callback calls introAdapter.
        initViewAction();

        initAdapter();

        initChoiceAdapter();
    }

    private void initViewAction() {
        titleView.init("搜索老师姓名/工号/手机号", new StudentManageTitleView.StudentSearchCallback() {
            @Override
            public void onSearch(String keyword) {
                ToastUtil.showShort("keyword=" + keyword);
            }

            @Override
            public void onMajorClick() {
                // The keyboard is closed before either filter dialog opens. Both dialogs are built
                // with titleView as their second argument.
                KeyBoardUtil.hideSoftKeyboard(TeacherAddTeamMemberActivity.this);
                TeacherMajorFilterDialog dialog = new TeacherMajorFilterDialog(TeacherAddTeamMemberActivity.this, titleView);
                dialog.show("");
            }

            @Override
            public void onClassClick() {
                KeyBoardUtil.hideSoftKeyboard(TeacherAddTeamMemberActivity.this);
                TeacherClassFilterDialog dialog = new TeacherClassFilterDialog(TeacherAddTeamMemberActivity.this, titleView);
                dialog.show("");
            }
        });
    }

    private void initAdapter() {
        list.add("张三");
        list.add("李四");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");
        // Names repeat in this list. So removing a name from choiceList drops the first equal
        // entry, not a particular row.
        list.add("李四");
        list.add("王五");
        list.add("赵六");
        list.add("大力");
        list.add("小军");
        introAdapter = new TeacherTeamMemberAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(introAdapter);
        introAdapter.setCallBack(name -> {
        });
        // choiceAdapter is still null when this listener is set. That is harmless, because it is
        // assigned later in initView, before any tap can arrive.
        introAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The strip adapter is refreshed only on the non-empty branch. When the last pick is
            // cleared, the strip is hidden instead, so its stale rows are never visible.
            introAdapter.setCheck(choiceList, position);
            if (CollectionUtil.isEmpty(choiceList)) {
                llChoiceArea.setVisibility(View.GONE);
            } else {
                llChoiceArea.setVisibility(View.VISIBLE);
                choiceAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initChoiceAdapter() {
        choiceAdapter = new TeacherTeamMemberChoiceAdapter(choiceList);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setAdapter(choiceAdapter);
        // Removing here refreshes the strip and the main list, and hides the strip once nothing
        // is picked.
        choiceAdapter.setCallback(item -> {
            // setCheck unchecks the first checked row with this name and removes it from
            // choiceList.
            for (int i = 0; i < list.size(); i++) {
                // Example: if "李四" sits at positions 1 and 7 and only row 7 is checked, row 1
                // fails isCheck and row 7 is toggled. If no checked row matches, nothing is
                // toggled.
                if (list.get(i).equals(item) && introAdapter.isCheck(i)) {
                    introAdapter.setCheck(choiceList, i);
                    break;
                }
            }
            choiceAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(choiceList)) {
                llChoiceArea.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void initData() {

    }


}
