/*
 * Builds the home screen as one vertical list of sections, each section a HomeBean held in
 * homeList and drawn by HomeAdapter. loadNetData starts the tag-info, home-section and hot-list
 * requests and adds the bottom line. Each presenter answers through a callback that swaps that
 * section's old entry for a new one, re-sorts the list and redraws it. The section fields remember
 * the entry they last added, so repeated refreshes replace sections instead of duplicating them.
 * EventBus events and pull-to-refresh re-run the loads, and a tap in the virtual-surgery section
 * goes through an auth check before a screen opens.
 */
package com.zennotro.doctor.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.HomeAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.goods.HomeContract;
import com.zennotro.doctor.contract.goods.HotGoodsContract;
import com.zennotro.doctor.contract.goods.VirtualVideoAuthContract;
import com.zennotro.doctor.contract.user.TagInfoContract;
import com.zennotro.doctor.entity.common.HomeActionBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeAnatomyBean;
import com.zennotro.doctor.entity.home.HomeBean;
import com.zennotro.doctor.entity.home.HomeEmbryoBean;
import com.zennotro.doctor.entity.home.HomeGoodsBean;
import com.zennotro.doctor.entity.home.HomeInquiryBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.ScanHelper;
import com.zennotro.doctor.manage.TagHelper;
import com.zennotro.doctor.presenter.goods.HomePresenter;
import com.zennotro.doctor.presenter.goods.HotGoodsPresenter;
import com.zennotro.doctor.presenter.goods.VirtualVideoAuthPresenter;
import com.zennotro.doctor.presenter.user.TagInfoPresenter;
import com.zennotro.doctor.ui.activity.goods.VirtualDetailV2Activity;
import com.zennotro.doctor.ui.activity.home.MajorTagActivity;
import com.zennotro.doctor.ui.activity.home.search.SearchActivity;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * HotGoodsPresenter fills the base class's mPresenter, and the other three presenters are created
 * here on first use. Because the fragment implements all four view contracts, each presenter
 * reports its results through the callback methods below.
 */
public class HomeV3Fragment extends BaseMvpFragment<HotGoodsPresenter> implements HomeContract.View,
        HotGoodsContract.View, TagInfoContract.View, VirtualVideoAuthContract.View, View.OnClickListener {
    
    private TextView tvTag;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivTop;
    /**
     * Tag id sent with the banner, free-goods and hot-list requests. loadNetData sets it from
     * TagHelper, and two event codes set it from the event data.
     */
    private Integer majorId;
    /**
     * Running sum of vertical scroll deltas since the last reset. It is never recomputed from the
     * list's real position, so it depends on every movement being reported through onScrolled.
     */
    public int height = 0;
    
    
    /**
     * Handed to HomeAdapter at construction. Every section change edits this list in place, sorts
     * it by HomeBean's natural order, then calls notifyDataSetChanged so the adapter redraws.
     */
    private final List<HomeBean> homeList = new ArrayList<>();
    
    private TagInfoPresenter tagInfoPresenter;
    
    private HomeAdapter homeAdapter;
    
    private HomePresenter homePresenter;
    private VirtualVideoAuthPresenter authPresenter;
    
    
    //轮播图
    private HomeBean bannerBean;
    //功能区
    private HomeBean funcBean;
    //免费区
    private HomeBean freeAreaBean;
    //解剖知识
    private HomeBean anatomyBean;
    //精品课程
    private HomeBean hotCourseBean;
    //试题
    private HomeBean hotQuestionLibBean;
    //虚拟手术
    private HomeBean virtualBean;
    //幻灯片库区域
    private HomeBean hotSlideLibBean;
    //底线
    private HomeBean bottomLineBean;
    //每日一练/AI
    private HomeBean dailyBean;
    //问诊训练
    private HomeBean inquiryTrainBean;
    //胚胎
    private HomeBean embryoBean;
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_v3;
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
    protected void initView(View rootView) {
        tvTag = rootView.findViewById(R.id.tv_tag);
        tvTag.setOnClickListener(this);
        tvTag.setText(TagHelper.getTagInfoStr());
        rootView.findViewById(R.id.iv_search).setOnClickListener(this);
        rootView.findViewById(R.id.iv_scan).setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        
        ivTop = rootView.findViewById(R.id.iv_top);
        ivTop.setVisibility(View.GONE);
        // Resets the sum to zero because scrollToPosition jumps without reporting the distance
        // travelled as a dy. Without the reset, the sum would stay above the threshold after the
        // jump to the top.
        ivTop.setOnClickListener(v -> {
            height = 0;
            ivTop.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                height += dy;
                // For example, scrolling down 1500 and then 700 pixels gives 2200, which is over
                // 2080, so the button shows. Scrolling back up 300 gives 1900 and hides it again.
                if (height > 2080) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ivTop.setVisibility(View.GONE);
                }
            }
        });
        // Only pull-to-refresh is used, and each pull re-runs the whole loadNetData sequence.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadNetData();
        });
        
        initAdapter();
    }
    
    /**
     * The adapter must exist before any presenter callback runs, because every callback calls
     * notifyDataSetChanged on it. initView therefore calls this before any load can start.
     */
    private void initAdapter() {
        homeAdapter = new HomeAdapter(homeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(homeAdapter);
        
    }
    
    
    /**
     * 更新入口
     */
    private void refreshAiEntry() {
        if(dailyBean != null) {
            homeList.remove(dailyBean);
        }else {
            dailyBean = new HomeBean(1);
        }
        
        //添加最新的
        homeList.add(dailyBean);
        
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }
    
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_scan) {
            ScanHelper.jump2Scan(getActivity());
        } else if (id == R.id.iv_search) {
            SearchActivity.startActivity(((Activity) getContext()), "home");
        } else if (id == R.id.tv_tag) {
            MajorTagActivity.startActivity(getActivity());
        }
    }
    
    /**
     * Runs on the main thread because every branch touches views or homeList. Five codes trigger a
     * full reload. The codes "refresh_ai_entry" and any unknown code do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        switch (center.getCode()) {
            case "login_data":
            case "logout":
            case "tag_goods_list":
            case "refresh_tag_info":
            case "refresh_home":
                loadNetData();
                break;
            case "tag_goods_list_not_login":
                // Expects the event data to be an Integer tag id. The id is stored under
                // "USER_TAG_ID" before loadNetData runs.
                majorId = (Integer) center.getData();
                HawkUtil.put("USER_TAG_ID", majorId);
                loadNetData();
                break;
            // Lighter refresh: it skips the tag-info request and the bottom line. It only redraws
            // the tag label from stored info and reloads the home sections and hot lists with the
            // new majorId.
            case "refresh_recommend_goods":
                majorId = (Integer) center.getData();
                HawkUtil.put("USER_TAG_ID", majorId);
                
                tvTag.setText(TagHelper.getTagInfoStr());
                getHomeData();
                getHotGoodsList();
                break;
            case "refresh_ai_entry":
            default:
                break;
        }
    }
    
    
    @Override
    public void loadNetData() {
        // majorId is read once here, before the requests start, so every request in this pass uses
        // the same tag id.
        majorId = TagHelper.getTagId();
        getTagInfo();
        getHomeData();
        getHotGoodsList();
        // Added synchronously, while the other sections arrive later through callbacks. The sort
        // places each section as it comes in.
        addBottomLine();
    }
    
    
    //获取首页数据
    private void getHomeData() {
        // Created and attached on first use only. Later calls reuse the same presenter, so it
        // stays attached to this fragment.
        if (homePresenter == null) {
            homePresenter = new HomePresenter();
            homePresenter.attachView(this);
        }
        homePresenter.getHomeBanner(1, majorId);
        homePresenter.getHomeFuncArea();
        homePresenter.getFreeGoodsList(majorId);
        homePresenter.getHomeSlideList();
        // Anatomy is requested only while the "is_request_anatomy" flag is true; it defaults to
        // true when unset. When it is false, any anatomy section already in the list stays as it
        // was.
        boolean isRequest = HawkUtil.getBoolean("is_request_anatomy", true);
        if (isRequest) {
            homePresenter.getHomeAnatomyList();
        }
        homePresenter.getHomeVirtualPro();
        
    }
    
    
    /**
     * 检查虚拟手术的权限
     */
    private void checkVirtualVideoAuth(String type, String relId) {
        if (authPresenter == null) {
            authPresenter = new VirtualVideoAuthPresenter();
            authPresenter.attachView(this);
        }
        authPresenter.checkAuthAndGetDetail(type, relId);
        
    }
    
    
    //获取热门列表
    private void getHotGoodsList() {
        // mPresenter is the base class's field. This method creates and attaches it lazily, like
        // the other presenters.
        if (mPresenter == null) {
            mPresenter = new HotGoodsPresenter();
            mPresenter.attachView(this);
        }
        // Two requests with tag types 1 and 4. Both answer through onHotGoodsListSuccess, which
        // uses the tag type to pick the hot-course or question-library section.
        mPresenter.getHotGoodsList(1, majorId);
        mPresenter.getHotGoodsList(4, majorId);
    }
    
    /**
     * 获取用户的 专业信息
     */
    private void getTagInfo() {
        if (tagInfoPresenter == null) {
            tagInfoPresenter = new TagInfoPresenter();
            tagInfoPresenter.attachView(this);
        }
        tagInfoPresenter.getTagInfo();
    }
    
    
    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh state whenever any presenter signals that loading is done.
        finishRefreshAndLoadMore(refreshLayout);
    }
    
    
    @Override
    public void onTagInfoSuccess(List<TagBean> list) {
        // The list is cached under four separate keys only when it is non-empty. Its last
        // element's id becomes the saved tag id. An empty or null list leaves the stored values
        // unchanged but still updates the label.
        if (CollectionUtil.isNotEmpty(list)) {
            HawkUtil.put("user_tag_info", list);
            HawkUtil.put("user_tag_info_search_course", list);
            HawkUtil.put("user_tag_info_search_question", list);
            HawkUtil.put("user_tag_info_search_slide", list);
            TagHelper.saveTagId(list.get(list.size() - 1).id);
        }
        String str = TagHelper.getTagInfoStr(list);
        tvTag.setText(str);
    }
    
    
    //首页返回数据
    @Override
    public void onBannerSuccess(List<HomeActionBean> bannerList) {
        // Same pattern as the other section callbacks: drop the previous entry, add a new one only
        // for a non-empty response, then sort and redraw. An empty response removes the section
        // from the screen.
        if (bannerBean != null) {
            homeList.remove(bannerBean);
        }
        if (CollectionUtil.isNotEmpty(bannerList)) {
            bannerBean = new HomeBean(bannerList);
            homeList.add(bannerBean);
        }
        
        //重新排序
        Collections.sort(homeList);
        // A full redraw follows each callback, because the sort can move any entry.
        homeAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onHomeFuncAreaSuccess(List<HomeActionBean> dataList) {
        if (funcBean != null) {
            homeList.remove(funcBean);
        }
        if (CollectionUtil.isNotEmpty(dataList)) {
            funcBean = new HomeBean().setHomeFuncList(dataList);
            homeList.add(funcBean);
        }
        
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onFreeGoodsListSuccess(List<GoodsBean> goodsList) {
        if (freeAreaBean != null) {
            homeList.remove(freeAreaBean);
        }
        if (CollectionUtil.isNotEmpty(goodsList)) {
            HomeGoodsBean goodsBean = new HomeGoodsBean(goodsList);
            freeAreaBean = new HomeBean(goodsBean, 4);
            homeList.add(freeAreaBean);
        }
        
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onHomeAnatomySuccess(List<HomeAnatomyBean> list) {
        if (anatomyBean != null) {
            homeList.remove(anatomyBean);
        }
        if (CollectionUtil.isNotEmpty(list)) {
            HomeGoodsBean goodsBean = new HomeGoodsBean().setAnatomyList(list);
            anatomyBean = new HomeBean(goodsBean, 6);
            homeList.add(anatomyBean);
        }
        
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }
    
    //幻灯片
    @Override
    public void onHomeSlideSuccess(List<SlideBean> slideList) {
        if (hotSlideLibBean != null) {
            homeList.remove(hotSlideLibBean);
        }
        if (CollectionUtil.isNotEmpty(slideList)) {
            HomeGoodsBean goodsBean = new HomeGoodsBean().setSlideList(slideList);
            hotSlideLibBean = new HomeBean(goodsBean, 7);
            homeList.add(hotSlideLibBean);
        }
        
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }
    
    
    //热门列表
    @Override
    public void onHotGoodsListSuccess(Integer tagType, List<GoodsBean> dataList) {
        if (1 == tagType) {
            if (hotCourseBean != null) {
                homeList.remove(hotCourseBean);
            }
            if (CollectionUtil.isNotEmpty(dataList)) {
                HomeGoodsBean goodsBean = new HomeGoodsBean(tagType, dataList);
                hotCourseBean = new HomeBean(goodsBean, 8);
                // pos is set on the goods bean after construction: 1 for courses, 2 for the
                // question library, 3 for slides in the type-2 branch.
                hotCourseBean.goodsBean.pos = 1;
                homeList.add(hotCourseBean);
            }
        } else if (4 == tagType) {
            if (hotQuestionLibBean != null) {
                homeList.remove(hotQuestionLibBean);
            }
            if (CollectionUtil.isNotEmpty(dataList)) {
                HomeGoodsBean goodsBean = new HomeGoodsBean(tagType, dataList);
                hotQuestionLibBean = new HomeBean(goodsBean, 9);
                hotQuestionLibBean.goodsBean.pos = 2;
                homeList.add(hotQuestionLibBean);
            }
        } else if (2 == tagType) {
            // Uses the same hotSlideLibBean field as onHomeSlideSuccess. Whichever of the two
            // responses arrives later replaces the other's slide entry.
            if (hotSlideLibBean != null) {
                homeList.remove(hotSlideLibBean);
            }
            if (CollectionUtil.isNotEmpty(dataList)) {
                HomeGoodsBean goodsBean = new HomeGoodsBean(tagType, dataList);
                hotSlideLibBean = new HomeBean(goodsBean, 7);
                hotSlideLibBean.goodsBean.pos = 3;
                homeList.add(hotSlideLibBean);
            }
        }
        
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }
    
    //虚拟手术返回
    @Override
    public void onVirtualProAreaSuccess(List<HomeVirtualBean> dataList) {
        if (virtualBean != null) {
            homeList.remove(virtualBean);
        }
        if (CollectionUtil.isNotEmpty(dataList)) {
            // A tap while logged in asks authPresenter to check access. The answer arrives at
            // onNoAuthSuccess or onHasAuthSuccess. A tap while logged out opens the detail screen
            // directly.
            HomeGoodsBean goodsBean = new HomeGoodsBean().setVirtualList(dataList).setListener((type, bean) -> {
                if (LoginHelper.isLogin()) {
                    checkVirtualVideoAuth(type, bean.relId);
                } else {
                    VirtualDetailV2Activity.startActivity(getActivity(), type, bean.relId);
                }
            });
            virtualBean = new HomeBean(goodsBean, 10);
            homeList.add(virtualBean);
        }
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }
    
    
    //判断是否有权限权限商品详情
    @Override
    public void onNoAuthSuccess(String type, String relId, String message) {
        // Without access, the user is sent to the detail screen for the same type and relId that
        // was checked.
        VirtualDetailV2Activity.startActivity(getActivity(), type, relId);
    }
    
    //判断是否有权限权限进入
    @Override
    public void onHasAuthSuccess(CoursewareBean bean) {
        // With access, the study screen opens using the courseware id returned by the check.
        VirtualStudyActivity.startActivity(getActivity(), bean.id);
    }
    
    //加入问诊训练
    private void addInquiryTrain() {
        if (inquiryTrainBean != null) {
            homeList.remove(inquiryTrainBean);
        }
        HomeInquiryBean bean = new HomeInquiryBean(true, "病史采集");
        inquiryTrainBean = new HomeBean(bean);
        
        homeList.add(inquiryTrainBean);
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
        
    }
    
    //加入胚胎
    private void addEmbryoBody() {
        if (embryoBean != null) {
            homeList.remove(embryoBean);
        }
        HomeEmbryoBean bean = new HomeEmbryoBean(true, "胚胎");
        embryoBean = new HomeBean(bean);
        
        homeList.add(embryoBean);
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
        
    }
    
    //加入底线
    private void addBottomLine() {
        // Drops the previous bottom line so that repeated loadNetData calls keep only one.
        if (bottomLineBean != null) {
            homeList.remove(bottomLineBean);
        }
        // A new entry is built on each call, so the field always refers to the one currently in
        // homeList.
        bottomLineBean = new HomeBean(999);
        
        homeList.add(bottomLineBean);
        //重新排序
        Collections.sort(homeList);
        homeAdapter.notifyDataSetChanged();
    }
}
