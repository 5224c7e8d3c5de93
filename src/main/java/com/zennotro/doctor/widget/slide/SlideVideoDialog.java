/*
 * A bottom sheet that lists the videos of a SlideDetailBean and opens VideoPlayActivity for a
 * tapped item. After construction, initData must be called: it stores the callback, shows the
 * empty view when the bean or its video list is missing or empty, and otherwise fills the
 * RecyclerView through a SlideVideoAdapter. dismiss closes the dialog and then tells the callback.
 */
package com.zennotro.doctor.widget.slide;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideVideoAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

public class SlideVideoDialog extends AppCompatDialog {

    /**
     * Used to launch the video player from an item tap.
     */
    private final Activity activity;
    private EmptyDataView emptyDataView;
    private ClickCallback callback;
    private RecyclerView recyclerView;

    public SlideVideoDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;

        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_slide_video);

        // topView
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("视频列表", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        emptyDataView = findViewById(R.id.emptyDataView);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    /**
     * The callback is stored before the empty check, so dismiss notifies it even when no videos
     * are shown.
     */
    public void initData(SlideDetailBean bean, ClickCallback callback) {
        this.callback = callback;
        if (bean == null || CollectionUtil.isEmpty(bean.videoInfo)) {
            emptyDataView.show();
            return;
        }

        emptyDataView.hide();
        SlideVideoAdapter adapter = new SlideVideoAdapter(bean.videoInfo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The clicked position indexes the adapter's own data list to get the video name and
            // path passed to the player.
            SlideDetailBean.VideoInfo videoInfo = adapter.getData().get(position);
            VideoPlayActivity.startActivity(activity, videoInfo.name, videoInfo.path);
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // callback is null until initData runs, so an earlier dismiss notifies no one.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void dismiss();
    }

}
