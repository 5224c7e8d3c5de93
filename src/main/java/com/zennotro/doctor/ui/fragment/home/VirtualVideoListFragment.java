/*
 * Lists the virtual videos for a systemId, one page at a time, and lets the user tick the ones
 * they cannot open yet. Loading follows getVirtualVideoList, then the presenter, then
 * onVirtualVideoListSuccess and hideLoading, with requestPage saved into page on success. A tap
 * opens the study screen, shows a toast or toggles the tick. Any tick change, and setChoiceAll,
 * runs choiceVirtualVideo, which posts the selection as a "refresh_virtual_choice_status" event.
 * Each load also posts "refresh_virtual_no_video", a "login_data" event reloads page 1, and when a
 * relId argument is given the first load ticks the video that matches it.
 */
package com.zennotro.doctor.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.VirtualGoodsAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.goods.VirtualVideoListContract;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.entity.home.VirtualVideoPreOrderBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.goods.VirtualVideoListPresenter;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VirtualVideoListFragment extends BaseMvpFragment<VirtualVideoListPresenter> implements VirtualVideoListContract.View {

    private final List<VirtualVideoBean> videoList = new ArrayList<>();
    private VirtualGoodsAdapter goodsAdapter;

    private String systemId;
    /**
     * Marks the video to tick on the first load; it stays null when no arguments were given.
     */
    private String relId;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private int page = 1;
    private int requestPage = 1;
    /**
     * A one-shot flag, so the relId match is tried only once for the life of the fragment.
     */
    private boolean isAutoChoice = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_virtual_list;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            systemId = getArguments().getString("systemId");
            relId = getArguments().getString("relId");
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {

        getIntentValue();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until a response returns a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getVirtualVideoList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getVirtualVideoList(false);
        });

        initVideoAdapter();

    }

    private void initVideoAdapter() {

        goodsAdapter = new VirtualGoodsAdapter(videoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(goodsAdapter);

        // This callback toggles the tick without the login and access checks that the item click
        // runs; choiceVirtualVideo still leaves out the beans it treats as not purchasable.
        goodsAdapter.setCallback(goodsBean -> {
            goodsBean.isChoice = !goodsBean.isChoice;
            goodsAdapter.notifyDataSetChanged();
            choiceVirtualVideo();
        });

        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            VirtualVideoBean virtualVideoBean = goodsAdapter.getData().get(position);
            UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();

            // The branches are checked in order and the first match wins: accessAuth 1 with
            // learned opens study; accessAuth not 1 with inventory 0 shows the stock toast; an
            // expired VIP with accessMode 4 and a non-zero specialOffer shows the VIP toast; a
            // valid VIP with accessMode 4, or any accessMode 1, opens study; anything else toggles
            // the tick. So a video with accessMode 1, accessAuth 0 and inventory 0 gets the stock
            // toast, not the study screen.
            if (virtualVideoBean.accessAuth == 1 && virtualVideoBean.learned){
                VirtualStudyActivity.startActivity(getActivity(),virtualVideoBean.relId);
            }else if (virtualVideoBean.accessAuth != 1 && virtualVideoBean.inventory == 0) {//虚拟库存为0界面跳转拦截
                ToastUtil.showLong("暂无库存，看看其他商品吧");
            }else if(userVipBean != null && userVipBean.isExpiration() && virtualVideoBean.accessMode == 4 && virtualVideoBean.specialOffer != 0){
                ToastUtil.showLong("仅支持VIP会员观看");
            }else if ((userVipBean != null && userVipBean.isNotExpiration() && virtualVideoBean.accessMode == 4)|| virtualVideoBean.accessMode == 1) {
                //已付款的视频或者免费视频
                VirtualStudyActivity.startActivity(getActivity(), virtualVideoBean.relId);
            } else {
                //选中没有使用权限的视频可以切换属性选择
                virtualVideoBean.isChoice = !virtualVideoBean.isChoice;
                goodsAdapter.notifyDataSetChanged();
                choiceVirtualVideo();
            }

        });

    }

    /**
     * 选中的虚拟视频数据
     */
    private void choiceVirtualVideo() {

        // isChoiceAll starts true and turns false only when an eligible bean is unticked, so with
        // no eligible beans it stays true while count and totalPrice stay 0.
        boolean isChoiceAll = true;
        int count = 0;
        int totalPrice = 0;
        ArrayList<String> pangolinProductIds = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();

        UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();

        for (int i = 0; i < goodsAdapter.getData().size(); i++) {
            VirtualVideoBean bean = goodsAdapter.getData().get(i);


            // These beans count neither for the total nor for select-all, even if ticked. The
            // inventory check here ignores accessAuth, which the click handler does not.
            if (bean.inventory == 0 || (userVipBean != null && userVipBean.isExpiration() && bean.accessMode == 4 && bean.specialOffer != 0) || (userVipBean != null && userVipBean.isNotExpiration() && bean.accessMode == 4)||bean.accessMode == 1) {
                continue;
            }

            if (!bean.isChoice) {
                isChoiceAll = false;
            } else {
                count++;
                // Two ticked eligible beans priced 30 and 50 give count 2 and totalPrice 80.
                totalPrice += bean.price;
                // Both ID lists are filled in the same order, so entries at the same index belong
                // to the same bean.
                pangolinProductIds.add(bean.specificationId);
                ids.add(bean.id);
            }

        }
        VirtualVideoPreOrderBean bean = new VirtualVideoPreOrderBean(isChoiceAll, count, totalPrice, pangolinProductIds, ids);
        EventBus.getDefault().post(new EventCenter<>("refresh_virtual_choice_status", bean));
    }

    /**
     * 全选操作
     */
    public void setChoiceAll(boolean isChoiceAll) {
        if (goodsAdapter != null) {
            // The adapter applies the flag to its items; the summary is then recomputed and posted
            // again.
            goodsAdapter.setChoice(isChoiceAll);
        }
        choiceVirtualVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "login_data":
                // This event reloads the list from page 1.
                getVirtualVideoList(true);
                break;
        }
    }

    private VirtualVideoListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new VirtualVideoListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void loadNetData() {
        getVirtualVideoList(true);
    }

    private void getVirtualVideoList(boolean isRefresh) {

        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getVirtualVideoList(requestPage, systemId);
    }

    @Override
    public void onVirtualVideoListSuccess(List<VirtualVideoBean> list) {
        // The page number is stored before the list is checked, so an empty page 1 still counts as
        // loaded.
        page = requestPage;
        if (page == 1) {
            // A first page clears the old items, so a refresh replaces the list instead of adding
            // to it.
            goodsAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                //暂无数据
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                goodsAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                // false is posted only for an empty first page; every other success posts true,
                // even an empty later page.
                EventBus.getDefault().post(new EventCenter<>("refresh_virtual_no_video", false));
                return;
            }
        }
        EventBus.getDefault().post(new EventCenter<>("refresh_virtual_no_video", true));
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A page with at least 15 items may have more after it: 15 items turn load-more on and 9
        // turn it off.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        goodsAdapter.addData(list);

        // The flag is cleared before the search, so only the first page that gets here is
        // searched: a relId that first shows up on page 2 is never ticked.
        if (ZMStringUtil.isNotEmpty(relId) && isAutoChoice) {
            isAutoChoice = false;
            for (VirtualVideoBean bean : list) {
                // Calling equals on relId, which is known to be non-empty here, also handles beans
                // whose relId is null.
                if (relId.equals(bean.relId)) {
                    bean.isChoice = true;
                    choiceVirtualVideo();
                    break;
                }
            }
        }

    }


    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }
}
