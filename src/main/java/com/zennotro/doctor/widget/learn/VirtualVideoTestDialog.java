/*
 * Pages through question views inside a dialog that is nine tenths of the screen wide.
 * initViewData copies the given beans into questionList and builds one QuestionInfoView per bean
 * in views, so the two lists stay matched by index. refresh gives each view the bean at its index
 * again, after details have been written into those same beans. The continue button calls
 * complete, which closes the dialog and then fires SubmitCallback.onComplete. The pager is found
 * only in onCreate, so the adapter is attached only when initViewData runs after the dialog has
 * been created.
 */
package com.zennotro.doctor.widget.learn;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerAdapter;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.widget.question.QuestionInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 虚拟仿真视频弹幕题弹窗：视频播放到弹幕题的时间点时弹出，逐题作答
 * </p>
 * The page shows one QuestionInfoView per question of the bullet. The questions arrive first with
 * their ids only; each detail reply is merged into the same bean, and refresh redraws the pages.
 */
public class VirtualVideoTestDialog extends Dialog {

    private ViewPager viewPager;
    private TextView tvContinue;

    private final List<QuestionBean> questionList = new ArrayList<>();
    private final List<QuestionInfoView> views = new ArrayList<>();

    /**
     * May stay null, and complete then only dismisses.
     */
    private SubmitCallback callback;

    public VirtualVideoTestDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_virtual_video_test);
        viewPager = findViewById(R.id.viewpager);
        tvContinue = findViewById(R.id.tv_continue);
        //继续观看视频
        tvContinue.setOnClickListener(v -> complete());

        Window window = getWindow();
        if (null != window) {
            // Integer division comes before the multiply, so a 1085 px screen gives 108 * 9 = 972
            // px, the same as a 1080 px screen.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }

    /**
     * 初始化弹幕题
     *
     * @param videoId 视频id（提交答案由页面带上）
     * @param list    弹幕题（此时只带题目id，详情到达后由refresh刷新）
     */
    public void initViewData(String videoId, List<QuestionBean> list) {
        // Both lists are cleared first so a repeated call replaces the pages instead of appending
        // to them; a null or empty list leaves zero pages.
        questionList.clear();
        views.clear();
        if (CollectionUtil.isNotEmpty(list)) {
            questionList.addAll(list);
        }
        for (QuestionBean bean : questionList) {
            QuestionInfoView infoView = new QuestionInfoView(getContext());
            // The owner activity is preferred and the context is the fallback; if neither is an
            // AppCompatActivity, no activity is set on the view.
            if (getOwnerActivity() instanceof AppCompatActivity) {
                infoView.setActivity((AppCompatActivity) getOwnerActivity());
            } else if (getContext() instanceof AppCompatActivity) {
                infoView.setActivity((AppCompatActivity) getContext());
            }
            infoView.initViewData(bean);
            views.add(infoView);
        }
        if (viewPager != null) {
            viewPager.setAdapter(new ViewPagerAdapter(views));
        }
    }

    /**
     * 题目详情返回后刷新（详情已写入同一个题目对象）
     */
    public void refresh() {
        // The loop stops at the shorter list, and it pairs view i with bean i, which holds only
        // while both lists come from the same initViewData call.
        for (int i = 0; i < views.size() && i < questionList.size(); i++) {
            views.get(i).initViewData(questionList.get(i));
        }
    }

    /**
     * 作答完成：关闭弹窗，通知继续播放
     */
    public void complete() {
        // Dismissal is skipped when the dialog is hidden, but the callback still fires, so
        // complete always reports completion.
        if (isShowing()) {
            dismiss();
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    public interface SubmitCallback {
        void onComplete();
    }
}
