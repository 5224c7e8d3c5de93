/*
 * Shows a list of VIP benefits, one item_recharge_vip_equity row per VipEquityBean, with the
 * bean's title, its description and an icon picked by its id. The base adapter calls convert for
 * each row it binds. setChoicePos stores an index and redraws every row, and getChoicePos returns
 * it.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.pay.VipEquityBean;

import java.util.List;

public class VipEquityAdapter extends BaseQuickAdapter<VipEquityBean, BaseViewHolder> {

    private int choicePos;


    public VipEquityAdapter(List<VipEquityBean> data) {
        super(R.layout.item_recharge_vip_equity, data);
    }

    public void setChoicePos(int choicePos) {
        this.choicePos = choicePos;
        notifyDataSetChanged();
    }

    public int getChoicePos() {
        return choicePos;
    }

    @Override
    protected void convert(BaseViewHolder holder, VipEquityBean item) {
        if (item == null) return;
        ImageView iv1 = holder.getView(R.id.iv1);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        tv_name.setText(item.title);
        tv_desc.setText(item.desc + " ");
        // Only ids 1 to 4 set an icon; for any other id the image view is left as it is, so a
        // reused row keeps its previous icon.
        if (item.id==1){
            iv1.setImageResource(R.mipmap.icon_vip_center1);
        }else if (item.id==2){
            iv1.setImageResource(R.mipmap.icon_vip_center2);
        }else if (item.id==3){
            iv1.setImageResource(R.mipmap.icon_vip_center3);
        }else if (item.id==4){
            iv1.setImageResource(R.mipmap.icon_vip_center4);
        }
    }
}
