/*
 * A list item for a scan page that is either an image or a question. Each constructor fixes
 * itemType, which the multi-item adapter reads to choose a layout, and fills only the fields for
 * that kind.
 */
package com.zennotro.doctor.entity.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ScanDataBean implements MultiItemEntity {
    public static final int TYPE_IMAGE = 0;        // 图片
    public static final int TYPE_QUESTION = 1;    // 题目


    public int itemType;

    public String imageUrl;
    public boolean hasLine;
    public ScanVideoPlayBean.Question question;

    /**
     * ScanVideoPlayBean sets hasLine only on the last non-empty image.
     */
    public ScanDataBean(String imageUrl, boolean hasLine) {
        this.itemType = TYPE_IMAGE;
        this.imageUrl = imageUrl;
        this.hasLine = hasLine;

    }

    public ScanDataBean(ScanVideoPlayBean.Question question) {
        this.itemType = TYPE_QUESTION;
        this.question = question;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

}
