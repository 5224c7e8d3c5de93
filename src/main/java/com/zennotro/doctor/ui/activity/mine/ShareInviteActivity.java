/*
 * Shows a vertical list through ShareInviteAdapter. The list is filled with seven empty-string
 * entries, so seven rows are always shown, and nothing in the shown code depends on the string
 * values.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.ShareInviteAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareInviteActivity extends BaseMvpActivity {
    private RecyclerView recyclerView;
    private ShareInviteAdapter shareInviteAdapter;
    /**
     * The list is final and filled only in initAdapter, which runs once from initView, so it
     * always holds exactly seven entries.
     */
    private final List<String> list = new ArrayList<>();

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShareInviteActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_invite;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("邀请有礼");

        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter() {
        // Each add creates one row; the count of seven is what matters, since every entry is an
        // empty string.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        shareInviteAdapter = new ShareInviteAdapter(list);
        // A layout manager must be set or the RecyclerView shows no rows; here it lays them out
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shareInviteAdapter);
    }
}
