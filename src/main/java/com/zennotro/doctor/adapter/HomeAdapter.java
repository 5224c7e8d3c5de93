/*
 * Adapter for the home screen list that binds one layout per row type. convert sends each
 * HomeBean, by its item type, to an init method that reads that type's field and wires the row's
 * views. Rows that hold a list build a new inner RecyclerView adapter on every bind, and their
 * clicks open detail or list activities. Clicks go through a fast-click check, and gated actions
 * post a "login" event on EventBus for users who are not logged in. Every navigation casts
 * getContext() to Activity, so the adapter must be created with an Activity context.
 */
package com.zennotro.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.unity3d.player.UnityPlayerActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.FreeGoodsAdapter;
import com.zennotro.doctor.adapter.goods.GoodsAdapter;
import com.zennotro.doctor.adapter.home.HomeAnatomyAdapter;
import com.zennotro.doctor.adapter.home.HomeFuncEnterAdapter;
import com.zennotro.doctor.adapter.home.HomeVirtualAdapter;
import com.zennotro.doctor.adapter.slide.HomeSlideAdapter;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.common.HomeActionBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeAnatomyBean;
import com.zennotro.doctor.entity.home.HomeBean;
import com.zennotro.doctor.entity.home.HomeEmbryoBean;
import com.zennotro.doctor.entity.home.HomeGoodsBean;
import com.zennotro.doctor.entity.home.HomeInquiryBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.HomeActionHelper;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyGoodsListActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.GoodsListActivity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.VirtualDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.VirtualGoodsListActivity;
import com.zennotro.doctor.ui.activity.home.FreeAreaActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.home.daily.DailyActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainModelActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyActivity;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeAdapter(List<HomeBean> data) {
        super(data);
        // Each item type maps to a layout. Types 6 through 10 share one course-style layout and
        // differ only in the inner adapter their init method attaches. Type 999 is a bottom line
        // that convert does not bind.
        addItemType(0, R.layout.item_banner);
        addItemType(1, R.layout.item_home_daily_ai);
        addItemType(2, R.layout.item_home_func);
        addItemType(4, R.layout.item_home_free_area);
        addItemType(3, R.layout.item_home_inquiry_train);
        addItemType(5, R.layout.item_home_embryo);
        addItemType(8, R.layout.item_home_course);
        addItemType(9, R.layout.item_home_course);
        addItemType(7, R.layout.item_home_course);
        addItemType(6, R.layout.item_home_course);
        addItemType(10, R.layout.item_home_course);
        addItemType(999, R.layout.item_home_bottom_line);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean homeBean) {
        // A null row is skipped. Any item type with no case below, including 999, keeps its
        // inflated layout unchanged.
        if (homeBean == null) {
            return;
        }
        switch (homeBean.getItemType()) {
            case 0:
                initBannerView(holder, homeBean.bannerList);
                break;
            case 1:
                initDailyView(holder);
                break;
            case 2:
                initFuncEnterView(holder, homeBean.funcList);
                break;
            case 4:
                initFreeGoodsView(holder, homeBean.goodsBean);
                break;
            case 3:
                initInquiryTrainView(holder, homeBean.inquiryBean);
                break;
            case 5:
                initEmbryoView(holder, homeBean.embryoBean);
                break;
            case 8:
            case 9:
                initRecommendGoodsView(holder, homeBean.goodsBean);
                break;
            case 7:
                initSlideView(holder, homeBean.goodsBean);
                break;
            case 6:
                initAnatomyView(holder, homeBean.goodsBean);
                break;
            case 10:
                initVirtualView(holder, homeBean.goodsBean);
                break;
        }
    }

    private void initBannerView(BaseViewHolder holder, List<HomeActionBean> homeActionList) {
        BGABanner banner = holder.getView(R.id.banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        if (params != null) {
            // The banner spans the screen width minus 24dp of margin, with a 351:118 aspect ratio.
            // Example: on a 1080px-wide screen where dip2px(24) returns 72, the width is 1008 and
            // the height is 1008*118/351 = 338, because integer division truncates.
            params.width = ScreenUtil.getWidth(getContext()) - ScreenUtil.dip2px(getContext(), 24f);
            params.height = params.width * 118 / 351;
            banner.setLayoutParams(params);
        }
        // The banner's item adapter loads each model's image URL into its ImageView. A null model
        // leaves that page's image as it was.
        banner.setAdapter((BGABanner.Adapter<ImageView, HomeActionBean>) (banner1, itemView, model, position) -> {
            if (model != null) {
                GlideUtil.loadImage(getContext(), model.imageUrl, itemView);
            }
        });
        // A tap records an analytics event with the banner id, then HomeActionHelper decides where
        // to go from the HomeActionBean.
        banner.setDelegate((BGABanner.Delegate<ImageView, HomeActionBean>) (banner1, itemView, model, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (model != null) {
                UMengPoint.onEvent(getContext(), "click_home_banner", "bannerId", model.id);
                HomeActionHelper.clickJump((Activity) getContext(), model);
            }
        });
        // The second argument of setData is null, so the banner gets no per-page tip texts.
        banner.setData(homeActionList, null);
    }

    private void initDailyView(BaseViewHolder holder) {
        RelativeLayout rlDaily = holder.getView(R.id.rl_daily);
        RelativeLayout rlAI = holder.getView(R.id.rl_ai);
        rlDaily.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // A user who is not logged in gets a "login" event, and the daily screen does not
            // open. The AI entry below follows the same rule.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            UMengPoint.onEvent(getContext(), "click_daily_practice", "from", "home");
            DailyActivity.startActivity((Activity) getContext());
        });
        rlAI.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            UMengPoint.onEvent(getContext(), "click_ai", "from", "home");
            AIHelperActivity.startActivity((Activity) getContext());
        });
    }

    private void initFuncEnterView(BaseViewHolder holder, List<HomeActionBean> funcList) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        HomeFuncEnterAdapter adapter = new HomeFuncEnterAdapter(funcList);
        // Function entries are laid out five per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The position refers to the inner adapter's own list, not to the home list.
            HomeActionBean bean = adapter.getData().get(position);
            UMengPoint.onEvent(getContext(), "click_func_area", "type", bean.title);
            HomeActionHelper.clickJump((Activity) getContext(), bean);
        });
    }

    private void initFreeGoodsView(BaseViewHolder holder, HomeGoodsBean bean) {
        TextView tvMore = holder.getView(R.id.tv_more);
        // The "more" link skips the fast-click check and opens the free area with argument 0.
        tvMore.setOnClickListener(v -> FreeAreaActivity.startActivity((Activity) getContext(), 0));
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // bean is dereferenced with no null check, so a free-area row needs a non-null goodsBean.
        FreeGoodsAdapter adapter = new FreeGoodsAdapter(bean.resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            GoodsBean goodsBean = adapter.getData().get(position);
            // The product type chooses the detail screen: 1 course, 4 question library, 2 slide
            // library, 5 anatomy. Type -2 opens virtual study and requires login. Any other type
            // does nothing.
            if (goodsBean.productType == 1) {
                CourseDetailV2Activity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 4) {
                QuestionLibDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 2) {
                SlideLibDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 5) {
                AnatomyDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == -2) {
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                VirtualStudyActivity.startActivity((Activity) getContext(), goodsBean.productId, "from_free_area");
            }
        });
    }

    /**
     * Rows of this type stay in the list even when hidden. A missing bean or a false isShowInquiry
     * collapses the row to GONE instead of removing it.
     */
    private void initInquiryTrainView(BaseViewHolder holder, HomeInquiryBean inquiryBean) {
        RelativeLayout rlInquiry = holder.getView(R.id.rl_inquiry_train);
        if (inquiryBean == null || !inquiryBean.isShowInquiry) {
            rlInquiry.setVisibility(View.GONE);
            return;
        }
        rlInquiry.setVisibility(View.VISIBLE);
        // This click has no fast-click check, unlike most of the others here.
        rlInquiry.setOnClickListener(v -> {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            TrainModelActivity.startActivity((Activity) getContext());
        });
    }

    private void initEmbryoView(BaseViewHolder holder, HomeEmbryoBean embryoBean) {
        RelativeLayout rlEmbryo = holder.getView(R.id.rl_embryo);
        // Hidden the same way as the inquiry row when embryoBean is null or isShowEmbryo is false.
        if (embryoBean == null || !embryoBean.isShowEmbryo) {
            rlEmbryo.setVisibility(View.GONE);
            return;
        }
        rlEmbryo.setVisibility(View.VISIBLE);
        // Opens the slide library screen through the overload that takes no product id.
        rlEmbryo.setOnClickListener(v -> SlideLibDetailActivity.startActivity((Activity) getContext()));
    }

    private void initRecommendGoodsView(BaseViewHolder holder, HomeGoodsBean bean) {
        // A null goodsBean leaves the reused layout as the recycled holder last bound it.
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_title, bean.title);
        TextView tvMore = holder.getView(R.id.tv_more);
        // The "more" link shows only when hasMore is true. Its click passes bean.type through to
        // the goods list.
        tvMore.setVisibility(bean.hasMore ? View.VISIBLE : View.GONE);
        tvMore.setOnClickListener(v -> GoodsListActivity.startActivity((Activity) getContext(), bean.type));
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        GoodsAdapter adapter = new GoodsAdapter(bean.resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            GoodsBean goodsBean = adapter.getData().get(position);
            // Only product types 1, 4 and 2 are handled here. Taps on other types do nothing.
            if (goodsBean.productType == 1) {
                CourseDetailV2Activity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 4) {
                QuestionLibDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 2) {
                SlideLibDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            }
        });
    }

    private void initSlideView(BaseViewHolder holder, HomeGoodsBean bean) {
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_title, bean.title);
        TextView tvMore = holder.getView(R.id.tv_more);
        tvMore.setVisibility(bean.hasMore ? View.VISIBLE : View.GONE);
        tvMore.setOnClickListener(v -> GoodsListActivity.startActivity((Activity) getContext(), bean.type));
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        HomeSlideAdapter adapter = new HomeSlideAdapter(bean.slideList);
        // Tablets get a two-column grid, and phones get a single-column list.
        if (Utils.isPadByPhone(getContext())) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            SlideBean slideBean = adapter.getData().get(position);
            // Builds the detail entity with a null first argument, the slide's id, name and
            // collected state, and "home" as its source.
            SlideEntity entity = new SlideEntity(null, slideBean.id, slideBean.name, "home", slideBean.collected);
            SlideDetailActivity.startActivity((Activity) getContext(), entity);
        });
    }

    private void initAnatomyView(BaseViewHolder holder, HomeGoodsBean bean) {
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_title, bean.title);
        TextView tvMore = holder.getView(R.id.tv_more);
        tvMore.setVisibility(bean.hasMore ? View.VISIBLE : View.GONE);
        // The "more" link opens the anatomy list with no type argument.
        tvMore.setOnClickListener(v -> AnatomyGoodsListActivity.startActivity((Activity) getContext()));
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        HomeAnatomyAdapter adapter = new HomeAnatomyAdapter(bean.anatomyList);
        // Collect controls are turned off for anatomy cards shown on the home page.
        adapter.setShowCollect(false);
        // Grid width depends on the device: three columns on a tablet, two on a phone.
        if (Utils.isPadByPhone(getContext())) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            HomeAnatomyBean courseBean = adapter.getData().get(position);
            // Opens the Unity player, passing the session and anatomy fields as intent extras.
            // "debug" is 1 when Constants.isDebug is true and 2 otherwise. The token comes from
            // HawkUtil and is null if nothing is stored under "token".
            Intent intent = new Intent(getContext(), UnityPlayerActivity.class);
            intent.putExtra("userId", LoginHelper.getUserId());
            intent.putExtra("token", (String) HawkUtil.get("token"));
            intent.putExtra("debug", Constants.isDebug ? 1 : 2);
            intent.putExtra("apiEnv", UrlConstants.getApiEnv());
            intent.putExtra("action", "openAnatomy");
            intent.putExtra("productId", courseBean.courseId);
            intent.putExtra("productName", courseBean.courseName);
            intent.putExtra("type", courseBean.anatomyType);
            intent.putExtra("modelName", courseBean.modelName);
            intent.putExtra("mainResourceId", courseBean.mainResourceId);
            intent.putExtra("coursewareId", courseBean.coursewareId);
            intent.putExtra("coursewareName", courseBean.name);
            getContext().startActivity(intent);
        });
    }

    private void initVirtualView(BaseViewHolder holder, HomeGoodsBean bean) {
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_title, bean.title);
        TextView tvMore = holder.getView(R.id.tv_more);
        tvMore.setVisibility(bean.hasMore ? View.VISIBLE : View.GONE);
        tvMore.setOnClickListener(v -> VirtualGoodsListActivity.startActivity((Activity) getContext()));
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        HomeVirtualAdapter adapter = new HomeVirtualAdapter(bean.virtualList);
        // The listener carried on the bean is passed to the inner adapter, so row-level actions
        // are handled by whoever built the HomeBean.
        adapter.setListener(bean.listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The whole HomeVirtualBean is passed to the detail screen, not just an id.
            HomeVirtualBean virtualBean = adapter.getData().get(position);
            VirtualDetailV2Activity.startActivity((Activity) getContext(), virtualBean);
        });
    }
}
