/*
 * Binds one row per offline class day, showing the date from getDateStr() and a nested list of
 * that day's tasks. The nested list uses CourseOfflineClassroomChildAdapter and is given this
 * adapter's click callback when the row binds.
 */
package com.zennotro.doctor.adapter.study.college;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.OfflineClassroomBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

/**
 * 线下课堂
 */
public class CourseOfflineClassroomAdapter extends BaseQuickAdapter<OfflineClassroomBean, BaseViewHolder> {

    /**
     * Handed to each nested task adapter as rows bind, so a callback set after binding reaches
     * only rows bound later.
     */
    private ClickCallback callback;

    public CourseOfflineClassroomAdapter(List<OfflineClassroomBean> list) {
        super(R.layout.item_learn_offline_classroom2, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineClassroomBean bean) {
        if (bean == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        TextView tvTime = helper.getView(R.id.tv_time);
        tvTime.setText(bean.getDateStr());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh task adapter is created on every bind of a day with tasks; a day with none hides
        // the nested list.
        if(CollectionUtil.isNotEmpty(bean.task)) {
            recyclerView.setVisibility(View.VISIBLE);
            CourseOfflineClassroomChildAdapter adapter = new CourseOfflineClassroomChildAdapter(bean.task);
            adapter.setCallback(callback);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the screen; both events come from task rows in the nested adapter, one for
     * the detail button and one for the sign-in button.
     */
    public interface ClickCallback {
        void onTaskDetailClick(OfflineClassroomBean.TaskBean bean);
        void onSignClick(OfflineClassroomBean.TaskBean bean);
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
