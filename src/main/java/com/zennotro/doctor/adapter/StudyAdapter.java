/*
 * Binds the home study list, where each StudyBean row is a titled section holding its own nested
 * RecyclerView of learned items. convert routes each row by its item type to one of three binders.
 * Each binder sets the title and the "more" link, then shows either an EmptyDataView or a fresh
 * child adapter over the row's list. The shared saleType field picks the empty state: at 2 the
 * empty view offers an unlock link to a purchase list, and any other value shows a plain
 * no-records message. Taps on goods and anatomy rows go to the registered StudyCallback, while
 * taps on virtual videos are resolved here by jumpVirtual.
 */
package com.zennotro.doctor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.LearnAdapter;
import com.zennotro.doctor.adapter.goods.LearnAnatomyAdapter;
import com.zennotro.doctor.adapter.goods.VirtualVideoStudyAdapter;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.StudyBean;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.ui.activity.goods.AnatomyGoodsListActivity;
import com.zennotro.doctor.ui.activity.goods.GoodsListActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.VirtualDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.VirtualGoodsListActivity;
import com.zennotro.doctor.ui.activity.study.StudyListActivity;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyActivity;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyVideoListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.widget.EmptyDataView;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.List;

public class StudyAdapter extends BaseMultiItemQuickAdapter<StudyBean, BaseViewHolder> {

    /**
     * Receives taps on goods and anatomy rows; while it is null those taps do nothing.
     */
    private StudyCallback callback;
    /**
     * Read when a row is bound, where it is copied into LearnAdapter and picks the empty state. It
     * is read again when a "more" or item tap fires, so a setSaleType call reaches rows that are
     * already bound only in part until they are bound again.
     */
    private int saleType = 2;  // 默认为2


    public StudyAdapter(List<StudyBean> data) {
        super(data);
        // Types 0 to 4 share one section layout; type 3 differs only in how convert binds it.
        addItemType(0, R.layout.item_study_goods);
        addItemType(1, R.layout.item_study_goods);
        addItemType(2, R.layout.item_study_goods);
        addItemType(3, R.layout.item_study_goods);
        addItemType(4, R.layout.item_study_goods);
        addItemType(9, R.layout.item_study_virtual);


        // Type 999 gets a layout, but convert has no case for it, so such rows are shown as
        // inflated with no data bound.
        addItemType(999, R.layout.item_home_bottom_line);

    }

    /**
     * 设置状态
     *
     * @param saleType 默认为2
     */
    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyBean item) {
        if (item == null) {
            return;
        }
        int itemType = item.getItemType();
        switch (itemType) {
            case 0:
            case 1:
            case 2:
            case 4:
                initStudyGoodsView(helper, item);
                break;

            case 3:
                initAnatomyView(helper, item);
                break;
            case 9:
                initVirtualVideoView(helper, item);
                break;

        }
    }


    private void initStudyGoodsView(BaseViewHolder helper, StudyBean study) {

        if (study == null) {
            return;
        }

        helper.setText(R.id.tv_title, study.title);
        TextView tvMore = helper.getView(R.id.tv_more);
        // The "more" link shows only when hasMore is true. Its tap opens the full study list for
        // this section's productType, with saleType read at tap time.
        tvMore.setVisibility(study.hasMore ? View.VISIBLE : View.GONE);
        tvMore.setOnClickListener(v -> {
            // The cast requires the adapter's context to be an Activity.
            StudyListActivity.startActivity((Activity) getContext(), study.productType, saleType);
        });

        EmptyDataView emptyDataView = helper.getView(R.id.emptyDataView);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The empty view and the nested list are always set to opposite visibility, because a
        // recycled holder keeps the state of the row it last showed.
        if (CollectionUtil.isEmpty(study.resourceList)) {
            if (saleType == 2) {
                emptyDataView.setEmptySpecialStr("精彩内容多，点击去解锁~", "去解锁")
                        .setEmptyClick(() -> {
                            // The empty-state tap reads the item type again: type 4 opens the
                            // slide library detail, and every other goods type opens the goods
                            // list filtered by productType.
                            int itemType = study.getItemType();
                            if (itemType == 4) {
                                SlideLibDetailActivity.startActivity((Activity) getContext());
                            } else {
                                GoodsListActivity.startActivity((Activity) getContext(), study.productType);
                            }
                        })
                        .show();
            } else {
                emptyDataView.setEmptyStr("暂无学习记录")
                        .show();
            }

            recyclerView.setVisibility(View.GONE);
        } else {
            // Clearing the text before hiding keeps a recycled empty view from carrying the
            // previous section's message.
            emptyDataView.setEmptyStr("")
                    .hide();
            recyclerView.setVisibility(View.VISIBLE);

            // A new child adapter and layout manager are created on every bind, so the nested list
            // is rebuilt each time this row is rebound. saleType and productType are copied into
            // it at that moment.
            LearnAdapter goodsAdapter = new LearnAdapter(study.resourceList);
            goodsAdapter.setSaleType(saleType);
            goodsAdapter.setProductType(study.productType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener((adapter1, view, position) -> {
                // FastClickUtil drops a tap that follows the previous one too quickly, so a double
                // tap does not report twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // The cast assumes every element of resourceList is a GoodsBean. The callback's
                // second argument receives this section's productType.
                GoodsBean bean = (GoodsBean) adapter1.getData().get(position);
                if (callback != null) {
                    callback.onStudy(saleType, study.productType, bean);
                }
            });
        }


    }


    /**
     * 初始化人体解剖 列表
     */
    private void initAnatomyView(BaseViewHolder helper, StudyBean study) {
        if (study == null) {
            return;
        }

        helper.setText(R.id.tv_title, study.title);
        TextView tvMore = helper.getView(R.id.tv_more);
        // The anatomy section never shows the "more" link, whatever hasMore holds.
        tvMore.setVisibility(View.GONE);

        EmptyDataView emptyDataView = helper.getView(R.id.emptyDataView);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Same empty-or-list switch as the goods section, except that the unlock link always opens
        // the anatomy goods list and the plain message differs.
        if (CollectionUtil.isEmpty(study.resourceList)) {
            if (saleType == 2) {
                emptyDataView.setEmptySpecialStr("精彩内容多，点击去解锁~", "去解锁")
                        .setEmptyClick(() -> AnatomyGoodsListActivity.startActivity((Activity) getContext()))
                        .show();
            } else {
                emptyDataView.setEmptyStr("你还没有学习课程")
                        .show();
            }

            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.setEmptyStr("")
                    .hide();
            recyclerView.setVisibility(View.VISIBLE);

            // LearnAnatomyAdapter is given only productType, not saleType.
            LearnAnatomyAdapter goodsAdapter = new LearnAnatomyAdapter(study.resourceList);
            goodsAdapter.setProductType(study.productType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener((adapter1, view, position) -> {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                GoodsBean bean = (GoodsBean) adapter1.getData().get(position);
                if (callback != null) {
                    callback.onStudy(saleType, study.productType, bean);
                }
            });
        }
    }


    /**
     * 初始化虚拟人 列表
     */
    private void initVirtualVideoView(BaseViewHolder helper, StudyBean study) {
        if (study == null) {
            return;
        }

        helper.setText(R.id.tv_title, study.title);
        TextView tvMore = helper.getView(R.id.tv_more);
        tvMore.setVisibility(study.hasMore ? View.VISIBLE : View.GONE);
        tvMore.setOnClickListener(v -> {
            VirtualStudyVideoListActivity.startActivity((Activity) getContext());
        });

        EmptyDataView emptyDataView = helper.getView(R.id.emptyDataView);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // This section is driven by virtualVideoList rather than resourceList, so a bean's
        // resourceList plays no part here.
        if (CollectionUtil.isEmpty(study.virtualVideoList)) {
            if (saleType == 2) {
                emptyDataView.setEmptySpecialStr("精彩内容多，点击去解锁~", "去解锁")
                        .setEmptyClick(() -> VirtualGoodsListActivity.startActivity((Activity) getContext()))
                        .show();
            } else {
                emptyDataView.setEmptyStr("暂无学习记录")
                        .show();
            }

            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.setEmptyStr("")
                    .hide();
            recyclerView.setVisibility(View.VISIBLE);

            VirtualVideoStudyAdapter virtualVideoStudyAdapter = new VirtualVideoStudyAdapter(study.virtualVideoList);
            // Videos are laid out two per row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(virtualVideoStudyAdapter);
            virtualVideoStudyAdapter.setOnItemClickListener((adapter1, view, position) -> {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // Video taps do not go to the callback; jumpVirtual decides where they lead.
                VirtualVideoBean bean = (VirtualVideoBean) adapter1.getData().get(position);
                jumpVirtual(bean);
            });
        }
    }


    /**
     * 跳转看诊 详情
     */
    private void jumpVirtual(VirtualVideoBean virtualBean) {
        // checkLearnStatus is compared with "sold_out" first and then called again for "overdue".
        // Any other value, including null, opens the study screen directly.
        if ("sold_out".equals(virtualBean.checkLearnStatus())) {//sold_out 已下架
            // For a product taken off sale, confirming opens the virtual goods list and cancelling
            // just closes the dialog. The close icon is hidden, so one of the two buttons must be
            // chosen.
            new CommonDialog(getContext())
                    .setTitle("提示")
                    .setSpecialMessage(virtualBean.name + "已下架，去看看其他商品吧~", virtualBean.name)
                    .setConfirmText("去看看")
                    .setConfirmListener(view1 -> {
                        VirtualGoodsListActivity.startActivity((Activity) getContext());
                    })
                    .setCancelText("取消")
                    .hideClose()
                    .show();
        } else if ("overdue".equals(virtualBean.checkLearnStatus())) {//overdue 已过有效期
            new CommonDialog(getContext())
                    .setTitle("提示")
                    .setSpecialMessage(virtualBean.name + "已过有效期，请重新购买~", virtualBean.name)
                    .setConfirmText("好的")
                    .setConfirmListener(view1 -> {
                        // For an expired product, confirming opens the product's detail page,
                        // which needs both systemId and relId.
                        VirtualDetailV2Activity.startActivity((Activity) getContext(), virtualBean.systemId, virtualBean.relId);
                    })
                    .setCancelText("取消")
                    .hideClose()
                    .show();
        } else { //可以进入
            // Only relId is needed to start studying.
            VirtualStudyActivity.startActivity((Activity) getContext(), virtualBean.relId);
        }

    }


    public void setCallback(StudyCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host screen to act on a tapped goods or anatomy item.
     */
    public interface StudyCallback {

        /**
         * typeId receives the section's productType, and saleType is the adapter's value at tap
         * time.
         */
        void onStudy(int saleType, int typeId, GoodsBean bean);
    }

}
