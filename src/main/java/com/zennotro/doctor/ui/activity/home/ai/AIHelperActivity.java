/*
 * Lists the user's past AI dialogues and opens new or existing chats. Each reload fetches both the
 * dialogue list and the usage count. The count result is stored in aiUseBean, which drives the tip
 * banner and must be present before the new-chat button or a list item reacts to a tap. Reloads
 * come from pull-to-refresh, the first data load, a confirmed deletion, and the
 * "ai_message_refresh" and "login_data_view" events. Swipe deletion removes the row locally at
 * once and reloads the list after the server confirms.
 */
package com.zennotro.doctor.ui.activity.home.ai;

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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.AiHelperV2Adapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.ai.AiHelperContract;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.AiHelper;
import com.zennotro.doctor.presenter.ai.AiHelperPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.view.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIHelperActivity extends BaseMvpActivity<AiHelperPresenter> implements AiHelperContract.View {

    /**
     * Holds the last non-empty server list; adapter positions index into it.
     */
    private final List<AiDialogue> dialogueList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rlEmptyArea;
    private RelativeLayout rlBottomArea;
    private SlideRecyclerView recyclerView;
    private AiHelperV2Adapter aiAdapter;
    /**
     * Null until the first count arrives; until then, taps on the new-chat button and on list
     * items are ignored.
     */
    private AiUseBean aiUseBean;
    private RelativeLayout rlAiTip;
    private TextView tvAiTip;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AIHelperActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_helper;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("AI智能导师");
        rlAiTip = findViewById(R.id.rl_ai_tip);
        tvAiTip = findViewById(R.id.tv_ai_tip);
        rlEmptyArea = findViewById(R.id.rl_empty);
        // Stays hidden until the list result shows whether there are dialogues.
        rlEmptyArea.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);

        // Pull-to-refresh reloads both the list and the count; hideLoading ends the refresh state.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getAiHelperMessageList();
        });

        rlBottomArea = findViewById(R.id.rl_bottom_area);
        View tvAdd = findViewById(R.id.tv_add);
        // No membership needs a count other than 0, an expired membership shows the membership
        // dialog, and an active membership needs a positive count. Total is passed only for
        // non-members, whose tip text shows it. With an active membership and a negative count no
        // branch matches, so the tap does nothing.
        tvAdd.setOnClickListener(v -> {
            if(null == aiUseBean) return;
            int count = aiUseBean.getSurplusCount();
            UserVipBean vip = LoginHelper.checkAndGetVipInfo();
            if (null == vip) {
                if (count == 0) {
                    AiHelper.showVipDialogueCountDialog(this);
                } else {
                    AIChatActivity.startActivity(this, count, aiUseBean.total);
                }
            } else {
                if (vip.isExpiration()) {
                    AiHelper.showVipDialogueCountDialog(this);
                } else if (vip.isNotExpiration() && count == 0) {
                    AiHelper.showNoDialogueCountDialog(this);
                } else if (vip.isNotExpiration() && count > 0) {
                    AIChatActivity.startActivity(this, count);
                }
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        recyclerView.addItemDecoration(dividerItemDecoration);
        aiAdapter = new AiHelperV2Adapter(this, dialogueList);
        recyclerView.setAdapter(aiAdapter);

        aiAdapter.setOnItemClickListener((adapter, v, position) -> {
            if(null == aiUseBean) return;
            // Opens the chosen session with the current remaining count, so the chat screen loads
            // that session's history and continues it.
            AIChatActivity.startActivity(this, dialogueList.get(position).sessionId, dialogueList.get(position).sender, aiUseBean.getSurplusCount(), aiUseBean.total);
        });

        aiAdapter.setOnDeleteClickListener((v, position) -> {
            // The session id is read before the row is removed; the row disappears at once, and
            // the list is reloaded in onDeleteAiMessageSuccess.
            String sessionId = dialogueList.get(position).sessionId;
            getPresenter().deleteAiMessage(sessionId);
            dialogueList.remove(position);
            aiAdapter.notifyDataSetChanged();
            recyclerView.closeMenu();
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen after a logout closes it.
        if (LoginHelper.isNotLogin()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "login_data_view":
            // AIChatActivity posts "ai_message_refresh" after each answer, so the list and the
            // count reflect the new dialogue.
            case "ai_message_refresh":
                getAiHelperMessageList();
                break;
            case "refresh_ai_count":
                // Only the count is refetched; this case then falls into default, which does
                // nothing.
                getPresenter().getAiUseCount();
            default:
                break;
        }
    }

    private AiHelperPresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new AiHelperPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        if (LoginHelper.isNotLogin()) {
            // When logged out, a "login" event is posted instead of loading, and the load waits
            // for a "login_data_view" event.
            EventBus.getDefault().post(new EventCenter("login"));
        } else {
            getAiHelperMessageList();
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Both requests go together so the list and the remaining count stay in step.
     */
    private void getAiHelperMessageList() {
        getPresenter().getAiMessageList();
        getPresenter().getAiUseCount();
    }

    @Override
    public void hideLoading() {
        // Ends the refresh layout's refresh state whenever loading ends.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onAiMessageListSuccess(List<AiDialogue> aiDialogueList) {
        // On an empty result dialogueList is left as it is and only hidden behind the empty area.
        if (CollectionUtil.isEmpty(aiDialogueList)) {
            rlEmptyArea.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rlEmptyArea.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            dialogueList.clear();
            dialogueList.addAll(aiDialogueList);
            aiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteAiMessageSuccess() {
        getAiHelperMessageList();
    }

    @Override
    public void onAiUseCountSuccess(AiUseBean aiUseBean) {
        // Stored first because the click handlers read it.
        this.aiUseBean = aiUseBean;

        UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
        if (null == vipBean) {
            rlAiTip.setVisibility(View.VISIBLE);
            tvAiTip.setText("温馨提示：体验对话" + aiUseBean.total + "条，剩余" + aiUseBean.getSurplusCount() + "条，消耗完后需开通会员使用");
        } else {
            if (vipBean.isNotExpiration()) {
                rlAiTip.setVisibility(View.VISIBLE);

                // Active members on a week membership get a different tip; both texts show the
                // remaining count.
                if (aiUseBean.checkIsWeekVip()) {
                    tvAiTip.setText("获赠7天会员，当前获赠周期剩余对话" + aiUseBean.getSurplusCount() + "条");
                } else {
                    tvAiTip.setText("温馨提示：当前月度周期剩余对话" + aiUseBean.getSurplusCount() + "条, 会员中心可查规则");
                }
            } else if (vipBean.isExpiration()) {
                rlAiTip.setVisibility(View.GONE);
            }
        }

        // The bottom area is animated in only while it is still hidden, so later count refreshes
        // don't replay the slide.
        if (rlBottomArea.getVisibility() == View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            rlBottomArea.startAnimation(anim);
            rlBottomArea.setVisibility(View.VISIBLE);
        }
    }
}
