/*
 * Shows the user's AI tutor conversations in a list, with a tip about how many dialogues are left
 * and a button that starts a new chat. Loading runs in pairs: getAiHelperMessageList asks the
 * presenter for both the session list and the remaining-count data, and the presenter answers
 * through onAiMessageListSuccess and onAiUseCountSuccess. The count response is stored in
 * aiUseBean, which the new-chat button and item taps read to choose between opening AIChatActivity
 * and showing a membership or no-count dialog. Pull-to-refresh, EventBus events and a successful
 * delete all go through the same reload path.
 */
package com.zennotro.doctor.ui.activity.ai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.AiHelperV2Adapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.ai.AiHelperContract;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.entity.user.UserVipBean;
import com.zennotro.doctor.manage.AiHelper;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.presenter.ai.AiHelperPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI智能导师消息列表
 */

public class AIHelperActivity extends BaseMvpActivity<AiHelperPresenter> implements AiHelperContract.View {

    /**
     * Tip banner and its text, filled in by onAiUseCountSuccess; it is hidden when the VIP has
     * expired.
     */
    private RelativeLayout rlAiTip;
    private TextView tvAiTip;

    private AiHelperV2Adapter aiAdapter;
    /**
     * Backing list handed to the adapter in initAdapter; every change made here is followed by
     * notifyDataSetChanged so the rows match.
     */
    private final List<AiDialogue> dialogueList = new ArrayList<>();

    private RelativeLayout rlEmptyArea;
    private RelativeLayout rlBottomArea;

    private SlideRecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Stays null until the first count response arrives, and both click handlers do nothing while
     * it is null.
     */
    private AiUseBean aiUseBean;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AIHelperActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("AI智能导师");
        rlAiTip = findViewById(R.id.rl_ai_tip);
        tvAiTip = findViewById(R.id.tv_ai_tip);

        rlEmptyArea = findViewById(R.id.rl_empty);
        rlEmptyArea.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        // Pull-to-refresh reloads both the list and the count; hideLoading later ends the refresh
        // state.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getAiHelperMessageList();
        });

        rlBottomArea = findViewById(R.id.rl_bottom_area);
        // Non-VIP users can start a chat while free dialogues remain (count 3 opens the chat with
        // 3 and the total), but at 0 they get the membership dialog. A non-expired VIP at 0 gets
        // the no-count dialog instead, and an expired VIP always gets the membership dialog.
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            if (aiUseBean != null) {
                int count = aiUseBean.getSurplusCount();
                UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
                if (vipBean == null) { // 非VIP
                    if (count == 0) { // 免费次数已用完
                        AiHelper.showVipDialogueCountDialog(this);
                    } else {
                        AIChatActivity.startActivity(this, count, aiUseBean.total);
                    }
                } else {
                    if (vipBean.isExpiration()) { // VIP已过期
                        AiHelper.showVipDialogueCountDialog(this);
                    } else if (vipBean.isNotExpiration() && count == 0) { // VIP剩余次数为0
                        AiHelper.showNoDialogueCountDialog(this);
                    } else if (vipBean.isNotExpiration() && count > 0) { // VIP剩余次数大于0
                        AIChatActivity.startActivity(this, count);
                    }
                }
            }
        });

        initAdapter();

    }

    private void initAdapter() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        recyclerView.addItemDecoration(dividerItemDecoration);

        aiAdapter = new AiHelperV2Adapter(this, dialogueList);
        recyclerView.setAdapter(aiAdapter);

        // Opens the tapped session with its id and sender plus the current remaining and total
        // counts, so the chat screen can keep enforcing the limit.
        aiAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (aiUseBean != null) {
                AIChatActivity.startActivity(this, dialogueList.get(position).sessionId, dialogueList.get(position).sender, aiUseBean.getSurplusCount(), aiUseBean.total);
            }
        });

        aiAdapter.setOnDeleteClickListener((v, position) -> {
            // The session id is read before the row is removed, because remove shifts every later
            // position down by one.
            String sessionId = dialogueList.get(position).sessionId;
            getPresenter().deleteAiMessage(sessionId);
            // The row is dropped locally right away without waiting for the server, and
            // onDeleteAiMessageSuccess then reloads the list from the server.
            dialogueList.remove(position);
            aiAdapter.notifyDataSetChanged();
            recyclerView.closeMenu();
        });
    }


    /**
     * Runs on the main thread because both branches end up touching views through the presenter
     * callbacks; other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "ai_message_refresh":
                getAiHelperMessageList();
                break;
            case "refresh_ai_count":
                getPresenter().getAiUseCount();
                break;
        }
    }

    /**
     * Creates the presenter lazily and attaches this view on first use, so calls made before the
     * base class sets mPresenter still work.
     */
    private AiHelperPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AiHelperPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_helper;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        getAiHelperMessageList();
    }

    /**
     * Sends two independent requests whose responses may arrive in either order; each callback
     * updates only its own part of the screen.
     */
    private void getAiHelperMessageList() {
        getPresenter().getAiMessageList(); // 获取消息列表
        getPresenter().getAiUseCount(); // 获取AI对话剩余次数
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        // Ends the pull-to-refresh animation whenever the base class hides its loading indicator,
        // so a refresh does not spin forever.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onAiMessageListSuccess(List<AiDialogue> aiDialogue) {
        // An empty or null result shows the empty placeholder and hides the list; dialogueList is
        // only replaced when data is present.
        if (CollectionUtil.isEmpty(aiDialogue)) {
            rlEmptyArea.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rlEmptyArea.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            dialogueList.clear();
            dialogueList.addAll(aiDialogue);
            aiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAiUseCountSuccess(AiUseBean aiUseBean) {
        this.aiUseBean = aiUseBean;

        UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
        if (vipBean == null) { // 非VIP
            rlAiTip.setVisibility(View.VISIBLE);
            // For example, total 10 with 3 left gives "温馨提示：体验对话10条，剩余3条，消耗完后需开通会员使用".
            tvAiTip.setText("温馨提示：体验对话" + aiUseBean.total + "条，剩余" + aiUseBean.getSurplusCount() + "条，消耗完后需开通会员使用");
        } else {
            if (vipBean.isNotExpiration()) { // 非过期VIP
                rlAiTip.setVisibility(View.VISIBLE);
                tvAiTip.setText("温馨提示：" + "当前月度周期剩余对话" + aiUseBean.getSurplusCount() + "条, " + "会员中心可查规则");
            } else if (vipBean.isExpiration()) { // VIP过期
                rlAiTip.setVisibility(View.GONE);
            }
        }

        // The bottom area slides in only while it is still GONE, so later count refreshes do not
        // replay the animation.
        if (rlBottomArea.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            rlBottomArea.startAnimation(animation);
            rlBottomArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteAiMessageSuccess() {
        getAiHelperMessageList();
    }
}
