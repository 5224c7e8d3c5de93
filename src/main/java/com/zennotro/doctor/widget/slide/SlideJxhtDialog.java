/*
 * Shows a full-width dialog at the bottom of the screen that lists the drawing entries of a
 * SlideDetailBean, and opens a tapped entry in a full-screen image viewer. The constructor
 * inflates the layout and sizes the window. initData must be called afterwards to set the title,
 * to show either the list or the empty view, and to register the dismiss callback. Every dismissal
 * goes through the overridden dismiss, including the top bar's close action. It notifies the
 * callback after the window has closed.
 */
package com.zennotro.doctor.widget.slide;

import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideJxhtAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 镜下绘图弹窗
 */
public class SlideJxhtDialog extends AppCompatDialog {
    /**
     * Used as the context when the image viewer is started.
     */
    private final SlideDetailActivity activity;
    private DialogTopView topView;
    private EmptyDataView emptyDataView;
    private RecyclerView recyclerView;
    private ClickCallback callback;

    public SlideJxhtDialog(SlideDetailActivity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_slide_jxht);
        topView = findViewById(R.id.topView);
        emptyDataView = findViewById(R.id.emptyDataView);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void setLayout() {
        // Bottom gravity with a MATCH_PARENT width makes the dialog span the screen along the
        // bottom edge, and WRAP_CONTENT lets its height follow the list.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
    }

    /**
     * data must be non-null. The title depends on imgType: the value 1 picks the first title and
     * any other value picks the drawing title.
     */
    public void initData(SlideDetailBean data, ClickCallback callback) {
        this.callback = callback;
        String title = data.imgType == 1 ? "影像资料" : "镜下绘图";
        topView.init(title, new DialogTopCallback() {
            @Override
            public void onClose() {
                SlideJxhtDialog.this.dismiss();
            }
        });
        // When drawInfo is empty or missing, the list gets no adapter and only the empty view is
        // shown.
        if (CollectionUtil.isEmpty(data.drawInfo)) {
            emptyDataView.show();
        } else {
            emptyDataView.hide();
            SlideJxhtAdapter jxhtAdapter = new SlideJxhtAdapter(data.drawInfo);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(jxhtAdapter);
            jxhtAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The URL list is rebuilt from drawInfo on each tap. It keeps the same order as
                // the list given to the adapter, so the clicked position indexes the matching
                // image. For example, tapping the third row opens the viewer at index 2 of all
                // paths, and the user can swipe to the others.
                List<String> urls = new ArrayList<>();
                for (SlideDetailBean.DrawInfo info : data.drawInfo) {
                    urls.add(info.path);
                }
                ImagePreview.getInstance()
                        .setContext(activity)
                        .setIndex(position)
                        .setShowDownButton(false)
                        .setImageList(urls)
                        .start();
            });
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // callback stays null until initData runs, so dismissing before then only closes the
        // window.
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void dismiss();
    }
}
