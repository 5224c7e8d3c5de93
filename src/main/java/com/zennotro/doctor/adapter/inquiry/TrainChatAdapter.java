/*
 * Drives a training chat list with several row types chosen by AiTrainBean.getItemType(). Type 1
 * is the user's own message, type 2 is an AI reply, type 3 is a tip line, and type 4 is a divider
 * layout that needs no binding. Each row type has its own init method, which sets up views and
 * click listeners. Clicks for refresh, voice and like/dislike are passed to the single AiCallback
 * set through setCallback. The bean's flags (isShowLoading, isFinish, hasRefresh, hasVoice, like)
 * decide which parts of a row are visible on each bind.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.AiTrainBean;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import us.feras.mdv.MarkdownView;

public class TrainChatAdapter extends BaseMultiItemQuickAdapter<AiTrainBean, BaseViewHolder> {
    /**
     * Only one receiver is kept. Each click listener checks it for null, so clicks before
     * setCallback is called do nothing.
     */
    private AiCallback callback;

    public TrainChatAdapter(List<AiTrainBean> list) {
        super(list);
        // Each type number must match what AiTrainBean.getItemType() returns. Type 4 is registered
        // here but has no case in convert.
        addItemType(2, R.layout.item_train_chat_ai_message);
        addItemType(1, R.layout.item_train_chat_mine_message);
        addItemType(3, R.layout.item_train_chat_tip_message);

        addItemType(4, R.layout.item_ai_chat_line);
    }

    @Override
    protected void convert(BaseViewHolder holder, AiTrainBean bean) {
        if (bean == null) return;

        // Type 4 falls through with no case, so its layout is shown as inflated.
        switch (bean.getItemType()) {
            case 2:
                initAiView(holder, bean);
                break;
            case 1:
                initMineView(holder, bean);
                break;
            case 3:
                initTipView(holder, bean);
                break;
        }
    }

    //提示信息
    private void initTipView(BaseViewHolder holder, AiTrainBean bean) {
        TextView tv_content = holder.getView(R.id.tv_content);

        // The content picks the style. Text containing "生成失败" is replaced with the fixed retry
        // prompt, which is passed to ViewUtil.initSpecialTextView with "点击重试" and a blue colour.
        // Text containing "网络异常" is replaced with a fixed send-failed line. Any other text is
        // shown as it is, in grey.
        if (ZMStringUtil.isNotEmpty(bean.content)) {

            if (bean.content.contains("生成失败")) {
                tv_content.setTextColor(getContext().getColor(R.color.color_fd551d));
                ViewUtil.initSpecialTextView(tv_content, "生成失败，点击重试", "点击重试", "#0057FF");
            } else if (bean.content.contains("网络异常")) {
                tv_content.setTextColor(getContext().getColor(R.color.color_666666));
                ViewUtil.initSpecialTextView(tv_content, "网络异常，发送失败", "网络异常");
            } else if (bean.content.contains("轮次")) {
                tv_content.setTextColor(getContext().getColor(R.color.color_666666));
                tv_content.setText(bean.content);
            } else {
                tv_content.setTextColor(getContext().getColor(R.color.color_666666));
                tv_content.setText(bean.content);
            }
        } else {
            // Null or empty content clears the text, so a recycled tip row does not show an old
            // message.
            tv_content.setTextColor(getContext().getColor(R.color.color_666666));
            tv_content.setText("");
        }
    }

    //我发送的消息
    private void initMineView(BaseViewHolder holder, AiTrainBean bean) {
        TextView tv_time = holder.getView(R.id.tv_time);
        ImageView iv_msg_warning = holder.getView(R.id.iv_msg_warning);
        TextView tv_mine_content = holder.getView(R.id.tv_mine_content);
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        GlideUtil.loadHeadImage(bean.headPath, iv_head);

        tv_time.setText(bean.getCreateAt());
        tv_mine_content.setText(bean.content);
        // The warning icon is visible only while isSendSuccess is false.
        iv_msg_warning.setVisibility(bean.isSendSuccess ? View.GONE : View.VISIBLE);



        LinearLayout ll_bottom_btn = holder.getView(R.id.ll_bottom_btn);
        // The like/dislike bar appears only when isFinish is true. Both buttons call onLike with
        // from = 2, which is the same value the AI rows use.
        if (bean.isFinish) {
            ll_bottom_btn.setVisibility(View.VISIBLE);

            ImageView iv_like = holder.getView(R.id.iv_like);
            ImageView iv_dislike = holder.getView(R.id.iv_dislike);

            iv_like.setOnClickListener(v -> {
                if (callback != null) callback.onLike(bean, 2, true);
            });

            iv_dislike.setOnClickListener(v -> {
                if (callback != null) callback.onLike(bean, 2, false);
            });
        } else {
            ll_bottom_btn.setVisibility(View.GONE);
        }
    }

    //AI回复消息
    private void initAiView(BaseViewHolder holder, AiTrainBean bean) {
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        GlideUtil.loadHeadImage(bean.headPath, iv_head);

        MarkdownView markdownView = holder.getView(R.id.markdownView);
        TextView tv_ai_content = holder.getView(R.id.tv_ai_content);
        ImageView pb = holder.getView(R.id.pb);
        RelativeLayout rl_bottom_btn = holder.getView(R.id.rl_bottom_btn);

        // While loading, pb is started with AnimationUtil.rotation2 and both content views are
        // hidden. Content is rendered only when isShowLoading is false.
        if (bean.isShowLoading) {
            AnimationUtil.rotation2(pb);
            pb.setVisibility(View.VISIBLE);
            tv_ai_content.setVisibility(View.GONE);
            markdownView.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.GONE);

            if (ZMStringUtil.isEmpty(bean.content)) {
                tv_ai_content.setText("");
                tv_ai_content.setVisibility(View.VISIBLE);
                markdownView.setVisibility(View.GONE);
            } else {
                // An AI reply goes to the MarkdownView if it contains "**" or a line break;
                // otherwise it goes to the TextView. For example, "你好" is shown as plain text,
                // while "一\n二" is shown as Markdown.
                if (bean.content.contains("**") || bean.content.contains("\n")) {
                    tv_ai_content.setVisibility(View.GONE);
                    markdownView.setVisibility(View.VISIBLE);
                    // When bean.jiangeUtil is set, the target view is given to its setNewResult
                    // instead of the content being set directly. The same rule applies in the
                    // plain-text branch below.
                    if (bean.jiangeUtil != null) {
                        bean.jiangeUtil.setNewResult(markdownView);
                    } else {
                        markdownView.loadMarkdown(bean.content);
                    }
                } else {
                    tv_ai_content.setVisibility(View.VISIBLE);
                    markdownView.setVisibility(View.GONE);

                    if (bean.jiangeUtil != null) {
                        bean.jiangeUtil.setNewResult(tv_ai_content);
                    } else {
                        tv_ai_content.setText(bean.content);
                    }
                }
            }
        }

        // The bottom bar is considered only once the reply is finished. Rows that are still
        // loading or unfinished keep it hidden.
        if (bean.isFinish) {
            //重新生成 语音播放
            if (!bean.hasRefresh && !bean.hasVoice && bean.like == 0) {
                rl_bottom_btn.setVisibility(View.GONE);
                return;
            }

            rl_bottom_btn.setVisibility(View.VISIBLE);

            RelativeLayout rl_refresh = holder.getView(R.id.rl_refresh);
            ImageView iv_chat_refresh = holder.getView(R.id.iv_chat_refresh);
            // The refresh button is shown only when hasRefresh is true. Its listener is attached
            // either way, and it sends the bean to onRefresh.
            rl_refresh.setVisibility(bean.hasRefresh ? View.VISIBLE : View.GONE);

            rl_refresh.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onRefresh(bean);
                }
            });

            LinearLayout ll_msg_oper = holder.getView(R.id.ll_msg_oper);

            ImageView iv_like = holder.getView(R.id.iv_like);
            ImageView iv_dislike = holder.getView(R.id.iv_dislike);
            ImageView iv_voice = holder.getView(R.id.iv_voice);


            // The voice flag controls the whole like/dislike/voice row. If hasVoice is false, that
            // row is hidden even when like is not 0.
            if (bean.hasVoice) {
                ll_msg_oper.setVisibility(View.VISIBLE);
                iv_like.setOnClickListener(v -> {
                    if (callback != null) callback.onLike(bean, 2, true);
                });

                iv_dislike.setOnClickListener(v -> {
                    if (callback != null) callback.onLike(bean, 2, false);
                });

                // The like value picks the icons: 0 shows both outlined, 1 highlights like, and 2
                // highlights dislike.
                if (bean.like == 0) {
                    iv_like.setImageResource(R.mipmap.icon_train_like);
                    iv_dislike.setImageResource(R.mipmap.icon_train_dislike);
                } else if (bean.like == 1) {
                    iv_like.setImageResource(R.mipmap.icon_train_like2);
                    iv_dislike.setImageResource(R.mipmap.icon_train_dislike);
                } else if (bean.like == 2) {
                    iv_like.setImageResource(R.mipmap.icon_train_like);
                    iv_dislike.setImageResource(R.mipmap.icon_train_dislike2);
                }

                // The voice ImageView is passed to onVoicePlay along with the bean, so the
                // receiver can act on the view that was tapped.
                iv_voice.setOnClickListener(v -> {
                    if (callback != null) callback.onVoicePlay(bean, iv_voice);
                });
            } else {
                ll_msg_oper.setVisibility(View.GONE);

                // Without voice, AnimationUtil.rotation is applied to the refresh icon 500 ms
                // later, posted through a Handler on the looper of the thread running convert.
                new Handler().postDelayed(() -> AnimationUtil.rotation(iv_chat_refresh), 500);
            }
        } else {
            rl_bottom_btn.setVisibility(View.GONE);
        }
    }

    /**
     * This replaces any earlier callback. Listeners read the field when clicked, so rows already
     * bound use the new one.
     */
    public void setCallback(AiCallback callback) {
        this.callback = callback;
    }

    /**
     * The from argument of onLike is always 2 in this adapter, for both mine and AI rows.
     */
    public interface AiCallback {
        void onRefresh(AiTrainBean aiTrainBean);

        void onVoicePlay(AiTrainBean trainBean, ImageView iv_voice);

        void onLike(AiTrainBean trainBean, Integer from, boolean isLike);
    }
}
