/*
 * Carries a verification id and its result body as strings.
 */
package com.zennotro.doctor.entity.agent;

public class AgentVerifyBean {
    public String verifyId;//验证id
    public String body;//验证结果
}
