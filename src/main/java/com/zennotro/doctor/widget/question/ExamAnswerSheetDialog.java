/*
 * Shows a bottom answer-sheet dialog that groups questions by their alias string and lists the
 * groups vertically in ascending alias order. initData numbers each bean with its index in the
 * caller's list, buckets the beans by alias, sorts the buckets, and wraps each one in an
 * AnswerExamSheetBean for the adapter. When the adapter reports a picked bean, the dialog shows
 * that bean's original index + 1 over the total and forwards the bean to the callback. setType and
 * setCanShowRightAnswer must come before initData, because initAdapter reads them.
 */
package com.zennotro.doctor.widget.question;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.question.AnswerExamSheetAdapter;
import com.zennotro.doctor.entity.question.AnswerExamSheetBean;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExamAnswerSheetDialog extends AppCompatDialog {
    private TextView tvQuestionSheet;
    private RecyclerView recyclerView;

    private AnswerExamSheetAdapter sheetAdapter;
    private AnswerSheetCallback callback;
    private int type;
    private int totalCount;
    private int currPos;
    /**
     * Holds the grouped view of the questions; initData replaces it with a new list on each call.
     */
    private List<AnswerExamSheetBean> sheetBeans;
    private boolean canShowRightAnswer = false;

    public ExamAnswerSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_question_answer_exam_sheet);

        recyclerView = findViewById(R.id.recyclerView);
        tvQuestionSheet = findViewById(R.id.tv_question_sheet);
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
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
     * A null or empty list returns at once, leaving the earlier callback, groups and adapter
     * untouched.
     */
    public void initData(int currPos, List<AnswerSheetBean> sheetBeans, AnswerSheetCallback callback) {
        if (CollectionUtil.isEmpty(sheetBeans)) {
            return;
        }

        this.callback = callback;
        this.currPos = currPos;
        // totalCount counts individual questions, not groups.
        this.totalCount = sheetBeans.size();
        // A new list is made each time, so calling initData again does not append to the old
        // groups.
        this.sheetBeans = new ArrayList<>();

        Map<String, List<AnswerSheetBean>> map = new HashMap<>();
        for (int i = 0; i < sheetBeans.size(); i++) {
            // This writes into the caller's beans. The stored index drives the counter after
            // grouping. Example: aliases ["B", "A", "B"] get pos 0, 1, 2, and the groups become
            // "A" -> [pos 1] and "B" -> [pos 0, pos 2].
            sheetBeans.get(i).pos = i;
            String alias = sheetBeans.get(i).alias;
            List<AnswerSheetBean> answerSheets = map.get(alias);
            // A fresh list is made only the first time an alias appears; later beans join the
            // existing list, keeping their original order within the group.
            if (CollectionUtil.isEmpty(answerSheets)) {
                answerSheets = new ArrayList<>();
            }
            answerSheets.add(sheetBeans.get(i));
            map.put(alias, answerSheets);
        }
        // The result is not null here, because the list was non-empty and so at least one alias
        // key exists.
        Map<String, List<AnswerSheetBean>> resultMap = sortMapByKey(map);
        for (Map.Entry<String, List<AnswerSheetBean>> entry : resultMap.entrySet()) {
            String key = entry.getKey();
            List<AnswerSheetBean> value = entry.getValue();
            AnswerExamSheetBean answerExamSheetBean = new AnswerExamSheetBean(key, value);
            this.sheetBeans.add(answerExamSheetBean);
        }

        initViewData();
        initAdapter();
    }

    // 使用 Map按key进行排序
    public Map<String, List<AnswerSheetBean>> sortMapByKey(Map<String, List<AnswerSheetBean>> map) {
        // Returns null for an empty map; initData never passes one.
        if (map == null || map.isEmpty()) {
            return null;
        }

        // The TreeMap keeps its keys sorted by this comparator, so iterating it yields the groups
        // in ascending alias order.
        Map<String, List<AnswerSheetBean>> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            // Plain String.compareTo compares character by character, so "10" sorts before "9".
            return str1.compareTo(str2);
        }
    }

    /**
     * Unlike the grid dialog, this also refreshes the counter text as well as the highlight.
     */
    public void initPositionView(int currentPos) {
        this.currPos = currentPos;
        tvQuestionSheet.setText((currPos + 1) + "/" + totalCount);
        if (sheetAdapter != null) {
            sheetAdapter.setChoicePos(currPos);
        }
    }

    /**
     * On the first initData the adapter is still null, and initAdapter applies the highlight
     * instead.
     */
    private void initViewData() {
        // 设置当前题位置
        tvQuestionSheet.setText((currPos + 1) + "/" + totalCount);
        if (sheetAdapter != null) {
            sheetAdapter.setChoicePos(currPos);
        }
    }

    private void initAdapter() {
        sheetAdapter = new AnswerExamSheetAdapter(sheetBeans);
        sheetAdapter.setType(type);
        sheetAdapter.setChoicePos(currPos);
        sheetAdapter.setCanShowRightAnswer(canShowRightAnswer);
        // One row per alias group, stacked vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sheetAdapter);
        sheetAdapter.setCallback(items -> {
            // The counter uses the pos written in initData, not the row index. A bean at pos 4 of
            // 12 questions shows "5/12".
            tvQuestionSheet.setText((items.pos + 1) + "/" + totalCount);
            callback.onQuestionPos(items);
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

    public interface AnswerSheetCallback {
        void onDismiss();

        void onQuestionPos(AnswerSheetBean sheetBean);
    }
}
