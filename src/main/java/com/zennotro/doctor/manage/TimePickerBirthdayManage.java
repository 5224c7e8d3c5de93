/*
 * Builds a year-month-day picker for a birthday field through a shared instance. selectTime and
 * setCallBack store the context and callback. build then creates a picker whose listener writes
 * the chosen day into the clicked view and passes a timestamp to the callback.
 */
package com.zennotro.doctor.manage;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;

public class TimePickerBirthdayManage {
    private static TimePickerBirthdayManage instance;

    public static TimePickerBirthdayManage getInstance()
    {
        if (null == instance)
        {
            instance = new TimePickerBirthdayManage();
        }
        return instance;
    }



    private Context context;

    private TimePickerCallBack callBack;
    public interface TimePickerCallBack {
        void onCallback(long time);
    }

    /**
     * v is cast to TextView, so the picker must be shown for a TextView. The timestamp is computed
     * from the formatted yyyy-MM-dd string, so it reflects only the day, not the time of the
     * picked Date.
     */
    private final TimePickerView.OnTimeSelectListener listener = (date, v) -> {//选中事件回调
        String time = TimeUtil.getFormatTimeByDate(date, "yyyy-MM-dd");
        ((TextView) v).setText(time);
        long timestamp = TimeUtil.timeStrToSecond(time,"yyyy-MM-dd");

        if (callBack != null) {
            callBack.onCallback(timestamp);
        }
    };

    public TimePickerBirthdayManage() {
    }

    /**
     * Returns the shared instance rather than this, so chaining stays consistent only on the
     * object from getInstance. build needs the context set here first.
     */
    public TimePickerBirthdayManage selectTime(Context context) {
        this.context = context;
        return instance;
    }

    public TimePickerBirthdayManage setCallBack(TimePickerCallBack callBack) {
        this.callBack = callBack;
        return instance;
    }

    public TimePickerView build() {
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日",
                        "时","分","秒").isCenterLabel(true)
                .setDividerColor(context.getColor(R.color.color_line_f6f6f6))
                .setSubmitColor(context.getColor(R.color.color_theme))
                .setCancelColor(context.getColor(R.color.color_999999))
                .setContentSize(18)
                .setDecorView(null)
                .build();
    }
}
