/*
 * Shows the location choice screen for a new sign-in, with a search input above a vertical list of
 * place names. onCreate keeps the restore bundle in a field. initView then hooks the search
 * callback and calls initAdapter, which fills the list and attaches it to the RecyclerView.
 */
package com.zennotro.doctor.ui.activity.teacher.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherChoiceLocationAddressAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.view.SearchInput2View;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建签到 - 位置选择
 */
public class TeacherCreateSignLocationActivity extends BaseMvpActivity {
    private SearchInput2View inputView;
    private RecyclerView recyclerView;
    private TeacherChoiceLocationAddressAdapter addressAdapter;
    /**
     * The backing list is handed straight to the adapter. It is final, so the field always refers
     * to the instance the adapter was built with.
     */
    private final List<String> list = new ArrayList<>();

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TeacherCreateSignLocationActivity.class));
    }

    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_create_sign_location;
    }

    @Override
    protected void initView() {
        setLightMode();

        titleBar.initHead("位置选择");

        inputView = findViewById(R.id.searchInputView);
        // Each keyword is shown as a short toast prefixed with "keyword="; the list is not
        // filtered by it.
        inputView.init((keyword) -> {
            ToastUtil.showShort("keyword=" + keyword);
        });

        recyclerView = findViewById(R.id.recyclerView);

        initAdapter();
    }

    /**
     * Appends twelve entries, four names repeated three times, so duplicate labels are expected
     * and rows are told apart only by position. A second call would append another twelve.
     */
    private void initAdapter() {
        list.add("大族科技");
        list.add("万国大厦");
        list.add("巴黎春天");
        list.add("万达广场");
        list.add("大族科技");
        list.add("万国大厦");
        list.add("巴黎春天");
        list.add("万达广场");
        list.add("大族科技");
        list.add("万国大厦");
        list.add("巴黎春天");
        list.add("万达广场");

        addressAdapter = new TeacherChoiceLocationAddressAdapter(list);

        // The layout manager is set before the adapter, so the list can lay out as soon as it has
        // data.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdapter);
    }

    @Override
    protected void initData() {

    }

}
