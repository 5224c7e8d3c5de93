/*
 * Lists class names, each row with its own check state, and returns the checked ones to the notice
 * form. Tapping a row flips its state in TeacherNoticeChoiceClassAdapter. Tapping confirm walks
 * the list by index and joins each checked name followed by a comma. It then posts the result as a
 * "choice_class" EventCenter on the default EventBus and closes the screen. Rows that were never
 * tapped count as unchecked.
 */
package com.zennotro.doctor.ui.activity.teacher.notice;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherNoticeChoiceClassAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeacherNoticeChoiceClassActivity extends BaseMvpActivity {

    /**
     * Holds twenty fixed names. Some names occur twice, and each copy is its own row with its own
     * index.
     */
    private final List<String> list = new ArrayList<>();
    private TeacherNoticeChoiceClassAdapter classAdapter;

    private RecyclerView recyclerView;

    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, TeacherNoticeChoiceClassActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_notice_choice_class;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("选择班级");
        recyclerView = findViewById(R.id.recyclerView);

        // The listener is attached before initAdapter runs, but it only reads classAdapter on a
        // tap, and by then initAdapter has set it.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            StringBuilder sb = new StringBuilder();
            Map<Integer, Boolean> map = classAdapter.getMap();
            for (int i = 0; i < list.size(); i++) {
                // A null entry means the row was never toggled and counts as unchecked, so only an
                // explicit true adds the name.
                Boolean status = map.get(i);
                if (status != null){
                    if (status){
                        // Every name gets a trailing comma: checking rows 0 and 2 gives
                        // "口腔大一一班,口腔大一三班,". Checking none gives an empty string, which is still
                        // posted.
                        sb.append(list.get(i)).append(",");
                    }
                }
            }
            // The event is posted before finish, and TeacherAddNoticeActivity handles it on the
            // main thread.
            EventBus.getDefault().post(new EventCenter<String>("choice_class",sb.toString()));
            finish();
        });

        initAdapter();
    }

    private void initAdapter() {
        list.add("口腔大一一班");
        list.add("口腔大一二班");
        list.add("口腔大一三班");
        list.add("口腔大一四班");
        list.add("护理大一一班");
        list.add("护理大一二班");
        list.add("护理大一三班");
        list.add("护理大一四班");
        list.add("养老大一一班");
        list.add("养老大一二班");
        list.add("养老大一三班");
        list.add("口腔大一三班");
        list.add("口腔大一四班");
        list.add("护理大一一班");
        list.add("护理大一二班");
        list.add("护理大一三班");
        list.add("护理大一四班");
        list.add("养老大一一班");
        list.add("养老大一二班");
        list.add("养老大一三班");

        classAdapter = new TeacherNoticeChoiceClassAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reading the current state and writing back its negation makes each tap toggle the
            // row.
            boolean check = classAdapter.isCheck(position);
            classAdapter.setCheckStatus(position, !check);
        });
    }

    @Override
    protected void initData() {

    }

}
