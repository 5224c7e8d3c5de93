/*
 * A bottom bar for a question screen with a collect toggle, right and wrong answer counts, and a
 * "current/total" label that opens the answer sheet. The host registers a Callback with init, then
 * passes the sheet list to initData, which stores it with the type values and redraws the counts,
 * the collect icon and the position. refresh and initPositionView update the bar as the user moves
 * between questions. The click handlers and redraw methods share currPos, isCollect and
 * sheetBeans, and the integer type decides which parts are shown.
 */
package com.zennotro.doctor.widget.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class QuestionBottomView extends LinearLayout {
    private Callback callback;
    private TextView tvQuestionCollect;
    private TextView tvQuestionError;
    private TextView tvQuestionRight;

    private TextView tvQuestionSheet;
    /**
     * Starts false, so for types that isNormalQuestion rejects the counts stay hidden unless
     * setCanShowRightAnswer(true) is called before the counts are redrawn.
     */
    private boolean canShowRightAnswer = false;
    /**
     * Zero-based index into sheetBeans; the position label shows it plus one.
     */
    private int currPos = 0;
    private boolean isCollect = false;
    private int totalCount;
    private List<AnswerSheetBean> sheetBeans;
    private int type;
    private int errorQuestionType;

    public QuestionBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public QuestionBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionBottomView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_question_bottom, this, true);
        tvQuestionRight = inflate.findViewById(R.id.tv_question_right);
        tvQuestionError = inflate.findViewById(R.id.tv_question_error);
        tvQuestionCollect = inflate.findViewById(R.id.tv_question_collect);
        // The flag and icon flip on every click, but the bean is updated and the host notified
        // only once a callback is registered.
        tvQuestionCollect.setOnClickListener(view -> {
            if (isCollect) {
                isCollect = false;
                tvQuestionCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_collect_black, 0, 0, 0);
            } else {
                isCollect = true;
                tvQuestionCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_collect_orange, 0, 0, 0);
            }
            if (callback != null) {
                // Writing the flag into the bean lets initCollectStatusView restore it when this
                // position is shown again.
                sheetBeans.get(currPos).collected = isCollect;
                callback.onCollect(isCollect);
            }
        });
        tvQuestionSheet = inflate.findViewById(R.id.tv_question_sheet);
        tvQuestionSheet.setOnClickListener(view -> {
            if (callback != null) {
                callback.onShowSheet(currPos, sheetBeans);
            }
        });

    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        // The slide-in animation plays only when showing; hide switches straight to GONE.
        Animation slideUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        startAnimation(slideUpAnim);
        setVisibility(VISIBLE);
    }

    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        this.canShowRightAnswer = canShowRightAnswer;
    }

    public void init(Callback callback) {
        this.callback = callback;
    }

    public void initData(int type, List<AnswerSheetBean> sheetBeans) {
        // errorQuestionType is set to 0 here.
        initData(type, 0, sheetBeans);
    }

    /**
     * Keeps the type and errorQuestionType from the last call and redraws at the current currPos.
     */
    public void initData(List<AnswerSheetBean> sheetBeans) {
        this.sheetBeans = sheetBeans;
        totalCount = sheetBeans.size();
        initRightOrErrorCountView(sheetBeans);
        initCollectStatusView(currPos);
        initPositionView(currPos);
    }

    public void initData(int type, int errorQuestionType,List<AnswerSheetBean> sheetBeans) {
        this.type = type;
        this.errorQuestionType = errorQuestionType;
        this.sheetBeans = sheetBeans;
        totalCount = sheetBeans.size();
        initRightOrErrorCountView(sheetBeans);
        initCollectStatusView(currPos);
        initPositionView(currPos);
    }

    /**
     * An empty or null list changes nothing, not even currPos. Only the counts are redrawn here,
     * so the collect icon and the position label need their own init calls.
     */
    public void refresh(int currPos, List<AnswerSheetBean> sheetBeans) {
        if (CollectionUtil.isEmpty(sheetBeans)) {
            return;
        }
        this.currPos = currPos;
        initRightOrErrorCountView(sheetBeans);
    }

    public void initRightAndErrorCountView(boolean canShowRightAnswer) {
        tvQuestionRight.setVisibility(canShowRightAnswer ? VISIBLE : GONE);
        tvQuestionError.setVisibility(canShowRightAnswer ? VISIBLE : GONE);
    }

    public void initRightOrErrorCountView(List<AnswerSheetBean> sheetBeans) {
        // Counts are hidden for types rejected by isNormalQuestion unless canShowRightAnswer is
        // set.
        if (!isNormalQuestion() && !canShowRightAnswer) {
            initRightAndErrorCountView(false);
            return;
        }

        // Types 14 and 15 hide the counts even when canShowRightAnswer is true.
        if (type == 14 || type == 15) {
                initRightAndErrorCountView(false);
                return;
        }

        // doStatus 2 counts as right and 3 as wrong, and any other value counts as neither. For
        // statuses [2, 3, 0, 2] this gives right 2 and error 1.
        int rightCount = 0;
        int errorCount = 0;
        if (CollectionUtil.isNotEmpty(sheetBeans)) {
            for (AnswerSheetBean bean : sheetBeans) {
                if (bean.doStatus == 2) {
                    rightCount++;
                } else if (bean.doStatus == 3) {
                    errorCount++;
                }
            }
        }
        initRightAndErrorCountView(true);
        tvQuestionRight.setText(rightCount+"");
        tvQuestionError.setText(errorCount+"");
    }

    public void initPositionView(int currPos) {
        this.currPos = currPos;
        if (tvQuestionSheet != null) {
            tvQuestionSheet.setVisibility(VISIBLE);
            // For currPos 4 and totalCount 10 the label reads "5/10". totalCount is set only by
            // initData, so before that call the total shows as 0.
            tvQuestionSheet.setText((this.currPos + 1) + "/" + totalCount);
        }
    }

    /**
     * Every type rejected here also hides the collect button in initCollectStatusView.
     */
    private boolean isNormalQuestion() {
        return type != 1 && type != 2 && type != 19 && type != 888 && type != 3 && type != 12;
    }

    public void initCollectStatusView(int currPos) {
        // Listed types hide the collect button and return without reading the list.
        if (type == 999 || type == 20 || type == 14 || type == 15 || type == 17 || type == 1 || type == 2
                || type == 19 || type == 888 || type == 3 || type == 12 || type == 44 || type == 45 || type == 46 || type == 47) {
            tvQuestionCollect.setVisibility(GONE);
            return;
        } else {
            if (CollectionUtil.isEmpty(sheetBeans)) {
                return;
            }

            // A position past the end leaves the icon and visibility as they were, and isCollect
            // keeps its previous value.
            if (sheetBeans.size() > currPos) {
                isCollect = sheetBeans.get(currPos).collected;
                int drawableId = R.mipmap.icon_collect_black;
                if(isCollect){
                    drawableId = R.mipmap.icon_collect_orange;
                }
                tvQuestionCollect.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                tvQuestionCollect.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Implemented by the host screen: onCollect receives the new flag, and onShowSheet receives
     * the current index and the shared list.
     */
    public interface Callback {
        void onCollect(boolean isCollect);

        void onShowSheet(int currPos, List<AnswerSheetBean> sheetBeans);
    }

    /**
     * Leaves only the position label showing; a later initData or refresh can show the counts or
     * collect button again, depending on type.
     */
    public void initNotCollectView() {
        tvQuestionCollect.setVisibility(GONE);
        tvQuestionRight.setVisibility(GONE);
        tvQuestionError.setVisibility(GONE);
        tvQuestionSheet.setVisibility(View.VISIBLE);
    }

    /**
     * Changes visibility only; the icon keeps whatever state it last had.
     */
    public void initCollectView(boolean canShowCollect) {
        if (this.tvQuestionCollect != null) {
            tvQuestionCollect.setVisibility(canShowCollect ? VISIBLE : GONE);
        }
    }
}
