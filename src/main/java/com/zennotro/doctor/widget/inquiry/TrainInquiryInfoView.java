/*
 * Compound view that inflates its child layout into itself and lists AiTrainReplyBean items,
 * switching to an empty-data view with a fixed message when there is nothing to show. Every
 * constructor runs initView(), which binds the child views and installs an adapter.
 * refreshDataView() then replaces what is displayed.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.InquiryRecordAdapter;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊信息列表视图
 */
public class TrainInquiryInfoView extends LinearLayout {
    private TextView tvContent;

    private EmptyDataView emptyDataView;
    private RecyclerView recyclerView;
    private InquiryRecordAdapter recordAdapter;

    private final List<AiTrainReplyBean> list = new ArrayList<>();

    public TrainInquiryInfoView(Context context) {
        super(context);
        initView();
    }

    public TrainInquiryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainInquiryInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, inflate returns this LinearLayout itself, so the lookups
        // below search the newly added children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_train_inquiry_info_child, this, true);
        emptyDataView = view.findViewById(R.id.emptyDataView);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvContent = view.findViewById(R.id.tv_content);

        initViewData();
    }

    /**
     * Each call creates a new adapter over the internal list and installs it.
     * TrainMedicalInfoDialog calls this again after construction, so the adapter from the last
     * call is the one refreshDataView() fills.
     */
    public void initViewData() {
        recordAdapter = new InquiryRecordAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recordAdapter);
    }

    public void refreshDataView(List<AiTrainReplyBean> list) {
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(VISIBLE);
            // The old rows are cleared before the new ones are added, so the view shows exactly
            // the passed list rather than an accumulation.
            if (null != recordAdapter) {
                recordAdapter.getData().clear();
                recordAdapter.addData(list);
            }
        }
    }
}
