/*
 * Shows teacher names as selectable cards, keeping a position-keyed selection map in step with a
 * name list supplied by the caller. setCheck toggles one position, adding its name to checkList or
 * removing it, and refuses to select once that list holds five names. convert styles each card
 * from the map and forwards taps on tv_name3 to the ClickCallBack.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherTeamMemberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Keyed by adapter position. A missing entry means unselected, so the map only grows as rows
     * are toggled.
     */
    private final Map<Integer, Boolean> choiceMap = new HashMap<>();

    private ClickCallBack callBack;

    public TeacherTeamMemberAdapter(List<String> data) {
        super(R.layout.item_teacher_course_team_intro, data);
    }

    /**
     * Returns false for positions that were never toggled instead of unboxing null.
     */
    public boolean isCheck(int pos) {
        Boolean b = choiceMap.get(pos);
        return b != null && b;
    }

    /**
     * checkList must be a non-null, mutable list, because selecting adds to it after the size
     * check. The limit counts checkList's own size: with five names already in it, a sixth
     * selection shows the dialog and returns with no change or redraw. Deselecting is always
     * allowed, and it removes the first entry equal to the row's name.
     */
    public void setCheck(List<String> checkList, int pos) {
        Boolean b = choiceMap.get(pos);
        if (b == null || !b) {
            if (CollectionUtil.isNotEmpty(checkList) && checkList.size() >= 5) {
                new CommonDialog(getContext()).setTitle("提示").setMessage("最多添加五位协作老师").setConfirmText("知道了").hideCancel().hideClose().show();
                return;
            }
            checkList.add(getData().get(pos));
            choiceMap.put(pos, true);
        } else {
            checkList.remove(getData().get(pos));
            choiceMap.put(pos, false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        if (item == null) {
            return;
        }

        int pos = viewHolder.getLayoutPosition();

        RelativeLayout rlTeacher = viewHolder.getView(R.id.rl_teacher);
        ImageView ivChoice = viewHolder.getView(R.id.iv_choice);

        viewHolder.setText(R.id.tv_name, item);

        Boolean b = choiceMap.get(pos);
        if (b != null && b) {
            ivChoice.setVisibility(View.VISIBLE);
            rlTeacher.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners8);
        } else {
            ivChoice.setVisibility(View.GONE);
            rlTeacher.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
        }

        TextView tvName3 = viewHolder.getView(R.id.tv_name3);
        // The phone tap is ignored when no callback is set.
        tvName3.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onPhoneClick("10000000000");
            }
        });
    }

    public void setCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ClickCallBack {
        void onPhoneClick(String phone);
    }
}
