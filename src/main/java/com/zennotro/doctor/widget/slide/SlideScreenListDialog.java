/*
 * A bottom sheet that lists the screenshots of a SlideDetailBean and lets the user preview or
 * delete them. After construction, initData must be called to bind data: it stores the callback,
 * and either shows the empty view or fills the RecyclerView through a SlideScreenListAdapter.
 * Tapping an item opens ImagePreview over all screenshot paths, starting at the tapped one.
 * Deleting reports the screenshot id to the callback and removes the item from the adapter's list,
 * and dismiss forwards to the same callback.
 */
package com.zennotro.doctor.widget.slide;

import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideScreenListAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

public class SlideScreenListDialog extends AppCompatDialog {

    /**
     * Kept as the context for ImagePreview.
     */
    private final SlideDetailActivity activity;
    private EmptyDataView emptyDataView;
    private ClickCallback callback;
    private RecyclerView recyclerView;

    public SlideScreenListDialog(SlideDetailActivity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;

        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_slide_screen_list);

        // topView
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("截图列表", new DialogTopCallback() {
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
     * The callback is stored before the empty check, so dismiss still notifies it when there is
     * nothing to show. Each call builds a new adapter.
     */
    public void initData(SlideDetailBean bean, ClickCallback callback) {
        this.callback = callback;
        if (bean == null || CollectionUtil.isEmpty(bean.screenshot)) {
            emptyDataView.show();
            return;
        }

        emptyDataView.hide();
        SlideScreenListAdapter mAdapter = new SlideScreenListAdapter(bean.screenshot);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCallback(new SlideScreenListAdapter.OnScreenCallback() {
            @Override
            public void onShowScreen(int position) {
                // The path list is rebuilt from bean.screenshot on every tap, and the adapter
                // position is used as the starting index into it.
                List<String> urlList = new ArrayList<>();
                for (SlideDetailBean.Screenshot screenshot : bean.screenshot) {
                    urlList.add(screenshot.path);
                }

                ImagePreview.getInstance()
                        .setContext(activity)
                        .setIndex(position)
                        .setImageList(urlList)
                        .setShowDownButton(false)
                        .start();
            }

            @Override
            public void onDelete(SlideDetailBean.Screenshot screenshot) {
                // Without a callback, a delete does nothing and the item stays in the list. With
                // one, the item is removed locally right after onDelete is called, without waiting
                // for any result.
                if (callback != null) {
                    callback.onDelete(screenshot.id);
                    mAdapter.getData().remove(screenshot);
                    // When the last item is removed, the empty view replaces the list.
                    if (CollectionUtil.isEmpty(mAdapter.getData())) {
                        mAdapter.notifyDataSetChanged();
                        emptyDataView.show();
                    } else {
                        emptyDataView.hide();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // callback is null until initData runs, so dismissing before that notifies no one.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void dismiss();

        void onDelete(int screenshotId);
    }
}
