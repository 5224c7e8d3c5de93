/*
 * Lists past training records in pages and lets the user resume a record, view its result or
 * statistics, or delete it. The fragment is the view for two presenters: TrainingRecordPresenter
 * lists and deletes records, and TrainBeginPresenter, created on the first resume, starts
 * training. Start results are routed to the training, case-writing or result screen by record
 * status. tempBean holds the last record tapped or resumed, so the note event can update it.
 * Paging uses requestPage for the page in flight and page for the last page that loaded.
 */
package com.zennotro.doctor.ui.fragment.inquiry;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.HistoryTakingTrainRecordAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.inquiry.TrainBeginContract;
import com.zennotro.doctor.contract.inquiry.TrainingRecordContract;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.entity.inquiry.TrainRecordBean;
import com.zennotro.doctor.presenter.inquiry.TrainBeginPresenter;
import com.zennotro.doctor.presenter.inquiry.TrainingRecordPresenter;
import com.zennotro.doctor.ui.activity.inquiry.TrainCaseWritingActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainResultActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainStatisticActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainTakingActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainRecordFragment extends BaseMvpFragment<TrainingRecordPresenter> implements TrainingRecordContract.View, TrainBeginContract.View {

    /**
     * Set from the "trainModel" argument with a default of 1; it stays 0 only when there is no
     * arguments bundle at all.
     */
    private int trainModel;
    private RecyclerView rvTrainRecord;
    private SmartRefreshLayout refreshLayout;
    private final List<TrainRecordBean> trainList = new ArrayList<>();
    private HistoryTakingTrainRecordAdapter trainRecordAdapter;
    /**
     * Last page loaded successfully; it is committed from requestPage in
     * onTrainingRecordListSuccess, so a failed load-more retries the same page.
     */
    private Integer page = 1;
    private Integer requestPage = 1;
    /**
     * Fixed at 1 and sent with the list, delete and start requests.
     */
    private Integer type = 1;
    private String departmentId;
    private String symptomId;
    private String startTime;
    private String endTime;
    /**
     * The record tapped or resumed last, so the refresh_train_record_note event can update its
     * note.
     */
    private TrainRecordBean tempBean;
    private TrainBeginPresenter beginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_taking_train_record;
    }

    private void getIntentValue() {
        if (getArguments() == null) {
            return;
        }
        trainModel = getArguments().getInt("trainModel", 1);
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        refreshLayout = view.findViewById(R.id.refresh);
        rvTrainRecord = view.findViewById(R.id.rv_all_train);
        // Load-more stays off until a page returns at least 10 records.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getTrainingRecordList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getTrainingRecordList(false);
        });
        initTrainAdapter();
    }

    private void initTrainAdapter() {
        trainRecordAdapter = new HistoryTakingTrainRecordAdapter(trainList);
        trainRecordAdapter.setType(1);
        rvTrainRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTrainRecord.setAdapter(trainRecordAdapter);
        trainRecordAdapter.setCallback(new HistoryTakingTrainRecordAdapter.NoteCallback() {

            @Override
            public void onTrainStatistic(TrainRecordBean bean) {
                // Statistics are opened by patient id together with the train model.
                TrainStatisticActivity.startActivity(getActivity(), bean.patientId, trainModel);
            }

            @Override
            public void onContinue(TrainRecordBean bean) {
                // Remembered so that a later note event updates this record.
                tempBean = bean;
                startTrain(bean);
            }

            @Override
            public void onDelete(TrainRecordBean bean) {
                delete(bean);
            }
        });

        // Status 0 or 1 resumes training and 2 opens the result. Any other status does nothing,
        // although tempBean is still set.
        trainRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            tempBean = trainRecordAdapter.getData().get(position);
            // recordStatus 0、1 继续训练，2 查看训练结果
            if (tempBean.recordStatus == 0 || tempBean.recordStatus == 1) {
                startTrain(tempBean);
            } else if (tempBean.recordStatus == 2) {
                TrainResultActivity.startActivity(getActivity(), tempBean.id, tempBean.patientId, trainModel);
            }
        });
    }

    @Override
    protected boolean isShowAiHelper() {
        return false;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void loadNetData() {
        // Shows the loading placeholder before the first page request.
        emptyDataView.showLoading();
        getTrainingRecordList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_train_record_note":
                if (tempBean != null) {
                    // The payload is converted with toString(). The whole list is redrawn because
                    // the position of tempBean is not tracked; the redraw happens even when
                    // tempBean is null.
                    tempBean.note = eventCenter.getData().toString();
                }
                trainRecordAdapter.notifyDataSetChanged();
                break;
            case "refresh_inquiry_list":
                getTrainingRecordList(true);
                break;

        }
    }

    private TrainingRecordPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TrainingRecordPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * Creates and attaches the begin presenter on first use, with this fragment as its view.
     * Training is started by patientId and type, not by the record id.
     */
    private void startTrain(TrainRecordBean trainBean) {
        if (beginPresenter == null) {
            beginPresenter = new TrainBeginPresenter();
            beginPresenter.attachView(this);
        }
        beginPresenter.startTraining(trainBean.patientId, type);
    }

    private void getTrainingRecordList(boolean isRefresh) {
        // A refresh always asks for page 1; load-more asks for page + 1.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getTrainRecordList(requestPage, symptomId, departmentId, startTime, endTime, type);
    }

    private void delete(TrainRecordBean trainBean) {
        getPresenter().delete(trainBean, type);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onStartTrainSuccess(TrainInfoBean info) {
        if (info == null || info.record == null) {
            return;
        }
        info.trainModel = trainModel;
        // Status 0 opens training, 1 opens case writing, and 2 opens the result using
        // info.trainId. Any other status opens nothing.
        if (info.record.status == 0) {
            // 跳转训练界面
            TrainTakingActivity.startActivity(getActivity(), info);
        } else if (info.record.status == 1) {
            // 跳转病例书写
            TrainCaseWritingActivity.startActivity(getActivity(), info);
        } else if (info.record.status == 2) {
            // 跳转训练结果
            TrainResultActivity.startActivity(getActivity(), info.trainId, info.record.patientId, trainModel);
        }
    }

    @Override
    public void onGrowRecordListSuccess(List<TrainRecordBean> list) {

    }

    @Override
    public void onTrainingRecordListSuccess(List<TrainRecordBean> list) {
        page = requestPage;
        // Page 1 replaces all rows. If page 1 is empty, the placeholder is shown, the list is
        // hidden, load-more is disabled, and the method returns.
        if (page == 1) {
            trainRecordAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                rvTrainRecord.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page of 10 or more records enables load-more; with 9 it is disabled.
        refreshLayout.setEnableLoadMore(list.size() >= 10);
        emptyDataView.hide();
        rvTrainRecord.setVisibility(View.VISIBLE);
        trainRecordAdapter.addData(list);
    }

    @Override
    public void onDeleteSuccess(TrainRecordBean bean) {
        ToastUtil.showToast("删除成功");
        // After a delete the list is reloaded from page 1 instead of the row being removed
        // locally.
        getTrainingRecordList(true);
    }
}
