/*
 * Mutable holder for one promotion intro item; resId is the resource ID of its icon.
 */
package com.zennotro.doctor.entity.agent;

/**
 * 推广介绍项：标题、说明与图标
 */
public class AgentProvideBean {
    public String title;
    public String desc;
    public int resId;

    public AgentProvideBean(String title, String desc, int resId) {
        this.title = title;
        this.desc = desc;
        this.resId = resId;
    }
}
