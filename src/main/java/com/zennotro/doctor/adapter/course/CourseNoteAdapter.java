/*
 * Binds study notes into rows that show the author's avatar and name, the note text, the posting
 * time, an optional courseware name, an image grid when the note has pictures, and a private-note
 * lock marker. The marker comes from comparing the note's creator with the logged-in user id,
 * which is read once when the adapter is constructed. setCourseware(true) hides the courseware
 * name on every row.
 */
package com.zennotro.doctor.adapter.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.Pic9GridView;

import java.util.List;

public class CourseNoteAdapter extends BaseQuickAdapter<NoteBean, BaseViewHolder> {

    private boolean isCourseware = false;

    /**
     * Captured at construction, so a change of user afterwards is not picked up unless a new
     * adapter is built.
     */
    private final String userId = LoginHelper.getUserId();

    public CourseNoteAdapter(List<NoteBean> list) {
        super(R.layout.item_course_study_note, list);
    }

    public void setCourseware(boolean courseware) {
        isCourseware = courseware;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NoteBean noteBean) {

        if (noteBean == null) {
            return;
        }
        ImageView ivHead = viewHolder.getView(R.id.iv_head);
        GlideUtil.loadImage(getContext(), noteBean.avatar, ivHead);
        viewHolder.setText(R.id.tv_username, noteBean.creatorName);
        viewHolder.setText(R.id.tv_note_content, noteBean.content);

        TextView tv_courseware_name = viewHolder.getView(R.id.tv_courseware_name);
        // The name shows only when courseware mode is off and the note carries a non-empty name.
        // Both branches set visibility, so a recycled row does not keep its old state.
        if (!isCourseware && ZMStringUtil.isNotEmpty(noteBean.coursewareName)) {
            tv_courseware_name.setText(noteBean.coursewareName);
            tv_courseware_name.setVisibility(View.VISIBLE);
        } else {
            tv_courseware_name.setVisibility(View.GONE);
        }

        viewHolder.setText(R.id.tv_time, "发表于：" + noteBean.getCreationTime());
        Pic9GridView pic9GridView = viewHolder.getView(R.id.pic9GridView);
        // Notes without images hide the grid instead of initialising it with an empty list.
        if (CollectionUtil.isNotEmpty(noteBean.images)) {
            pic9GridView.setVisibility(View.VISIBLE);
            pic9GridView.init(noteBean.images);
        } else {
            pic9GridView.setVisibility(View.GONE);
        }

        //处理是否显示底部区域
        LinearLayout ll_bottom_area = viewHolder.getView(R.id.ll_bottom_area);
        // The bottom area is hidden for every note in this adapter.
        ll_bottom_area.setVisibility(View.GONE);

        // creatorId must be non-null here. The lock label is set only for the current user's own
        // notes, and status 2 shows it. For other users' notes the label is hidden.
        if (noteBean.creatorId.equals(userId)) {//只有自己发的笔记，才显示私密标记
            TextView tv_lock = viewHolder.getView(R.id.tv_lock);
            if (noteBean.status == 2) {
                tv_lock.setVisibility(View.VISIBLE);
            } else {
                tv_lock.setVisibility(View.GONE);
            }
        } else {
            viewHolder.getView(R.id.tv_lock).setVisibility(View.GONE);
        }
    }
}
