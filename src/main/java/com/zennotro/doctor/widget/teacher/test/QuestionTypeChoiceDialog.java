/*
 * Bottom-anchored, full-width dialog with two RecyclerViews, each backed by its own
 * TeacherMajorAdapter. The first list holds three question types and the second holds four fixed
 * entries. A tap on an item marks that position in its own adapter and toasts the item's text. The
 * two lists keep separate selections.
 */
package com.zennotro.doctor.widget.teacher.test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherMajorAdapter;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出题型选择
 */
public class QuestionTypeChoiceDialog extends AppCompatDialog {
    private ClickCallback callback;
    /**
     * Final lists filled once from the constructor through init, so each dialog instance shows
     * exactly its seeded entries.
     */
    private final List<String> list =  new ArrayList<>();
    private final List<String> child =  new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    /**
     * Reset to 0 on every dismiss.
     */
    private int mLastDiff = 0;
    private TeacherMajorAdapter mAdapter;
    private TeacherMajorAdapter mAdapter2;


    public QuestionTypeChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Content must be set before setLayout changes the window, the same order as in
        // QuestionHardChoiceDialog.
        init();
        setLayout();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    /**
     * Finds both RecyclerViews before the adapter setup runs, because each initAdapter method
     * binds to them.
     */
    private void init() {
        setContentView(R.layout.view_teacher_question_type_choice);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        initAdapter();
        initAdapter2();
    }

    private void initAdapter() {
        list.add("单选题");
        list.add("多选题");
        list.add("判断题");

        mAdapter = new TeacherMajorAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Selection lives only in mAdapter; picking in the first list does not change mAdapter2.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelectPos(position);
            ToastUtil.showShort("name=" + mAdapter.getData().get(position));
        });
    }

    private void initAdapter2() {
        child.add("A1");
        child.add("A2");
        child.add("A3");
        child.add("A4");

        mAdapter2 = new TeacherMajorAdapter(child);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView2.setAdapter(mAdapter2);
        // Same handling as the first list, but the position is stored in mAdapter2 and the toast
        // shows its entry, for example position 0 gives A1.
        mAdapter2.setOnItemClickListener((adapter, view, position) -> {
            mAdapter2.setSelectPos(position);
            ToastUtil.showShort("name=" + mAdapter2.getData().get(position));
        });
    }


    @Override
    public void show() {
        super.show();

    }


    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
    }

    /**
     * Stores the host listener; the item clicks in this dialog report only through toasts.
     */
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onHardLevel(int hardLevel);
    }
}
