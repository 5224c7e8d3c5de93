/*
 * Compound view that inflates the course learn-situation layout into itself and keeps references
 * to six completed-count and six total-count text views. Each of the three constructors runs
 * initView, so the references exist as soon as the view is built, whether it is created in code or
 * inflated from XML.
 */
package com.zennotro.doctor.widget.learn;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.ui.activity.mine.pay.MineBalanceActivity;

/**
 * 学习情况
 *
 */
public class LearnSituationView extends LinearLayout implements View.OnClickListener {


    private Callback callback;//回调
    private TextView tvCompleteCount,tvCompleteCount2,tvCompleteCount3,tvCompleteCount4,tvCompleteCount5,tvCompleteCount6,
            tvTotalCount,tvTotalCount2,tvTotalCount3,tvTotalCount4,tvTotalCount5,tvTotalCount6;



    public LearnSituationView(Context context) {
        super(context);
        initView();
    }

    public LearnSituationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LearnSituationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this with attachToRoot true adds the layout's views as children of this
        // LinearLayout, and the returned view is this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_college_course_learn_situation, this, true);
        tvCompleteCount = view.findViewById(R.id.tv_complete_count);
        tvCompleteCount2 = view.findViewById(R.id.tv_complete_count2);
        tvCompleteCount3 = view.findViewById(R.id.tv_complete_count3);
        tvCompleteCount4 = view.findViewById(R.id.tv_complete_count4);
        tvCompleteCount5 = view.findViewById(R.id.tv_complete_count5);
        tvCompleteCount6 = view.findViewById(R.id.tv_complete_count6);
        tvTotalCount = view.findViewById(R.id.tv_total_count);
        tvTotalCount2 = view.findViewById(R.id.tv_total_count2);
        tvTotalCount3 = view.findViewById(R.id.tv_total_count3);
        tvTotalCount4 = view.findViewById(R.id.tv_total_count4);
        tvTotalCount5 = view.findViewById(R.id.tv_total_count5);
        tvTotalCount6 = view.findViewById(R.id.tv_total_count6);
    }

    /**
     * 设置回调
     */
    public void init(Callback callback) {
        // Only stores the callback; it does not touch any view.
        this.callback = callback;
    }



    @Override
    public void onClick(View v) {
        // Reacts only to the tv_recharge view; the cast requires the view's context to be an
        // Activity, otherwise it throws ClassCastException.
        if (v.getId() == R.id.tv_recharge) {
            MineBalanceActivity.startActivity((Activity) getContext());
        }
    }


    public interface Callback {
        void onCallback(Integer num);
    }
}
