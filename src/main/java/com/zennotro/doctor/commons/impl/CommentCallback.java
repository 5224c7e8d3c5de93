/*
 * Empty-bodied base for CommentListener, so a subclass overrides only the comment events it needs.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.common.CommentBean;

/**
 * 评论回调
 */
public abstract class CommentCallback implements CommentListener {

    @Override
    public void onDianZan(CommentBean item) {

    }

    @Override
    public void onInsertComment(CommentBean childData, int parentId) {

    }

    @Override
    public void onLoadMoreChildComment(int current, CommentBean data) {

    }
}
