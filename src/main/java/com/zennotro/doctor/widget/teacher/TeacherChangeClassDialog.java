/*
 * Shows a full-width dialog at the bottom of the screen that lists class names and reports the one
 * picked. The constructor inflates and wires the views, then sizes the window; initData then fills
 * the list and stores the callback. Tapping a row only records its name and highlights it. Confirm
 * passes the recorded name to the callback and closes the dialog, while cancel just closes it.
 */
package com.zennotro.doctor.widget.teacher;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherChangeClassAdapter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.List;

/**
 * 切换班级
 */
public class TeacherChangeClassDialog extends AppCompatDialog {

    private TextView tvTitle, tvCancel, tvConfirm;
    private EmptyDataView emptyDataView;
    private RecyclerView recyclerView;

    private ClickCallback callback;
    /**
     * Stays null until a row is tapped, so confirming with no pick passes null to onChangeClass.
     * initData does not reset it.
     */
    private String choiceClassName;

    public interface ClickCallback {
        void onChangeClass(String className);
    }


    public TeacherChangeClassDialog(Activity context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
    }

    private void init() {
        setContentView(R.layout.view_teacher_change_class);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("选择班级");
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            if (callback != null) {
                callback.onChangeClass(choiceClassName);
            }
            dismiss();
        });
        emptyDataView = findViewById(R.id.emptyDataView);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * When CollectionUtil.isEmpty reports the list empty, the empty view is shown and no adapter
     * is attached, but the callback is still stored, so confirm still calls it.
     */
    public void initData(List<String> data, ClickCallback callback) {
        this.callback = callback;
        if (CollectionUtil.isEmpty(data)) {
            emptyDataView.show();
            return;
        }
        emptyDataView.hide();

        TeacherChangeClassAdapter adapter = new TeacherChangeClassAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The name is read from the adapter's data at the tapped position. For example, tapping
        // row 1 of three names stores the second name and moves the highlight to that row.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            choiceClassName = adapter.getData().get(position);
            adapter.setCurrPos(position);
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
