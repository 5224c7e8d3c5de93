/*
 * Temporary storage credentials: key id and secret, security token, expiration, bucket, endpoint,
 * region and request id.
 */
package com.zennotro.doctor.entity.common;

public class SecurityTokenBean {

    public String expiration;
    public String bucket;
    public String endpoint;
    public String accessKeySecret;
    public String accessKeyId;
    public String region;
    public String requestId;
    public String securityToken;
}
