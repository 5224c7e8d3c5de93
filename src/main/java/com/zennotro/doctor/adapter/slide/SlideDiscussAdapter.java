/*
 * Shows discussion messages in two row layouts chosen by each bean's item type: 0 uses the layout
 * for other people's posts and 1 the layout for the user's own. BaseMultiItemQuickAdapter maps
 * each type to a layout through the addItemType registrations, and convert sends each row to the
 * matching bind method.
 */
package com.zennotro.doctor.adapter.slide;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideDiscussBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 幻灯片 -- 讨论
 *
 */
public class SlideDiscussAdapter extends BaseMultiItemQuickAdapter<SlideDiscussBean, BaseViewHolder> {

    public SlideDiscussAdapter(List<SlideDiscussBean> data) {
        // The type-to-layout pairs are registered in the constructor, before the RecyclerView asks
        // for any view holder.
        super(data);
        //item类型一
        addItemType(0, R.layout.item_slide_discuss_other);
        //item类型二
        addItemType(1, R.layout.item_slide_discuss_mine);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SlideDiscussBean item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case 0:
                initOtherDiscussView(helper, item);
                break;
            case 1:
                initMineDiscussView(helper, item);
                break;
            // Any other type is left unbound.
            default:
                break;
        }
    }

    private void initOtherDiscussView(BaseViewHolder helper, SlideDiscussBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvContent = helper.getView(R.id.tv_content);
        tvName.setText(item.name);
        tvContent.setText(item.content);
    }

    /**
     * Binds the same two view ids as initOtherDiscussView, so both layouts must define tv_name and
     * tv_content.
     */
    private void initMineDiscussView(BaseViewHolder helper, SlideDiscussBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvContent = helper.getView(R.id.tv_content);
        tvName.setText(item.name);
        tvContent.setText(item.content);
    }
}
