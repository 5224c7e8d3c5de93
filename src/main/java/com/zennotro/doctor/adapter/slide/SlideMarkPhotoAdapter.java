/*
 * Lists shape entries by their type text in item_slide_mark_list rows, and colours the name with
 * the theme colour when the bean's isCheck flag is set. A tap on the row reports onEdit and a tap
 * on the delete icon reports onDelete, both to an optional ClickCallback.
 */
package com.zennotro.doctor.adapter.slide;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideShapeBean;

import java.util.List;

@Deprecated
public class SlideMarkPhotoAdapter extends BaseQuickAdapter<SlideShapeBean, BaseViewHolder> {

    private ClickCallback callback;

    public SlideMarkPhotoAdapter(@Nullable List<SlideShapeBean> data) {
        super(R.layout.item_slide_mark_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideShapeBean item) {
        if (item == null) {
            return;
        }
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        tvName.setText(item.type);

        // The colour is set in both branches because rows are recycled. Without the else, a
        // checked row's theme colour would carry over to the next item shown in that view.
        if (item.isCheck) {
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvName.setTextColor(getContext().getColor(R.color.color_333333));
        }

        // Taps made while no callback is set do nothing, because the field is read only at click
        // time.
        rlItem.setOnClickListener(v -> {
            if (callback != null) {
                callback.onEdit(item);
            }
        });

        ivDelete.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDelete(item);
            }
        });
    }


    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onEdit(SlideShapeBean bean);
        void onDelete(SlideShapeBean bean);
        void onDismiss();
    }
}
