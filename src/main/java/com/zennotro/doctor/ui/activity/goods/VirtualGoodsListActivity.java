/*
 * Shows a horizontal row of type chips above a paged vertical list, and lets the user open an
 * item's detail or study screen. initData asks the list presenter for the types. When types
 * arrive, the first one becomes softType and page 1 is requested. Refresh, load-more and chip taps
 * all go through getVirtualList, which records the page it asks for in requestPage. That page is
 * copied into page only in onVirtualListListSuccess. Tapping an item's action checks login first;
 * when logged in, an auth presenter answers through onNoAuthSuccess or onHasAuthSuccess.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.HomeVirtualAdapter;
import com.zennotro.doctor.adapter.home.VirtualTypeAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.goods.VirtualListContract;
import com.zennotro.doctor.contract.goods.VirtualVideoAuthContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.goods.VirtualListPresenter;
import com.zennotro.doctor.presenter.goods.VirtualVideoAuthPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟仿真
 */
public class VirtualGoodsListActivity extends BaseMvpActivity<VirtualListPresenter>
        implements VirtualListContract.View, VirtualVideoAuthContract.View{

    /**
     * Backing lists handed to the two adapters at construction; later changes go through each
     * adapter's getData() and addData().
     */
    private final List<VirtualMajorTypeBean> typeList = new ArrayList<>();
    private final List<HomeVirtualBean> list = new ArrayList<>();
    private VirtualTypeAdapter typeAdapter;
    private HomeVirtualAdapter virtualAdapter;
    private RecyclerView recyclerView, recyclerView2;
    private SmartRefreshLayout refreshLayout;
    /**
     * page is the last page whose result was applied; requestPage is the page most recently
     * requested and becomes page only once its result arrives.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * Type filter sent with every list request. It is replaced by the first loaded type, and later
     * by whichever chip is tapped.
     */
    private Integer softType = 2;
    private VirtualVideoAuthPresenter authPresenter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, VirtualGoodsListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        // Sets the inherited aiFrom tag and aiListener each time this hook is queried, then
        // returns true.
        aiFrom = "virtual_list";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        titleBar.initHead("虚拟仿真");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);
        refreshLayout = findViewById(R.id.refresh);
        // Load-more starts disabled and is switched on by onVirtualListListSuccess only after a
        // batch of at least 10 items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> getVirtualList(true));
        refreshLayout.setOnLoadMoreListener(layout -> getVirtualList(false));
        initMajorAdapter();
        initAdapter();
    }

    private void initMajorAdapter() {
        typeAdapter = new VirtualTypeAdapter(typeList);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated rapid taps are ignored, so the highlight and request are not duplicated.
            if (FastClickUtil.isFastClick()) return;
            typeAdapter.setCurrPos(position);
            // The new filter is read from the tapped chip before the refresh, so page 1 of that
            // type is fetched.
            softType = typeAdapter.getData().get(position).type;
            getVirtualList(true);
        });
    }

    private void initAdapter() {
        virtualAdapter = new HomeVirtualAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(virtualAdapter);
        virtualAdapter.setListener((virtualType, bean) -> {
            // A logged-in user gets an access check whose answer picks the screen; a guest goes
            // straight to the detail page with only the type.
            if(LoginHelper.isLogin()){
                // 已登录的，先校验播放权限
                checkVirtualVideoAuth(virtualType, bean.relId);
            } else {
                // 没有登录的，直接进详情页面
                VirtualDetailV2Activity.startActivity(this, virtualType);
            }
        });
        // Tapping the row itself always opens the detail page with the whole bean, whether or not
        // the user is logged in.
        virtualAdapter.setOnItemClickListener((adapter, view, position) ->
                VirtualDetailV2Activity.startActivity(this, virtualAdapter.getData().get(position))
        );
    }

    /************************************** 请求数据 **************************************/
    private VirtualListPresenter getPresenter() {
        // Creates and attaches the presenter on first use if the base class has not already
        // supplied one; later calls reuse it.
        if (mPresenter == null) {
            mPresenter = new VirtualListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    // 校验播放权限
    private void checkVirtualVideoAuth(String type, String relId){
        // The auth presenter is built lazily on the first check and reused for every later item.
        if(authPresenter == null){
            authPresenter = new VirtualVideoAuthPresenter();
            authPresenter.attachView(this);
        }
        authPresenter.checkAuthAndGetDetail(type, relId);
    }

    @Override
    protected void initData() {
        // 先获取专业类型列表
        getPresenter().getVirtualMajorTypeList();
    }

    /**
     * 虚拟列表
     *
     * @param isRefresh true-刷新，false-加载更多
     */
    private void getVirtualList(boolean isRefresh) {
        if (isRefresh) {
            // A refresh always restarts from page 1, whatever has been loaded.
            requestPage = 1;
        } else {
            // The page advances only when the request succeeds. For example, with pages 1 and 2
            // shown, the next load-more asks for page 3.
            requestPage = page + 1;
        }
        // Both paths send the current softType, so a chip change followed by a load-more stays on
        // that type.
        getPresenter().getVirtualList(requestPage, softType);
    }

    @Override
    public void hideLoading() {
        // Ends whichever spinner is running, refresh or load-more, once the presenter stops
        // loading.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onNoAuthSuccess(String virtualType, String relId, String msg) {
        // Without access, the detail page opens with both the type and relId.
        VirtualDetailV2Activity.startActivity(this, virtualType, relId);
    }

    @Override
    public void onHasAuthSuccess(CoursewareBean courseBean) {
        // A null bean opens nothing.
        if(courseBean != null) {
            // 有权限
            VirtualStudyActivity.startActivity(this, courseBean.id);
        }
    }

    @Override
    public void onVirtualMajorTypeListSuccess(List<VirtualMajorTypeBean> datas) {
        // A non-empty type list replaces the chips, selects the first type, and requests its page
        // 1.
        if (!CollectionUtil.isEmpty(datas)) {
            recyclerView2.setVisibility(View.VISIBLE);
            typeAdapter.getData().clear();
            typeAdapter.addData(datas);
            softType = datas.get(0).type;
            getVirtualList(true);
        } else {
            // With no types, both lists are hidden and no list request is made.
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVirtualListListSuccess(List<HomeVirtualBean> datas) {
        // The page is committed only here. If the request for page 3 never reaches this callback,
        // page stays 2 and the next load-more asks for 3 again.
        page = requestPage;
        // Page 1 replaces everything. Old rows are cleared and redrawn before the emptiness check,
        // so an empty result leaves no stale items behind.
        if (page == 1) {
            virtualAdapter.getData().clear();
            virtualAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(datas)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A batch of 10 or more leaves load-more on; a batch of 7 turns it off and is treated as
        // the last page.
        refreshLayout.setEnableLoadMore(datas.size() >= 10);
        virtualAdapter.addData(datas);
    }
}
