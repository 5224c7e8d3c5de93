/*
 * Runs a chat with an AI tutor and enforces a dialogue quota. Sending a question adds the
 * question, an empty reply placeholder and a trailing aiChatLine marker to chatList, then asks the
 * presenter for an answer. The streamed answer arrives as EventBus "ai_message" chunks that are
 * appended to the placeholder; "ai_chat_end" and onAiChatSuccess mark it finished. onAiChatSuccess
 * also decrements the quota and re-enables sending. The quota comes from the launch intent and is
 * refreshed through the "refresh_ai_count" event. When a sessionId is passed in, initData loads
 * that session's history first.
 */
package com.zennotro.doctor.ui.activity.ai;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.AiChatAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.ai.AiChatContract;
import com.zennotro.doctor.contract.ai.AiHelperContract;
import com.zennotro.doctor.entity.ai.AiChatBean;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.entity.user.UserVipBean;
import com.zennotro.doctor.manage.AiHelper;
import com.zennotro.doctor.manage.LogAiHelper;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.presenter.ai.AiChatPresenter;
import com.zennotro.doctor.presenter.ai.AiHelperPresenter;
import com.zennotro.doctor.util.ClipboardUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIChatActivity extends BaseMvpActivity<AiChatPresenter> implements AiChatContract.View, AiHelperContract.View {

    private AiUseBean aiUseBean;
    private AiHelperPresenter aiHelperPresenter;

    private RecyclerView recyclerView;
    private RelativeLayout rlAiTip;
    private TextView tvAiTip;
    private EditText etInput;
    private ImageView ivSend;
    private AiChatAdapter aiChatAdapter;
    /**
     * Single trailer item, created in initAdapter. It is removed and re-added around each new
     * question so that it always stays last.
     */
    private AiChatBean aiChatLine;
    /**
     * Reply that incoming chunks, the end event and onAiChatSuccess all write to. A send replaces
     * it with a new placeholder, and onRefresh points it at the regenerated item.
     */
    private AiChatBean aiChatBean;

    /**
     * Null for a new chat; each streamed chunk copies the session id from the reply, so the next
     * question continues the same session.
     */
    private String sessionId;
    private String sender;
    /**
     * Remaining dialogues; initTipView overwrites it, and expired membership forces it to 0.
     */
    private int dialogueCount;
    private int total;

    private final List<AiChatBean> chatList = new ArrayList<>();

    /**
     * Set when a question is sent and cleared in onAiChatSuccess or onError. While set, new sends
     * are ignored.
     */
    private boolean isChatLoading = false;


    /**
     * Both short overloads pass a null session and sender, so the screen opens as a new chat.
     */
    public static void startActivity(Activity activity, int dialogueCount) {
        startActivity(activity, null, null, dialogueCount, 0);
    }

    public static void startActivity(Activity activity, int dialogueCount, int total) {
        startActivity(activity, null, null, dialogueCount, total);
    }

    public static void startActivity(Activity activity, String sessionId, String sender, int dialogueCount, int total) {
        Intent intent = new Intent(activity, AIChatActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sender", sender);
        intent.putExtra("dialogueCount", dialogueCount);
        intent.putExtra("total", total);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        sessionId = getIntent().getStringExtra("sessionId");
        sender = getIntent().getStringExtra("sender");
        dialogueCount = getIntent().getIntExtra("dialogueCount", 0);
        total = getIntent().getIntExtra("total", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_chat;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before initViewAction, because initTipView reads total and dialogueCount.
        getIntentValue();
        titleBar.initHead("AI智能导师");
        rlAiTip = findViewById(R.id.rl_ai_tip);
        tvAiTip = findViewById(R.id.tv_ai_tip);
        recyclerView = findViewById(R.id.recyclerView);
        etInput = findViewById(R.id.et_input);
        ivSend = findViewById(R.id.iv_send);

        initViewAction();
        initAdapter();
    }

    private void initViewAction() {
        initTipView(total, dialogueCount);

        // All three callbacks rerun initSendView, so the send icon follows the current text.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                initSendView(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initSendView(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                initSendView(str);
            }
        });

        // The input starts empty, so the button starts hidden.
        ivSend.setVisibility(View.GONE);
        // Order matters: a pending answer blocks the click first, then a failed quota check clears
        // the input and stops, and only then is the content read. Empty content is dropped after
        // the field is cleared.
        ivSend.setOnClickListener(v -> {
            if (isChatLoading) {
                return;
            }
            if (!checkCanUseAi()) {
                etInput.setText("");
                return;
            }
            KeyBoardUtil.hideSoftKeyboard(this);
            String content = etInput.getText().toString();
            etInput.setText("");
            if (ZMStringUtil.isEmpty(content)) {
                return;
            }
            // Keeps the trailer last; for example, [q1, a1, line] becomes [q1, a1, q2, a2, line],
            // where the new question has type 1 and the reply placeholder has type 2.
            chatList.remove(aiChatLine);
            chatList.add(new AiChatBean(content, 1));
            aiChatBean = new AiChatBean(2);
            chatList.add(aiChatBean);
            chatList.add(aiChatLine);
            isChatLoading = true;
            aiChatAdapter.notifyDataSetChanged();
            int size = chatList.size();
            if (size > 1) {
                recyclerView.smoothScrollToPosition(size - 1);
            }
            // On the first question of a new chat, sessionId is null here.
            getPresenter().getAiChat(content, sessionId);
        });
    }

    private void initAdapter() {
        // aiChatLine is created here, so the send flow and onAiChatListSuccess can add it to the
        // list.
        aiChatLine = new AiChatBean();
        aiChatAdapter = new AiChatAdapter(chatList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(aiChatAdapter);
        aiChatAdapter.setCallback(new AiChatAdapter.AiCallback() {
            @Override
            public void onCopy(AiChatBean chatBean) {
                ClipboardUtil clipboardUtil = new ClipboardUtil(AIChatActivity.this);
                clipboardUtil.setCopyContent(chatBean.content);
                clipboardUtil.init();
            }

            @Override
            public void onRefresh(AiChatBean chatBean) {
                if (checkCanUseAi()) {
                    chatBean.content = "";
                    chatBean.isShowLoading = true;
                    chatBean.isFinish = false;
                    aiChatBean = chatBean;
                    getPresenter().getAiChatAgain(chatBean.id, chatBean.questionId);
                }
            }
        });
        int size = chatList.size();
        if (size > 1) {
            recyclerView.smoothScrollToPosition(size - 1);
        }
    }

    /**
     * Without VIP info, only a count of exactly 0 blocks use. An expired VIP is always blocked
     * with the membership dialog. An active VIP is blocked when the count is 0 or less. Every
     * other case returns true.
     */
    private boolean checkCanUseAi() {
        UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
        if (null == vipBean) {
            if (dialogueCount == 0) {
                AiHelper.showVipDialogueCountDialog(this);
                return false;
            }
        } else {
            if (vipBean.isExpiration()) {
                AiHelper.showVipDialogueCountDialog(this);
                return false;
            } else if (vipBean.isNotExpiration()) {
                if (dialogueCount <= 0) {
                    AiHelper.showNoDialogueCountDialog(this);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stores the count, then picks the tip: the trial text shows total and remaining (for example
     * 10 and 3), the active-member text shows only remaining, and expiry sets the count to 0 and
     * hides the tip.
     */
    private void initTipView(int total, int dialogueCount) {
        this.dialogueCount = dialogueCount;
        UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
        if (null == vipBean) {
            rlAiTip.setVisibility(View.VISIBLE);
            tvAiTip.setText("温馨提示：体验对话" + total + "条，剩余" + dialogueCount + "条，消耗完后需开通会员使用");
        } else if (vipBean.isNotExpiration()) {
            rlAiTip.setVisibility(View.VISIBLE);
            tvAiTip.setText("温馨提示：当前月度周期剩余对话" + dialogueCount + "条, 会员中心可查规则");
        } else if (vipBean.isExpiration()) {
            this.dialogueCount = 0;
            rlAiTip.setVisibility(View.GONE);
        }
        initEtInputView();
    }

    /**
     * With a count of 0, focusing the field does not raise the keyboard, and tapping it runs the
     * quota check, which shows the matching dialog.
     */
    private void initEtInputView() {
        if (dialogueCount == 0) {
            etInput.setShowSoftInputOnFocus(false);
            etInput.setOnClickListener(v -> checkCanUseAi());
        } else {
            etInput.setShowSoftInputOnFocus(true);
            etInput.setEnabled(true);
        }
    }

    /**
     * The icon stays visible but disabled while an answer is pending. Callers rerun this method
     * once loading ends so the icon becomes enabled again.
     */
    private void initSendView(String str) {
        if (ZMStringUtil.isNotEmpty(str)) {
            if (isChatLoading) {
                ivSend.setImageResource(R.mipmap.icon_ai_not_send);
                ivSend.setEnabled(false);
            } else {
                ivSend.setEnabled(true);
                ivSend.setImageResource(R.mipmap.icon_ai_send);
            }
            ivSend.setVisibility(View.VISIBLE);
        } else {
            ivSend.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // History is requested only when the screen was opened for an existing session.
        if (ZMStringUtil.isNotEmpty(sessionId)) {
            getPresenter().getAiChatList(sessionId, sender);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            // AiHelper.addResult merges the chunk into the current reply; the session id is then
            // taken from that reply.
            case "ai_message":
                String data = eventCenter.getData().toString();
                AiHelper.addResult(aiChatBean, data);
                aiChatAdapter.notifyDataSetChanged();
                sessionId = aiChatBean.sessionId;
                int size = chatList.size();
                if (size > 1) {
                    recyclerView.smoothScrollToPosition(size - 1);
                }
                break;
            case "ai_chat_end":
                aiChatBean.isFinish = true;
                aiChatAdapter.notifyDataSetChanged();
                break;
            case "refresh_ai_count":
                // The helper presenter is created and attached on first use; its result returns
                // through onAiUseCountSuccess.
                if (aiHelperPresenter == null) {
                    aiHelperPresenter = new AiHelperPresenter();
                    aiHelperPresenter.attachView(this);
                }
                aiHelperPresenter.getAiUseCount();
                break;
        }
    }

    /**
     * Lazily creates and attaches the presenter on first call.
     */
    private AiChatPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AiChatPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void onAiChatSuccess() {
        LogUtil.e("请求----onAiChatSuccess");
        LogAiHelper.addRecord("onAiChatSuccess");
        // Worked case: with 3 dialogues left, the count becomes 2 and the tip is redrawn with 2.
        // When the count reaches 0, initTipView also turns off the keyboard for the input. Other
        // screens are notified through "ai_message_refresh".
        aiChatBean.isFinish = true;
        aiChatAdapter.notifyDataSetChanged();
        dialogueCount--;
        isChatLoading = false;
        initSendView(etInput.getText().toString());
        initTipView(total, dialogueCount);
        EventBus.getDefault().post(new EventCenter<>("ai_message_refresh"));
    }

    @Override
    public void onError(String err) {
        super.onError(err);
        // A failed request ends the loading state, so the next question can be sent.
        isChatLoading = false;
        initSendView(etInput.getText().toString());
    }

    @Override
    public void onAiUseCountSuccess(AiUseBean aiUseBean) {
        // The surplus count becomes the new remaining count.
        initTipView(aiUseBean.total, aiUseBean.getSurplusCount());
    }

    @Override
    public void onAiMessageListSuccess(List<AiDialogue> aiDialogueList) {

    }

    @Override
    public void onDeleteAiMessageSuccess() {

    }

    @Override
    public void onAiChatListSuccess(List<AiDialogue> aiDialogueList) {
        // Each past dialogue becomes one item, followed by the trailer; for example, 2 dialogues
        // give 3 items and a scroll to index 2.
        for (AiDialogue dialogue : aiDialogueList) {
            chatList.add(new AiChatBean(dialogue));
        }
        chatList.add(aiChatLine);
        aiChatAdapter.notifyDataSetChanged();
        int size = chatList.size();
        if (size > 1) {
            recyclerView.smoothScrollToPosition(size - 1);
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
