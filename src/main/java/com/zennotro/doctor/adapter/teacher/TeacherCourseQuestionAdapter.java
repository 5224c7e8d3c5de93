/*
 * Lists question names with a checkbox icon whose state is kept in a map keyed by row position,
 * not in the items. setCheckStatus records a choice and redraws the list; isCheck and convert both
 * treat a missing entry as unchecked. Because keys are positions, a stored choice belongs to a
 * slot in the list rather than to a question string.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师课程信息 题目 adapter
 */
public class TeacherCourseQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Map<Integer, Boolean> choiceMap = new HashMap<>();

    public TeacherCourseQuestionAdapter(List<String> data) {
        super(R.layout.item_teacher_course_question, data);
    }

    public void setCheckStatus(int position, boolean status) {
        choiceMap.put(position, status);
        // Redraws every row so the changed row's icon is rebound from the map.
        notifyDataSetChanged();
    }

    public boolean isCheck(int position) {
        Boolean b = choiceMap.get(position);
        return b != null && b;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item);

        ImageView ivChoice = helper.getView(R.id.iv_choice);
        // Position 2 with no entry, or with false, shows the empty icon; only a stored true shows
        // the checked one.
        Boolean b = choiceMap.get(position);
        if (b != null && b) {
            ivChoice.setImageResource(R.mipmap.icon_check2);
        } else {
            ivChoice.setImageResource(R.mipmap.icon_check1);
        }

        TextView tvPreview = helper.getView(R.id.tv_preview);
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview only shows a short toast and does not say which question was tapped.
                ToastUtil.showShort("预览");
            }
        });
    }
}
