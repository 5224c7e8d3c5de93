/*
 * Comment events: onDianZan on an item, inserting a comment under a parent id, and loading more
 * child comments from a current value.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.common.CommentBean;

/**
 * 评论回调
 */
public interface CommentListener {
    void onDianZan(CommentBean item);

    void onInsertComment(CommentBean item, int parentId);

    void onLoadMoreChildComment(int current, CommentBean item);
}
