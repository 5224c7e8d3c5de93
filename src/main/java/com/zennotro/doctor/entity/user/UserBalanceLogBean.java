/*
 * Describes one balance change and formats it for display: description falls back to an empty
 * string, changeTime becomes yyyy-MM-dd HH:mm text, and the change amount is scaled down.
 */
package com.zennotro.doctor.entity.user;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class UserBalanceLogBean {
    public String id;//流水ID
    public String userId;//用户ID
    public String changeLog;//[ 变化详情（正数表示增加，负数表示减少） ]  -- 对应业务中不同金额的单位
    public long changeTime;//[ 变化时间 ]
    public String sourceId;//[ 来源 id，用于关联业务id(比如订单pk_id，比如商会mem_id) ]
    public Integer sourceType;// 来源类型，用于关联业务类型
    public String description;//变动描述,用于显示在用户端

    public boolean isAdd;

    public String getName(){
        return ZMStringUtil.isEmpty(description) ? "" : description;
    }

    /**
     * Parses changeLog as a long, sets isAdd as a side effect and divides by 1000, so "-1500"
     * yields formatDouble(-1.5) with isAdd false; zero also leaves isAdd false. Text that does not
     * parse is returned unchanged and isAdd keeps its previous value, so isAdd is only meaningful
     * after this call.
     */
    public String getChangeLog() {
        try {
            long log = Long.parseLong(changeLog);
            isAdd = log > 0;
            return ZMStringUtil.formatDouble(log / 1000.0);
        }catch (Exception e){
            e.printStackTrace();
            return changeLog;
        }
    }

    public String getTime(){
        return TimeUtil.getFormatTimeByMillisecond(changeTime, "yyyy-MM-dd HH:mm");
    }
}
