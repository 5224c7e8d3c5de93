/*
 * Holds identity and payout details for withdrawal. checkIsComplete tests the required fields, and
 * checkIdentityTime compares the ID card's end time with currentTime.
 */
package com.zennotro.doctor.entity.agent;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class WithDrawUserInfoBean {
    public String userId;
    public String creationTime;
    public long currentTime;// 毫秒时间戳

    public String name;// 用户真实姓名
    public String identityId;//身份证证件号
    public String alipayAccount;// 支付宝账号
    public String identityOppositeUrl;//身份证反面
    public String identityPositiveUrl;//身份证正面
    public String phoneNum;//手机号码
    public long identityStart;//身份证有效期起始
    public long identityEnd;//身份证有效期结束

    public boolean checkIsComplete(){
        // Five fields must be non-empty; phoneNum and the validity dates are not checked.
        return !(ZMStringUtil.isEmpty(name)||
                ZMStringUtil.isEmpty(identityId)||
                ZMStringUtil.isEmpty(alipayAccount)||
                ZMStringUtil.isEmpty(identityOppositeUrl)||
                ZMStringUtil.isEmpty(identityPositiveUrl)
                );
    }

    /**
     * 判断身份证信息是否过期
     * @return 0：已过期 999:有效期不少于30天 其他数字：有效期小于30天
     */
    public int checkIdentityTime(){
        if (currentTime==0){
            // A zero value is replaced with the device time and written back, so later calls reuse
            // it instead of reading the clock again.
            currentTime= TimeUtil.getCurrentTime();
        }
        long gap=identityEnd-currentTime;
        if (gap<=0){
            return 0;
        }else if (gap<30L*24*60*60*1000){
            return TimeUtil.getDaysBySecond(gap/1000);
        }else{
            return 999;
        }
    }

}
