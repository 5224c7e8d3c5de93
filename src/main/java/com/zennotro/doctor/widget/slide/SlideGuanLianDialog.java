/*
 * Shows a bottom dialog that lists the slides associated with the current slide. A tap on one
 * opens its detail screen through SlideDetailActivity.startActivity. The constructor takes the
 * hosting SlideDetailActivity, which is kept for those launches, then inflates the layout and
 * sizes the window. initData either shows the empty view or builds the adapter. Closing the dialog
 * by any route notifies the callback.
 */
package com.zennotro.doctor.widget.slide;

import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideGuanLianAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

/**
 * 关联标本的弹框
 */
public class SlideGuanLianDialog extends AppCompatDialog {

    private EmptyDataView emptyDataView;
    private RecyclerView recyclerView;

    /**
     * Kept so item taps can start a new detail screen from the host activity.
     */
    private final SlideDetailActivity activity;

    public SlideGuanLianDialog(SlideDetailActivity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        init();
        setLayout();
    }

    /**
     * Declared after the constructor but assigned only in initData; it stays null until then.
     */
    private ClickCallback callback;

    private void init() {
        // 绑定视图
        setContentView(R.layout.view_slide_guanlian);

        DialogTopView dialogTopView = findViewById(R.id.topView);
        dialogTopView.init("关联标本", new DialogTopCallback() {
            @Override
            public void onClose() {
                // Calls the overridden dismiss, so closing from the title bar also notifies the
                // callback.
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
     * 填充关联标本列表，点击条目打开对应标本详情
     */
    public void initData(SlideDetailBean slideDetailBean, ClickCallback callback) {
        this.callback = callback;
        // A null bean and an empty association list are treated the same: the empty view shows and
        // no adapter is attached.
        if (slideDetailBean == null || CollectionUtil.isEmpty(slideDetailBean.associateSlice)) {
            // 显示空布局
            emptyDataView.show();
            return;
        }
        // Hidden explicitly so a second initData call with data replaces an earlier empty state.
        emptyDataView.hide();

        SlideGuanLianAdapter adapter = new SlideGuanLianAdapter(slideDetailBean.associateSlice);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SlideDetailBean.AssociateSlice slice = adapter.getData().get(position);
            // Builds the target from the tapped entry's id and name; "home" is passed as a fixed
            // third value. The dialog stays open while the new screen starts.
            SlideEntity entity = new SlideEntity(slice.sliceId, slice.name, "home");
            SlideDetailActivity.startActivity(activity, entity);
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The base dismiss runs before the callback is notified.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }


    public interface ClickCallback {
        /**
         * 点击选中
         *
         * @param content
         */
        void onChoice(String content);

        void dismiss();
    }
}
