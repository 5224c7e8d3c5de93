/*
 * List of answer options for a question, shown in a RecyclerView through
 * QuestionQuestionOptionAdapter. It is seeded with four fixed entries in initAdapter. The add
 * button appends a new entry, and the adapter's delete callback removes the entry at the reported
 * position.
 */
package com.zennotro.doctor.widget.teacher.test;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.QuestionQuestionOptionAdapter;
import com.zennotro.doctor.util.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的：老师 试题页面 题目选项
 */

public class QuestionOptionView extends LinearLayout {

    private RecyclerView recyclerView;

    private ImageView ivAddOption;

    private QuestionQuestionOptionAdapter optionAdapter;

    private List<String> optionList = new ArrayList<>();

    /**
     * Counter for added options. It only grows, so labels stay distinct even after deletions.
     */
    private int index;

    private StudentSearchCallback callback;

    public QuestionOptionView(Context context) {
        super(context);
        initView();
    }

    public QuestionOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_question_option, this, true);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivAddOption = view.findViewById(R.id.iv_add_option);

        // The listener is attached before initAdapter runs. It works because a tap cannot arrive
        // until the constructor has finished and optionAdapter exists.
        ivAddOption.setOnClickListener(v -> {
            KeyBoardUtil.hideSoftKeyboard((Activity) getContext());
            // Pre-increment, so the first added option gets suffix 1 and the third gets 3.
            index++;
            optionAdapter.addData("孙七" + index);
        });

        initAdapter();
    }

    private void initAdapter() {
        optionList.add("张三");
        optionList.add("李四");
        optionList.add("王五");
        optionList.add("赵六");
        // The adapter is built on optionList, the same list the delete callback below reads by
        // position.
        optionAdapter = new QuestionQuestionOptionAdapter(optionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setSingle(false);

        optionAdapter.setCallback(new QuestionQuestionOptionAdapter.OptionDeleteCallback() {
            @Override
            public void onDelete(int pos) {
                // Looks up the string at pos in optionList and asks the adapter to remove that
                // value.
                optionAdapter.remove(optionList.get(pos));
            }
        });
    }

    public void init(StudentSearchCallback callback) {
        this.callback = callback;
    }

    public interface StudentSearchCallback {
        void onMajorClick();

        void onClassClick();

        void onSearch(String key);
    }
}
