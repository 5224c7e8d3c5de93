/*
 * Shows a paged list of lesson-plan entries, with share and finish actions on each row.
 * Pull-to-refresh and load-more call getStudyList, which picks the page number and asks the
 * presenter for 10 entries. onSlideLibListSuccess commits that page and either replaces or extends
 * the rows. The row actions go to the same presenter, obtained through getPresenter, which creates
 * and attaches it on first use.
 */
package com.zennotro.doctor.ui.fragment.teacher;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherSlideLibAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TeacherListener;
import com.zennotro.doctor.contract.teacher.TeacherSlideLibListContract;
import com.zennotro.doctor.entity.teacher.TeacherSlideLibBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.teacher.TeacherSlideLibPresenter;
import com.zennotro.doctor.ui.activity.teacher.slide.TeacherSlideListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师中心-教案库
 */
public class TeacherSlideLibFragment extends BaseMvpFragment<TeacherSlideLibPresenter>
        implements TeacherSlideLibListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private final List<TeacherSlideLibBean> resourceList = new ArrayList<>();
    private TeacherSlideLibAdapter slideLibAdapter;
    /**
     * Pages are 1-based: reset to 1 on refresh and incremented on load-more, each only when the
     * request succeeds.
     */
    private int page = 1;
    /**
     * Page asked for by the request in flight; it becomes page only when the list arrives, so a
     * failed load-more retries the same page number.
     */
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_v3_course;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Load-more stays off until a success callback receives a full page of 10.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getStudyList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getStudyList(false));

        initAdapter();
    }

    private void initAdapter() {
        slideLibAdapter = new TeacherSlideLibAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(slideLibAdapter);

        // Row actions reach the presenter through getPresenter, so they work even if no list
        // request has created it yet.
        slideLibAdapter.setCallback(new TeacherListener() {
            @Override
            public void onCopy(String id) {

            }

            @Override
            public void onDelete(String id) {

            }

            @Override
            public void onShare(String id) {//共享/修改状态(0默认  1私有  2公有)
                // Sends state 2, the public state in the numbering given in the comment above.
                getPresenter().shareResource(id, 2);
            }

            @Override
            public void onFinish(String relId) {//结束资源
                getPresenter().endResource(relId);
            }
        });

        slideLibAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeacherSlideLibBean bean = slideLibAdapter.getData().get(position);

            // The cast relies on the fragment's context being its host Activity. The screen opens
            // with the entry's own id and name, in "card" mode and with the flag set to true.
            TeacherSlideListActivity.startActivity((Activity) getContext(), bean.id, bean.name, "card", true );
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "logout":
                break;
        }
    }

    /**
     * Every presenter call in this fragment goes through here, so the presenter is attached to
     * this view before its first request.
     */
    private TeacherSlideLibPresenter getPresenter() {
        if (mPresenter == null){
            mPresenter = new TeacherSlideLibPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        getStudyList(true);
    }

    private void getStudyList(boolean refresh) {
        // When logged out, only the indicators are stopped; no request is sent and page is left as
        // it was.
        if (LoginHelper.isNotLogin()) {
            hideLoading();
            return;
        }
        // Refresh always asks for page 1; load-more asks for page + 1, e.g. 3 after two pages have
        // loaded.
        if (refresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        emptyDataView.showLoading();
        getPresenter().getSlideLibList(requestPage, 10);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onSlideLibListSuccess(List<TeacherSlideLibBean> infoList) {
        // On page 1 the rows are cleared and the adapter is notified at once, so old rows vanish
        // even when the empty path returns before addData; that path shows the gray empty view
        // without setting any text.
        page = requestPage;
        if (page == 1) {
            slideLibAdapter.getData().clear();
            slideLibAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(infoList)) {
                emptyDataView.showGrayBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Fewer than 10 rows marks the last page and turns load-more off; an empty later page
        // appends nothing and also turns it off.
        refreshLayout.setEnableLoadMore(infoList.size() >= 10);
        slideLibAdapter.addData(infoList);
    }

    @Override
    public void onFinishResourceSuccess() {

    }

    @Override
    public void onShareResourceSuccess() {
        // Only a toast is shown; the rows change on the next list load.
        ToastUtil.showShort("共享成功");
    }
}
