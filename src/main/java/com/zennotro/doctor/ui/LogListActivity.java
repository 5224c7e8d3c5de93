/*
 * Lists log lines in one of two modes chosen in initView. If a non-empty list arrives in the
 * intent, it is shown as is, with the tab row hidden and the view scrolled to its last line.
 * Otherwise the tab row is shown, and initAdapterData rebuilds the adapter from LogHelper's
 * records, keeping only non-empty lines whose prefix matches the chosen tab. A tab click recolours
 * the tab row through initTopArea and then refilters. The title bar's right button clears
 * LogHelper's records and the adapter's data.
 */
package com.zennotro.doctor.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.adapter.LogAdapter;
import com.zennotro.doctor.base.BaseUnityActivity;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.EmptyDataView;
import com.zennotro.doctor.widget.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志列表
 *
 */
public class LogListActivity extends BaseUnityActivity implements View.OnClickListener {

    public TitleBar titleBar;
    private List<String> logList;

    private TextView tvAll;
    private TextView tvRequest;
    private TextView tvResponse;
    private TextView tvMark;
    private TextView tvAnatomy;
    private TextView tvAi;
    private EmptyDataView emptyDataView;
    private RecyclerView recyclerView;
    private LinearLayout llTab;

    private LogAdapter logAdapter;

    private static final String LOG_ALL = "all";
    private static final String LOG_REQUEST = "request";
    private static final String LOG_RESPONSE = "response";
    private static final String LOG_MARK = "mark";
    private static final String LOG_UNITY = "unity";
    private static final String LOG_AI = "ai";

    /**
     * The cast means the list must be an ArrayList, or a ClassCastException is thrown.
     */
    public static void startActivity(Activity activity, List<String> list) {
        Intent intent = new Intent(activity, LogListActivity.class);
        intent.putStringArrayListExtra("logList", (ArrayList<String>) list);
        activity.startActivity(intent);
    }

    /**
     * This form puts no logList extra, so getIntentValue leaves logList null.
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, LogListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        logList  = getIntent().getStringArrayListExtra("logList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        // 获取数据
        getIntentValue();
        // 标题栏
        titleBar = findViewById(R.id.title_bar);
        // The null check covers a tap that comes before either mode has created the adapter.
        titleBar.initHead("网络日志记录", "清除", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                LogHelper.getInstance().clearRecord();
                if (logAdapter != null) {
                    logAdapter.getData().clear();
                    logAdapter.notifyDataSetChanged();
                }
            }
        });

        llTab = findViewById(R.id.ll_tab);
        tvAll = findViewById(R.id.tv_all);
        tvRequest = findViewById(R.id.tv_request);
        tvResponse = findViewById(R.id.tv_response);
        tvMark = findViewById(R.id.tv_mark);
        tvAnatomy = findViewById(R.id.tv_anatomy);
        tvAi = findViewById(R.id.tv_ai);
        emptyDataView = findViewById(R.id.emptyDataView);
        recyclerView = findViewById(R.id.recyclerView);

        tvAll.setOnClickListener(this);
        tvRequest.setOnClickListener(this);
        tvResponse.setOnClickListener(this);
        tvMark.setOnClickListener(this);
        tvAnatomy.setOnClickListener(this);
        tvAi.setOnClickListener(this);

        // Scrolls to size - 1 so the last line shows. For example, 5 lines scroll to index 4.
        if (CollectionUtil.isNotEmpty(logList)) {
            llTab.setVisibility(View.GONE);
            logAdapter = new LogAdapter(logList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(logAdapter);
            int size = logList.size();
            recyclerView.scrollToPosition(size - 1);
        } else {
            llTab.setVisibility(View.VISIBLE);
            // The field list is already set here, because field initializers run when the activity
            // is constructed, before initView.
            initAdapter(list);
        }
    }


    /**
     * Passed to LogAdapter in tab mode.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected void initData() {

    }


    /**
     * 初始化适配器
     */
    private void initAdapter(List<String> list) {
        //适配器
        logAdapter = new LogAdapter(list);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        recyclerView.setAdapter(logAdapter);

        // The tab view opens on the all filter.
        initAdapterData(LOG_ALL);
    }

    /**
     * 初始化适配器数据
     */
    private void initAdapterData(String type) {
        // The adapter is emptied first so that switching tabs replaces the lines instead of
        // appending to them.
        logAdapter.getData().clear();
        logAdapter.notifyDataSetChanged();
        List<String> record = LogHelper.getInstance().getRecord();

        List<String> list = new ArrayList<>();
        for (String item : record) {
            // Null or empty records are dropped in every tab.
            if (ZMStringUtil.isNotEmpty(item)) {
                if (LOG_ALL.equals(type)) {
                    list.add(item);
                } else if (LOG_REQUEST.equals(type) && item.startsWith("请求开始")) {
                    list.add(item);
                } else if (LOG_RESPONSE.equals((type)) && item.startsWith("请求结果")) {
                    list.add(item);
                } else if (LOG_AI.equals((type)) && (item.startsWith("请求开始AI") || item.startsWith("请求结果AI"))) {
                    list.add(item);
                } else if (LOG_MARK.equals((type)) && item.startsWith("标本日志")) {
                    list.add(item);
                } else if (LOG_UNITY.equals((type)) && item.startsWith("3D解剖")) {
                    list.add(item);
                }
            }
        }

        // When no line matches, the empty view replaces the list.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            logAdapter.addData(list);
            // Scrolls only when more than two lines are shown. For example, 10 matches scroll to
            // index 9.
            if (logAdapter.getData().size() > 2) {

                int size = list.size();
                recyclerView.scrollToPosition(size - 1);
            }
        }
    }

    private void initTopArea(TextView textView) {
        // All six tabs are reset to the base colour before the chosen one gets the theme colour,
        // so only one tab is highlighted.
        tvAll.setTextColor(getColor(R.color.base_color_333333));
        tvRequest.setTextColor(getColor(R.color.base_color_333333));
        tvResponse.setTextColor(getColor(R.color.base_color_333333));
        tvAi.setTextColor(getColor(R.color.base_color_333333));
        tvAnatomy.setTextColor(getColor(R.color.base_color_333333));
        tvMark.setTextColor(getColor(R.color.base_color_333333));

        textView.setTextColor(getColor(R.color.base_color_theme));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab id pairs a highlight with a filter type. Note that tv_anatomy uses LOG_UNITY,
        // the "3D解剖" prefix.
        if (id == R.id.tv_all) {
            initTopArea(tvAll);
            initAdapterData(LOG_ALL);
        } else if (id == R.id.tv_request) {
            initTopArea(tvRequest);
            initAdapterData(LOG_REQUEST);
        } else if (id == R.id.tv_response) {
            initTopArea(tvResponse);
            initAdapterData(LOG_RESPONSE);
        } else if (id == R.id.tv_mark) {
            initTopArea(tvMark);
            initAdapterData(LOG_MARK);
        } else if (id == R.id.tv_anatomy) {
            initTopArea(tvAnatomy);
            initAdapterData(LOG_UNITY);
        } else if (id == R.id.tv_ai) {
            initTopArea(tvAi);
            initAdapterData(LOG_AI);
        }
    }

}
