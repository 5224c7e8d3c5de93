/*
 * Holds one month page as a seven-column grid. The first cells are blanks up to the month's first
 * weekday, followed by one DateBean per day carrying that day's check-in status. initData builds
 * the list, hands it to CalendarDataAdapter and sets the selected cell, so setAnswerSituations and
 * setChoicePos must be called before it. A tap on a valid day that is not in the future posts the
 * tapped grid position on EventBus and moves the selection there.
 */
package com.zennotro.doctor.widget.calendar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.question.AnswerSituationBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalendarView extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private Context context;
    private CalendarDataAdapter dataAdapter;
    /**
     * The month this holder shows; the click handler reads it to decide whether future days must
     * be blocked.
     */
    private Calendar currCalendar;

    private List<AnswerSituationBean> answerSituations;

    private List<DateBean> list = new ArrayList<>();
    private int currShowDay;

    public CalendarView(View view) {
        super(view);
        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        dataAdapter = new CalendarDataAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener((adapter, view1, position) -> {
            DateBean dateBean = dataAdapter.getData().get(position);

            // 无效日期
            if (dateBean.year == 0 || dateBean.month == 0 || dateBean.day == 0) {
                return;
            }

            // 当前月
            int oneWeek = getMonthOneDayWeek(Calendar.getInstance());
            int currDay = TimeUtil.getCurrDay();
            // 本月中今天之后的日期不可点击
            if (TimeUtil.isCurrYearAndMonth(currCalendar)) {
                // Today's cell index is oneWeek + currDay - 1, so any later position is a future
                // day. With 3 blanks and today the 10th, position 12 is allowed and 13 is
                // rejected.
                if ((position + 1) > (oneWeek + currDay)) {
                    return;
                }
            }
            // The posted value is the grid position with the blanks included, not the day of the
            // month.
            EventBus.getDefault().post(new EventCenter<>("refresh_one_question_pos", Integer.valueOf(position)));
            dataAdapter.setChoicePos(position);
        });
    }

    public void setChoicePos(int pos) {
        this.currShowDay = pos;
    }

    public void setAnswerSituations(List<AnswerSituationBean> list) {
        this.answerSituations = list;
    }

    public void initData(Calendar calendar) {
        this.currCalendar = calendar;
        List<DateBean> list = new ArrayList<>();
        // 填充空数据
        int oneWeek = getMonthOneDayWeek(calendar);
        for (int i = 0; i < oneWeek; i++) {
            DateBean empty = new DateBean(0, 0, 0);
            list.add(empty);
        }
        // 填充日期数据
        int monthMaxData = getMonthMaxData(calendar);
        for (int i = 0; i < monthMaxData; i++) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = i + 1;
            // Status i is used for day i + 1, so the list is read in day order, and days past its
            // end get no status.
            if (CollectionUtil.isEmpty(answerSituations)) {
                list.add(new DateBean(year, month, day));
            } else if (answerSituations.size() > i) {
                int status = answerSituations.get(i).status;
                list.add(new DateBean(year, month, day, status));
            } else {
                list.add(new DateBean(year, month, day));
            }
        }
        dataAdapter.getData().clear();
        dataAdapter.addData(list);
        // Other months apply the stored position. The current month selects today's cell, so a
        // holder that showed another month before does not keep that month's selection.
        if (!TimeUtil.isCurrYearAndMonth(calendar)) {
            dataAdapter.setChoicePos(currShowDay);
        } else {
            // With 3 blanks and today the 10th, this selects position 12.
            dataAdapter.setChoicePos(oneWeek + TimeUtil.getCurrDay() - 1);
        }
    }

    /**
     * 获取某月第一天是周几
     */
    private int getMonthOneDayWeek(Calendar calendar) {
        // 当月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 周几
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取本月有多少天
     */
    private int getMonthMaxData(Calendar calendar) {
        // The actual maximum follows the month and year, for example 29 for February of a leap
        // year.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
