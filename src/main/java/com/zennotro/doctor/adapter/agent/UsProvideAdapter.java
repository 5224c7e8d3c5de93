/*
 * Shows AgentProvideBean entries, each with a local image, a title and a description.
 */
package com.zennotro.doctor.adapter.agent;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.agent.AgentProvideBean;

import java.util.List;

public class UsProvideAdapter extends BaseQuickAdapter<AgentProvideBean, BaseViewHolder> {

    public UsProvideAdapter(List<AgentProvideBean> data) {
        super(R.layout.item_agent_poster, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentProvideBean item) {
        if (item == null) {
            return;
        }

        ImageView ivIcon = (ImageView) helper.getView(R.id.iv1);
        // resId is used as a drawable resource id, so it must name a resource packaged with the
        // app, not an image address.
        ivIcon.setImageResource(item.resId);

        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_desc, item.desc);
    }
}
