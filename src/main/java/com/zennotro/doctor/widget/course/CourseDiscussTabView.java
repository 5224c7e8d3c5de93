/*
 * A three-tab selector strip for the discussion area. Inflating the layout puts a click listener
 * on each of the three tab labels. A click on an unselected tab stores its index in
 * isChoiceTabPos, restyles the labels through initTabSelectView and passes the index to the
 * callback given to init. selectTab lets the host set the highlighted tab from code without
 * calling the callback. Indexes 0, 1 and 2 map to the first, second and third labels.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

/**
 * @Description: 讨论区的Tab
 */
public class CourseDiscussTabView extends LinearLayout {
    private TextView tvTab1,tvTab2,tvTab3;
    private TabClickCallback mCallback;

    /**
     * Index of the highlighted tab, starting at 0; the click handlers compare against it so that
     * tapping the current tab again does nothing.
     */
    private int isChoiceTabPos = 0;

    public CourseDiscussTabView(Context context) {
        super(context);
        initView();
    }

    public CourseDiscussTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseDiscussTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_course_discuss_tab,this,true);
        tvTab1 = mView.findViewById(R.id.tv_tab1);
        tvTab2 = mView.findViewById(R.id.tv_tab2);
        tvTab3 = mView.findViewById(R.id.tv_tab3);
        tvTab1.setOnClickListener(v -> {
            // Returning early skips both the restyle and the callback, so the host only hears
            // about real changes of tab.
            if(isChoiceTabPos == 0){
                return;
            }
            isChoiceTabPos = 0;
            initTabSelectView(tvTab1);
            // The callback is null until init is called; a tap before that only moves the
            // highlight.
            if(mCallback != null){
                mCallback.onSelectTab(0);
            }
        });
        tvTab2.setOnClickListener(v -> {
            if(isChoiceTabPos == 1){
                return;
            }
            isChoiceTabPos = 1;
            initTabSelectView(tvTab2);
            if(mCallback != null){
                mCallback.onSelectTab(1);
            }
        });
        tvTab3.setOnClickListener(v -> {
            if(isChoiceTabPos == 2){
                return;
            }
            isChoiceTabPos = 2;
            initTabSelectView(tvTab3);
            if(mCallback != null){
                mCallback.onSelectTab(2);
            }
        });
    }

    /**
     * Resets all three labels to a transparent background and grey text before marking the chosen
     * one, so only one label looks selected whatever was highlighted before.
     */
    private void initTabSelectView(TextView tvSelect){
        tvTab1.setBackgroundResource(R.color.transparent);
        tvTab1.setTextColor(getContext().getColor(R.color.color_666666));
        tvTab2.setBackgroundResource(R.color.transparent);
        tvTab2.setTextColor(getContext().getColor(R.color.color_666666));
        tvTab3.setBackgroundResource(R.color.transparent);
        tvTab3.setTextColor(getContext().getColor(R.color.color_666666));
        tvSelect.setBackgroundResource(R.drawable.base_bg_white_corners4);
        tvSelect.setTextColor(getContext().getColor(R.color.color_theme));
    }

    /***
     * 初始化
     * @param mCallback             tab标签回调事件
     */
    public void init(TabClickCallback mCallback){
        this.mCallback = mCallback;
    }
    /***
     * 设置选择某个Tab标签
     * @param tabIndex                当前tab的位置
     */
    public void selectTab(int tabIndex){
        // The index is stored even when it is outside 0..2; in that case no label is restyled, and
        // any later tap on a tab counts as a change.
        isChoiceTabPos = tabIndex;
        if(tabIndex == 0){
            initTabSelectView(tvTab1);
        }else if(tabIndex == 1){
            initTabSelectView(tvTab2);
        }else if(tabIndex == 2){
            initTabSelectView(tvTab3);
        }
    }


    public interface TabClickCallback{
        void onSelectTab(int tabIndex);
    }
}
