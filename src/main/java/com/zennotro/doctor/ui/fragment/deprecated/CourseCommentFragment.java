/*
 * Shows a course's comment screen. initView reads the "name" and "courseId" arguments, binds the
 * views, and passes the course ID plus a callback to the mine-comment view. It then fills the list
 * with eight empty CommentBean placeholders. The callback opens a reply dialog that is built once
 * and reused, and sending text from it only shows that text as a short toast. loadNetData and
 * onClick are empty, so no comment data is requested from here.
 */
package com.zennotro.doctor.ui.fragment.deprecated;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.ScaleRatingBar;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.CommentAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.common.CommentBean;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.course.CourseDiscussInputDialog;
import com.zennotro.doctor.widget.course.CourseMineCommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评语
 */
@Deprecated
public class CourseCommentFragment extends BaseMvpFragment implements View.OnClickListener {

    //标题
    private String name;
    //课程ID
    private String courseId;

    private CourseMineCommentView mineCommentView;
    private RecyclerView recyclerView;
    private final List<CommentBean> list = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private TextView tvCourseScore;
    private ScaleRatingBar starView;
    //回复输入框
    private CourseDiscussInputDialog  discussInputView;

    /**
     * Without an arguments bundle, name and courseId stay null.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            name = this.getArguments().getString("name");
            courseId = this.getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();

        mineCommentView = (CourseMineCommentView) view.findViewById(R.id.mineCommentView);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvCourseScore = (TextView) view.findViewById(R.id.tv_course_score);
        starView = (ScaleRatingBar) view.findViewById(R.id.starView);

        // Must run after getIntentValue; called earlier, the comment view would receive a null
        // course ID.
        mineCommentView.init(courseId,this::showDiscussInputDialog);

        initAdapter();
    }

    private void showDiscussInputDialog() {
        // The dialog is built on the first request only, so later requests reuse the same instance
        // and its listener instead of stacking new dialogs.
        if (discussInputView == null) {
            discussInputView = new CourseDiscussInputDialog(getActivity(), R.style.dialog);
            discussInputView.setOnTextSendListener(new CourseDiscussInputDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    ToastUtil.showShort(msg);
                }

                @Override
                public void dismiss() {

                }
            });
        }
        discussInputView.show();
    }

    private void initAdapter() {

        // Eight blank beans, so the adapter shows eight rows whatever the course ID.
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        list.add(new CommentBean());
        commentAdapter = new CommentAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(commentAdapter);

        // Turns off this list's nested scrolling so it does not take part in nested scrolling with
        // a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Returns null until initView has run.
     */
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_comment;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void loadNetData() {

    }
}
