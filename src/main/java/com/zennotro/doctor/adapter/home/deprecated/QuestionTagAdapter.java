/*
 * Binds question tags as checkable cards showing the tag name, a library name from getLibName, and
 * a check icon and border that follow item.status. A view button appears only for tags with more
 * than one question, and tapping it reports the row's position to a TagInfoCallback set by the
 * caller.
 */
package com.zennotro.doctor.adapter.home.deprecated;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionTagBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

@Deprecated
public class QuestionTagAdapter extends BaseQuickAdapter<QuestionTagBean, BaseViewHolder> {

    /**
     * May stay null; taps on the view button are then ignored.
     */
    private TagInfoCallback callback;

    public QuestionTagAdapter(List<QuestionTagBean> data) {
        super(R.layout.item_question_tag, data);
    }

    public void setCallback(TagInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionTagBean item) {
        if (item == null) return;
        // Captured at bind time and reused by the click lambda below, so the callback receives the
        // position the row had when it was last bound.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item.tagName);
        helper.setText(R.id.id_content, item.getLibName());
        ImageView ivCheck = helper.getView(R.id.iv_check);
        LinearLayout llTag = helper.getView(R.id.ll_tag);
        TextView tvView = helper.getView(R.id.tv_view);
        // A null or empty list and a list of exactly one question all hide the button; two or more
        // questions show it.
        if (CollectionUtil.isNotEmpty(item.questionList)) {
            //根据题目数量显示查看按钮
            if (item.questionList.size() > 1) {
                tvView.setVisibility(View.VISIBLE);
            } else {
                tvView.setVisibility(View.GONE);
            }
        } else {
            tvView.setVisibility(View.GONE);
        }
        // True draws the checked icon and theme-outlined background; false draws the unchecked
        // icon on a plain white card.
        if (item.status) {
            ivCheck.setImageResource(R.mipmap.icon_checked_theme);
            llTag.setBackgroundResource(R.drawable.bg_theme_stroke_white_solid_corners8);
        } else {
            ivCheck.setImageResource(R.mipmap.icon_uncheck);
            llTag.setBackgroundResource(R.drawable.bg_white_corners8);
        }
        tvView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onViewTagInfo(position);
            }
        });
    }

    public interface TagInfoCallback {
        /**
         * 查看标签详情
         */
        void onViewTagInfo(int position);
    }

}
