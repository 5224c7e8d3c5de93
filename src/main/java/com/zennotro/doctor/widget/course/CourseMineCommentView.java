/*
 * Shows the course's "my review" section, in a state chosen by the string code passed to init.
 * Codes "0" and "1" show a reason text and a disabled, outlined review button, and code "2" shows
 * an enabled, gradient review button. Any other non-empty code shows the existing review content
 * area. Tapping the review button calls the callback's onJump2Discuss.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * @Description: 我的评价区
 */
public class CourseMineCommentView extends LinearLayout {
    private TextView tvCommentCondition,tvJumpDiscuss;
    private LinearLayout llContentArea;
    private ScaleRatingBar scaleRatingBar;
    private TextView tvCommentContent,tvTime;

    private TabClickCallback mCallback;
    public CourseMineCommentView(Context context) {
        super(context);
        initView();
    }

    public CourseMineCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseMineCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_course_mine_comment,this,true);
        tvCommentCondition = mView.findViewById(R.id.tv_comment_condition);
        tvJumpDiscuss = mView.findViewById(R.id.tv_jump_discuss);
        llContentArea = mView.findViewById(R.id.ll_content_area);
        scaleRatingBar = mView.findViewById(R.id.scaleRatingBar);
        tvCommentContent = mView.findViewById(R.id.tv_comment_content);
        tvTime = mView.findViewById(R.id.tv_time);
        tvJumpDiscuss.setOnClickListener(v -> {
            if(mCallback != null){
                mCallback.onJump2Discuss();
            }
        });
    }

    public void init(String evaluationProgressType,TabClickCallback mCallback){
        this.mCallback = mCallback;
        // The callback is stored before this check, so an empty code leaves the layout's default
        // state while taps still reach the host.
        if(ZMStringUtil.isEmpty(evaluationProgressType)){
            return;
        }
        switch (evaluationProgressType){
            case "0":
                initNotBuyCommentView();
                break;
            case "1":
                initNotStudyPercent50Comment();
                break;
            case "2":
                initCanCommentView();
                break;
            default:
                initCommentView();
                break;
        }
    }
    /**
     * Code "0": the text asks the user to buy before reviewing, and the button is greyed out and
     * disabled, so its click listener does not run.
     */
    private void initNotBuyCommentView(){
        tvCommentCondition.setText("请购买后评价");
        tvJumpDiscuss.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners100);
        tvJumpDiscuss.setEnabled(false);
        llContentArea.setVisibility(GONE);
    }
    /**
     * Code "1": the text says reviewing needs 50 percent study progress, with the same disabled
     * button as code "0".
     */
    private void initNotStudyPercent50Comment(){
        tvCommentCondition.setText("学习进度达50%时才可进行评价");
        tvJumpDiscuss.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners100);
        tvJumpDiscuss.setEnabled(false);
        llContentArea.setVisibility(GONE);
    }
    /**
     * Code "2": hides the condition text and enables the button with white text, while the content
     * area stays hidden.
     */
    private void initCanCommentView(){
        tvCommentCondition.setVisibility(GONE);
        tvJumpDiscuss.setEnabled(true);
        tvJumpDiscuss.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
        tvJumpDiscuss.setTextColor(getContext().getColor(R.color.white));
        llContentArea.setVisibility(GONE);
    }
    /**
     * Default branch: hides both the condition text and the button and shows the review content
     * area; this method puts no rating, text or time into it.
     */
    private void initCommentView(){
        tvCommentCondition.setVisibility(GONE);
        tvJumpDiscuss.setVisibility(GONE);
        llContentArea.setVisibility(VISIBLE);
    }

    public interface TabClickCallback{
        void onJump2Discuss();
    }
}
