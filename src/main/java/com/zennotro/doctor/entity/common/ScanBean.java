/*
 * A scan result holding the decoded text plus an integer type.
 */
package com.zennotro.doctor.entity.common;

public class ScanBean {

    /**
     * A non-numeric type string is printed, and type stays 0.
     */
    public ScanBean(String decode, String type) {
        this.decode = decode;
        try {
            this.type = Integer.parseInt(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ScanBean(String decode, int type) {
        this.decode = decode;
        this.type = type;
    }

    public String decode;//解码结果
    public int type;

}
