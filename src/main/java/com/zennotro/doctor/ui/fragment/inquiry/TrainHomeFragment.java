/*
 * Shows a paged, pull-to-refresh list of training cases for one train model, and lets the user
 * start or resume training on a case or collect it. Adapter callbacks send requests through the
 * presenter, and its success callbacks either update the list or open the next training activity.
 * currPos and currTrainBean remember the last tapped case, so later EventBus events and start
 * results can update that row. Paging keeps requestPage for the page in flight and page for the
 * last page that loaded.
 */
package com.zennotro.doctor.ui.fragment.inquiry;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.HistoryTakingAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.inquiry.HistoryTakingContract;
import com.zennotro.doctor.entity.inquiry.HistoryTakingBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.presenter.inquiry.HistoryTakingPresenter;
import com.zennotro.doctor.ui.activity.inquiry.TrainCaseWritingActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainTakingV2Activity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainHomeFragment extends BaseMvpFragment<HistoryTakingPresenter> implements HistoryTakingContract.View {
    private HistoryTakingAdapter historyTakingAdapter;

    /**
     * Backing list handed to the adapter at construction; rows are later cleared and added through
     * the adapter's getData() and addData().
     */
    private final List<HistoryTakingBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Last page that loaded successfully; it only advances in onCaseListSuccess, so a failed
     * load-more asks for the same next page again. For example, with page 2 loaded, load-more asks
     * for 3; if that fails, page stays 2 and the next load-more asks for 3 again.
     */
    private Integer page = 1;
    /**
     * Page most recently requested, committed to page when its result arrives.
     */
    private Integer requestPage = 1;

    private int currPos;
    private HistoryTakingBean currTrainBean;
    /**
     * Stays null when the fragment has no arguments; it is passed with every list request and
     * copied onto each TrainInfoBean before navigation.
     */
    private Integer trainModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_taking;
    }

    private void getIntentValue() {
        if (getArguments() == null) {
            return;
        }
        // getInt without a default yields 0 when the key is absent from the bundle.
        trainModel = getArguments().getInt("trainModel");
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Load-more stays off until a loaded page holds at least 10 rows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getCaseList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getCaseList(false);
        });
        initAdapter();
    }

    private void initAdapter() {
        historyTakingAdapter = new HistoryTakingAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(historyTakingAdapter);
        historyTakingAdapter.setCallback(new HistoryTakingAdapter.InquiryCallback() {

            @Override
            public void onStartTrainOrExam(int currPos, HistoryTakingBean currTrainBean, int type) {
                // Remembered so that the refresh_inquiry_status event and a later start result can
                // update this row.
                TrainHomeFragment.this.currPos = currPos;
                TrainHomeFragment.this.currTrainBean = currTrainBean;
                // trainId 不为null 代表有未完成训练
                if (ZMStringUtil.isEmpty(currTrainBean.trainId)) {
                    startTrain(currTrainBean.id, true);
                } else {
                    new CommonDialog(getActivity())
                            .setTitle("提示")
                            .setMessage("当前病例状态为未完成，本次训练将沿用之前的训练数据")
                            .setConfirmText("继续训练")
                            .setConfirmListener(view -> getTrainInfo(currTrainBean.trainId))
                            .setCancelText("重新训练")
                            .setCancelListener(view -> startTrain(currTrainBean.id, true))
                            .show();
                }
            }

            @Override
            public void onCollect(int position, String caseId) {
                getPresenter().collect(position, caseId);
            }

            @Override
            public void onCancelCollect(int position, String caseId) {
                getPresenter().cancelCollect(position, caseId);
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
        // Shows the loading placeholder before the first page is requested.
        emptyDataView.showLoading();
        getCaseList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            // The payload is cast to String and becomes the new trainId of the last tapped case;
            // only that row is redrawn.
            case "refresh_inquiry_status":
                if (currTrainBean != null) {
                    currTrainBean.trainId = (String) eventCenter.getData();
                    historyTakingAdapter.notifyItemChanged(currPos);
                }
                break;
            case "refresh_inquiry_list":
                getCaseList(true);
                break;

        }
    }

    /**
     * Creates and attaches the presenter on first use, so every request path has a presenter even
     * if mPresenter was never set.
     */
    private HistoryTakingPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HistoryTakingPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * A refresh always asks for page 1; load-more asks for page + 1.
     */
    private void getCaseList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getCaseList(requestPage, trainModel);
    }

    private void startTrain(String caseId, boolean isRefresh) {
        getPresenter().startTraining(caseId, isRefresh);
    }

    private void getTrainInfo(String trainId) {
        getPresenter().getTrainingInfo(trainId);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCaseListSuccess(List<HistoryTakingBean> list) {
        // The requested page becomes the current one only once its data has arrived.
        page = requestPage;
        // Page 1 replaces all rows. If page 1 is empty, the "暂无数据" placeholder is shown, the list
        // is hidden, load-more is disabled, and the method returns early.
        if (page == 1) {
            historyTakingAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page of 10 or more rows enables load-more; with 9 rows it is disabled.
        refreshLayout.setEnableLoadMore(list.size() >= 10);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        historyTakingAdapter.addData(list);
    }

    // 恢复训练、开始训练、重新训练 可能会调用本方法
    @Override
    public void onStartTrainingSuccess(TrainInfoBean info, boolean isRefresh) {
        // Without a record there is no status to route on, so nothing opens.
        if (info == null || info.record == null) {
            return;
        }
        // Only fresh starts and restarts clear the unfinished marker; resumes arrive through
        // onTrainingInfoSuccess with isRefresh false and leave it in place.
        if (isRefresh) {
            // 清除列表中的未完成训练标记
            if (currTrainBean != null) {
                currTrainBean.trainId = null;
                if (historyTakingAdapter != null) {
                    historyTakingAdapter.notifyItemChanged(currPos);
                }
            }
        }
        // The next activity reads the train model from info.
        info.trainModel = trainModel;
        // Status 1 opens case writing; every other status opens the V2 taking screen.
        if (info.record.status == 1) {
            // 跳转病例书写
            TrainCaseWritingActivity.startActivity(getActivity(), info);
        } else {
            TrainTakingV2Activity.startActivity(getActivity(), info);
        }
    }

    @Override
    public void onTrainingInfoSuccess(TrainInfoBean info) {
        // A resumed training follows the same routing as a start, but keeps the row's trainId.
        onStartTrainingSuccess(info, false);
    }

    @Override
    public void onCollectSuccess(int currPos, Integer collectStatus) {
        ToastUtil.showShort("收藏成功");
        if (historyTakingAdapter != null) {
            // Applies the status returned by the server to the row at currPos.
            historyTakingAdapter.refreshCollectStatus(currPos, collectStatus);
        }
        // 通知收藏界面刷新列表
        EventBus.getDefault().post(new EventCenter("refresh_collect_list"));
    }

    @Override
    public void onCancelCollectSuccess(int currPos, Integer collectStatus) {
        ToastUtil.showShort("已取消收藏");
        if (historyTakingAdapter != null) {
            // The row is set to 0 whatever collectStatus was returned.
            historyTakingAdapter.refreshCollectStatus(currPos, 0);
        }
        // 通知收藏界面刷新列表
        EventBus.getDefault().post(new EventCenter("refresh_collect_list"));
    }

}
