/*
 * Shows the user's collected resources as a list with two row layouts, one with a cover image and
 * one without. The constructor maps each item type value to one of those layouts. convert fills in
 * the name, a collect toggle icon and a cover. The cover comes from bean.getType(productType):
 * either a URL loaded with Glide or a fixed icon. Tapping the toggle flips bean.collectStatus in
 * place, swaps the icon and reports the new state through CollectCallback. Because both type
 * lookups read productType, set it with setProductType before rows are bound.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.collect.CollectResBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * 个人中心-我的收藏-收藏内容-资源
 */
public class CollectResAdapter extends BaseMultiItemQuickAdapter<CollectResBean, BaseViewHolder> {

    /**
     * Optional listener. While it is null, a tap still flips the bean and the icon but nothing
     * outside the adapter is told.
     */
    private CollectCallback callback;

    /**
     * Passed to getType and getCollectType on every bind and every tap. It stays 0 until
     * setProductType is called.
     */
    private int productType;

    /**
     * Does not refresh the list, so rows already bound keep the covers they got under the old
     * value until they are rebound.
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    public CollectResAdapter(List<CollectResBean> data) {
        super(data);

        // These item type values use the layout with a cover.
        addItemType(1, R.layout.item_collect_res_with_cover);
        addItemType(3, R.layout.item_collect_res_with_cover);
        addItemType(16, R.layout.item_collect_res_with_cover);
        addItemType(4, R.layout.item_collect_res_with_cover);
        addItemType(5, R.layout.item_collect_res_with_cover);
        addItemType(6, R.layout.item_collect_res_with_cover);
        addItemType(32, R.layout.item_collect_res_with_cover);
        addItemType(48, R.layout.item_collect_res_with_cover);
        addItemType(98, R.layout.item_collect_res_with_cover);
        addItemType(99, R.layout.item_collect_res_with_cover);

        // These item type values use the layout without a cover. The text and collect views are
        // looked up the same way for both layouts.
        addItemType(2, R.layout.item_collect_res_not_cover);
        addItemType(8, R.layout.item_collect_res_not_cover);
        addItemType(64, R.layout.item_collect_res_not_cover);
        addItemType(0, R.layout.item_collect_res_not_cover);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectResBean bean) {
        // A null entry leaves the recycled row exactly as it was.
        if (bean == null) {
            return;
        }

        int layoutPosition = holder.getLayoutPosition();

        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivCollect = holder.getView(R.id.iv_collect);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.name);
        // The icon is set on every bind because holders are reused; otherwise a row could show the
        // previous item's state.
        if (bean.collectStatus) {
            ivCollect.setImageResource(R.mipmap.icon_collect_orange);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_collect_black);
        }
        // The listener is replaced on each bind, so it always acts on the bean currently shown.
        // The callback receives the state after the tap. For example, if collectStatus is true,
        // the callback gets false, then the flag becomes false and the black icon is shown.
        ivCollect.setOnClickListener(v -> {
            if (bean.collectStatus) {
                if (callback != null) {
                    callback.onCollectBack(bean.id, bean.getCollectType(productType), false);
                }
                bean.collectStatus = false;
                ivCollect.setImageResource(R.mipmap.icon_collect_black);
            } else {
                if (callback != null) {
                    callback.onCollectBack(bean.id, bean.getCollectType(productType), true);
                }
                bean.collectStatus = true;
                ivCollect.setImageResource(R.mipmap.icon_collect_orange);
            }
        });

        // The display type chosen here can differ from the layout item type. Values 1, 3 to 6, 16,
        // 32, 48, 98 and 99 load bean.cover. Value 2 shows the ppt icon, and 0, 8 and 64 show the
        // note icon. Any other value sets no cover image.
        int type = bean.getType(productType);

        switch (type) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 16:
                GlideUtil.loadImage(getContext(), bean.cover, ivCover);
                break;
            case 2:
                ivCover.setImageResource(R.mipmap.icon_courseware_ppt);
                break;
            case 0:
                ivCover.setImageResource(R.mipmap.icon_courseware_note);
                break;
            case 8:
                ivCover.setImageResource(R.mipmap.icon_courseware_note);
                break;
            case 64:
                ivCover.setImageResource(R.mipmap.icon_courseware_note);
                break;
            case 32:
            case 48:
            case 98:
            case 99:
                GlideUtil.loadImage(getContext(), bean.cover, ivCover);
                break;
        }

    }

    /**
     * Set this before the user can tap, or those taps are not reported.
     */
    public void setCallback(CollectCallback callback) {
        this.callback = callback;
    }

    /**
     * resourcesType carries bean.getCollectType(productType), not the display type used for the
     * cover. collectStatus is the new state after the tap.
     */
    public interface CollectCallback {
        /**
         * 收藏回调
         *
         * @param resourceId    资源id
         * @param resourcesType 资源类型
         * @param collectStatus 收藏状态
         */
        void onCollectBack(String resourceId, int resourcesType, boolean collectStatus);
    }
}
