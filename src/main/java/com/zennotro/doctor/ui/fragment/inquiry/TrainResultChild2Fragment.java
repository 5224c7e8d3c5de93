/*
 * Shows the medical-record writing analysis as an expandable list whose data arrives only through
 * an EventBus event with code "write_analyse". initView creates the adapter around the list field,
 * and the event handler later adds the bean's medicalWriteList rows to that adapter. Tapping a row
 * flips its isExpand flag and redraws every row.
 */
package com.zennotro.doctor.ui.fragment.inquiry;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainWriteAnalyseAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 病历书写解析
 */
public class TrainResultChild2Fragment extends BaseMvpFragment {

    private RecyclerView recyclerView;
    private TrainWriteAnalyseAdapter analyseAdapter;
    /**
     * Passed to the adapter at construction, so the rows the adapter shows are held in this list.
     */
    private final ArrayList<TrainResultBean.MedicalWriteBean> list = new ArrayList<>();
    /**
     * Written only by the event handler and not read anywhere else in this class.
     */
    private TrainResultBean trainResultBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_record_write_analyse;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter() {
        analyseAdapter = new TrainWriteAnalyseAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(analyseAdapter);
        // The item is looked up through the adapter's data, so the position matches what is on
        // screen; notifyDataSetChanged makes the adapter rebind every row, including the one whose
        // expand state changed.
        analyseAdapter.setOnItemClickListener((adapter, view, position) -> {
            TrainResultBean.MedicalWriteBean item = analyseAdapter.getData().get(position);
            item.isExpand = !item.isExpand;
            analyseAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Left empty because this screen gets its data from the event below rather than from a
     * request.
     */
    @Override
    protected void loadNetData() {

    }

    /**
     * Runs on the main thread, so the adapter can be changed directly; it relies on initView
     * having already created analyseAdapter. Any code other than "write_analyse" is ignored, and
     * an event with null data returns without touching the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "write_analyse":
                trainResultBean = (TrainResultBean) eventCenter.getData();
                if (trainResultBean == null) {
                    return;
                }
                analyseAdapter.addData(trainResultBean.medicalWriteList);
                break;
        }
    }
}
