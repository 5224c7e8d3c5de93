/*
 * Bottom-sheet picker for a check-in range in metres, offering a three-column grid of fixed
 * values. initData stores the callback and builds the adapter. Tapping a row records its value in
 * choiceSpace and marks the row through setCurrPos. Confirm passes the recorded value, if there is
 * one, to the callback and closes; cancel closes without reporting. The grid has no adapter until
 * initData runs, so nothing can be picked before then.
 */
package com.zennotro.doctor.widget.teacher;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherChoiceSpaceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择签到范围（米）
 */
public class TeacherChoiceSpaceDialog extends AppCompatDialog {

    private TextView tvTitle, tvCancel, tvConfirm;
    private RecyclerView recyclerView;

    private ClickCallback callback;
    /**
     * null until a row is tapped; confirm then only closes the dialog.
     */
    private Integer choiceSpace;

    public interface ClickCallback {
        void onChoiceSpace(int number);
    }

    public TeacherChoiceSpaceDialog(Activity context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    /**
     * Pinned to the bottom, full width, height wrapping the content.
     */
    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
    }

    private void init() {
        setContentView(R.layout.view_teacher_choice_space);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("签到范围");
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            // The callback fires only when both a callback and a choice exist; the dialog closes
            // either way.
            if (callback != null && choiceSpace != null) {
                callback.onChoiceSpace(choiceSpace);
            }
            dismiss();
        });
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void initData(ClickCallback callback) {
        this.callback = callback;
        // 可选的签到范围，单位：米
        List<Integer> data = new ArrayList<>();
        // Six values in a three-column grid make two rows: 50, 100, 200 and then 300, 500, 1000.
        data.add(50);
        data.add(100);
        data.add(200);
        data.add(300);
        data.add(500);
        data.add(1000);

        TeacherChoiceSpaceAdapter adapter = new TeacherChoiceSpaceAdapter(data);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The value is read from the adapter's own data at the tapped position, so it matches
            // the row shown.
            choiceSpace = adapter.getData().get(position);
            adapter.setCurrPos(position);
        });
    }
}
