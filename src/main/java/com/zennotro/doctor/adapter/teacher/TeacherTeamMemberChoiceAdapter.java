/*
 * Lists the chosen team member names, each with a close icon. Tapping the icon passes that row's
 * name to TeacherCallback.onRemove, and the callback owner does the actual removal and refresh.
 * With no callback set, taps do nothing.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherTeamMemberChoiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private TeacherCallback callback;

    public TeacherTeamMemberChoiceAdapter(List<String> data) {
        super(R.layout.item_teacher_course_team_member_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        if (item == null) {
            return;
        }

        viewHolder.setText(R.id.tv_name, item);

        ImageView ivClose = viewHolder.getView(R.id.iv_close);
        // The listener captures the item string, so the callback receives the row's name rather
        // than its position.
        ivClose.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRemove(item);
            }
        });
    }

    public void setCallback(TeacherCallback callback) {
        this.callback = callback;
    }

    public interface TeacherCallback {
        void onRemove(String name);
    }
}
