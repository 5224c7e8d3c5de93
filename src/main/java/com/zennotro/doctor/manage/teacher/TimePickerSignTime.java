/*
 * Builds a date-and-time wheel picker that writes the chosen time into the TextView it was shown
 * for. A shared instance holds the Context between calls, so selectTime must come before each
 * build, and build then clears the Context.
 */
package com.zennotro.doctor.manage.teacher;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;

public class TimePickerSignTime {

    private Context context;
    private static TimePickerSignTime instance;

    public static TimePickerSignTime getInstance() {
        if (instance == null) {
            instance = new TimePickerSignTime();
        }
        return instance;
    }

    public TimePickerSignTime selectTime(Context context) {
        this.context = context;
        // Returns the static instance, so the object should be reached through getInstance;
        // chaining getInstance().selectTime(ctx).build() keeps the required order.
        return instance;
    }

    /**
     * The view passed in is cast to TextView, so the picker must be shown for a TextView; the text
     * is precise to the minute.
     */
    private final TimePickerView.OnTimeSelectListener listener = (date, v) -> {
        String time = TimeUtil.getFormatTimeByDate(date, "yyyy-MM-dd HH:mm");
        ((TextView) v).setText(time);
    };

    public TimePickerView build() {
        TimePickerView view = new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, true, true, false}) // 控制年月日时分秒的显示与否
                .setLabel("年", "月", "日", "时", "分", "秒") // 设置选中项的label
                .isCenterLabel(true) // 是否只设置显示中间选中项的label文字
                .setRange(2024, 2030)  // 可以选择的年份范围
                .setDividerColor(context.getResources().getColor(R.color.color_line_f6f6f6)) // 设置分割线的颜色
                .setSubmitColor(context.getResources().getColor(R.color.color_theme)) // 确定按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color.color_999999)) // 取消按钮文字颜色
                .setContentSize(16) // 设置滚轮文字大小
                .setDecorView(null).build();
        // Because the Context is dropped here, a second build without a new selectTime fails when
        // context is dereferenced.
        context = null;
        return view;
    }
}
