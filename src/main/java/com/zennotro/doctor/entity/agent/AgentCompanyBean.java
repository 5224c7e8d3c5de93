/*
 * Holds one company entry's id, display name and cover as strings.
 */
package com.zennotro.doctor.entity.agent;

/**
 * 公司列表
 */
public class AgentCompanyBean {
    public String agentId;
    public String agentName;
    public String agentCover;
}
