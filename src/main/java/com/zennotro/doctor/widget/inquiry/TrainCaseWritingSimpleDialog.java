/*
 * Shows a full-width dialog anchored to the bottom of the screen with a vertical list of
 * case-writing sample entries, or an empty-data view when there are none. The constructor builds
 * the content and header in init(), then sizes the window in setLayout(). Callers pass the list to
 * initData(). The header's close button dismisses the dialog, and its zoom callback sets the
 * height of the content area.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainCaseWritingSimpleAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.List;

/**
 * 病历撰写示例 dialog
 */
public class TrainCaseWritingSimpleDialog extends AppCompatDialog {
    private LinearLayout llContentArea;

    private EmptyDataView emptyDataView;
    private RecyclerView recyclerView;

    public TrainCaseWritingSimpleDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_inquary_record);
        DialogTopView topView = findViewById(R.id.topView);
        // The callback reads llContentArea only when the header invokes it, so it relies on the
        // assignment further down having run before any zoom is reported.
        topView.init("病历撰写示例", true, new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }

            @Override
            public void onZoom(int height) {
                ViewGroup.LayoutParams lp = llContentArea.getLayoutParams();
                lp.height = height;
                llContentArea.setLayoutParams(lp);
            }
        });

        llContentArea = findViewById(R.id.ll_content_area);
        emptyDataView = findViewById(R.id.emptyDataView);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void setLayout() {
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height make the window a full-width
        // sheet whose height follows its content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    public void initData(List<TrainCaseWritingSampleBean> list) {
        // An empty list shows the empty view and leaves any adapter from an earlier call in place.
        // A non-empty list hides it and installs a new adapter and layout manager on every call,
        // replacing the previous ones.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
        } else {
            emptyDataView.hide();
            TrainCaseWritingSimpleAdapter adapter = new TrainCaseWritingSimpleAdapter(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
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
