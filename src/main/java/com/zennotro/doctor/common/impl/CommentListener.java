/*
 * Callbacks for comment actions: onDianZan, inserting a comment at a parent position, and loading
 * more child comments.
 */
package com.zennotro.doctor.common.impl;

import com.zennotro.doctor.entity.common.CommentBean;

/**
 * Description: 评论回调
 */
public interface CommentListener {

    void onDianZan(CommentBean comment);

    void onInsertComment(CommentBean comment, int parentPosition);

    void onLoadMoreChildComment(int position, CommentBean parentComment);

}
