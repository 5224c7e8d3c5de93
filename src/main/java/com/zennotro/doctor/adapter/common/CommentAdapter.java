/*
 * Lists CommentBean entries with the item_comment layout and can host a nested CommentAdapter for
 * a comment's replies. setChildData appends loaded replies to one comment and refreshes only that
 * row. initAdapter wires up a reply list marked as child comments, which inherits the teacher flag
 * and takes its canComment from the parent comment. A tap on a reply passes that reply and the
 * parent row's position to onInsertComment.
 */
package com.zennotro.doctor.adapter.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.CommentCallback;
import com.zennotro.doctor.entity.common.CommentBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private CommentCallback callback;
    private boolean isTeacherDaYi;
    private boolean isChildComment;
    private boolean isNotice;
    private boolean canComment;
    // 是否可以评论

    public CommentAdapter(List<CommentBean> data) {
        super(R.layout.item_comment, data);
    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    public void setTeacherDaYi(boolean teacherDaYi) {
        isTeacherDaYi = teacherDaYi;
    }

    public void setChildComment(boolean childComment) {
        isChildComment = childComment;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    /**
     * position must be a valid index into the adapter's data, and data must not be null; a missing
     * reply list is created first so the replies can be appended.
     */
    public void setChildData(int position, List<CommentBean> data) {
        CommentBean commentBean = getData().get(position);
        if (commentBean.commentChildList == null) {
            commentBean.commentChildList = new ArrayList<>();
        }
        commentBean.commentChildList.addAll(data);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBean item) {
        if (item == null) {
            return;
        }
        int layoutPosition = helper.getLayoutPosition();
    }

    private void initAdapter(RecyclerView recyclerView, CommentBean items, int position, CommentCallback callback) {
        CommentAdapter adapter = new CommentAdapter(items.commentChildList);
        adapter.setCallback(callback);
        adapter.setChildComment(true);
        adapter.setTeacherDaYi(isTeacherDaYi);
        // The child adapter's comment permission comes from the parent bean, not from this
        // adapter's canComment field.
        adapter.setCanComment(items.canComment);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, pos) -> {
            // Taps are ignored when the parent comment does not allow comments.
            if (!items.canComment) {
                return;
            }
            if (CollectionUtil.isNotEmpty(items.commentChildList)) {
                CommentBean item = items.commentChildList.get(pos);
                if (callback != null) {
                    // position is the parent comment's row, while pos only picks the reply out of
                    // the parent's list.
                    callback.onInsertComment(item, position);
                }
            }
        });
    }
}
