/*
 * Handles the AI assistant's entry points: a floating button, the rebuilding of streamed reply
 * chunks into a chat bean, and three prompt dialogs for used-up or VIP-only access. addResult
 * keeps the leftover text of one chunk in a static field and prepends it to the next chunk. Chunks
 * must therefore be fed in stream order, one reply at a time.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.ai.AiChatBean;
import com.zennotro.doctor.entity.ai.AiMessage;
import com.zennotro.doctor.entity.ai.DataBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.floatingview.FloatingView;

import org.greenrobot.eventbus.EventBus;

/**
 * function: AI 助手管理类
 */
public class AiHelper {

    /**
     * Shows the floating button only when the stored switch (on by default) and isContent are both
     * true, and removes it in every other case. A tap while logged out posts a "login" event
     * instead of opening the assistant.
     */
    public static void checkAndShowFloatingView(Activity activity, boolean isContent) {
        if (HawkUtil.getBoolean("isOpenAiHelper", true) && isContent) {
            FloatingView.get().add().listener(v -> {
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
                AIHelperActivity.startActivity(activity);
            });
        } else {
            FloatingView.get().remove();
        }
    }


    /**
     * Text left over from earlier chunks that has not yet formed a full message. It is prepended
     * to the next chunk that does not start with the #DATA$ marker.
     */
    private static String nextResult;

    public static void addResult(AiChatBean newChatBean, String result) {
        // An empty or null chunk returns at once and leaves the stored leftover untouched.
        if (ZMStringUtil.isEmpty(result)) {
            return;
        }
        if (newChatBean == null) {
            newChatBean = new AiChatBean(2);
        }
        // A chunk that begins with the marker starts fresh; any other chunk continues the stored
        // leftover.
        if (!result.startsWith("#DATA$")) {
            result = nextResult + result;
        }
        DataBean dataBean = new DataBean(result);

        // Only a complete JSON object, with both its start and its end seen, is parsed. A null
        // parse result leaves the bean unchanged.
        if (dataBean.isJsonStart && dataBean.isJsonEnd) {
            AiMessage aiMessage = GsonUtil.gsonToBean(dataBean.result, AiMessage.class);
            if (aiMessage != null) {
                newChatBean.copy(aiMessage);
            }
        }

        // When DataBean reports more data after this message, the leftover is cleared so the
        // remainder is not prefixed with stale text, and the remainder is parsed recursively. If
        // that call stored no leftover of its own, the whole remainder is kept for the next chunk.
        if (dataBean.isContinue) {
            // split result again
            nextResult = "";
            addResult(newChatBean, dataBean.nextResult);
            if (ZMStringUtil.isEmpty(nextResult)) {
                nextResult = dataBean.nextResult;
            }
        }
    }


    public static void showNoDialogueCountDialog(Activity activity) {
        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage("当前月度周期对话次数已用完")
                .setConfirmText("知道了")
                .hideCancel()
                .hideClose()
                .show();
    }

    public static void showVipDialogueCountDialog(Activity activity) {
        // Confirm records the VIP-open event with the source ai_module before opening the VIP
        // center; cancel only closes the dialog.
        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage("该功能仅对VIP用户开放，请开通会员")
                .setConfirmText("去开通")
                .setConfirmListener(v -> {
                    // 去开通 VIP 会员页面
                    UMengPoint.onEvent(activity, "click_vip_open", "from", "ai_module");
                    VipCenterActivity.startActivity(activity);
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }


    public static void showNoVipNoDialogueCountDialog(Activity activity) {
        // Same flow as showVipDialogueCountDialog; only the message differs.
        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage("体验次数已用完，请开通会员")
                .setConfirmText("去开通")
                .setConfirmListener(v -> {
                    // 去开通 VIP 会员页面
                    UMengPoint.onEvent(activity, "click_vip_open", "from", "ai_module");
                    VipCenterActivity.startActivity(activity);
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }

}
