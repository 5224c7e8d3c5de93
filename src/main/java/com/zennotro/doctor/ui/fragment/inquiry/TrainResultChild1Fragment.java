/*
 * Shows the inquiry analysis of one training result as three lists: inquiry records,
 * patient-system items and inquiry skills. Only one list is visible at a time. The data arrives
 * through the ask_analyse EventBus event rather than loadNetData. That event fills the
 * inquiry-record list and passes the whole result to filterView, whose callbacks then choose which
 * list to show and supply its rows. Tapping a row flips its isExpand flag. A second event,
 * result_inquiry_record_title, shows or hides the filter bar.
 */
package com.zennotro.doctor.ui.fragment.inquiry;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainAskInquiryRecordAdapter;
import com.zennotro.doctor.adapter.inquiry.TrainAskInquirySkillAdapter;
import com.zennotro.doctor.adapter.inquiry.TrainAskPatientSystemAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.inquiry.InquaryRecordResultFilterView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Raw BaseMvpFragment with no presenter; all data comes from events.
 */
public class TrainResultChild1Fragment extends BaseMvpFragment {
    private final ArrayList<TrainResultBean.InquiryRecordBean> inquiryRecordList = new ArrayList<>();
    public final ArrayList<TrainResultBean.PatientSystemBean> patientSystemList = new ArrayList<>();
    public final ArrayList<TrainResultBean.InquirySkillBean> inquirySkillList = new ArrayList<>();

    private TrainAskInquirySkillAdapter inquirySkillAdapter;
    private TrainAskInquiryRecordAdapter inquiryRecordAdapter;
    private TrainAskPatientSystemAdapter patientSystemAdapter;
    private RecyclerView rvInquiryRecord;
    private RecyclerView rvPatientSystem;
    private RecyclerView rvInquirySkill;
    private InquaryRecordResultFilterView filterView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_record_ask_analyse_v3;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        filterView = view.findViewById(R.id.filterView);
        rvInquiryRecord = view.findViewById(R.id.recyclerView);
        rvInquirySkill = view.findViewById(R.id.rv_ask_skill);
        rvPatientSystem = view.findViewById(R.id.rv_no_ask);
        initFilterAdapter();
        initInquiryRecordAdapter();
        initPatientSystemAdapter();
        initInquirySkillAdapter();
    }

    private void initFilterAdapter() {
        // Each filter callback switches the screen to the matching list and passes in that list's
        // rows.
        filterView.initData(new InquaryRecordResultFilterView.FilterClickCallback() {
            @Override
            public void onShowInquiryRecordView(ArrayList<TrainResultBean.InquiryRecordBean> list) {
                showInquiryRecordView(list);
            }

            @Override
            public void onShowPatientSystemView(ArrayList<TrainResultBean.PatientSystemBean> list) {
                showPatientSystemView(list);
            }

            @Override
            public void onShowInquirySkillView(ArrayList<TrainResultBean.InquirySkillBean> list) {
                showInquirySkillView(list);
            }
        });
    }

    private void showInquiryRecordView(ArrayList<TrainResultBean.InquiryRecordBean> list) {
        // The other two lists are hidden first, so only this one can be visible.
        rvPatientSystem.setVisibility(View.GONE);
        rvInquirySkill.setVisibility(View.GONE);
        // An empty list shows the placeholder and hides this view while leaving the adapter's old
        // rows in place. A non-empty list replaces the rows by clearing them and then adding the
        // new ones.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            rvInquiryRecord.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            rvInquiryRecord.setVisibility(View.VISIBLE);
            inquiryRecordAdapter.getData().clear();
            inquiryRecordAdapter.addData(list);
        }
    }

    private void showPatientSystemView(ArrayList<TrainResultBean.PatientSystemBean> list) {
        rvInquiryRecord.setVisibility(View.GONE);
        rvInquirySkill.setVisibility(View.GONE);
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            rvPatientSystem.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            rvPatientSystem.setVisibility(View.VISIBLE);
            patientSystemAdapter.getData().clear();
            patientSystemAdapter.addData(list);
        }
    }

    /**
     * Follows the same pattern as the other two show methods, but is public.
     */
    public void showInquirySkillView(ArrayList<TrainResultBean.InquirySkillBean> list) {
        rvInquiryRecord.setVisibility(View.GONE);
        rvPatientSystem.setVisibility(View.GONE);
        // An empty list shows the placeholder; otherwise the adapter's rows are replaced by
        // clearing and then adding.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            rvInquirySkill.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            rvInquirySkill.setVisibility(View.VISIBLE);
            inquirySkillAdapter.getData().clear();
            inquirySkillAdapter.addData(list);
        }
    }

    private void initInquiryRecordAdapter() {
        inquiryRecordAdapter = new TrainAskInquiryRecordAdapter(inquiryRecordList);
        rvInquiryRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvInquiryRecord.setAdapter(inquiryRecordAdapter);

        // Flips isExpand on the tapped bean and redraws only that row, so the adapter binds it
        // again with the new flag.
        inquiryRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            TrainResultBean.InquiryRecordBean bean = inquiryRecordAdapter.getData().get(position);
            bean.isExpand = !bean.isExpand;
            inquiryRecordAdapter.notifyItemChanged(position);
        });
    }

    private void initPatientSystemAdapter() {
        patientSystemAdapter = new TrainAskPatientSystemAdapter(patientSystemList);
        rvPatientSystem.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPatientSystem.setAdapter(patientSystemAdapter);

        // Same expand toggle as for inquiry records, applied to patient-system rows.
        patientSystemAdapter.setOnItemClickListener((adapter, view, position) -> {
            TrainResultBean.PatientSystemBean bean = patientSystemAdapter.getData().get(position);
            bean.isExpand = !bean.isExpand;
            patientSystemAdapter.notifyItemChanged(position);
        });
    }

    private void initInquirySkillAdapter() {
        inquirySkillAdapter = new TrainAskInquirySkillAdapter(inquirySkillList);
        rvInquirySkill.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvInquirySkill.setAdapter(inquirySkillAdapter);

        // Same expand toggle, applied to inquiry-skill rows.
        inquirySkillAdapter.setOnItemClickListener((adapter, view, position) -> {
            TrainResultBean.InquirySkillBean bean = inquirySkillAdapter.getData().get(position);
            bean.isExpand = !bean.isExpand;
            inquirySkillAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void loadNetData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "ask_analyse":
                // When the result is null or has no inquiry records, the placeholder is shown and
                // the method returns, so filterView never receives the result in that case.
                TrainResultBean trainResultBean = (TrainResultBean) eventCenter.getData();
                if (trainResultBean == null || CollectionUtil.isEmpty(trainResultBean.inquiryRecordList)) {
                    emptyDataView.setEmptyStr("暂无数据").show();
                    return;
                }
                rvInquiryRecord.setVisibility(View.VISIBLE);
                rvPatientSystem.setVisibility(View.GONE);
                rvInquirySkill.setVisibility(View.GONE);
                // Rows are appended without clearing, after the inquiry-record list is made the
                // visible one.
                inquiryRecordAdapter.addData(trainResultBean.inquiryRecordList);
                filterView.setTrainResultBean(trainResultBean);
                break;
            case "result_inquiry_record_title":
                // The payload is unboxed as a boolean: true shows the filter bar and false removes
                // it from the layout.
                boolean b = (boolean) eventCenter.getData();
                filterView.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
