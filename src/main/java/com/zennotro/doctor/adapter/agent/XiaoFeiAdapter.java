/*
 * Binds agent consumption orders, one AgentXiaoFeiBean per row, showing order number, status,
 * order type, source, name, amount, time and commission. The status and type labels are styled by
 * matching their exact text. The agent type is read from LoginHelper once, in the constructor.
 */
package com.zennotro.doctor.adapter.agent;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.agent.AgentXiaoFeiBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class XiaoFeiAdapter extends BaseQuickAdapter<AgentXiaoFeiBean, BaseViewHolder> {
    /**
     * Derived from the agent type: 4 gives 2, 3 gives 1, and any other agent type leaves it at 0.
     */
    private int type;

    public XiaoFeiAdapter(List<AgentXiaoFeiBean> data) {
        super(R.layout.item_agent_xiao_fei, data);
        // Read only at construction, so an agent type that changes later is not seen by this
        // adapter instance.
        int agentType = LoginHelper.getAgentType();
        if (agentType == 4) {
            type = 2;
        } else if (agentType == 3) {
            type = 1;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentXiaoFeiBean item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_order_num, "订单:" + item.orderId);
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        // When orderStatus is empty, the status view is cleared of text and background.
        if (ZMStringUtil.isNotEmpty(item.orderStatus)) {
            tvStatus.setText(item.orderStatus);
            // Only the exact text "未结算" gets the theme-colored outline and text. Any other
            // non-empty status gets the grey outline and grey text.
            if ("未结算".equals(item.orderStatus)) {
                tvStatus.setBackgroundResource(R.drawable.bg_theme_stroke_corners4);
                tvStatus.setTextColor(getContext().getColor(R.color.color_theme));
            } else {
                tvStatus.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners4);
                tvStatus.setTextColor(getContext().getColor(R.color.color_999999));
            }
        } else {
            tvStatus.setText("");
            tvStatus.setBackgroundResource(0);
        }
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        tvType.setText(item.orderType);
        if (ZMStringUtil.isNotEmpty(item.orderType)) {
            // Labels match exactly: "VIP" and "课程" share the theme style, "题库" uses blue, and both
            // "标本" and "标本库" use teal. Any other label makes no background or color call, so the
            // view keeps what it had before.
            switch (item.orderType) {
                case "VIP":
                case "课程":
                    tvType.setBackgroundResource(R.drawable.bg_theme19_corners6);
                    tvType.setTextColor(getContext().getColor(R.color.color_theme));
                    break;
                case "题库":
                    tvType.setBackgroundResource(R.drawable.bg_407de021_corners6);
                    tvType.setTextColor(getContext().getColor(R.color.color_407de0));
                    break;
                case "标本":
                case "标本库":
                    tvType.setBackgroundResource(R.drawable.bg_4fc4cf21_corners6);
                    tvType.setTextColor(getContext().getColor(R.color.color_4fc4cf));
                    break;
            }
        }

        helper.setText(R.id.tv_order_from, item.source);
        helper.setText(R.id.tv_name, item.orderName);
        // A minus sign and the yuan symbol are put in front of the amount; a getAmount of "12.00"
        // shows as "-￥12.00".
        helper.setText(R.id.tv_money, "-￥" + item.getAmount());
        helper.setText(R.id.tv_time, item.getCreationTime());

        TextView tvIncome = (TextView) helper.getView(R.id.tv_money2);
        tvIncome.setText("可赚佣金：￥" + item.getIncome());
        // The commission line is made visible on every bind.
        tvIncome.setVisibility(View.VISIBLE);
    }
}
