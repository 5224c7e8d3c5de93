/*
 * Shows ranked training-count records. The top three ranks get medal images and lower ranks are
 * shown as numbers. Score, time and count are always shown, and the expand flag on the bean
 * reveals a detail panel with start time, highest and lowest weight, and an optional note. The
 * start-time label begins with typeStr, which setTypeStr stores on the adapter and which is read
 * during each bind. A delete confirmation dialog passes the chosen record key to the
 * RecordCallback.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainCountStatisticsBean;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.List;

public class TrainCountRecordAdapter extends BaseQuickAdapter<TrainCountStatisticsBean, BaseViewHolder> {
    /**
     * This is the single receiver for delete confirmations. A null callback makes a confirm click
     * do nothing.
     */
    private RecordCallback callback;

    public TrainCountRecordAdapter(List<TrainCountStatisticsBean> list) {
        super(R.layout.item_train_count_record, list);
    }

    /**
     * This is the label prefix for the start-time line, shared by all rows. It is read at bind
     * time, so it should be set before rows bind, or the list should be refreshed after it
     * changes.
     */
    private String typeStr;

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainCountStatisticsBean bean) {
        if (bean == null) return;

        TextView tv_1 = holder.getView(R.id.tv_1);
        ImageView iv_ranking = holder.getView(R.id.iv_ranking);

        // Ranks 1 to 3 swap the number for a medal image. For example, ranking 4 hides iv_ranking
        // and shows "4" in tv_1. Both branches set both visibilities, which keeps recycled rows
        // correct.
        if (bean.ranking == 1) {
            tv_1.setVisibility(View.GONE);
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(R.mipmap.icon_ranking1);
        } else if (bean.ranking == 2) {
            tv_1.setVisibility(View.GONE);
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(R.mipmap.icon_ranking_2);
        } else if (bean.ranking == 3) {
            tv_1.setVisibility(View.GONE);
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(R.mipmap.icon_ranking_3);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_1.setVisibility(View.VISIBLE);
            // The int is turned into a String first, because TextView.setText(int) would treat the
            // number as a string resource ID.
            tv_1.setText(bean.ranking + "");
        }
        holder.setText(R.id.tv_2, bean.getUserScore());
        holder.setText(R.id.tv_3, bean.getCivilTime());
        holder.setText(R.id.tv_4, bean.getCnt());

        LinearLayout ll_ask_detail = holder.getView(R.id.ll_ask_detail);
        // The detail panel is filled only when expanded. When collapsed it is just hidden, and its
        // text views keep their last content.
        if (bean.isExpand()) {
            ll_ask_detail.setVisibility(View.VISIBLE);

            TextView tv_10 = holder.getView(R.id.tv_10);
            TextView tv_11 = holder.getView(R.id.tv_11);
            TextView tv_12 = holder.getView(R.id.tv_12);
            TextView tv_13 = holder.getView(R.id.tv_13);

            // Each line passes the full text, its value part and "#333333" to
            // ViewUtil.initSpecialTextView. If typeStr is "训练", for example, the line reads
            // "训练时间：" followed by the start time.
            ViewUtil.initSpecialTextView(tv_10, typeStr + "时间：" + bean.getStartTime(), bean.getStartTime(), "#333333");
            ViewUtil.initSpecialTextView(tv_11, "得分权重最高：" + bean.getHighestWeight(), bean.getHighestWeight(), "#333333");
            ViewUtil.initSpecialTextView(tv_12, "得分权重最低：" + bean.getLowestWeight(), bean.getLowestWeight(), "#333333");

            // The note line is shown only when the note is non-empty. Otherwise tv_13 is hidden,
            // so a recycled row does not show an old note.
            if (ZMStringUtil.isNotEmpty(bean.note)) {
                tv_13.setVisibility(View.VISIBLE);
                ViewUtil.initSpecialTextView(tv_13, "笔记：" + bean.note, bean.note, "#333333");
            } else {
                tv_13.setVisibility(View.GONE);
            }
        } else {
            ll_ask_detail.setVisibility(View.GONE);
        }
    }

    private void showDeleteDialog(String recordKey) {
        // The dialog is built with a title, a message, confirm and cancel texts, and the close
        // button hidden. Only the confirm listener forwards recordKey, and only if a callback is
        // set.
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle("提示");
        dialog.setMessage("确定删除该条训练记录吗？");
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(v -> {
            if (callback != null) callback.onDelete(recordKey);
        });

        dialog.setCancelText("取消");
        dialog.hideClose();
        dialog.show();
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * The receiver is given the key of the record to delete once the user confirms in the dialog.
     */
    public interface RecordCallback {
        void onDelete(String recordKey);
    }
}
