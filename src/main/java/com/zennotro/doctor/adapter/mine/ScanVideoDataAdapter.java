/*
 * Shows scan data in two row kinds: item type 0 is an image row and item type 1 is a question row.
 * An image row loads imageUrl and shows or hides an extra view based on hasLine. A question row
 * shows a numbered title, the correct answer and the analysis when present, and a nested options
 * list. The options use ScanQuestionOptionAdapter.
 */
package com.zennotro.doctor.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.mine.ScanDataBean;
import com.zennotro.doctor.entity.mine.ScanVideoPlayBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class ScanVideoDataAdapter extends BaseMultiItemQuickAdapter<ScanDataBean, BaseViewHolder> {

    public ScanVideoDataAdapter(List<ScanDataBean> data) {
        super(data);
        // Item type 0 uses the image layout and 1 the question layout. convert switches on the
        // same values.
        addItemType(0, R.layout.item_scan_data_image);
        addItemType(1, R.layout.item_scan_data_question);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScanDataBean data) {
        if (data == null) {
            return;
        }

        // Any other item type binds nothing.
        int itemType = data.getItemType();
        switch (itemType) {
            case 0:
                initImageView(holder, data);
                break;
            case 1:
                initQuestionView(holder, data.question);
                break;
        }

    }

    //初始化图片展示
    private void initImageView(BaseViewHolder holder, ScanDataBean bean) {

        ImageView ivCover = holder.getView(R.id.iv_cover);
        View view = holder.getView(R.id.view);
        // hasLine decides whether the extra view is shown. It is set on both branches because
        // holders are reused.
        if (bean.hasLine) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        GlideUtil.loadImage(getContext(), bean.imageUrl, ivCover);
    }

    //初始化题目展示
    private void initQuestionView(BaseViewHolder holder, ScanVideoPlayBean.Question question) {

        // A null question leaves the row unbound.
        if (question == null) {
            return;
        }

        // pos is added to 1 before the string concatenation, so pos 0 gives the title "1.".
        holder.setText(R.id.tv_title, question.pos + 1 + "." + question.inscription);

        TextView tvAnswer = holder.getView(R.id.tv_answer);
        // The answer line is shown only when the answer list has entries. Its text comes from
        // getAnswer.
        if (CollectionUtil.isNotEmpty(question.answer)) {
            tvAnswer.setText("正确答案：" + question.getAnswer());
            tvAnswer.setVisibility(View.VISIBLE);
        } else {
            tvAnswer.setVisibility(View.GONE);
        }

        TextView tvAnswerKey = holder.getView(R.id.tv_answer_key);
        // The analysis line is hidden when the text is empty.
        if (ZMStringUtil.isNotEmpty(question.subjectAnalysis)) {
            tvAnswerKey.setText("答案解析：" + question.subjectAnalysis);
            tvAnswerKey.setVisibility(View.VISIBLE);
        } else {
            tvAnswerKey.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Each bind builds a new option adapter and layout manager. The options keep their order,
        // and the labels follow that order.
        ScanQuestionOptionAdapter adapter = new ScanQuestionOptionAdapter(question.options);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

}
