/*
 * Gives each CommentListener method an empty body, so a subclass overrides only the comment events
 * it handles.
 */
package com.zennotro.doctor.common.impl;

import com.zennotro.doctor.entity.common.CommentBean;

/**
 * Description: 评论回调的空实现，子类只需重写需要的回调
 */
public abstract class CommentCallback implements CommentListener {

    @Override
    public void onDianZan(CommentBean comment) {

    }

    @Override
    public void onInsertComment(CommentBean comment, int parentPosition) {

    }

    @Override
    public void onLoadMoreChildComment(int position, CommentBean comment) {

    }
}
