/*
 * Bottom-anchored, full-width dialog that lists courseware available for trial viewing. The
 * constructor inflates the layout and sizes the window, then initData fills the list or shows the
 * empty view. Item taps reach the callback only when the user is logged in; otherwise a "login"
 * event is posted on the default EventBus.
 */
package com.zennotro.doctor.widget.course;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CoursewareCatalogAdapter;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 试看列表弹框
 */
public class CoursewareTryWatchDialog extends AppCompatDialog {
    private EmptyDataView emptyDataView;
    private RecyclerView recyclerView;
    /**
     * Stored by initData. The click lambda uses the captured parameter, which is the same object.
     */
    private ClickCallback callback;

    public CoursewareTryWatchDialog(Activity activity) {
        super(activity, R.style.dialog);
        // init binds the views that initData later uses, so it must run before any data is set.
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_courseware_try_watch);
        ImageView iv = findViewById(R.id.iv);
        // The close icon starts rotating 500 ms after construction. The no-argument Handler binds
        // to the constructing thread's Looper, so the dialog must be built on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(() -> AnimationUtil.rotation(iv), 500);
        iv.setOnClickListener(v -> dismiss());
        emptyDataView = findViewById(R.id.emptyDataView);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        setCancelable(true);
    }

    public void initData(List<CoursewareBean> dataList, ClickCallback callback) {
        this.callback = callback;
        // A null or empty list shows the empty view and returns, leaving any previously set
        // adapter in place.
        if (CollectionUtil.isEmpty(dataList)) {
            emptyDataView.show();
            return;
        }
        emptyDataView.hide();

        CoursewareCatalogAdapter adapter = new CoursewareCatalogAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setShowTryWatch(true);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // When no user is logged in, a tap posts a "login" event and skips the callback.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<String>("login"));
                return;
            }
            if (callback != null) {
                // The item is read from the adapter's current data at the tapped position.
                CoursewareBean item = adapter.getData().get(position);
                callback.onCoursewareClick(item);
            }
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

    public interface ClickCallback {
        void onCoursewareClick(CoursewareBean bean);
    }
}
