/*
 * Lists the user's collected inquiry cases page by page, with symptom, department and status
 * filters. Cases can be collected or uncollected, and training on them can be started or resumed.
 * Refreshes and filter changes reload from page 1, while load-more asks for the page after the
 * last one loaded. A case without a trainId starts new training directly; one with a trainId opens
 * a dialog to continue it or start again. The training result opens the case-writing or
 * case-taking screen depending on the record status. Events posted elsewhere refresh the filters,
 * reload the list, or update the trainId of the case last started.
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
import com.zennotro.doctor.commons.impl.HistoryTakingFilterCallback;
import com.zennotro.doctor.contract.inquiry.HistoryTakingContract;
import com.zennotro.doctor.entity.inquiry.HistoryTakingBean;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.presenter.inquiry.HistoryTakingPresenter;
import com.zennotro.doctor.ui.activity.inquiry.TrainCaseWritingActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainTakingActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.inquiry.HistoryTakingFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问诊-我的收藏
 */
@Deprecated
public class MineCollectFragment extends BaseMvpFragment<HistoryTakingPresenter> implements HistoryTakingContract.View {


    private HistoryTakingFilterView filterView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private final List<HistoryTakingBean> list = new ArrayList<>();
    private HistoryTakingAdapter historyTakingAdapter;
    private String symptomId;
    private String departmentId;
    private String status;
    /**
     * page is the last page that loaded successfully; requestPage is the page in flight. page only
     * changes in onCaseListSuccess, so a failed load-more does not skip a page: with page 2,
     * load-more requests 3, and on failure page stays 2.
     */
    private Integer page = 1;//分页参考
    private Integer requestPage = 1;
    private String keyword;
    /**
     * Position and bean of the case whose training was last started, so later results and events
     * can update that row.
     */
    private int currPos;
    private HistoryTakingBean currTrainBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_taking;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected boolean isShowAiHelper() {
        return false;
    }

    @Override
    protected void initView(View view) {
        filterView = view.findViewById(R.id.filterView);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Load-more starts off; onCaseListSuccess turns it on once a page returns at least 10
        // items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getHistoryTakingList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getHistoryTakingList(false));

        initFilterView();
        initAdapter();
    }

    private void initFilterView() {
        // Each filter choice stores the chosen id and reloads from page 1.
        filterView.init("history_taking_collect", new HistoryTakingFilterCallback() {
            @Override
            public void onSymptomFilter(InquiryFilterBean data) {
                MineCollectFragment.this.symptomId = data.id;
                getHistoryTakingList(true);
            }

            @Override
            public void onDepartmentFilter(InquiryFilterBean data) {
                MineCollectFragment.this.departmentId = data.id;
                getHistoryTakingList(true);
            }

            @Override
            public void onStatusFilter(InquiryFilterBean data) {
                // The "999" option is stored as null; any other id is kept as given.
                MineCollectFragment.this.status = "999".equals(data.id) ? null : data.id;
                getHistoryTakingList(true);
            }
        });
    }

    private void initAdapter() {
        historyTakingAdapter = new HistoryTakingAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(historyTakingAdapter);
        historyTakingAdapter.setCallback(new HistoryTakingAdapter.InquiryCallback() {
            @Override
            public void onStartTrainOrExam(int position, HistoryTakingBean data, int type) {
                currPos = position;
                currTrainBean = data;
                // Both startTraining calls pass true, so on success the row's old trainId is
                // cleared. Choosing to continue instead loads the existing training by its
                // trainId.
                if (ZMStringUtil.isEmpty(data.trainId)) {
                    getPresenter().startTraining(data.id, true);
                } else {
                    new CommonDialog(getActivity())
                            .setTitle("提示")
                            .setMessage("当前病例状态为未完成，本次训练将沿用之前的训练数据")
                            .setConfirmText("继续训练")
                            .setConfirmListener(v -> getPresenter().getTrainingInfo(data.trainId))
                            .setCancelText("重新训练")
                            .setCancelListener(v -> getPresenter().startTraining(data.id, true))
                            .hideClose()
                            .show();
                }
            }

            @Override
            public void onCollect(int position, String id) {
                getPresenter().collect(position, id);
            }

            @Override
            public void onCancelCollect(int position, String id) {
                getPresenter().cancelCollect(position, id);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "symptom_data":
                filterView.refreshSymptomData();
                break;
            case "department_data":
                filterView.refreshDepartmentData();
                break;
            case "refresh_collect_list":
                getHistoryTakingList(true);
                break;
            // The event's data is taken as the new trainId and written onto the last started case,
            // then only that row is redrawn. The cast needs the data to be a String or null.
            case "refresh_inquiry_status":
                if (currTrainBean != null) {
                    currTrainBean.trainId = (String) eventCenter.getData();
                    historyTakingAdapter.notifyItemChanged(currPos);
                }
                break;
            default:
        }
    }

    private HistoryTakingPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HistoryTakingPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        // Shows the base class's loading view before the first page is requested.
        emptyDataView.showLoading();
        getHistoryTakingList(true);
    }

    private void getHistoryTakingList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getCaseList(requestPage, 1);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCaseListSuccess(List<HistoryTakingBean> data) {
        // On page 1 the old items are cleared; an empty first page shows the empty view, hides the
        // list and disables load-more. Otherwise load-more stays on only for a full page: 10 items
        // enable it, 7 mark the last page.
        page = requestPage;
        if (page == 1) {
            historyTakingAdapter.getData().clear();
            if (CollectionUtil.isEmpty(data)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        refreshLayout.setEnableLoadMore(data.size() >= 10);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        historyTakingAdapter.addData(data);
    }

    @Override
    public void onStartTrainingSuccess(TrainInfoBean data, boolean clearTrainId) {
        // Results without a record are ignored. With clearTrainId set this is a fresh training, so
        // the case's previous trainId is dropped and its row redrawn. Record status 1 opens the
        // writing screen; any other status opens the taking screen.
        if (data == null || data.record == null) return;
        if (clearTrainId) {
            if (currTrainBean != null) {
                currTrainBean.trainId = null;
                if (historyTakingAdapter != null) {
                    historyTakingAdapter.notifyItemChanged(currPos);
                }
            }
        }
        if (data.record.status == 1) {
            TrainCaseWritingActivity.startActivity(getActivity(), data);
        } else {
            TrainTakingActivity.startActivity(getActivity(), data);
        }
    }

    @Override
    public void onTrainingInfoSuccess(TrainInfoBean data) {
        // Resuming follows the same path but keeps the case's existing trainId.
        onStartTrainingSuccess(data, false);
    }

    @Override
    public void onCollectSuccess(int position, Integer status) {
        ToastUtil.showShort("收藏成功");
        if (historyTakingAdapter != null) {
            // Collect uses the status returned with the success callback, while cancel always sets
            // 0. Both post "refresh_inquiry_list" so other case lists can reload.
            historyTakingAdapter.refreshCollectStatus(position, status);
        }
        EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
    }

    @Override
    public void onCancelCollectSuccess(int position, Integer status) {
        ToastUtil.showShort("已取消收藏");
        if (historyTakingAdapter != null) {
            historyTakingAdapter.refreshCollectStatus(position, 0);
        }
        EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
    }
}
