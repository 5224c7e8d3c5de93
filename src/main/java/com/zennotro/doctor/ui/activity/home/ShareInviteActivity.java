/*
 * Shows the invite-reward screen: a titled page with a vertical list, filled by an adapter over a
 * list of strings built once when the view is set up.
 */
package com.zennotro.doctor.ui.activity.home;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.ShareInviteAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请有礼
 */
public class ShareInviteActivity extends BaseMvpActivity {
    private RecyclerView recyclerView;

    private ShareInviteAdapter shareInviteAdapter;
    private final List<String> list = new ArrayList<>();

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShareInviteActivity.class));
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("邀请有礼");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initAdapter();
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {
        // Seven entries are added, so the adapter is given exactly seven items. The list is never
        // refilled, since initData does nothing.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        shareInviteAdapter = new ShareInviteAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shareInviteAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_invite;
    }
}
