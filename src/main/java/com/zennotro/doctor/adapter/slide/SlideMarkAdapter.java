/*
 * Lists slide marks with a name and description and forwards row actions to a
 * MarkOperationCallback. Tapping the mark area asks to show the mark. The bottom area's delete,
 * edit-text and edit-photo buttons report the bean through onDelete, onEdit(item, true) and
 * onEdit(item, false). The bottom area appears only when both canMark and isMineMarkList are set,
 * so both setters should be called before binding.
 */
package com.zennotro.doctor.adapter.slide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideMarkBean;

import java.util.List;

/**
 * 幻灯片 --标记
 */
public class SlideMarkAdapter extends BaseQuickAdapter<SlideMarkBean, BaseViewHolder> {

    private MarkOperationCallback callback;
    /**
     * Both flags default to false, which hides the editing area until they are set.
     */
    private boolean isMineMarkList;
    private boolean canMark;

    public SlideMarkAdapter(@Nullable List<SlideMarkBean> data) {
        super(R.layout.item_slide_mark, data);
    }

    public void setMineMarkList(boolean mineMarkList) {
        isMineMarkList = mineMarkList;
    }

    public void setCanMark(boolean canMark) {
        this.canMark = canMark;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideMarkBean item) {
        if (item == null) {
            return;
        }

        RelativeLayout rlBottomArea = helper.getView(R.id.rl_bottom_area);
        // Both conditions are required. With canMark true on a list that is not the user's own,
        // the delete and edit buttons stay hidden.
        rlBottomArea.setVisibility(canMark && isMineMarkList ? View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_mark_title, item.name);
        helper.setText(R.id.tv_mark_desc, item.description);

        LinearLayout llMarkArea = helper.getView(R.id.ll_mark_area);
        TextView tvDelete = helper.getView(R.id.tv_delete);
        TextView tvEdit = helper.getView(R.id.tv_edit);
        TextView tvEditPhoto = helper.getView(R.id.tv_edit_photo);


        // Listeners are reattached on every bind, so each one captures the current row's bean.
        // Taps are ignored while no callback is set.
        llMarkArea.setOnClickListener(v -> {
            if (callback != null) {
                callback.onShowMark(item);
            }
        });

        tvDelete.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDelete(item);
            }
        });

        tvEdit.setOnClickListener(v -> {
            if (callback != null) {
                callback.onEdit(item, true);
            }
        });

        tvEditPhoto.setOnClickListener(v -> {
            if (callback != null) {
                callback.onEdit(item, false);
            }
        });
    }


    public void setCallback(MarkOperationCallback callback) {
        this.callback = callback;
    }

    public interface MarkOperationCallback {
        void onDelete(SlideMarkBean bean);
        //true 编辑文字，false 编辑图片
        void onEdit(SlideMarkBean bean, boolean editText);
        void onShowMark(SlideMarkBean bean);
    }
}
