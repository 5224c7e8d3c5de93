package com.zennotro.doctor.entity.agent;

/**
 * 代理系数
 */

public class AgentXiShuBean {

    /**
     * id : 1
     * name : 青铜
     * standard : 0-49
     * level : 1
     */

    public int id;
    public String name;
    /**
     * Holds a range as text, such as 0-49, and is never parsed here.
     */
    public String standard;
    public int level;
}
