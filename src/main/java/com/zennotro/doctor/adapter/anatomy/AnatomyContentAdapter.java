/*
 * Binds collectible anatomy resources as cards: a name, a cover chosen by resource type and a
 * collect icon. The icon reflects whether the item is already collected. On tap, it asks the
 * CollectCallback to collect or uncollect. The adapter never changes the bean itself, so the
 * caller must update collectId and refresh the row before the icon changes.
 */
package com.zennotro.doctor.adapter.anatomy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * 解剖学 收藏 内容
 */
public class AnatomyContentAdapter extends BaseQuickAdapter<AnatomyBean, BaseViewHolder> {

    private CollectCallback callback;
    private boolean isNotShowCollect = false;//是否不显示收藏按钮

    /**
     * 是否不显示收藏按钮
     */
    public void setNotShowCollect(boolean notShowCollect) {
        isNotShowCollect = notShowCollect;
    }

    public void setCallback(CollectCallback callback) {
        this.callback = callback;
    }

    /**
     * The constructor chosen picks the card layout: this one uses item_anatomy_content, the
     * single-argument one uses item_anatomy_content_120.
     */
    public AnatomyContentAdapter(List<AnatomyBean> mData, int status) {
        super(R.layout.item_anatomy_content, mData);
    }

    public AnatomyContentAdapter(List<AnatomyBean> mData) {
        super(R.layout.item_anatomy_content_120, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnatomyBean bean) {
        if (bean == null) {
            return;
        }
        int pos = holder.getLayoutPosition();

        TextView name = holder.getView(R.id.tv_name);
        name.setText(bean.getName());
        ImageView cover = holder.getView(R.id.iv_cover);
        // Video, PPT and audio covers pass a type icon to Glide as the error drawable, and video
        // tries bean.cover first; image types load bean.path rather than the cover.
        if (bean.type == 1 || bean.type == 3 || bean.type == 65) {
            // 视频
            Glide.with(getContext()).load(bean.cover).error(R.mipmap.base_icon_courseware_video).into(cover);
        } else if (bean.type == 2) {
            // PPT
            Glide.with(getContext()).load("").error(R.mipmap.base_icon_courseware_ppt).into(cover);
        } else if (bean.type == 4 || bean.type == 5 || bean.type == 6) {
            // 图片
            GlideUtil.loadImage(getContext(), bean.path, cover);
        } else if (bean.type == 7) {
            // 音频
            Glide.with(getContext()).load("").error(R.mipmap.base_icon_courseware_audio).into(cover);
        } else {
            // 其它
            GlideUtil.loadImage(getContext(), bean.getCover(), cover);
        }

        ImageView collect = holder.getView(R.id.iv_collect);
        // A positive collectId marks the item as collected.
        if (bean.getCollectId() > 0) {
            collect.setImageResource(R.mipmap.icon_collect_orange);
        } else {
            collect.setImageResource(R.mipmap.icon_collect_black);
        }
        collect.setVisibility(isNotShowCollect ? View.GONE : View.VISIBLE);
        // A collectId of 0 asks the callback to collect; any other value asks it to cancel. The
        // bind-time position goes with the bean so the caller can refresh that row.
        collect.setOnClickListener(v -> {
            if (callback == null) {
                return;
            }
            if (bean.getCollectId() == 0) {
                callback.onCollectCallback(pos, bean);
            } else {
                callback.onCancelCallback(pos, bean);
            }
        });
    }

    /**
     * Receives collect requests for rows whose collectId is 0 and cancel requests for all others.
     */
    public interface CollectCallback {

        /**
         * 收藏
         */
        void onCollectCallback(int pos, AnatomyBean bean);

        /**
         * 取消收藏
         */
        void onCancelCallback(int pos, AnatomyBean bean);
    }
}
