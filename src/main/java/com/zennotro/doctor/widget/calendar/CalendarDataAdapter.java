/*
 * Renders one month's day cells. For each DateBean it shows the day number, marks the selected
 * cell with a themed background and shows a small indicator coloured by check-in result. Each cell
 * is compared with today's date and handled one of three ways: blank padding, a day outside
 * today's month, or a day of today's month. Within today's month, the today cell and future days
 * get their own handling. Selection is kept as a grid position, and until setChoicePos is first
 * called, today's cell is highlighted instead.
 */
package com.zennotro.doctor.widget.calendar;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.Calendar;
import java.util.List;

public class CalendarDataAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {

    /**
     * True until the first setChoicePos call. While true, today's cell shows as selected and
     * choicePos is not applied to the other days of today's month.
     */
    private boolean isDefaultChoice = true;
    /**
     * -1 matches no grid position, so nothing is selected by position until a value is set.
     */
    private int choicePos = -1;

    public CalendarDataAdapter(List<DateBean> list) {
        super(R.layout.item_calender_data, list);
    }

    /**
     * Any call ends the default selection of today and redraws every cell.
     */
    public void setChoicePos(int pos) {
        this.choicePos = pos;
        isDefaultChoice = false;
        notifyDataSetChanged();
    }

    public int getChoicePos() {
        return choicePos;
    }

    @Override
    protected void convert(BaseViewHolder holder, DateBean o) {
        if (o == null) return;

        // Layout position is the grid index with the leading blank cells included, which matches
        // how choicePos is stored.
        int position = holder.getLayoutPosition();
        TextView tv_date = holder.getView(R.id.tv_date);
        View view = holder.getView(R.id.view);
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to compare with the one-based month that
        // CalendarView stores in DateBean.
        int currMonth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 默认隐藏
        tv_date.setVisibility(View.INVISIBLE);
        // Both views start hidden because holders are recycled; each branch below turns on only
        // what it needs.
        view.setVisibility(View.INVISIBLE);

        // 无效日期
        if (o.year == 0 || o.month == 0 || o.day == 0) {
            tv_date.setVisibility(View.INVISIBLE);
            view.setVisibility(View.INVISIBLE);
        }
        // 非本月的日期
        else if (currYear != o.year || currMonth != o.month) {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(o.day + "");
            // 选中的日期
            if (choicePos == position) {
                tv_date.setTextColor(getContext().getColor(R.color.white));
                tv_date.setBackgroundResource(R.drawable.bg_theme_corners100);
            } else {
                tv_date.setTextColor(getContext().getColor(R.color.color_333333));
                tv_date.setBackgroundResource(R.color.white);
            }
            // Outside today's month, the indicator is shown for every day whatever the selection.
            view.setVisibility(View.VISIBLE);
            if (o.notCheckIn()) {
                view.setBackgroundResource(R.drawable.bg_999999_corners50);
            } else if (o.isRight()) {
                view.setBackgroundResource(R.drawable.bg_question_right_corners20);
            } else if (o.isError()) {
                view.setBackgroundResource(R.drawable.bg_question_error_corners20);
            }
        }
        // 本月的日期
        else {
            // 是否是今天
            if (day == o.day) {
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText(o.day + "");
                // 首次进入界面默认选中当天日期
                if (isDefaultChoice) {
                    tv_date.setTextColor(getContext().getColor(R.color.white));
                    tv_date.setBackgroundResource(R.drawable.bg_theme_corners100);
                    // When today is the default selection, its indicator is hidden; the status
                    // checks below can show it again for right or error days.
                    view.setVisibility(View.INVISIBLE);
                }
                // 滑动列表，不默认选中
                else {
                    if (choicePos == position) {
                        tv_date.setTextColor(getContext().getColor(R.color.white));
                        tv_date.setBackgroundResource(R.drawable.bg_theme_corners100);
                    } else {
                        tv_date.setTextColor(getContext().getColor(R.color.color_333333));
                        tv_date.setBackgroundResource(R.color.white);
                        view.setVisibility(View.VISIBLE);
                    }
                }
                // Status is applied after the selection styling, so it decides the indicator's
                // final visibility for today: hidden when not checked in, shown when right or
                // error.
                if (o.notCheckIn()) {
                    view.setVisibility(View.INVISIBLE);
                    view.setBackgroundResource(R.drawable.bg_999999_corners50);
                } else if (o.isRight()) {
                    view.setBackgroundResource(R.drawable.bg_question_right_corners20);
                    view.setVisibility(View.VISIBLE);
                } else if (o.isError()) {
                    view.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.bg_question_error_corners20);
                }
            }
            // 非今天的日期
            else {
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText(o.day + "");
                // 滑动列表，不默认选中
                if (!isDefaultChoice && choicePos == position) {
                    tv_date.setTextColor(getContext().getColor(R.color.white));
                    tv_date.setBackgroundResource(R.drawable.bg_theme_corners100);
                } else {
                    tv_date.setTextColor(getContext().getColor(R.color.color_333333));
                    tv_date.setBackgroundResource(R.color.white);
                }
                // Only days before today show a status. For example, with today the 10th, the 9th
                // shows its indicator and the 11th hides it.
                if (day > o.day) {
                    view.setVisibility(View.VISIBLE);
                    if (o.notCheckIn()) {
                        view.setBackgroundResource(R.drawable.bg_999999_corners50);
                    } else if (o.isRight()) {
                        view.setBackgroundResource(R.drawable.bg_question_right_corners20);
                    } else if (o.isError()) {
                        view.setBackgroundResource(R.drawable.bg_question_error_corners20);
                    }
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
