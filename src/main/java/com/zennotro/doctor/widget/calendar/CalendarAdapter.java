/*
 * Pages a month calendar in a RecyclerView, where each item is one Calendar naming a month. Each
 * item is bound into a CalendarView holder that lays out that month's day grid. The adapter also
 * keeps the check-in status list and the selected cell position, and passes both to each holder.
 */
package com.zennotro.doctor.widget.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.AnswerSituationBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarView> {

    private final List<Calendar> calendar = new ArrayList<>();
    // 签到的日期
    public List<AnswerSituationBean> answerSituations;

    private int currShowDay;


    @Override
    public CalendarView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_calender, parent, false);
        return new CalendarView(view);
    }

    @Override
    public void onBindViewHolder(CalendarView holder, int position) {
        if (calendar.size() == 0) return;

        // The status list and the selected position must reach the holder before initData, because
        // initData reads both while building the grid.
        holder.setAnswerSituations(answerSituations);
        holder.setChoicePos(currShowDay);
        holder.initData(calendar.get(position));
    }

    @Override
    public int getItemCount() {
        return calendar.size();
    }

    public void setAnswerSituations(List<AnswerSituationBean> list) {
        answerSituations = list;
        notifyDataSetChanged();
    }

    public void setCurrShowDay(int pos) {
        // Does not notify, so the new position only takes effect at the next bind.
        currShowDay = pos;
    }

    public void refreshData(List<Calendar> list) {
        this.calendar.clear();
        this.calendar.addAll(list);
        notifyDataSetChanged();
    }

    public List<Calendar> getCalendar() {
        return calendar;
    }
}
