/*
 * Builds a date-time picker through a lazily created shared instance. Call getInstance, then
 * selectSlideReportTime to store the Context, then build, which reads that stored Context for its
 * colours. The picked time is written, to the minute, into the TextView the listener receives.
 */
package com.zennotro.doctor.manage;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;

/**
 * 时间选择器
 */
public class TimePickerSlideReportManage {

    private static TimePickerSlideReportManage instance;
    private Context context;

    public static TimePickerSlideReportManage getInstance() {
        if (instance == null) {
            instance = new TimePickerSlideReportManage();
        }
        return instance;
    }

    /**
     * Stores the Context that the next build call uses, so it must run before build, which
     * dereferences it.
     */
    public TimePickerSlideReportManage selectSlideReportTime(Context context) {
        this.context = context;
        return instance;
    }

    public TimePickerView build() {
        return new TimePickerView.Builder(context, listener)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .setDividerColor(context.getResources().getColor(R.color.color_line_f6f6f6))
                .setSubmitColor(context.getResources().getColor(R.color.color_theme))
                .setCancelColor(context.getResources().getColor(R.color.color_999999))
                .setContentSize(18)
                .setDecorView(null)
                .build();
    }


    /**
     * Formats the chosen Date to the minute, matching the hidden seconds column. The view v must
     * be a TextView or the cast throws.
     */
    private final TimePickerView.OnTimeSelectListener listener = (date, v) -> {
        String nowdate = TimeUtil.getFormatTimeByDate(date, "yyyy-MM-dd HH:mm");
        ((TextView) v).setText(nowdate);
    };
}
