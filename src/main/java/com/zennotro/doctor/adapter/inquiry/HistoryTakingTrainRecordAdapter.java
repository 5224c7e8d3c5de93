/*
 * Lists training or assessment records, with the type field choosing which word the labels use.
 * Each row's layout follows recordStatus: 4 and 5 show a "generating" placeholder, 3 to 5 show the
 * time spent, 2 shows a completed tag and the score, and any other value shows an incomplete tag
 * with a continue button. Taps on delete (confirmed in a dialog first), continue and growth record
 * go to the NoteCallback. A tap on the note opens a dialog with the full note.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainRecordBean;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.inquiry.TrainNoteDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryTakingTrainRecordAdapter extends BaseQuickAdapter<TrainRecordBean, BaseViewHolder> {
    /**
     * 1 means training; any other value is treated as assessment in the labels and in the delete
     * prompt.
     */
    private int type = 1;
    private NoteCallback callback;

    public HistoryTakingTrainRecordAdapter(List<TrainRecordBean> data) {
        super(R.layout.item_history_taking_training_record, data);
    }

    /**
     * Nothing is redrawn here, so the new label only applies to rows bound afterwards; set it
     * before the data is shown or refresh the list.
     */
    public void setType(int type) {
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, TrainRecordBean item) {
        if (item == null) {
            return;
        }
        helper.getLayoutPosition();
        String typeName = type == 1 ? "训练" : "考核";
        helper.setText(R.id.tv_symptom, "症状：" + item.symptom);
        ImageView ivSellStatus = helper.getView(R.id.iv_sell_status);
        TextView tvDelete = helper.getView(R.id.tv_delete);
        RelativeLayout rlRecord = helper.getView(R.id.rl_record);
        TextView tvGrowRecord = helper.getView(R.id.tv_grow_record);
        TextView tvContinueTrain = helper.getView(R.id.tv_continue_train);
        // Status 16 shows the status image and enables deletion; the delete listener is set only
        // in this branch.
        if (item.patientStatus == 16) {
            ivSellStatus.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(v -> showTrainDeleteDialog(item));
        } else {
            tvDelete.setVisibility(View.GONE);
            ivSellStatus.setVisibility(View.GONE);
        }
        tvGrowRecord.setOnClickListener(v -> {
            if (callback != null) {
                callback.onTrainStatistic(item);
            }
        });
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtil.loadImage(item.patientPath, ivHead);
        RelativeLayout rlCreating = helper.getView(R.id.rl_creating);
        TextView tvStatue = helper.getView(R.id.tv_statue);
        TextView tvUserDate = helper.getView(R.id.tv_user_date);
        // While the result is being produced (status 4 or 5), the record area is hidden and a tap
        // on the placeholder only shows a wait toast.
        if (item.recordStatus == 4 || item.recordStatus == 5) {
            rlCreating.setVisibility(View.VISIBLE);
            rlCreating.setOnClickListener(v -> ToastUtil.showToast("结果生成中，请稍后"));
            rlRecord.setVisibility(View.GONE);
        } else {
            rlCreating.setVisibility(View.GONE);
            rlRecord.setVisibility(View.VISIBLE);
        }
        // A record with zero trainings has no growth record entry to open.
        if (item.trainCnt == 0) {
            tvGrowRecord.setVisibility(View.GONE);
        } else {
            tvGrowRecord.setVisibility(View.VISIBLE);
        }
        // Statuses 3 to 5 show the time used instead of a status tag. For example, status 3 shows
        // the time used but no continue button, while status 1 shows "未完成" plus the continue
        // button.
        if (item.recordStatus == 3 || item.recordStatus == 4 || item.recordStatus == 5) {
            tvStatue.setVisibility(View.GONE);
            tvContinueTrain.setVisibility(View.GONE);
            tvUserDate.setVisibility(View.VISIBLE);
        } else {
            tvStatue.setVisibility(View.VISIBLE);
            tvUserDate.setVisibility(View.GONE);
            // Only status 2 counts as finished; 0, 1 and any value above 5 fall into the
            // incomplete branch with its continue button.
            if (item.recordStatus == 2) {
                tvStatue.setText("已完成");
                tvStatue.setTextColor(getContext().getColor(R.color.color_00cc7d));
                tvStatue.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);
                tvContinueTrain.setVisibility(View.GONE);
            } else {
                tvStatue.setText("未完成");
                tvStatue.setTextColor(getContext().getColor(R.color.color_999999));
                tvStatue.setBackgroundResource(R.drawable.bg_999999_stroke_corners4);
                tvContinueTrain.setVisibility(View.VISIBLE);
                tvContinueTrain.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onContinue(item);
                    }
                });
            }
        }
        TextView tvCheat = helper.getView(R.id.tv_cheat);
        // The cheat tag shows only for the value 1.
        if (item.cheat == 1) {
            tvCheat.setVisibility(View.VISIBLE);
        } else {
            tvCheat.setVisibility(View.GONE);
        }
        TextView tvScore = helper.getView(R.id.tv_score);
        ImageView ivScoreGrade = helper.getView(R.id.iv_score_grade);
        // The score is shown only for finished records, matching the completed tag set above.
        if (item.recordStatus == 2) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(item.getUserScore());
        } else {
            tvScore.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, item.patientName);
        helper.setText(R.id.tv_gender, item.patientGender);
        helper.setText(R.id.tv_age, item.age);
        helper.setText(R.id.tv_case, "主诉：" + item.principal);
        helper.setText(R.id.tv_date, typeName + "时间：" + item.getCreationTime());
        tvUserDate.setText(typeName + "用时：" + item.getCivilTime());
        TextView tvNote = helper.getView(R.id.tv_note);
        // A non-empty note is shown in the row and opened in full in a dialog on tap; an empty
        // note hides the view.
        if (ZMStringUtil.isNotEmpty(item.note)) {
            tvNote.setText(item.note);
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setOnClickListener(v -> {
                showTrainNoteDialog(item.note);
            });
        } else {
            tvNote.setVisibility(View.GONE);
        }
    }

    private void showTrainNoteDialog(String note) {
        TrainNoteDialog dialog = new TrainNoteDialog(getContext());
        dialog.initData(note);
        dialog.show();
    }

    /**
     * The prompt warns that confirming removes all of the case's data. The deletion itself happens
     * only through the callback, and only if one is set.
     */
    private void showTrainDeleteDialog(TrainRecordBean item) {
        String typeName = type == 1 ? "训练" : "考核";
        new CommonDialog(getContext()).setTitle("提示").setMessage("确定要删除该病例" + typeName + "记录？确定后该病例的所有数据将一并删除").
                setConfirmText("确定").setConfirmListener(v -> {
                    if (callback != null) {
                        callback.onDelete(item);
                    }
                }).setCancelText("取消").hideClose().show();
    }

    public void setCallback(NoteCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the actions this adapter forwards from a record row; the host carries them out.
     */
    public interface NoteCallback {
        void onDelete(TrainRecordBean item);

        void onContinue(TrainRecordBean item);

        void onTrainStatistic(TrainRecordBean item);
    }
}
