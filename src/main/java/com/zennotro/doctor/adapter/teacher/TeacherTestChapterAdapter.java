/*
 * Lists chapter names with delete and preview buttons, and each button reports its row position to
 * a ChapterCallback. The adapter itself changes no data, so the callback owner must update the
 * list and notify.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherTestChapterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private ChapterCallback callback;

    public TeacherTestChapterAdapter(List<String> data) {
        super(R.layout.item_teacher_test_chapter, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        if (item == null) {
            return;
        }

        // This position is captured at bind time. If rows are removed without a rebind, the
        // buttons report stale values: after deleting row 1 with no notify, the old row 2 still
        // reports 2.
        int pos = viewHolder.getLayoutPosition();
        viewHolder.setText(R.id.tv_name, item);

        viewHolder.getView(R.id.btn_delete).setOnClickListener(v -> {
            if (callback != null) {
                callback.onDelete(pos);
            }
        });

        viewHolder.getView(R.id.btn_preview).setOnClickListener(v -> {
            if (callback != null) {
                callback.onPreview(pos);
            }
        });
    }

    public void setCallback(ChapterCallback callback) {
        this.callback = callback;
    }

    public interface ChapterCallback {
        void onDelete(int pos);
        void onPreview(int pos);
    }
}
