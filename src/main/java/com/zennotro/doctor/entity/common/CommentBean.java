/*
 * A comment with its likes, reply target and child replies. change, reDisplay and clearTempChild
 * fold the replies. change keeps the first two children visible and moves the rest aside into
 * tempChildList. reDisplay appends them back, and clearTempChild drops them.
 */
package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentBean implements Serializable {
    public int id;
    public int objType;
    public boolean canComment;
    public int userid;
    public String commentUserName;
    public String commentUserRole;
    public String commentUserImage;
    public int type;
    public int baseCommentId; //参考评论id
    public int baseRefId;  //参考id
    public int replyCommentId;
    public int baseRefType;//父类型
    public Integer replyUserid;
    public String replyUserName;
    public int isLike;//点赞状态
    public int likeCount;//点赞数
    public String commentCount;//评论数
    public String isTop;
    public int commentChildTotal;//子评论总数
    public List<CommentBean> commentChildList;
    public List<CommentBean> tempChildList;
    public long createTime;//创建时间
    public float score;
    public String title;
    public String content;
    public String replyContent;//回复内容

    /**
     * Page counter for loading child comments, starting at 1.
     */
    public int page = 1;//评论翻页

    public void clearTempChild() {
        tempChildList = null;
    }

    public void reDisplay() {
        if (CollectionUtil.isNotEmpty(tempChildList)) {
            commentChildList.addAll(tempChildList);
        }
    }

    public void change() {
        if (tempChildList == null) {
            tempChildList = new ArrayList<>();
        }
        // With no children, tempChildList stays the empty list made above, so a later reDisplay
        // adds nothing.
        if (CollectionUtil.isEmpty(commentChildList)) return;

        int length = commentChildList.size();
        // Example: 5 children gives shown = 2, so tempChildList covers indices 2 to 4 and
        // commentChildList keeps indices 0 and 1. With 1 child, tempChildList becomes an empty
        // view.
        int shown = Math.min(2, length);
        // This line must run before commentChildList is reassigned, because both subList views are
        // cut from the original list.
        tempChildList = commentChildList.subList(shown, length);//初始化后面数据
        commentChildList = commentChildList.subList(0, shown);//取前两条
    }
}
