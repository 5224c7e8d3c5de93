/*
 * Shows a list of strings, one per row of item_personal_identity, writing each into tv_identity
 * when BaseQuickAdapter binds the row. A chosen position can be stored through setChoicePos.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class Identity2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int choicePos;

    public Identity2Adapter(List<String> list) {
        super(R.layout.item_personal_identity, list);
    }

    public void setChoicePos(int position) {
        choicePos = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // A null string leaves the row as the recycled holder last had it; any other string is
        // shown unchanged.
        if (item == null) {
            return;
        }
        int position = holder.getLayoutPosition();

        TextView tvIdentity = holder.getView(R.id.tv_identity);
        tvIdentity.setText(item);
    }
}
