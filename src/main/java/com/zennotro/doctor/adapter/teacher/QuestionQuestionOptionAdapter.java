/*
 * Binds the editable answer options of a question into rows with a choice icon, a position label
 * from QuestionHelper.getIndex, the option text and, from the fourth row on, a delete icon. The
 * icon style follows isSingle, and delete taps go out through OptionDeleteCallback with the row
 * position, so the owner removes the option.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.manage.QuestionHelper;

import java.util.List;

public class QuestionQuestionOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * True picks the single-choice icon and false the multi-choice icon; the flag is read again on
     * every bind.
     */
    public boolean isSingle = true;  //单选
    private OptionDeleteCallback callback;

    public QuestionQuestionOptionAdapter(List<String> list) {
        super(R.layout.item_teacher_test_question_option, list);
    }

    /**
     * Does not refresh the list, so rows only show the new icon once they are bound again.
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        if (s == null) {
            return;
        }
        int pos = holder.getLayoutPosition();

        // iv_choice ： 单选、多选 icon
        ImageView iv_choice = holder.getView(R.id.iv_choice);
        // tv_option：    选项： A、B、C、D...
        TextView tv_option = holder.getView(R.id.tv_option);
        // tv_option_content_input ：   选项内容
        EditText tv_option_content_input = holder.getView(R.id.tv_option_content_input);
        // iv_delete：  删除选项
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        // 初始化数据
        if (isSingle) {
            iv_choice.setImageResource(R.mipmap.icon_choice_1);
        } else {
            iv_choice.setImageResource(R.mipmap.icon_check1);
        }
        tv_option.setText(QuestionHelper.getIndex(pos));
        tv_option_content_input.setText(s);

        // 判断是否需要显示“删除”按钮
        if (pos <= 2) {
            iv_delete.setVisibility(View.INVISIBLE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            // 设置点击事件
            iv_delete.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onDelete(pos);
                }
            });
        }

    }

    public void setCallback(OptionDeleteCallback callback) {
        this.callback = callback;

    }

    public interface OptionDeleteCallback {
        void onDelete(int pos);
    }
}
