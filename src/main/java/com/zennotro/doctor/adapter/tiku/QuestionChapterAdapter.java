/*
 * Binds a chapter tree into item_mine_question rows. Each row shows the chapter name and either an
 * answered/total pair or a plain total, and hides or shows its arrow by canJump. Each row also
 * hosts a nested RecyclerView, and every bind gives it a fresh adapter of this same class over the
 * chapter's sub-list.
 */
package com.zennotro.doctor.adapter.tiku;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionChapterBean;

import java.util.List;

public class QuestionChapterAdapter extends BaseQuickAdapter<QuestionChapterBean, BaseViewHolder> {

    private boolean canJump = true;
    private boolean isShowAnswerCount;
    private boolean isTopLevel;

    public void setShowAnswerCount(boolean showAnswerCount) {
        isShowAnswerCount = showAnswerCount;
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    public QuestionChapterAdapter(List<QuestionChapterBean> list) {
        super(R.layout.item_mine_question, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionChapterBean item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_name, item.name);
        // With the answer count on, answerCount 4 and questionCount 10 read "4/10"; otherwise the
        // row reads "10题".
        if (isShowAnswerCount) {
            holder.setText(R.id.tv_count, item.answerCount + "/" + item.questionCount);
        } else {
            holder.setText(R.id.tv_count, item.questionCount + "题");
        }
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        iv_arrow.setVisibility(canJump ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        initChildAdapter(recyclerView, item.list);
    }

    //设置子集adapter
    private void initChildAdapter(RecyclerView recyclerView, List<QuestionChapterBean> list) {
        // The child adapter gets only setTopLevel(false), so nested rows use the defaults whatever
        // this adapter's flags are: a plain question total and a visible arrow.
        QuestionChapterAdapter adapter = new QuestionChapterAdapter(list);
        adapter.setTopLevel(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
