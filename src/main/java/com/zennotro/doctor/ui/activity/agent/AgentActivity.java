/*
 * Shows the agent centre in one of two layouts that share the same views: the personal layout
 * (type 2) when LoginHelper reports agent type 4, and the company layout (type 1) for any other
 * value. initView binds the views, snapshots the layout's captions, fills avatar and name from
 * cached user info and picks the type. initData runs on pull-to-refresh and on the "refresh_agent"
 * event as well as from the base class. It sends three presenter requests whose callbacks fill the
 * stats for the current type and store the invitation code and id. Click handlers later read those
 * two values for the QR code page and the promotion-rule URL.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.agent.AgentDetailContract;
import com.zennotro.doctor.entity.agent.AgentPersonalBean;
import com.zennotro.doctor.entity.agent.AgentXiShuBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.agent.AgentDetailPresenter;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 代理中心
 */
public class AgentActivity extends BaseMvpActivity<AgentDetailPresenter> implements AgentDetailContract.View, View.OnClickListener {

    /**
     * 页面刷新
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 头像、姓名、上级代理或公司名称
     */
    private CircleImageView ivHead;
    /**
     * tvGrade2 shows the superior agent on the personal page and the company name on the company
     * page, and its start icon is swapped to match.
     */
    private TextView tvName, tvGrade2;

    /**
     * 可提现金额、累计提现金额、今日收益、待结算佣金、费用明细
     */
    private TextView tvWithdrawMoney, tvAmountMoney, tvCustomerCount, tvAgentCount, tvTodayIncome, tvStaySettle, tvAlreadyWithdrawMoney, tvMineCustomerCount, tvAgentTeamCount, tvOrderCount;
    /**
     * Only the personal branch sets rlWithdrawArea visible; the company branch leaves its
     * visibility as it was.
     */
    private RelativeLayout rlWithdrawArea, rlStatistics;
    private TextView tvWithdrawNow, tvWithdrawRecord;
    private ImageView ivHaoKan;

    /**
     * Captions from the layout, kept for the personal page. The company page replaces them.
     */
    private final int[] labelIds = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
    /**
     * Filled once in initView at the same index as labelIds, so the personal branch can restore
     * the captions after the company branch has overwritten them.
     */
    private final CharSequence[] personalLabels = new CharSequence[labelIds.length];

    /**
     * Null until onAgentCodeSuccess runs; the QR code button forwards whatever value is here at
     * tap time.
     */
    private String invitationCode;

    /**
     * 1公司、2个人、默认2个人
     */
    private int type = 2;
    /**
     * Set from the coefficient response and appended to the promotion-rule URL; it stays 0 until
     * that response arrives with a non-null body.
     */
    private int id;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AgentActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_grade1).setOnClickListener(this);
        tvGrade2 = findViewById(R.id.tv_grade2);
        tvName = findViewById(R.id.tv_name);
        ivHead = findViewById(R.id.iv_head);
        findViewById(R.id.tv_agent_qrcode).setOnClickListener(this);
        tvWithdrawRecord = findViewById(R.id.tv_withdraw_record);

        findViewById(R.id.tv_promotion_rule).setOnClickListener(this);
        findViewById(R.id.rl_mine_customer).setOnClickListener(this);
        findViewById(R.id.rl_agent_team).setOnClickListener(this);
        findViewById(R.id.rl_agent_record).setOnClickListener(this);
        findViewById(R.id.rl_statistics).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        // Only pull-down refresh is enabled, and each pull re-sends all three requests.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());

        tvWithdrawMoney = findViewById(R.id.tv_withdraw_money);
        tvAmountMoney = findViewById(R.id.tv_amount_money);
        tvCustomerCount = findViewById(R.id.tv_customer_count);
        tvAgentCount = findViewById(R.id.tv_agent_count);
        tvTodayIncome = findViewById(R.id.tv_today_income);

        tvStaySettle = findViewById(R.id.tv_stay_settle);
        tvAlreadyWithdrawMoney = findViewById(R.id.tv_already_withdraw_money);
        tvMineCustomerCount = findViewById(R.id.tv_mine_customer_count);
        tvAgentTeamCount = findViewById(R.id.tv_agent_team_count);
        tvOrderCount = findViewById(R.id.tv_order_count);
        rlWithdrawArea = findViewById(R.id.rl_withdraw_area);
        tvWithdrawNow = findViewById(R.id.tv_withdraw_now);

        // The same view is also registered for clicks above; this reference is kept so each branch
        // can toggle its visibility.
        rlStatistics = findViewById(R.id.rl_statistics);
        ivHaoKan = findViewById(R.id.iv_haokan);
        // Runs before any detail response, so it captures the layout's own captions rather than
        // the company strings.
        for (int i = 0; i < labelIds.length; i++) {
            personalLabels[i] = ((TextView) findViewById(labelIds[i])).getText();
        }

        //用户信息
        UserInfoBean userInfoBean = HawkUtil.get("user_info_extend");
        // With no cached user info under this key, the avatar and name keep their layout defaults.
        if (userInfoBean != null) {
            GlideUtil.loadHeadImage(this, userInfoBean.avatar, ivHead);
            tvName.setText(userInfoBean.getNickname());
        }

        //当前用户代理身份
        initAgentIdentity();
    }

    /**
     * 当前用户代理身份：代理类型为4时显示个人版页面，其余显示公司版页面
     */
    private void initAgentIdentity() {
        // Example: agent type 4 gives type 2, the personal page; any other value, such as 1 or 3,
        // gives type 1, the company page.
        if (LoginHelper.getAgentType() == 4) {
            type = 2;//个人版页面
        } else {
            type = 1;//公司版页面
        }
    }

    /**
     * 填充个人代理页面数据
     *
     * @param bean
     */
    private void initPersonalAgentView(AgentPersonalBean bean) {
        // Re-shows every view the company branch hides, so a switch back to personal after a
        // "refresh_agent" event restores the layout; the withdraw click listeners are only
        // attached here.
        rlWithdrawArea.setVisibility(View.VISIBLE);
        tvWithdrawNow.setVisibility(View.VISIBLE);
        tvWithdrawNow.setOnClickListener(this);
        rlStatistics.setVisibility(View.GONE);
        tvWithdrawRecord.setVisibility(View.VISIBLE);
        tvWithdrawRecord.setOnClickListener(this);
        ivHaoKan.setVisibility(View.GONE);

        tvGrade2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_agent_grade, 0, 0, 0);
        tvGrade2.setText(bean.getSuperiorAgent());

        // Puts back the captions saved in initView, which the company branch replaced with its own
        // strings.
        for (int i = 0; i < labelIds.length; i++) {
            ((TextView) findViewById(labelIds[i])).setText(personalLabels[i]);
        }

        // Customer and agent counts are written twice, once in the summary row and once on the
        // list entries below it.
        tvAmountMoney.setText(bean.getAmountMoney());
        tvCustomerCount.setText(bean.getClientCount());
        tvAgentCount.setText(bean.getAgentCount());
        tvWithdrawMoney.setText(bean.getWithdrawMoney());
        tvTodayIncome.setText(bean.getTodayEarning());
        tvStaySettle.setText(bean.getStaySettlement());
        tvAlreadyWithdrawMoney.setText(bean.getWithdraw());
        tvMineCustomerCount.setText(bean.getClientCount());
        tvAgentTeamCount.setText(bean.getAgentCount());
        tvOrderCount.setText(bean.getOrderCount());
    }

    /**
     * 填充公司代理页面数据
     *
     * @param bean
     */
    private void initCompanyAgentView(AgentPersonalBean bean) {
        // Hides the withdraw button and record link and shows statistics and the extra image,
        // reversing the personal branch.
        tvWithdrawNow.setVisibility(View.GONE);
        rlStatistics.setVisibility(View.VISIBLE);
        tvWithdrawRecord.setVisibility(View.GONE);
        ivHaoKan.setVisibility(View.VISIBLE);

        tvGrade2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_agent_company, 0, 0, 0);
        tvGrade2.setText(bean.getCompanyName());

        ((TextView) findViewById(R.id.tv1)).setText("累计销售额(元)");
        tvAmountMoney.setText(bean.getAccumulateTotal());
        ((TextView) findViewById(R.id.tv2)).setText("客户总数");
        tvCustomerCount.setText(bean.getClientCount());
        ((TextView) findViewById(R.id.tv3)).setText("分销下级总数");
        tvAgentCount.setText(bean.getAgentCount());

        ((TextView) findViewById(R.id.tv_1)).setText("累计收益(元)");
        tvWithdrawMoney.setText(bean.getTotalIncome());
        ((TextView) findViewById(R.id.tv_2)).setText("今日收益(元)");
        tvTodayIncome.setText(bean.getTodayIncome());
        ((TextView) findViewById(R.id.tv_3)).setText("待结算佣金(元)");
        tvStaySettle.setText(bean.getNotSettlementCommission());
        ((TextView) findViewById(R.id.tv_4)).setText("待结算订单");
        // On the company page this view holds the pending-settlement order count rather than a
        // withdrawn amount.
        tvAlreadyWithdrawMoney.setText(bean.getSettleOrder());

        tvMineCustomerCount.setText(bean.getClientCount());
        tvAgentTeamCount.setText(bean.getAgentCount());
        tvOrderCount.setText(bean.getConsumerRecord());
    }

    @Override
    public void onClick(View v) {
        // tv_grade1 gets this listener in initView but has no case here, so tapping it does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_agent_qrcode:
                AgentExtendActivity.startActivity(this, invitationCode);
                break;
            case R.id.tv_promotion_rule:
                // Example: with type 2 and id still 0, the page opens H5 base +
                // "/h5/promotionrule?type=2&id=0".
                WebViewActivity.startActivity(this, "推广规则", UrlConstants.getH5BaseUrl() + "/h5/promotionrule?type=" + type + "&id=" + id);
                break;
            case R.id.rl_mine_customer:
                CustomerListActivity.startActivity(this, "我的客户");
                break;
            case R.id.rl_agent_team:
                AgentTeamListActivity.startActivity(this);
                break;
            case R.id.rl_agent_record:
                XiaoFeiAllRecodeActivity.startActivity(this);
                break;
            case R.id.tv_withdraw_now:
                WithDrawAmountActivity.startActivity(this);
                break;
            case R.id.tv_withdraw_record:
                WithDrawRecordActivity.startActivity(this);
                break;
            case R.id.rl_statistics:
                AgentStatisticsActivity.startActivity(this);
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        // Only "refresh_agent" is handled; the agent type is re-read first so the reload can
        // switch between the personal and company layouts.
        switch (code) {
            case "refresh_agent"://刷新代理
                initAgentIdentity();
                initData();
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter is created and attached once here if absent, and later refreshes reuse it.
        if (mPresenter == null) {
            mPresenter = new AgentDetailPresenter();
            mPresenter.attachView(this);
        }

        // The three requests are independent, and each result arrives through its own callback
        // below.
        mPresenter.getAgentDetail(type);//代理详情
        mPresenter.getAgentCode();//代理推广码
        mPresenter.getAgentXiShu();//代理系数
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh header animation through the base helper.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onAgentDetailSuccess(AgentPersonalBean data) {
        if (data == null) {
            return;
        }
        // The branch follows the type at the moment the response arrives.
        if (type == 2) {//个人代理
            initPersonalAgentView(data);
        } else {//公司代理
            initCompanyAgentView(data);
        }
    }

    @Override
    public void onAgentCodeSuccess(String data) {
        invitationCode = data;
    }

    @Override
    public void onAgentXiShuSuccess(AgentXiShuBean data) {
        // A null response keeps the previous id.
        if (data == null) {
            return;
        }
        id = data.id;
    }
}
