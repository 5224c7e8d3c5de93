/*
 * Keeps one process-wide learning-log session and turns start, refresh and end requests into
 * EventCenter events keyed "learn_log" on the default EventBus. startLearn posts the opening bean.
 * Refresh and end post only after setLogId has stored a non-empty id. initTimer runs refreshLearn
 * every five seconds on a Timer thread until stopTimerTask cancels it.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.common.LearnLogBean;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LearnLogHelper {

    private static LearnLogHelper instance;
    /**
     * endLearn passes standard into the end bean only when the value is 1.
     */
    private int standard = 0;
    private String logId;
    /**
     * The media type last sent or refreshed, which the no-argument refreshLearn and endLearn
     * reuse.
     */
    private int currPos = 1;
    /**
     * Bean from the latest startLearn; initTimer skips the timer when it is a video resource.
     */
    private LearnLogBean logBean;
    private static final int PERIOD = 5000;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    public static LearnLogHelper getInstance() {
        if (instance == null) {
            instance = new LearnLogHelper();
        }
        return instance;
    }

    public void setLogId(String logId) {
        this.logId = logId;
        LogUtil.e("请求-----setLogId  logId = " + logId);
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    /**
     * Schedules refreshLearn with no initial delay and a 5000 ms period, creating the timer and
     * the task only when they are null. A second call without stopTimerTask reschedules the same
     * task, which Timer rejects with IllegalStateException; the catch below prints it.
     */
    public void initTimer() {
        if (logBean != null && logBean.isVideoRes()) {
            LogUtil.e("请求-----initTimer  isVideoRes");
            return;
        }
        LogUtil.e("请求-----initTimer");
        try {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        refreshLearn();
                    }
                };
            }
            if (mTimer != null) {
                mTimer.schedule(mTimerTask, 0, PERIOD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both are cancelled and nulled, because a cancelled Timer or TimerTask cannot be scheduled
     * again; the next initTimer then builds fresh ones.
     */
    public void stopTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startLearn(String scheduleResId, String resName, Integer mediaType) {
        startLearn(scheduleResId, resName, mediaType, 0, 1);
    }

    public void startLearn(String scheduleResId, String resName, int playLen, int playPos, Integer mediaType) {
        // currPos takes the media type so that later timer refreshes report it.
        currPos = mediaType;
        logBean = new LearnLogBean(scheduleResId, resName, playLen, playPos, mediaType);
        EventCenter<LearnLogBean> bean = new EventCenter<>("learn_log", logBean);
        EventBus.getDefault().post(bean);
    }

    public void refreshLearn() {
        refreshLearn(currPos);
    }

    public void refreshLearn(Integer mediaType) {
        // Without a log id nothing is posted, so refreshes and ends before setLogId are lost.
        if (ZMStringUtil.isEmpty(logId)) {
            LogUtil.e("请求-----refreshLearn  logId = null");
            return;
        }
        currPos = mediaType;
        LearnLogBean bean = new LearnLogBean(2, logId, mediaType);
        EventCenter<LearnLogBean> bean2 = new EventCenter<>("learn_log", bean);
        EventBus.getDefault().post(bean2);
    }

    public void endLearn() {
        endLearn(currPos);
    }

    public void endLearn(Integer mediaType) {
        if (ZMStringUtil.isEmpty(logId)) {
            return;
        }
        LearnLogBean bean;
        // A standard of 1 uses the four-argument constructor to carry it; any other value uses the
        // three-argument form.
        if (standard == 1) {
            bean = new LearnLogBean(3, logId, mediaType, standard);
        } else {
            bean = new LearnLogBean(3, logId, mediaType);
        }
        EventCenter<LearnLogBean> bean2 = new EventCenter<>("learn_log", bean);
        EventBus.getDefault().post(bean2);
    }
}
