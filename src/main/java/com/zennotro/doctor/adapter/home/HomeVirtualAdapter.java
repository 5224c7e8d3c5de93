/*
 * Binds each virtual-library system as a row with cover, name and description, and nests a
 * horizontal list of its goods built from the same bean. Tapping a goods entry of type 2 opens a
 * full-screen image preview over the system's image list, starting at the tapped image. Any other
 * type goes to the listener set through setListener, or, when none is set, opens the system's
 * detail screen. The listener is read at click time, so it can be set after rows are bound.
 */
package com.zennotro.doctor.adapter.home;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.HomeVirtualVideoListener;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.ui.activity.goods.VirtualDetailV2Activity;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.FixUtil;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class HomeVirtualAdapter extends BaseQuickAdapter<HomeVirtualBean, BaseViewHolder> {

    /**
     * Optional; while null, clicks on non-image goods fall back to opening
     * VirtualDetailV2Activity.
     */
    private HomeVirtualVideoListener listener;

    public HomeVirtualAdapter(List<HomeVirtualBean> data) {
        super(R.layout.item_home_virtual, data);
    }

    public void setListener(HomeVirtualVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVirtualBean item) {
        if (item == null) return;
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        tvName.setText(item.systemName);
        tvDesc.setText(item.description);
        GlideUtil.loadImage(getContext(), item.systemCover, ivCover);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Runs on every bind, so a recycled row gets a new child adapter and layout manager
        // holding this item's goods rather than the previous item's.
        initAdapter(recyclerView, item);
    }

    private void initAdapter(RecyclerView recyclerView, HomeVirtualBean item) {
        HomeVirtualChildAdapter adapter = new HomeVirtualChildAdapter(item.goodsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Taps that FastClickUtil reports as too fast are dropped before any lookup.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            HomeVirtualBean.VirtualBean bean = adapter.getData().get(position);
            if (bean.type == 2) {
                jump2ImagePreview(item.getImageList(), bean.cover);
            } else {
                if (listener != null) {
                    listener.onVideoClick(item.systemId, bean);
                } else {
                    // Casts the adapter's context to Activity, so the adapter must be built with
                    // an Activity context.
                    VirtualDetailV2Activity.startActivity((Activity) getContext(), item);
                }
            }
        });
    }

    private void jump2ImagePreview(List<String> list, String cover) {
        String value = FixUtil.fixResUrl(cover);
        // Stays 0 when no list entry equals the fixed cover URL, so the preview then opens at the
        // first image; a cover matching the third entry gives index 2. The list and its entries
        // must be non-null, since size() and equals are called on them.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            if (path.equals(value)) {
                index = i;
                break;
            }
        }
        ImagePreview.getInstance()
                .setContext(getContext())
                .setIndex(index)
                .setShowDownButton(false)
                .setImageList(list)
                .start();
    }

}
