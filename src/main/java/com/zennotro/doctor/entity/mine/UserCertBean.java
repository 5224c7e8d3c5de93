/*
 * Certificate settings for one user and year: the required periods and time, tip flags for PC and
 * app, a download flag, and an org id.
 */
package com.zennotro.doctor.entity.mine;

import java.io.Serializable;

public class UserCertBean implements Serializable {
    public String userId;
    public int year;
    public int patternCnt;
    public int patternTime;
    public int pcTip;// 0不提示 1 提示
    public int appTip;
    public int download;// 1展示下载按钮
    public String mainOrgId;
    public int standards;

    public int getPatternTime() {
        return patternTime;
    }
}
