/*
 * Holds one training or assessment session's patient details, its Setting and Record, and derives
 * titles, tip text and timer values from them. Most helpers read setting.type (1 for training),
 * setting.timer (0 counts up, otherwise counts down) and setting.duration in seconds. A null
 * setting is treated as training with empty tip text.
 */
package com.zennotro.doctor.entity.inquiry;

import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.TimeUtil;

import java.io.Serializable;

public class TrainInfoBean implements Serializable {
    public String trainId;
    public String picture;
    public String gender;
    public String age;
    public String name;
    public String avatar;
    public String currentTime;
    /**
     * When true, needRefreshHomeStatus returns false even in training mode.
     */
    public boolean isRefreshHomeStatus;

    public TrainInfoBean.Setting setting;
    public TrainInfoBean.Record record;
    /**
     * Only 1 gives the history-taking title in getTitleName; any other value gives the
     * health-history title.
     */
    public int trainModel;

    public int useTime;

    public String getTitleName(){
        return (trainModel == 1)?"病史采集":"健康史采集";
    }

    public String getGender() {
        return gender;
    }

    public String getTypeStr() {
        return isTrain()?"训练":"考核";
    }

    /*** 1-是训练，2-是考核***/
    public boolean isTrain() {
        if(setting == null){
            return true;
        }else {
            return setting.type == 1;
        }
    }

    /*** cutUpper-1-不防作弊，大于1的为允许切换的次数。***/
    public boolean isNotCheat() {
        // Anti-cheat applies only in assessment mode with cutUpper other than -1; a null setting
        // counts as training, so this returns true.
        return setting == null || isTrain() || setting.cutUpper == -1;
    }

    public int getMaxCutCount() {
        return setting.cutUpper;
    }

    public int getRemainTime(){
        if(setting == null || record == null){
            LogUtil.e("请求----setting = null || record = null");
            return 0;
        }else{
            /*** timer 0正计时，1倒计时   civilTime单位秒***/
            return  setting.timer == 0? record.civilTime: setting.duration - record.civilTime - useTime;
        }
    }

    public int getTime(){
        // currentTime and record.startTime are epoch-millisecond strings whose difference becomes
        // whole seconds. Countdown gives duration minus elapsed minus useTime, e.g. 1200 - 300 -
        // 60 = 840; count-up gives elapsed minus useTime. Both clamp at 0, and any exception in
        // parsing or reading returns 0.
        if(setting == null || setting.timer != 0){
            try {
                long currTime = Long.parseLong(currentTime);
                long startTime = Long.parseLong(record.startTime);
                return Math.max(setting.duration - (int)((currTime - startTime)/1000) - useTime, 0);
            }catch (Exception e){
                return 0;
            }
        }else{
            try {
                return Math.max((int)((Long.parseLong(currentTime) - Long.parseLong(record.startTime))/1000) - useTime, 0);
            }catch (Exception e){
                return 0;
            }
        }
    }

    public int getCountdown() {
        // countDown is stored in minutes, so 5 becomes 300 seconds.
        return setting.countDown * 60;
    }

    public int getDuration() {
        return setting.duration;
    }

    public boolean needRefreshHomeStatus() {
        return setting != null && setting.type == 1 && !isRefreshHomeStatus;
    }

    public String getTipStr() {
        if (setting == null) {
            return "";
        }
        // Training text has only the duration; assessment text adds the anti-cheat warning unless
        // cutUpper is -1.
        if (setting.type == 1) {
            return "    训练时长为" + getSpecialTimeTip() + "，请在规定时间内完成病例的问诊和撰写。";
        }else {
            String tipStr = "    考核时长为" + getSpecialTimeTip() + "，请在规定时间内完成病例的问诊和撰写。";
            if (setting.cutUpper == -1) {
                tipStr += "确保网络连接畅通。";
            }else {
                tipStr += "本次考核模式已开启防作弊监控系统，一旦切换或跳出页面将视为作弊行为，请按规定作答。确保网络连接畅通。";
            }
            return tipStr;
        }
    }

    public String getSpecialTimeTip(){
        if (setting == null) {
            return "";
        }else {
            return TimeUtil.calculateMinutes(setting.duration);
        }
    }

    public String getStartTime(){
        try {
            // A null setting gives an empty string; an unparsable or missing start time is caught
            // and gives "-".
            return setting == null? "": TimeUtil.getFormatTimeByMillisecond(Long.parseLong(record.startTime), "yyyy-MM-dd HH:mm");
        }catch (Exception e){
            return "-";
        }
    }

    public boolean isChronometer() {
        return setting != null && setting.timer == 0;
    }

    /*** 训练设置 ***/
    public static class Setting implements Serializable {
        /*** cutUpper-1-不防作弊，大于1的为允许切换的次数。***/
        /*** timer 0正计时，1倒计时   civilTime单位秒  count_down以分钟计***/

        public int duration;
        /*** 1:训练模式、2考核模式 ***/
        public int type;
        public int timer;
        public int countDown;
        public int cutUpper;
        public int replyWay;
        public int voice;
        public int aiWrite;
        public int anewUpper;
        public int inquiryRound;
    }

    /*** 训练记录 ***/
    public static class Record implements Serializable {
        public String id;
        public String startTime;
        public String medicalContent;
        public String expirationTime;
        public String resultAnalyse;
        public String userId;
        public String patientId;
        public String endTime;
        public int type;
        public int platform1;
        public int status;
        public int score;
        public int civilTime;
    }
}
