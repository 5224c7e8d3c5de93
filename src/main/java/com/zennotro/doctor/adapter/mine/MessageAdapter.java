/*
 * Binds message rows. The icon and heading depend on messageType, which is shared by the whole
 * adapter, while the styling of each row depends on that bean's status. Type 1 shows the official
 * notice heading, 2 the online course heading and 3 the classroom heading. For each row, convert
 * fills in the headline, formatted time and content, then shows or hides the status marker and
 * picks a text colour.
 */
package com.zennotro.doctor.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.MessageBean;

import java.util.List;

/**
 * 消息
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    /**
     * One value for all rows. Values other than 1, 2 and 3 leave the icon and heading as the
     * layout or a recycled row left them.
     */
    private int messageType;

    /**
     * Does not refresh the list; call it before the data is shown, or rows already bound keep the
     * old heading.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public MessageAdapter(List<MessageBean> data) {
        super(R.layout.item_mine_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean bean) {

        if (bean == null) {
            return;
        }

        int layoutPosition = holder.getLayoutPosition();

        ImageView ivIcon = holder.getView(R.id.iv_message_icon);
        TextView tvMessageTitle = holder.getView(R.id.tv_message_title);
        switch (messageType) {
            case 1:
                ivIcon.setImageResource(R.mipmap.icon_message_company);
                tvMessageTitle.setText("官方通知");
                break;
            case 2:
                ivIcon.setImageResource(R.mipmap.icon_message_course);
                tvMessageTitle.setText("在线课程通知");
                break;
            case 3:
                ivIcon.setImageResource(R.mipmap.icon_message_class);
                tvMessageTitle.setText("课堂通知");
                break;
        }

        View viewStatus = holder.getView(R.id.view_status);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvContent = holder.getView(R.id.tv_content);
        // Status 1 shows the marker and dark text; any other value hides the marker and uses grey
        // text. Both branches set every property because holders are reused.
        if (bean.status == 1) {
            viewStatus.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(getContext().getColor(R.color.color_3d3d3d));
            tvContent.setTextColor(getContext().getColor(R.color.color_3d3d3d));
        } else {
            viewStatus.setVisibility(View.GONE);
            tvTitle.setTextColor(getContext().getColor(R.color.color_7f7f7f));
            tvContent.setTextColor(getContext().getColor(R.color.color_7f7f7f));
        }
        tvTitle.setText(bean.headline);
        // The time text comes from getFormatTime instead of a raw field.
        tvTime.setText(bean.getFormatTime());
        tvContent.setText(bean.content);


    }
}
