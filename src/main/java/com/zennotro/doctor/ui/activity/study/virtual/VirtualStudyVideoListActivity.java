/*
 * Shows the signed-in user's virtual simulation videos in a two-column grid, one page at a time.
 * initData and the refresh gesture request page 1, load-more requests the next page, and the
 * presenter answers through onStudyVirtualVideoListSuccess and hideLoading. A successful first
 * page replaces the grid and a later page is appended. A tap checks the item's learn status and
 * either opens the study screen or shows a dialog. When the screen is destroyed it posts an event
 * so other listeners can refresh.
 */
package com.zennotro.doctor.ui.activity.study.virtual;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.VirtualVideoStudyAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.study.StudyVirtualContract;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.presenter.study.StudyVirtualPresenter;
import com.zennotro.doctor.ui.activity.goods.VirtualDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.VirtualGoodsListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VirtualStudyVideoListActivity extends BaseMvpActivity<StudyVirtualPresenter> implements StudyVirtualContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VirtualVideoStudyAdapter studyAdapter;
    private final List<VirtualVideoBean> list = new ArrayList<>();
    /**
     * One-based number of the last page loaded. It takes the requested page only once that
     * request succeeds.
     */
    private int page = 1;
    /**
     * Page number sent with the request in flight. It is copied into page only in the success
     * callback, so a failed request leaves page unchanged.
     */
    private int requestPage = 1;
    private TextView tvUnlockMore;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, VirtualStudyVideoListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_virtual_video_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        titleBar.initHead("虚拟仿真");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Load-more stays off until a first page returns at least 10 items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getStudyVirtualVideoList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getStudyVirtualVideoList(false));
        tvUnlockMore = findViewById(R.id.tv_unlock_more);
        tvUnlockMore.setOnClickListener(v -> VirtualGoodsListActivity.startActivity(this));
        initAdapter();
    }

    private void initAdapter() {
        studyAdapter = new VirtualVideoStudyAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(studyAdapter);
        studyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated taps within the FastClickUtil window are dropped, so a double tap does not
            // open two screens or two dialogs.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            jump(studyAdapter.getData().get(position));
        });
    }

    private void jump(VirtualVideoBean bean) {
        // A sold-out item gets a dialog whose confirm opens the goods list and closes this screen.
        // An overdue item's confirm opens its detail page with systemId and relId. Any other
        // status goes straight to the study screen.
        if ("sold_out".equals(bean.checkLearnStatus())) {
            new CommonDialog(this)
                    .setTitle("提示")
                    .setSpecialMessage(bean.name + "已下架，去看看其他商品吧~", bean.name)
                    .setConfirmText("知道了")
                    .setConfirmListener(view -> {
                        VirtualGoodsListActivity.startActivity(this);
                        finish();
                    })
                    .hideClose()
                    .setCancelText("取消")
                    .show();
        } else if ("overdue".equals(bean.checkLearnStatus())) {
            new CommonDialog(this)
                    .setTitle("提示")
                    .setSpecialMessage(bean.name + "已过有效期，请重新购买~", bean.name)
                    .setConfirmText("知道了")
                    .setConfirmListener(view -> {
                        VirtualDetailV2Activity.startActivity(this, bean.systemId, bean.relId);
                        finish();
                    })
                    .hideClose()
                    .setCancelText("取消")
                    .show();
        } else {
            VirtualStudyActivity.startActivity(this, bean.relId);
        }
    }

    @Override
    protected void initData() {
        emptyDataView.showLoading();
        getStudyVirtualVideoList(true);
    }

    /**
     * A refresh asks for page 1; load-more for the page after the last one loaded, which page takes
     * only when the request succeeds.
     */
    private void getStudyVirtualVideoList(boolean isRefresh) {
        // Example: with page at 2, load-more requests page 3. If that request fails, page stays 2,
        // so the next load-more asks for page 3 again.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // The presenter is created and attached on first use if the base class has not supplied
        // one.
        if (mPresenter == null) {
            mPresenter = new StudyVirtualPresenter();
            mPresenter.attachView(this);
        }

        mPresenter.getStudyVirtualVideoList(requestPage);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends whichever refresh or load-more animation is running, on success or failure alike.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onStudyVirtualVideoListSuccess(List<VirtualVideoBean> list) {
        // The list parameter shadows the field of the same name and holds only the page just
        // received.
        page = requestPage;
        if (page == 1) {
            // The first page replaces the whole grid, so old rows are cleared before anything is
            // added.
            studyAdapter.getData().clear();
            studyAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                // With no items at all, the empty view offers a shortcut to the goods list, and
                // the grid and the unlock banner are hidden.
                emptyDataView
                        .setEmptySpecialStr("精彩内容多，点击去解锁~", "去解锁")
                        .setEmptyClick(() -> VirtualGoodsListActivity.startActivity(this))
                        .show();
                tvUnlockMore.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                studyAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        tvUnlockMore.setVisibility(View.VISIBLE);
        ViewUtil.initSpecialTextView(tvUnlockMore, "精彩内容多，点击去解锁~", "去解锁");
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A full page is taken as a sign that more may follow. Example: 10 items keep load-more
        // on, while 7 items turn it off.
        refreshLayout.setEnableLoadMore(list.size() >= 10);
        studyAdapter.addData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Other screens listening on EventBus for this key can reload their virtual study data
        // after this screen closes.
        EventBus.getDefault().post(new EventCenter<>("refresh_virtual_study"));
    }
}
