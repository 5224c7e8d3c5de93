/*
 * Represents one discussion message for a multi-type list adapter. getItemType hands back itemType
 * so the adapter can tell other users' messages (0) from the user's own messages (1).
 */
package com.zennotro.doctor.entity.slide;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SlideDiscussBean implements MultiItemEntity{

    public static final int TYPE_OTHER_DISCUSS = 0;
    public static final int TYPE_MINE_DISCUSS = 1;

    public int itemType;
    public String name;
    public String content;
    public int resImg;
    public boolean isVip;

    /**
     * Sets only the type, name and content; resImg stays 0 and isVip stays false until assigned.
     */
    public SlideDiscussBean(int itemType, String name, String content) {
        this.itemType = itemType;
        this.name = name;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
