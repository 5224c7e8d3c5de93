/*
 * Shows a bottom-anchored, full-width answer-sheet dialog: a seven-column grid of AnswerSheetBean
 * cells, a "current/total" counter and, depending on type and canShowRightAnswer, right/wrong
 * counts and a redo button. Call setType and setCanShowRightAnswer before initData, because
 * initData reads both to pick what is visible and hands them to a newly built adapter. Tapping a
 * cell moves currPos, refreshes the counter and highlight, and passes the bean to the callback.
 * The redo button asks for confirmation in a CommonDialog, notifies the callback, then resets
 * every bean and rebuilds counts and adapter.
 */
package com.zennotro.doctor.widget.question;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.question.AnswerSheetAdapter;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.List;

public class AnswerSheetDialog extends AppCompatDialog {
    private TextView tvQuestionRight;
    private TextView tvQuestionError;
    private TextView tvQuestionSheet;
    private TextView tvQuestionAgain;
    private RecyclerView recyclerView;

    private AnswerSheetAdapter sheetAdapter;
    private AnswerSheetCallback callback;
    /**
     * Compared against fixed codes in initData and isNormalQuestion; it is only read when those
     * run, so changing it after initData has no effect until initData is called again.
     */
    private int type;
    private int totalCount;
    /**
     * Zero-based; it is always shown as currPos + 1, so position 0 of 10 reads "1/10".
     */
    private int currPos;
    private int rightCount = 0;
    private int errorCount = 0;
    /**
     * Holds the caller's list itself, not a copy, so the redo reset changes the caller's beans as
     * well.
     */
    private List<AnswerSheetBean> sheetBeans;
    private boolean canShowRightAnswer = false;

    /**
     * The layout and window setup happen here because initData and the click handlers use the
     * views found in init.
     */
    public AnswerSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_question_answer_sheet);

        recyclerView = findViewById(R.id.recyclerView);
        tvQuestionRight = findViewById(R.id.tv_question_right);
        tvQuestionError = findViewById(R.id.tv_question_error);
        tvQuestionSheet = findViewById(R.id.tv_question_sheet);
        tvQuestionAgain = findViewById(R.id.tv_question_again);

        // 重新做一遍
        tvQuestionAgain.setOnClickListener(v -> {
            new CommonDialog(getContext())
                    .setTitle("提示")
                    .setMessage("确认重做当前所有题目吗?")
                    .setConfirmText("确认")
                    .setConfirmListener(view -> {
                        // The confirm press does nothing here when no callback has been stored,
                        // for example when initData was only ever given an empty list.
                        if (callback != null) {
                            callback.onQuestionAgain();
                            // The callback runs before the local reset, so at that moment it still
                            // sees the beans with their old statuses.
                            doAgain();
                        }
                    })
                    .setCancelText("取消")
                    .show();
        });
    }

    private void setLayout() {
        // Bottom gravity combined with MATCH_PARENT width and WRAP_CONTENT height makes the dialog
        // a panel along the bottom edge that is only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
    }

    // 重新做一遍
    private void doAgain() {
        // sheetBeans stays null when initData never accepted a list, so totalCount is still 0 and
        // the counter reads "0/0".
        if (CollectionUtil.isEmpty(sheetBeans)) {
            tvQuestionRight.setText("0");
            tvQuestionError.setText("0");
            tvQuestionSheet.setText("0" + "/" + totalCount);
            return;
        }

        // These are zeroed here as well, although initRightOrErrorCountView also resets them
        // before counting.
        rightCount = 0;
        errorCount = 0;
        for (AnswerSheetBean sheetBean : sheetBeans) {
            // Status 1 is neither 2 (right) nor 3 (wrong), so the recount that follows shows 0 and
            // 0.
            sheetBean.doStatus = 1;
        }

        // currPos is kept, so the counter stays on the same question. With currPos 4 and 10
        // questions it still shows "5/10".
        initViewData(sheetBeans);
        // A fresh adapter is built so every cell redraws with its reset status.
        initAdapter();
    }

    /**
     * 是否可以显示正确答案
     */
    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        this.canShowRightAnswer = canShowRightAnswer;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null or empty list returns before anything is stored, so any earlier callback, position
     * and list stay in place.
     */
    public void initData(int currPos, List<AnswerSheetBean> sheetBeans, AnswerSheetCallback callback) {
        if (CollectionUtil.isEmpty(sheetBeans)) {
            return;
        }

        this.callback = callback;
        this.currPos = currPos;
        this.sheetBeans = sheetBeans;
        this.totalCount = sheetBeans.size();

        // initViewData runs afterwards and decides the count visibility again. For 12, and for 19
        // when canShowRightAnswer is true, the right/wrong counts therefore end up visible after
        // all.
        if (type == 3 || type == 12 || type == 19) {
            tvQuestionAgain.setVisibility(View.GONE);
            tvQuestionRight.setVisibility(View.GONE);
            tvQuestionError.setVisibility(View.GONE);
        } else if (type == 999 || type == 5 || type == 888 || type == 1 || type == 2
                || type == 44 || type == 45 || type == 46 || type == 47) {
            // 这些类型不展示重新答题
            tvQuestionAgain.setVisibility(View.GONE);
        } else {
            // This branch only ever turns the redo button on. When canShowRightAnswer is false,
            // the button keeps whatever visibility the layout or an earlier call gave it.
            if (canShowRightAnswer) {
                tvQuestionAgain.setVisibility(View.VISIBLE);
            }
        }

        initViewData(sheetBeans);
        initAdapter();
    }

    /**
     * Only the highlighted cell moves here; the counter text is not refreshed.
     */
    public void initPositionView(int currentPos) {
        this.currPos = currentPos;
        if (sheetAdapter != null) {
            sheetAdapter.setChoicePos(currPos);
        }
    }

    /**
     * On the first initData the adapter is still null, so the highlight comes from initAdapter.
     * After a redo the old adapter is updated and then replaced.
     */
    private void initViewData(List<AnswerSheetBean> sheetBeans) {
        initRightOrErrorCountView(sheetBeans);
        // 设置当前题位置
        tvQuestionSheet.setText((currPos + 1) + "/" + totalCount);
        if (sheetAdapter != null) {
            sheetAdapter.setChoicePos(currPos);
        }
    }

    private void initRightOrErrorCountView(List<AnswerSheetBean> sheetBeans) {
        // 非普通题型且不能显示正确答案时，不显示答对和答错的数量
        if (!isNormalQuestion() && !canShowRightAnswer) {
            tvQuestionRight.setVisibility(View.GONE);
            tvQuestionError.setVisibility(View.GONE);
            return;
        }

        // 类型 3 同样不显示答对答错的数量
        if (type == 3) {
            tvQuestionRight.setVisibility(View.GONE);
            tvQuestionError.setVisibility(View.GONE);
            return;
        }

        // 计算答对答错的数量
        rightCount = 0;
        errorCount = 0;
        if (CollectionUtil.isNotEmpty(sheetBeans)) {
            for (AnswerSheetBean sheetBean : sheetBeans) {
                // Example: statuses [2, 3, 1, 2] give 2 right and 1 wrong; any other status counts
                // as neither.
                if (sheetBean.doStatus == 2) {
                    rightCount++;
                } else if (sheetBean.doStatus == 3) {
                    errorCount++;
                }
            }
        }

        // 展示对错的数量
        tvQuestionRight.setVisibility(View.VISIBLE);
        tvQuestionError.setVisibility(View.VISIBLE);
        // The int is turned into a string first because TextView.setText(int) treats its argument
        // as a resource id.
        tvQuestionRight.setText("" + rightCount);
        tvQuestionError.setText("" + errorCount);
    }

    private void initAdapter() {
        // The adapter shares the same list, so status changes made by a redo show after the
        // rebuild.
        sheetAdapter = new AnswerSheetAdapter(sheetBeans);
        sheetAdapter.setType(type);
        sheetAdapter.setChoicePos(currPos);
        sheetAdapter.setCanShowRightAnswer(canShowRightAnswer);
        // Seven columns per row: 10 questions lay out as one row of 7 and a second row of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerView.setAdapter(sheetAdapter);
        sheetAdapter.setOnItemClickListener((adapter, view, position) -> {
            AnswerSheetBean sheetBean = sheetAdapter.getData().get(position);
            // Without a callback, a tap changes neither the highlight nor the counter.
            if (callback != null) {
                currPos = position;
                tvQuestionSheet.setText((currPos + 1) + "/" + totalCount);
                sheetAdapter.setChoicePos(position);
                callback.onQuestionPos(sheetBean);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Dialog.cancel also goes through dismiss, so a back press or outside touch reports
        // onDismiss too.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private boolean isNormalQuestion() {
        // Any type other than 1, 2, 19 and 888 counts as normal, including an unset type 0.
        return !(type == 1 || type == 2 || type == 19 || type == 888);
    }

    public interface AnswerSheetCallback {
        void onDismiss();

        void onQuestionPos(AnswerSheetBean sheetBean);

        void onQuestionAgain();
    }
}
