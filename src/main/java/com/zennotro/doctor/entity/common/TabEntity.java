/*
 * Tab item for the tab bar that supplies only a title; both icon getters return 0, meaning no icon
 * resource for the selected or unselected state.
 */
package com.zennotro.doctor.entity.common;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有标题的 tab（无图标）
 */
public class TabEntity implements CustomTabEntity {

    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
