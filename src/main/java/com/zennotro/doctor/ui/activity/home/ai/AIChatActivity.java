/*
 * Runs one AI chat conversation. A send appends the user's question and an empty reply bean to
 * chatList, then the presenter sends the question. Streamed text arriving as "ai_message" events
 * is merged into the current reply bean until an "ai_chat_end" event or onAiChatSuccess marks it
 * finished. The remaining quota passed in by the caller (dialogueCount) gates sending through
 * checkCanUseAi and drives the tip banner; it drops by one locally after each completed answer and
 * is replaced when a "refresh_ai_count" event brings a fresh count. When opened with a session id,
 * past dialogues are loaded first and later questions continue that session, and like or dislike
 * feedback on replies goes through a separate feedback presenter.
 */
package com.zennotro.doctor.ui.activity.home.ai;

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
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.ai.AiChatContract;
import com.zennotro.doctor.contract.ai.AiHelperContract;
import com.zennotro.doctor.contract.inquiry.FeedbackContract;
import com.zennotro.doctor.entity.ai.AiChatBean;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.AiHelper;
import com.zennotro.doctor.presenter.ai.AiChatPresenter;
import com.zennotro.doctor.presenter.ai.AiHelperPresenter;
import com.zennotro.doctor.presenter.inquiry.FeedbackPresenter;
import com.zennotro.doctor.util.ClipboardUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.inquiry.InquiryFeedbackDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIChatActivity extends BaseMvpActivity<AiChatPresenter> implements AiChatContract.View, AiHelperContract.View, FeedbackContract.View {

    /**
     * Backs the adapter directly, so every change must be followed by a notify call. Holds
     * questions (built with 1) and replies (built with 2), plus aiChatLine in last position once
     * history has loaded or something has been sent.
     */
    private final List<AiChatBean> chatList = new ArrayList<>();
    private RelativeLayout rlAiTip;
    private TextView tvAiTip;
    private RecyclerView recyclerView;
    private EditText etInput;
    private ImageView ivSend;
    /**
     * Null for a new chat; set from the extras, or copied from the reply bean after each streamed
     * chunk, and passed with every question so follow-ups stay in one session.
     */
    private String sessionId;
    private String sender;
    /**
     * Remaining dialogues: checked before each send, decreased by one per completed answer, and
     * forced to 0 when the membership has expired.
     */
    private int dialogueCount;
    /**
     * Only shown in the non-member tip text.
     */
    private int total;
    /**
     * Trailing item that is removed and re-added on every send so it always stays after the newest
     * reply.
     */
    private AiChatBean aiChatLine;
    private AiChatAdapter aiChatAdapter;
    private AiHelperPresenter aiHelperPresenter;
    private FeedbackPresenter feedbackPresenter;
    private AiUseBean aiUseBean;
    /**
     * Reply currently receiving streamed chunks; a send creates a new one, while a regenerate
     * points it at an existing item.
     */
    private AiChatBean aiChatBean;
    /**
     * True from a send until the answer completes or an error arrives; it blocks further sends and
     * greys out the send button.
     */
    private boolean isChatLoading = false;

    /**
     * Starts a chat with no session and a total of 0.
     */
    public static void startActivity(Activity activity, int dialogueCount) {
        startActivity(activity, null, null, dialogueCount, 0);
    }

    public static void startActivity(Activity activity, int dialogueCount, int total) {
        startActivity(activity, null, null, dialogueCount, total);
    }

    /**
     * The extra keys must match those read in getIntentValue.
     */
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
        // Extras are read before initViewAction because the tip banner and the input behaviour
        // depend on dialogueCount and total.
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
        // All three callbacks refresh the send button; beforeTextChanged sees the old text, so the
        // afterTextChanged call with the final text settles the state.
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
                String inputContent = s.toString();
                initSendView(inputContent);
            }
        });

        // Hidden until the input has text.
        ivSend.setVisibility(View.GONE);
        ivSend.setOnClickListener(v -> {
            if (isChatLoading) return;
            // The quota check runs before the empty-input check, so a tap with no quota left shows
            // a dialog and discards the typed text.
            boolean isCheckUse = checkCanUseAi();
            if (!isCheckUse) {
                etInput.setText("");
                return;
            }
            KeyBoardUtil.hideSoftKeyboard(this);
            String inputContent = etInput.getText().toString();
            etInput.setText("");
            if (ZMStringUtil.isEmpty(inputContent)) return;
            // Removing and re-adding aiChatLine keeps it after the new pair. On a new chat it is
            // not yet in the list, so the removal does nothing: an empty list becomes [question,
            // reply, aiChatLine], size 3, and the scroll goes to position 2.
            chatList.remove(aiChatLine);
            chatList.add(new AiChatBean(inputContent, 1));
            aiChatBean = new AiChatBean(2);
            chatList.add(aiChatBean);
            chatList.add(aiChatLine);
            isChatLoading = true;
            aiChatAdapter.notifyDataSetChanged();
            int size = chatList.size();
            if (size > 1) {
                recyclerView.smoothScrollToPosition(size - 1);
            }
            // On a new chat sessionId is still null here and is filled from the first streamed
            // chunk.
            getPresenter().getAiChat(inputContent, sessionId);
        });
    }

    private void initAdapter() {
        // Created before any message exists; it joins chatList only after a send or a history
        // load.
        aiChatLine = new AiChatBean();
        aiChatAdapter = new AiChatAdapter(chatList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(aiChatAdapter);
        aiChatAdapter.setCallback(new AiChatAdapter.AiCallback() {
            @Override
            public void onCopy(AiChatBean item) {
                new ClipboardUtil(AIChatActivity.this).copy(item.content);
            }

            @Override
            public void onLike(AiChatBean item, Integer position, boolean isLike) {
                doLikeDeal(item, position, isLike);
            }


            @Override
            public void onRefresh(AiChatBean item) {
                // Regenerating reuses the existing reply item: its content is cleared and
                // aiChatBean is pointed at it, so the new streamed chunks land there instead of in
                // a new bean.
                boolean isCheckUse = checkCanUseAi();
                if (isCheckUse) {
                    item.content = "";
                    item.isShowLoading = true;
                    item.isFinish = false;
                    aiChatBean = item;
                    getPresenter().getAiChatAgain(item.id, item.questionId);
                }
            }
        });

        // chatList is normally still empty here, because history arrives later in
        // onAiChatListSuccess.
        int size = chatList.size();
        if (size > 1) {
            recyclerView.smoothScrollToPosition(size - 1);
        }
    }

    /**
     * Returns false and shows a dialog when chatting is not allowed. Without membership this
     * happens only when dialogueCount is exactly 0; with an expired membership it always happens;
     * with an active membership it happens when dialogueCount is 0 or less. Every other case
     * returns true.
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
            }
            if (vipBean.isNotExpiration() && dialogueCount <= 0) {
                AiHelper.showNoDialogueCountDialog(this);
                return false;
            }
        }
        return true;
    }


    /**
     * Stores the count it is given, so a new count also changes the send check. For an expired
     * membership the count is forced to 0 and the banner hidden, which makes checkCanUseAi show
     * the membership dialog.
     */
    private void initTipView(int total, int dialogueCount) {
        this.dialogueCount = dialogueCount;
        UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
        if (null == vipBean) {
            rlAiTip.setVisibility(View.VISIBLE);
            tvAiTip.setText("温馨提示：体验对话" + total + "条，剩余" + dialogueCount + "条，消耗完后需开通会员使用");
        } else {
            if (vipBean.isNotExpiration()) {
                rlAiTip.setVisibility(View.VISIBLE);
                tvAiTip.setText("温馨提示：当前月度周期剩余对话" + dialogueCount + "条, 会员中心可查规则");
            } else if (vipBean.isExpiration()) {
                this.dialogueCount = 0;
                rlAiTip.setVisibility(View.GONE);
            }
        }
        // Input behaviour is recomputed whenever the count is set.
        initEtInputView();
    }

    private void initEtInputView() {
        // With no dialogues left, focusing the field does not raise the keyboard, and tapping it
        // runs the quota check, which shows the matching dialog.
        if (dialogueCount == 0) {
            etInput.setShowSoftInputOnFocus(false);
            etInput.setOnClickListener(v -> {
                checkCanUseAi();
            });
        } else {
            etInput.setShowSoftInputOnFocus(true);
            etInput.setEnabled(true);
        }
    }

    /**
     * Hidden for empty text; while an answer is loading the button stays visible but disabled,
     * with the greyed icon.
     */
    private void initSendView(String inputContent) {
        if (ZMStringUtil.isNotEmpty(inputContent)) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "ai_message":
                // Each chunk is merged into the reply being built, and the reply's session id then
                // replaces ours so follow-up questions continue the same session.
                String messageStr = eventCenter.getData().toString();
                AiHelper.addResult(aiChatBean, messageStr);
                aiChatAdapter.notifyDataSetChanged();
                sessionId = aiChatBean.sessionId;
                int size1 = chatList.size();
                if (size1 > 1) {
                    recyclerView.smoothScrollToPosition(size1 - 1);
                }
                break;
            case "ai_chat_end":
                // Only marks the reply finished; the loading flag and the count are handled in
                // onAiChatSuccess.
                aiChatBean.isFinish = true;
                aiChatAdapter.notifyDataSetChanged();
                break;
            case "refresh_ai_count":
                getAiUseCount();
                break;
            default:
                break;
        }
    }

    /**
     * Created and attached on first use when no presenter is set yet.
     */
    private AiChatPresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new AiChatPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * Same lazy creation for the feedback presenter.
     */
    private FeedbackPresenter getFeedbackPresenter() {
        if (null == feedbackPresenter) {
            feedbackPresenter = new FeedbackPresenter();
            feedbackPresenter.attachView(this);
        }
        return feedbackPresenter;
    }

    /**
     * Tapping the same choice again withdraws it. A like on an item already liked (like 1 with a
     * feedback id) is cancelled, otherwise a like is submitted with value 1. A dislike on an item
     * already disliked (like 2) is cancelled, otherwise a dialog collects the text and submits it
     * with value 2.
     */
    private void doLikeDeal(AiChatBean item, Integer position, boolean isLike) {
        if (isLike) {
            if (ZMStringUtil.isNotEmpty(item.feedbackId) && item.like == 1) {
                cancelFeedback(item);
            } else {
                feedbackSubmit(item, 1, "点赞");
            }
        } else {
            if (ZMStringUtil.isNotEmpty(item.feedbackId) && item.like == 2) {
                cancelFeedback(item);
            } else {
                InquiryFeedbackDialog dialog = new InquiryFeedbackDialog(this);
                dialog.initData(position, isLike);
                dialog.setCallback(s -> {
                    feedbackSubmit(item, 2, s);
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }

    private void getAiUseCount() {
        if (null == aiHelperPresenter) {
            aiHelperPresenter = new AiHelperPresenter();
            aiHelperPresenter.attachView(this);
        }
        // The result arrives in onAiUseCountSuccess.
        aiHelperPresenter.getAiUseCount();
    }

    private void cancelFeedback(AiChatBean item) {
        getFeedbackPresenter().cancelFeedback(item);
    }

    private void feedbackSubmit(AiChatBean item, Integer like, String content) {
        getFeedbackPresenter().feedbackSubmit(item, like, content);
    }

    @Override
    protected void initData() {
        // A new chat has no session, so nothing is loaded and the list starts empty.
        if (ZMStringUtil.isNotEmpty(sessionId)) {
            getPresenter().getAiChatList(sessionId, sender);
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onAiMessageListSuccess(List<AiDialogue> aiDialogueList) {
        // 这里不做处理
    }

    @Override
    public void onDeleteAiMessageSuccess() {
        // 这里不做处理
    }

    @Override
    public void onAiChatSuccess() {
        // Marks the reply finished, counts one dialogue used, re-enables sending and refreshes the
        // banner with the lowered count.
        aiChatBean.isFinish = true;
        aiChatAdapter.notifyDataSetChanged();
        dialogueCount -= 1;
        isChatLoading = false;
        initSendView(etInput.getText().toString());
        initTipView(total, dialogueCount);
        // 从服务端重新获取 这个消息
        EventBus.getDefault().post(new EventCenter("ai_message_refresh"));
    }

    @Override
    public void onAiChatListSuccess(List<AiDialogue> aiDialogueList) {
        // History items are appended in the order received, followed by aiChatLine, which must
        // come last.
        for (AiDialogue ai : aiDialogueList) {
            chatList.add(new AiChatBean(ai));
        }
        chatList.add(aiChatLine);
        aiChatAdapter.notifyDataSetChanged();
        int size1 = chatList.size();
        if (size1 > 1) {
            recyclerView.smoothScrollToPosition(size1 - 1);
        }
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
        // Takes both total and remaining count from the server, replacing the locally decremented
        // count.
        initTipView(aiUseBean.total, aiUseBean.getSurplusCount());
    }

    @Override
    public void onFeedbackSubmitSuccess(AiChatBean item, Integer like, String feedbackId) {
        // Storing the value and feedback id lets doLikeDeal treat the next tap on the same choice
        // as a cancel.
        if (like == 1) {
            ToastUtil.showShort("感谢您的点赞，我们会努力做的更好~");
        } else {
            ToastUtil.showShort("感谢您的反馈，我们会持续改进~");
        }
        if (null != item) {
            item.like = like;
            item.feedbackId = feedbackId;
        }
        aiChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelFeedbackSuccess(AiChatBean item) {
        // Clearing both fields makes the next tap submit feedback again.
        if (null != item) {
            item.feedbackId = "";
            item.like = 0;
        }
        aiChatAdapter.notifyDataSetChanged();
    }
}
