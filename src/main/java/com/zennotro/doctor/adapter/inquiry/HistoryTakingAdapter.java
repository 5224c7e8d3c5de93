/*
 * Binds history-taking cases to cards showing the patient's photo, name, gender, age, department,
 * chief symptom and training count. When canTrain() is true, a button whose label depends on
 * whether a train id already exists reports taps to the registered InquiryCallback with type 1.
 * refreshCollectStatus writes a new collect id into one item and redraws only that row.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.HistoryTakingBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryTakingAdapter extends BaseQuickAdapter<HistoryTakingBean, BaseViewHolder> {

    private InquiryCallback callback;


    public HistoryTakingAdapter(List<HistoryTakingBean> data) {
        super(R.layout.item_history_taking_v3, data);
    }

    /**
     * pos must lie within the current data; the non-empty check only guards against an empty list.
     */
    public void refreshCollectStatus(int pos, Integer collectId) {
        if (CollectionUtil.isNotEmpty(getData())) {
            getData().get(pos).collectId = collectId;
            notifyItemChanged(pos);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryTakingBean item) {
        if (item == null) {
            return;
        }
        // Captured at bind time and handed to the callback, so it names the row's position as of
        // its last bind.
        int pos = helper.getLayoutPosition();
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtil.loadImage(item.path, ivHead);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_gender, item.getGender());

        helper.setText(R.id.tv_age, item.age);
        helper.setText(R.id.tv_symptom, item.department);
        helper.setText(R.id.tv_case, "因【" + item.symptom + "】就诊");

        TextView tvTrainCount = helper.getView(R.id.tv_train_count);
        TextView tvTrain = helper.getView(R.id.tv_train);
        // The count appears twice, once in the full text and once as the part ViewUtil highlights.
        // For example, 3 trainings give "训练 3 次" with "3" highlighted.
        ViewUtil.initSpecialTextView(tvTrainCount, "训练 " + item.getTrainCount() + " 次", item.getTrainCount() + "");
        // An empty trainId means no training has started yet, which picks the start label over the
        // continue label.
        String trainText = ZMStringUtil.isEmpty(item.trainId) ? "开始训练" : "继续训练";
        if (item.canTrain()) {
            tvTrain.setText(trainText);
            tvTrain.setVisibility(View.VISIBLE);
            tvTrain.setOnClickListener(v -> {
                // Taps before setCallback has been called are ignored.
                if (callback != null) {
                    callback.onStartTrainOrExam(pos, item, 1);
                }
            });
        } else {
            tvTrain.setVisibility(View.GONE);
        }
    }

    public void setCallback(InquiryCallback callback) {
        this.callback = callback;
    }

    /**
     * This adapter itself only calls onStartTrainOrExam, and always with type 1.
     */
    public interface InquiryCallback {
        void onStartTrainOrExam(int pos, HistoryTakingBean item, int type);

        void onCollect(int pos, String symptom);

        void onCancelCollect(int pos, String collectId);

    }

}
