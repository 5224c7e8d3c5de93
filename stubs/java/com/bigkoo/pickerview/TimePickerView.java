// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Time picker shown as a bottom dialog: one wheel per shown column (year, month, day, hour,
 * minute, second), limited to the range. Confirm hands the picked date and the view given to
 * show(View) to the listener.
 */
public class TimePickerView {

    private final Builder builder;
    private Dialog dialog;
    private View clickView;
    private final NumberPicker[] pickers = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show(View v) {
        clickView = v;
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (15 * density);
        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setPadding(pad, pad, pad, pad);
        TextView tvSubmit = new TextView(context);
        tvSubmit.setText("确定");
        tvSubmit.setPadding(pad, pad, pad, pad);
        tvSubmit.setGravity(Gravity.END);
        bar.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);

        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        int startYear = start != null ? start.get(Calendar.YEAR) : builder.startYear;
        int endYear = end != null ? end.get(Calendar.YEAR) : builder.endYear;
        // Only the year wheel follows setRangDate or setRange; the month, day and time wheels
        // always span their full ranges, and the day wheel keeps 1 to 31 whatever month is picked.
        // The library instead narrows the months and days at the range's ends and fits the day
        // wheel to the chosen month's length.
        int[][] ranges = {
                {startYear, endYear},
                {1, 12},
                {1, 31},
                {0, 23},
                {0, 59},
                {0, 59}};
        int[] values = {
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY),
                date.get(Calendar.MINUTE),
                date.get(Calendar.SECOND)};
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(Math.max(ranges[i][0], ranges[i][1]));
            picker.setValue(Math.max(picker.getMinValue(), Math.min(values[i], picker.getMaxValue())));
            picker.setWrapSelectorWheel(false);
            pickers[i] = picker;
            if (builder.type[i]) {
                wheels.addView(picker);
                if (builder.labels[i] != null) {
                    TextView label = new TextView(context);
                    label.setText(builder.labels[i]);
                    wheels.addView(label);
                }
            }
        }

        // This stub always shows the wheels in a Dialog at the bottom of the window. The library
        // by default attaches them to the activity's decor view, or to the one given to
        // setDecorView.
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvCancel.setOnClickListener(v -> d.dismiss());
        tvSubmit.setOnClickListener(v -> {
            Date picked = getPickedDate();
            d.dismiss();
            if (builder.listener != null) {
                builder.listener.onTimeSelect(picked, clickView);
            }
        });
        return d;
    }

    /**
     * Hidden columns keep the starting date's values; a picked date past the range is held to it.
     */
    private Date getPickedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, pickers[0].getValue());
        c.set(Calendar.MONTH, pickers[1].getValue() - 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), maxDay));
        c.set(Calendar.HOUR_OF_DAY, pickers[3].getValue());
        c.set(Calendar.MINUTE, pickers[4].getValue());
        c.set(Calendar.SECOND, pickers[5].getValue());
        if (builder.startDate != null && c.before(builder.startDate)) {
            return builder.startDate.getTime();
        }
        if (builder.endDate != null && c.after(builder.endDate)) {
            return builder.endDate.getTime();
        }
        return c.getTime();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = new String[6];
        private int startYear = 1900;
        private int endYear = 2100;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * This flag is ignored here, as are the color, content size and decor view setters below;
         * the library applies all of them to the picker.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            return this;
        }

        public Builder setContentSize(int contentSize) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
