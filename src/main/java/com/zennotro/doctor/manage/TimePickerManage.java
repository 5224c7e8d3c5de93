/*
 * Builds a year-and-month picker limited to the range from January 2023 to the current month.
 * selectTimeToDay must run before build: it stores the context and callback and fills the
 * selected, start and end calendars that build passes to the picker. On selection, the listener
 * formats the date as year and month, reports it to the callback and shows it in the clicked view.
 */
package com.zennotro.doctor.manage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

public class TimePickerManage {
    private static TimePickerManage instance;

    public static TimePickerManage getInstance() {
        if (null == instance) {
            instance = new TimePickerManage();
        }
        return instance;
    }


    private TimePickerCallBack callBack;

    public interface TimePickerCallBack {
        void onTimePicker(String time);
    }

    private Context context;

    // 开始位置的年月
    private final int startYear;
    private final int startMonth;

    private final TimePickerView.OnTimeSelectListener listener = new TimePickerView.OnTimeSelectListener() {//选中事件回调
        @Override
        public void onTimeSelect(Date date, View v) {
            String time = TimeUtil.getFormatTimeByDate(date, "yyyy年MM月");
            if (callBack != null) {
                callBack.onTimePicker(time);
            }

            TextView tv = (TextView) v;
            // v is cast to TextView and its text colour is reset, so the picker must be shown for
            // a TextView.
            tv.setTextColor(context.getColor(R.color.color_333333));

            if (time.contains(" ")) {
                tv.setText(time.replace(" ", "\n"));
            } else {
                tv.setText(time);
            }
        }
    };

    // 时间选择器
    // 开始时间
    private final Calendar startCalendar;
    // 结束时间
    private final Calendar endCalendar;
    //当前选中时间
    private final Calendar selectedCalendar;


    public TimePickerManage() {
        selectedCalendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        // 设置起始位置
        startYear = 2023;
        startMonth = 1;
    }


    /**
     * Like the setters, returns the shared instance rather than this, so it should be called on
     * the object from getInstance.
     */
    public TimePickerManage selectTimeToDay(Context context, int defaultYear, int defaultMonth, TimePickerCallBack callBack) {
        this.context = context;
        this.callBack = callBack;

        Calendar calendar = Calendar.getInstance();
        // 结束位置的年月
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH) + 1;

        // A defaultYear of 0 means no preset, so year and month both become the current month, and
        // any defaultMonth passed is ignored.
        if (defaultYear == 0) {
            defaultYear = endYear;
            defaultMonth = endMonth;
        }
        //选中当前时间
        selectedCalendar.set(defaultYear, defaultMonth, 0, 0, 0, 0);
        // 设置开始、结束日期
        startCalendar.set(startYear, startMonth, 0, 0, 0, 0);
        // Months here are 1-based. Calendar counts months from 0 and treats day 0 as the last day
        // of the previous month, so set(y, m, 0) lands on the last day of month m. For example,
        // startMonth 1 gives set(2023, 1, 0), which is January 31, 2023, and a defaultMonth of 3
        // gives March 31.
        endCalendar.set(endYear, endMonth, 0, 0, 0, 0);

        return instance;
    }

    public TimePickerView build() {
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年   ", "月   ", "日",
                        "时", "分", "秒").isCenterLabel(true)
                .setDividerColor(context.getColor(R.color.color_line_f6f6f6))
                .setSubmitColor(context.getColor(R.color.color_theme))
                .setCancelColor(context.getColor(R.color.color_999999))
                .setContentSize(18).setDate(selectedCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setDecorView(null)
                .build();
    }
}
