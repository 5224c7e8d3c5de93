/*
 * Bottom-anchored, full-width dialog that lists six fixed semester entries and reports the tapped
 * one through ClickCallback. The constructor inflates the layout and sizes the window. initData
 * must then be called to fill the list and attach the adapter; until then the RecyclerView has no
 * adapter. Closing from the top bar, a cancel or a direct call all end in dismiss, which notifies
 * the stored callback.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseSemesterAdapter;
import com.zennotro.doctor.entity.course.CourseSemesterBean;
import com.zennotro.doctor.widget.view.DialogTopView;

import java.util.ArrayList;
import java.util.List;

public class CourseSemesterDialog extends AppCompatDialog {

    private CourseSemesterAdapter mAdapter;

    /**
     * Backing list handed to the adapter. initData appends to it and nothing in this class clears
     * it.
     */
    private final List<CourseSemesterBean> list = new ArrayList<>();

    private RecyclerView recyclerView;

    private ClickCallback callback;

    public CourseSemesterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_course_semester);

        DialogTopView topView = findViewById(R.id.topView);
        topView.init("开课学期", this::dismiss);

        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Pins the window to the bottom edge at full screen width, with its height following the
     * content. Cancelable means the back key can close it, which also ends in dismiss.
     */
    private void setLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setCancelable(true);
    }

    public void initData(ClickCallback myCallback) {
        this.callback = myCallback;

        list.add(new CourseSemesterBean(1, 1));
        list.add(new CourseSemesterBean(2, 1));
        list.add(new CourseSemesterBean(3, 1));

        list.add(new CourseSemesterBean(1, 2));
        list.add(new CourseSemesterBean(2, 2));
        list.add(new CourseSemesterBean(3, 2));

        mAdapter = new CourseSemesterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // Item clicks go to the myCallback argument, not the field, so a later setCallback changes
        // only who hears onDismiss. The bean is read from the adapter's own data by the clicked
        // position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseSemesterBean bean = mAdapter.getData().get(position);
            if (myCallback != null) {
                myCallback.onCallback(bean);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The callback fires after the window is gone. It also fires for the top bar's close
        // action and for a back-key cancel, since both route through this method.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onDismiss();

        void onCallback(CourseSemesterBean item);
    }
}
