/*
 * Shows a bottom dialog that lists the replies of an inquiry session; tapping a reply copies its
 * content to the clipboard. The title bar can close the dialog or report a new height through
 * onZoom, which resizes the content area. initData picks between the empty view and the list.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.InquiryRecordAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.util.ClipboardUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.List;

/**
 * 问诊记录
 */
public class InquiryRecordDialog extends AppCompatDialog {

    private RecyclerView recyclerView;
    private EmptyDataView emptyDataView;

    private LinearLayout llContentArea;

    /**
     * Kept for ClipboardUtil inside the item click listener.
     */
    private final Context context;

    public InquiryRecordDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_inquary_record);
        DialogTopView topView = findViewById(R.id.topView);
        // llContentArea is assigned a few lines below this call, so onZoom must not run during
        // init. onZoom sets the content area's height to the value it receives.
        topView.init("问诊记录", true, new DialogTopCallback() {
            @Override
            public void onClose() {
                InquiryRecordDialog.this.dismiss();
            }

            @Override
            public void onZoom(int height) {
                ViewGroup.LayoutParams layoutParams = llContentArea.getLayoutParams();
                layoutParams.height = height;
                llContentArea.setLayoutParams(layoutParams);
            }
        });
        llContentArea = findViewById(R.id.ll_content_area);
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
     * 初始化数据
     */
    public void initData(List<AiTrainReplyBean> list) {
        // A null or empty list shows the empty view and returns before any adapter is set.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            return;
        }
        emptyDataView.hide();
        // Each call creates a new adapter, which replaces any previous one on the RecyclerView.
        InquiryRecordAdapter inquiryRecordAdapter = new InquiryRecordAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(inquiryRecordAdapter);
        inquiryRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            AiTrainReplyBean bean = inquiryRecordAdapter.getData().get(position);
            // Copies only the tapped reply's content field.
            new ClipboardUtil(context).copy(bean.content);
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
}
