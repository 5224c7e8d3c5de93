/*
 * Shows a bottom-anchored, full-width dialog that lists semester entries and reports the tapped
 * entry through a callback. The constructor inflates the layout, wires the top bar's close action
 * and then sizes the window. initData must run before show(), because only initData fills the list
 * and attaches the adapter. The same callback receives both item taps and dismiss notices.
 */
package com.zennotro.doctor.widget.deprecated;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.deprecated.CourseSemesterAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.course.CourseSemesterBean;
import com.zennotro.doctor.widget.DialogTopView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CourseSemesterDialog extends AppCompatDialog {
    private RecyclerView recyclerView;
    /**
     * One list instance is cleared and refilled on each initData call, and each new adapter is
     * built on that same instance.
     */
    private final List<CourseSemesterBean> list = new ArrayList<>();
    private CourseSemesterAdapter mAdapter;
    private ClickCallback callback;

    public CourseSemesterDialog(Context context, int themeResId) {
        super(context, themeResId);
        // init runs first so the content view exists before setLayout touches the window.
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_course_semester);
        DialogTopView dialogTopView = findViewById(R.id.topView);
        dialogTopView.init("开课学期", new DialogTopCallback() {
            @Override
            public void onClose() {
                // Goes through the overridden dismiss, so the callback's onDismiss also fires when
                // the top bar is closed.
                CourseSemesterDialog.this.dismiss();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void setLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
    }

    /**
     * Call this before show(). It stores the callback, replacing any set earlier. It then replaces
     * the entries with three fixed entries and attaches a new adapter.
     */
    public void initData(ClickCallback callback) {
        this.callback = callback;
        list.clear();
        list.add(new CourseSemesterBean(1, 1));
        list.add(new CourseSemesterBean(2, 1));
        list.add(new CourseSemesterBean(3, 1));
        mAdapter = new CourseSemesterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Inside this lambda, callback is the initData parameter, not the field. A later
        // setCallback therefore changes who gets dismiss notices but not who gets item taps.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseSemesterBean bean = mAdapter.getData().get(position);
            if(callback != null) {
                callback.onCallback(bean);
            }
        });
    }

    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The callback is told after the dialog has closed; with no callback set, closing is
        // silent.
        super.dismiss();
        if(callback != null) {
            callback.onDismiss();
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onCallback(CourseSemesterBean bean);
        void onDismiss();
    }
}
