/*
 * Binds achievement badges to a list, showing each badge's name and one of two images. The image
 * depends on userList: a badge whose id equals the type of any entry in that list gets its
 * abnormal image, otherwise its normal one. setUserList replaces that list and redraws every row
 * so each badge is re-checked.
 */
package com.zennotro.doctor.adapter.inquiry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.AllAchieveBean;
import com.zennotro.doctor.entity.inquiry.InquiryAchieveBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllAchieveAdapter extends BaseQuickAdapter<AllAchieveBean, BaseViewHolder> {
    /**
     * User entries matched against badge ids; while null or empty, every badge shows its normal
     * image.
     */
    private List<InquiryAchieveBean> userList;

    public AllAchieveAdapter(List<AllAchieveBean> data) {
        super(R.layout.item_all_achieve, data);
    }

    public void setUserList(List<InquiryAchieveBean> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AllAchieveBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_name, item.name);
        CircleImageView iv = helper.getView(R.id.iv);
        if (!CollectionUtil.isEmpty(userList)) {
            // Each non-matching entry loads the normal image, and a later match overrides it with
            // the abnormal image and stops, so the last load wins. For example, types [2, 5] for
            // badge 5 end on the abnormal image.
            for (InquiryAchieveBean userBean : userList) {
                if (userBean.type == item.id) {
                    GlideUtil.loadImage(item.abnormalPath, iv);
                    return;
                }
                GlideUtil.loadImage(item.normalPath, iv);
            }
        } else {
            GlideUtil.loadImage(item.normalPath, iv);
        }
    }
}
