/*
 * Shows a bottom-anchored, full-width dialog that lists AnatomyBean items in a grid, titled by a
 * numeric resource type. The constructor inflates the layout and sizes the window. Callers then
 * pass the type, list and a ClickCallback to initData, which builds the adapter and sends item,
 * collect and cancel events to that callback. Tapping an item dismisses the dialog before the jump
 * is reported, and each dismiss notifies the stored callback. refresh and getTempList act on the
 * adapter built by the latest non-empty initData.
 */
package com.zennotro.doctor.widget.anatomy;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.anatomy.AnatomyCoursewareAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.List;

public class AnatomyResDialog extends AppCompatDialog {
    private RecyclerView recyclerView;
    private DialogTopView topView;
    private EmptyDataView emptyDataView;

    private AnatomyCoursewareAdapter contentAdapter;
    private ClickCallback callback;

    private final Activity activity;

    private List<AnatomyBean> tempList;

    public AnatomyResDialog(Activity activity) {
        super(activity, R.style.dialog2);
        this.activity = activity;
        init();
        setLayout();
    }

    /**
     * setContentView must run before the findViewById lookups, which is why the constructor calls
     * this before setLayout.
     */
    private void init() {
        setContentView(R.layout.dialog_anatomy_res);

        topView = findViewById(R.id.topView);
        topView.init("视频", new DialogTopCallback() {
            @Override
            public void onClose() {
                AnatomyResDialog.this.dismiss();
            }
        });

        emptyDataView = findViewById(R.id.emptyDataView);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        //宽度铺满
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    /**
     * Returns the live list of the adapter built by the last non-empty initData, or null if none
     * has been built; an empty list passed later leaves the earlier adapter in place.
     */
    public List<AnatomyBean> getTempList() {
        if (contentAdapter == null) return null;
        return contentAdapter.getData();
    }

    public void initData(Integer type, List<AnatomyBean> list, ClickCallback callback) {
        topView.setDialogTitle(getDialogTitle(type));

        // An empty or null list shows the placeholder and returns before the callback is stored,
        // so after a first empty call no adapter exists and dismiss reports nothing.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }

        this.callback = callback;

        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);

        contentAdapter = new AnatomyCoursewareAdapter(list);
        if (Utils.isPadByPhone(getContext())) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        recyclerView.setAdapter(contentAdapter);

        // This listener and the item-click lambda both use the callback parameter, not the field,
        // and pass on collect and cancel events with the adapter position.
        contentAdapter.setCallback(new AnatomyCoursewareAdapter.CollectCallback() {
            @Override
            public void onCollectCallback(int position, AnatomyBean anatomyBean) {
                if (callback != null) {
                    callback.onCollectCallback(position, anatomyBean);
                }
            }

            @Override
            public void onCancelCallback(int position, AnatomyBean anatomyBean) {
                if (callback != null) {
                    callback.onCancelCallback(position, anatomyBean);
                }
            }
        });

        // With a callback, a tap dismisses first, so the caller gets callback.dismiss() and then
        // onJumpCallback; with no callback the tap does nothing and the dialog stays open.
        contentAdapter.setOnItemClickListener((adapter, view, position) -> {
            AnatomyBean anatomyBean = contentAdapter.getData().get(position);
            if (callback != null) {
                dismiss();
                callback.onJumpCallback(position, anatomyBean);
            }
        });
    }

    /**
     * Redraws every row from the adapter's current data, and does nothing before an adapter
     * exists.
     */
    public void refresh() {
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Runs for the close button and for item taps, and notifies the callback stored by a non-empty
     * initData after the window is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void onJumpCallback(int position, AnatomyBean anatomyBean);

        void onCollectCallback(int position, AnatomyBean anatomyBean);

        void onCancelCallback(int position, AnatomyBean anatomyBean);

        void dismiss();
    }

    /**
     * Null is checked first because switching on a null Integer would throw. Codes 2 to 8 and 64
     * match the switch, while 16, 32, 48 and 65 are caught by the checks after it; anything else,
     * such as 1, gets the same default title as null.
     */
    private String getDialogTitle(Integer type) {
        if (null == type) {
            return "视频";
        }
        switch (type) {
            case 2:
                // PPT
                return "PPT";
            case 3:
                // 动画
                return "动画";
            case 4:
                // 知识速记
                return "知识速记";
            case 5:
                // 图谱
                return "图谱";
            case 6:
                // 图片
                return "图片";
            case 7:
                // 音频
                return "音频";
            case 8:
                // 笔记
                return "笔记";

            case 64:
                // 测验
                return "测验";
        }

        if (type == 32) {
            // 切片
            return "切片";
        }
        if (type == 48) {
            // 标本
            return "标本";
        }
        if (type == 65) {
            // 三维动画
            return "三维动画";
        }
        if (type == 16) {
            // 交互实验
            return "交互实验";
        }

        return "视频";
    }
}
