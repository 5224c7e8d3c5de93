/*
 * Shows a paged, sortable list of agent team members for the level passed in the fragment
 * arguments. Pull-to-refresh, any of the four sort headers and the first load all request page 1
 * through the lazily created presenter. Load-more requests the page after the last one that
 * succeeded. The presenter reports back through onAgentTeamListSuccess, which commits the
 * requested page, replaces or extends the rows, and turns load-more on only after a full page. It
 * also calls hideLoading, which stops the refresh layout's indicators.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.agent.AgentPersonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.agent.AgentTeamListContract;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.presenter.agent.AgentTeamListPresenter;
import com.zennotro.doctor.ui.activity.agent.CustomerListActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentTeamFragment extends BaseMvpFragment<AgentTeamListPresenter> implements AgentTeamListContract.View, View.OnClickListener {

    /**
     * Sent to the presenter with every request, and used to choose the title passed to the
     * customer screen.
     */
    private int level;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private final List<AgentTeamBean> list = new ArrayList<>();
    /**
     * Pages start at 1. A refresh asks for page 1 and load-more for the next one; page takes the
     * requested number only when the request succeeds.
     */
    private int page = 1;
    /**
     * A single field that each request overwrites; the success callback copies whatever it holds
     * into page, so after overlapping requests the latest requested page is the one committed.
     */
    private int requestPage = 1;
    /**
     * 排序依据：0代理时间 1销售额 2提现额 3预计提成
     */
    private Integer sortBy = 0;
    /**
     * 0正序 1倒序
     */
    private Integer sortOrder = 1;
    private AgentPersonAdapter personAdapter;
    private TextView tvTotalPerson;
    private TextView tvFilter1;
    private TextView tvFilter2;
    private TextView tvFilter3;
    private TextView tvFilter4;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_agent_team_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * A missing "level" key gives 1, but with no arguments at all level keeps its default of 0,
     * and the click handler then chooses the second-level title because 0 is not 1.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            level = getArguments().getInt("level", 1);
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Load-more stays off until a successful response shows there may be another page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getAgentTeamList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getAgentTeamList(false));

        tvTotalPerson = view.findViewById(R.id.tv_total_person);
        tvFilter1 = view.findViewById(R.id.tv_filter1);
        tvFilter2 = view.findViewById(R.id.tv_filter2);
        tvFilter3 = view.findViewById(R.id.tv_filter3);
        tvFilter4 = view.findViewById(R.id.tv_filter4);
        tvFilter1.setOnClickListener(this);
        tvFilter2.setOnClickListener(this);
        tvFilter3.setOnClickListener(this);
        tvFilter4.setOnClickListener(this);

        initAdapter();
    }

    private void initAdapter() {
        personAdapter = new AgentPersonAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(personAdapter);

        // Opens the customer list for the tapped member, with a shared-element transition on the
        // bean's rlAgent view. That view is dereferenced here, so it must be set on the bean
        // before a click.
        personAdapter.setOnItemClickListener((adapter, view, position) -> {
            String title = level == 1 ? "一级分销员的客户" : "二级分销员的客户";
            AgentTeamBean listBean = personAdapter.getData().get(position);
            Intent intent = new Intent(getActivity(), CustomerListActivity.class);
            intent.putExtra("userId", listBean.userId);
            intent.putExtra("title", title);

            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                    listBean.rlAgent, listBean.rlAgent.getTransitionName()).toBundle());
        });
    }


    /**
     * Every header is reset to gray first and then the chosen one is tinted. The chosen view is
     * one of the four, so the order of these calls matters.
     */
    private void setFilterView(TextView tv) {
        tvFilter1.setTextColor(getActivity().getColor(R.color.color_666666));
        tvFilter2.setTextColor(getActivity().getColor(R.color.color_666666));
        tvFilter3.setTextColor(getActivity().getColor(R.color.color_666666));
        tvFilter4.setTextColor(getActivity().getColor(R.color.color_666666));
        tv.setTextColor(getActivity().getColor(R.color.color_theme));
    }

    /**
     * Like setDownArrow, it clears all four arrows before marking one; the up arrow is shown when
     * sortOrder is 0, meaning ascending.
     */
    private void setUpArrow(TextView tv) {
        tvFilter1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_up, 0);
    }

    private void setDownArrow(TextView tv) {
        tvFilter1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tvFilter4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_default, 0);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_promotion_down, 0);
    }

    /**
     * Trace from the start, with sortBy 0 and sortOrder 1: tapping filter1 matches the current
     * sortBy, so the order flips to 0 and the arrow points up. Tapping filter2 next does not
     * match, so the order resets to 1 with a down arrow; tapping filter2 again flips it to 0.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_filter1:
                //0代理时间 1销售额 2提现额 3预计提成
                setFilterView(tvFilter1);
                // 同一排序项再次点击时切换升降序，否则默认倒序
                sortOrder = sortBy == null || sortBy != 0 ? 1 : sortOrder == 0 ? 1 : 0;
                if (sortOrder == 0) {
                    setUpArrow(tvFilter1);
                } else {
                    setDownArrow(tvFilter1);
                }
                sortBy = 0;
                getAgentTeamList(true);
                break;
            case R.id.tv_filter2:
                setFilterView(tvFilter2);
                // sortOrder has to be worked out before sortBy is overwritten, because the toggle
                // compares against the previous sort field.
                sortOrder = sortBy == null || sortBy != 1 ? 1 : sortOrder == 0 ? 1 : 0;
                sortBy = 1;
                if (sortOrder == 0) {
                    setUpArrow(tvFilter2);
                } else {
                    setDownArrow(tvFilter2);
                }
                // Every sort change restarts from page 1, so rows sorted by the old order are
                // cleared rather than mixed with new ones.
                getAgentTeamList(true);
                break;
            case R.id.tv_filter3:
                setFilterView(tvFilter3);
                sortOrder = sortBy == null || sortBy != 2 ? 1 : sortOrder == 0 ? 1 : 0;
                sortBy = 2;
                if (sortOrder == 0) {
                    setUpArrow(tvFilter3);
                } else {
                    setDownArrow(tvFilter3);
                }
                getAgentTeamList(true);
                break;
            case R.id.tv_filter4:
                setFilterView(tvFilter4);
                sortOrder = sortBy == null || sortBy != 3 ? 1 : sortOrder == 0 ? 1 : 0;
                sortBy = 3;
                if (sortOrder == 0) {
                    setUpArrow(tvFilter4);
                } else {
                    setDownArrow(tvFilter4);
                }
                getAgentTeamList(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // No event code is acted on here; the only effect is a NullPointerException when the code
        // is null.
        Objects.requireNonNull(eventCenter.getCode());
    }

    /**
     * The presenter is created and attached on first use, so requests work even if mPresenter has
     * not been set before loadNetData runs.
     */
    private AgentTeamListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AgentTeamListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void loadNetData() {
        getAgentTeamList(true);
    }

    /**
     * With page at 2, load-more asks for page 3, while refresh always asks for 1; page itself
     * changes only in the success callback.
     */
    private void getAgentTeamList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getAgentTeamList(requestPage, level,sortBy,sortOrder);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onAgentTeamListSuccess(int total, List<AgentTeamBean> data) {
        // Committing the page only here means that a failed load-more leaves page unchanged, so
        // the next load-more asks for the same page again.
        page = requestPage;
        tvTotalPerson.setText("累计" + total + "人");

        // A first page clears the old rows before anything is added. An empty first page shows the
        // empty view, turns load-more off and returns, so the size check below never runs for it.
        if (page == 1) {
            personAdapter.getData().clear();
            if (CollectionUtil.isEmpty(data)) {
                emptyDataView.show();
                personAdapter.addData(data);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        // A page with 15 or more rows suggests there may be another: 15 rows turns load-more on,
        // while 9 rows turns it off.
        refreshLayout.setEnableLoadMore(data.size() >= 15);
        personAdapter.addData(data);
    }
}
