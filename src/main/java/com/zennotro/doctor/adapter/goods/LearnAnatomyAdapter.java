/*
 * Binds the user's anatomy products into rows with cover, name, model count, a sold-out or expired
 * badge and two buttons. The study button decides at click time from checkLearnStatus and isLearn
 * whether to show a sold-out dialog, an expiry dialog before the detail screen, the detail screen
 * directly, or the model list. The exam button always opens the exam list. All navigation casts
 * the context to an Activity.
 */
package com.zennotro.doctor.adapter.goods;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.ui.activity.anatomy.AnatomyExamListActivity;
import com.zennotro.doctor.ui.activity.anatomy.AnatomyListActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class LearnAnatomyAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private int productType;

    public LearnAnatomyAdapter(List<GoodsBean> data) {
        super(R.layout.item_mine_learn_anatomy, data);
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean bean) {
        if (bean == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        ImageView coverIv = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, coverIv);
        helper.setText(R.id.tv_name, bean.name);

        TextView overdueTv = helper.getView(R.id.tv_overdue);
        // A status outside "sold_out", "overdue" and "learn" leaves the badge as the reused holder
        // had it.
        if ("sold_out".equals(bean.checkLearnStatus())) {
            overdueTv.setVisibility(View.VISIBLE);
            overdueTv.setText("已下架");
        } else if ("overdue".equals(bean.checkLearnStatus())) {
            // An expired product gets the badge only if the user has learned it.
            if (bean.isLearn()) {
                overdueTv.setVisibility(View.VISIBLE);
                overdueTv.setText("已过期");
            } else {
                overdueTv.setVisibility(View.GONE);
            }
        } else if ("learn".equals(bean.checkLearnStatus())) {
            overdueTv.setVisibility(View.GONE);
        }
        TextView countTv = helper.getView(R.id.tv_count);
        countTv.setVisibility(View.VISIBLE);
        countTv.setText("共" + bean.modelNumber + "个模型");

        TextView studyModelTv = helper.getView(R.id.tv_study_model);
        TextView examModelTv = helper.getView(R.id.tv_exam_model);
        // The status is read again when the button is tapped, so the choice follows the bean's
        // state at that moment, not at bind time.
        studyModelTv.setOnClickListener(v -> {
            if ("sold_out".equals(bean.checkLearnStatus())) {
                GoodsHelper.showSoldOutDialog((Activity) getContext(), bean.name);
            } else if ("overdue".equals(bean.checkLearnStatus())) {
                if (bean.isLearn()) {
                    // The detail screen opens only from the dialog's callback, after the user acts
                    // on the expiry notice.
                    GoodsHelper.showOverdueDialog((Activity) getContext(), bean.name, () -> {
                        AnatomyDetailActivity.startActivity((Activity) getContext(), bean.productId);
                    });
                } else {
                    AnatomyDetailActivity.startActivity((Activity) getContext(), bean.productId);
                }
            } else if ("learn".equals(bean.checkLearnStatus())) {
                AnatomyListActivity.startActivity((Activity) getContext(), bean.productId);
            }
        });
        // The exam list opens whatever the product's status, with the product id and name.
        examModelTv.setOnClickListener(v -> {
            AnatomyExamListActivity.startActivity((Activity) getContext(), bean.productId, bean.name);
        });
    }
}
