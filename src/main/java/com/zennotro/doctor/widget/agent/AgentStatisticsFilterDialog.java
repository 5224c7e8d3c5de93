/*
 * Presents a bottom-sheet filter of eight toggle chips in two groups of four and reports the
 * choice as two integer bit masks. The first four chips map to bits 1, 2, 4 and 8 of source, and
 * the last four map to the same bits of type, so each mask runs from 0 to 15. A caller sets the
 * starting masks with setSelectStatus, registers a ClickCallback and calls show, which paints
 * every chip from the masks. A chip click flips one bit and that chip's style together, reset
 * clears both masks, and confirm dismisses the dialog and hands the masks to the callback.
 */
package com.zennotro.doctor.widget.agent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.widget.DialogTopView;

/**
 * @Description: 二级代理 频道统计页面 筛选
 */
public class AgentStatisticsFilterDialog extends AppCompatDialog implements View.OnClickListener{

    /**
     * Chips tv1 to tv4 stand for bits 1, 2, 4 and 8 of source; tv5 to tv8 stand for the same bits
     * of type.
     */
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;
    /**
     * Receives the masks on confirm. While it is null, the confirm button does nothing and does
     * not even close the dialog.
     */
    private ClickCallback callback;

    /**
     * Bit mask of the chosen first-group chips. It starts null, so setSelectStatus has to run
     * before show or any chip click, because those paths unbox it in comparisons.
     */
    private Integer source;
    /**
     * Bit mask of the chosen second-group chips, with the same null rule as source.
     */
    private Integer type;

    /**
     * All view lookups and listener wiring happen here, so the chip fields are assigned before any
     * other method runs.
     */
    public AgentStatisticsFilterDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init(){
        setContentView(R.layout.view_agent_statistics_filter);
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("筛选", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        topView.hideTitleLine();

        // Reset, confirm and all eight chips share this dialog as their listener, and onClick
        // tells them apart by view id.
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
    }

    private void setLayout(){
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    /**
     * Repaints every chip from the current masks each time the dialog appears, so a reopened
     * dialog matches the last setSelectStatus call or the last toggles.
     */
    @Override
    public void show() {
        super.show();
        //  id的初始化(记录原来的选择)
        // 初始化tv的筛选状态
        initViewChoiceStatus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A null argument becomes 0, meaning no chip in that group is chosen. For example,
     * setSelectStatus(5, null) marks tv1 and tv3 on the next show (5 = 1 + 4) and leaves tv5 to
     * tv8 plain.
     */
    public void setSelectStatus(Integer sourceStatus,Integer typeStatus) {
        this.source = sourceStatus == null ? 0: sourceStatus;
        this.type = typeStatus == null ? 0: typeStatus;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * The two arguments are the source and type masks, each the sum of the chosen chips' bits.
     */
    public interface ClickCallback{
        void onConfirm(Integer sourceSS,Integer typeSS);// 来源和类型
    }

    //  id的初始化(记录原来的选择)
    // 初始化tv的筛选状态
    private void initViewChoiceStatus() {
        // 来源的赋值
        if(source == 1
                || source == 3
                || source == 5
                || source == 7
                || source == 9
                || source == 11
                || source == 13
                || source == 15){
            // Each block here is a bit test written as a list of values: the listed values are
            // exactly the numbers from 0 to 15 that have the chip's bit set. A value outside 0 to
            // 15 matches none of them. With source 6 (binary 0110), tv2 and tv3 show as chosen and
            // tv1 and tv4 do not.
            setChoiceView(tv1);
        } else setNotChoiceView(tv1);
        if(source == 2
                || source == 3
                || source == 6
                || source == 7
                || source == 10
                || source == 11
                ||source == 14
                || source == 15){
            setChoiceView(tv2);
        } else setNotChoiceView(tv2);
        if(source == 4
                || source == 5
                || source == 6
                || source == 7
                || source == 12
                || source == 13
                ||source == 14
                ||source == 15){
            setChoiceView(tv3);
        } else setNotChoiceView(tv3);
        if(source == 8
                || source == 9
                || source == 10
                || source == 11
                || source == 12
                || source == 13
                ||source == 14
                ||source == 15){
            setChoiceView(tv4);
        } else setNotChoiceView(tv4);
        // 类型的初始化
        if(type == 1
                || type == 3
                || type == 5
                || type == 7
                || type == 9
                || type == 11
                || type == 13
                || type == 15){
            // The same tests for type map bits 1, 2, 4 and 8 to tv5 through tv8.
            setChoiceView(tv5);
        } else setNotChoiceView(tv5);
        if(type == 2
                || type == 3
                || type == 6
                || type == 7
                || type == 10
                || type == 11
                ||type == 14
                || type == 15){
            setChoiceView(tv6);
        } else setNotChoiceView(tv6);
        if(type == 4
                || type == 5
                || type == 6
                || type == 7
                || type == 12
                || type == 13
                ||type == 14
                ||type == 15){
            setChoiceView(tv7);
        } else setNotChoiceView(tv7);
        if(type == 8
                || type == 9
                || type == 10
                || type == 11
                || type == 12
                || type == 13
                ||type == 14
                ||type == 15){
            setChoiceView(tv8);
        } else setNotChoiceView(tv8);
    }

    /**
     * Each chip case repeats the bit test from initViewChoiceStatus to decide whether to clear or
     * set its bit, so the mask and the chip style change together.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clears both masks and restyles all eight chips without closing the dialog or calling
            // the callback; the callback learns of the reset only on a later confirm.
            case R.id.tv_reset:
                source = 0;
                type = 0;
                resetView();
                break;
            case R.id.tv_confirm:
                if(callback != null){
                    // The dialog is dismissed before the callback runs, and the callback receives
                    // the masks as they stand at that moment.
                    dismiss();
                    callback.onConfirm(source,type);
                }
                break;
            case R.id.tv1:
                if(source == 1
                        || source == 3
                        || source == 5
                        || source == 7
                        || source == 9
                        || source == 11
                        || source == 13
                        || source == 15) {
                    setNotChoiceView(tv1);
                    // Subtraction clears the bit because the test above has just shown that the
                    // bit is set; for example, source 7 becomes 6 and tv1 turns plain.
                    source -= 1;
                } else {
                    setChoiceView(tv1);
                    // OR sets this bit and leaves the others unchanged; for example, source 6
                    // becomes 7.
                    source |= 1;
                }
                break;
            case R.id.tv2:
                if(source == 2
                        || source == 3
                        || source == 6
                        || source == 7
                        || source == 10
                        || source == 11
                        ||source == 14
                        || source == 15){
                    setNotChoiceView(tv2);
                    source -= 2;
                } else {
                    setChoiceView(tv2);
                    source |= 2;
                }
                break;
            case R.id.tv3:
                if(source == 4
                        || source == 5
                        || source == 6
                        || source == 7
                        || source == 12
                        || source == 13
                        ||source == 14
                        ||source == 15){
                    setNotChoiceView(tv3);
                    source -= 4;
                } else {
                    setChoiceView(tv3);
                    source |= 4;
                }
                break;
            case R.id.tv4:
                if(source == 8
                        || source == 9
                        || source == 10
                        || source == 11
                        || source == 12
                        || source == 13
                        ||source == 14
                        ||source == 15){
                    setNotChoiceView(tv4);
                    source -= 8;
                } else {
                    setChoiceView(tv4);
                    // 8 is the highest bit, so with all four first-group chips chosen, source is
                    // 15.
                    source |= 8;
                }
                break;
                // 类型
            case R.id.tv5:
                if(type == 1
                        || type == 3
                        || type == 5
                        || type == 7
                        || type == 9
                        || type == 11
                        || type == 13
                        || type == 15){
                    setNotChoiceView(tv5);
                    // The type chips mirror the source chips, with tv5 to tv8 owning bits 1, 2, 4
                    // and 8 of type; for example, type 3 with tv5 clicked becomes 2.
                    type -= 1;
                } else {
                    setChoiceView(tv5);
                    type |= 1;
                }
                break;
            case R.id.tv6:
                if(type == 2
                        || type == 3
                        || type == 6
                        || type == 7
                        || type == 10
                        || type == 11
                        ||type == 14
                        || type == 15){
                    setNotChoiceView(tv6);
                    type -= 2;
                } else {
                    setChoiceView(tv6);
                    type |= 2;
                }
                break;
            case R.id.tv7:
                if(type == 4
                        || type == 5
                        || type == 6
                        || type == 7
                        || type == 12
                        || type == 13
                        ||type == 14
                        ||type == 15){
                    setNotChoiceView(tv7);
                    type -= 4;
                } else {
                    setChoiceView(tv7);
                    type |= 4;
                }
                break;
            case R.id.tv8:
                if(type == 8
                        || type == 9
                        || type == 10
                        || type == 11
                        || type == 12
                        || type == 13
                        ||type == 14
                        ||type == 15){
                    setNotChoiceView(tv8);
                    type -= 8;
                } else {
                    setChoiceView(tv8);
                    type |= 8;
                }
                break;
        }
    }

    /**
     * Chosen style: a themed outline background and theme text colour. A null view is skipped.
     */
    private void setChoiceView(TextView tv){
        if(tv != null){
            tv.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
            tv.setTextColor(getContext().getColor(R.color.color_theme));
        }
    }

    /**
     * Plain style, the same look that resetView applies to all eight chips.
     */
    private void setNotChoiceView(TextView tv){
        if(tv != null){
            tv.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            tv.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }

    /**
     * Sets the plain style on each chip directly instead of calling setNotChoiceView, so there is
     * no null check here and all eight chips must have been found in init.
     */
    private void resetView() {
        tv1.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv2.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv3.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv4.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);

        tv1.setTextColor(getContext().getColor(R.color.color_333333));
        tv2.setTextColor(getContext().getColor(R.color.color_333333));
        tv3.setTextColor(getContext().getColor(R.color.color_333333));
        tv4.setTextColor(getContext().getColor(R.color.color_333333));

        tv5.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv6.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv7.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv8.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);

        tv5.setTextColor(getContext().getColor(R.color.color_333333));
        tv6.setTextColor(getContext().getColor(R.color.color_333333));
        tv7.setTextColor(getContext().getColor(R.color.color_333333));
        tv8.setTextColor(getContext().getColor(R.color.color_333333));
    }
}
