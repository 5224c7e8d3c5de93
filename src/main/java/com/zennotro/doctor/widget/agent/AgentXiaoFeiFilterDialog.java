/*
 * Shows a bottom-sheet filter dialog whose selections live in three integer bitmasks, and each
 * chip TextView stands for one bit. closeId uses bits 1 and 2 (tv1, tv2), withdrawId uses bits 1,
 * 2 and 4 (tvAgent, tvOneAgent, tvTwoAgent), and type uses bits 1, 2, 4 and 8 (tv5 to tv8). The
 * host seeds the masks with setSelectStatus and then calls show(), which repaints every chip from
 * the masks. Each chip tap flips one bit and repaints only that chip. Confirm dismisses the dialog
 * and hands all three masks to the ClickCallback.
 */
package com.zennotro.doctor.widget.agent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.widget.DialogTopView;

public class AgentXiaoFeiFilterDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Bitmask for tv1 (bit 1) and tv2 (bit 2); for example, 3 means both chips are selected. The
     * equality checks below only recognise the values 0 to 3.
     */
    private Integer closeId = 0;
    /**
     * Bitmask for tv5 to tv8 (bits 1, 2, 4 and 8). The equality lists only recognise the values 0
     * to 15, so a larger value leaves every chip unselected.
     */
    private Integer type = 0;
    /**
     * Bitmask for the three withdraw chips (bits 1, 2 and 4). Its lists test values up to 15, so a
     * stray bit 8 still lets the other chips match.
     */
    private Integer withdrawId = 0;
    private TextView tv1,tv2,tvAgent,tvOneAgent,tvTwoAgent,tv5,tv6,tv7,tv8;
    private LinearLayout llTiDianType;
    private ClickCallback callback;
    /**
     * Set by whichever setSelectStatus overload ran last. It decides, at show time, whether the
     * withdraw chip row is visible.
     */
    private boolean hasWithdrawFilter = false;

    public AgentXiaoFeiFilterDialog(Context context) {
        super(context, R.style.dialog);
        // init inflates the content view and binds the listeners. setLayout then turns the window
        // into a full-width, bottom-anchored sheet.
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_agent_xiao_fei_filter);
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("筛选", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        topView.hideTitleLine();
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        llTiDianType = findViewById(R.id.ll_ti_dian_type);
        tvAgent = findViewById(R.id.tv_agent);
        tvOneAgent = findViewById(R.id.tv_one_agent);
        tvTwoAgent = findViewById(R.id.tv_two_agent);
        tvAgent.setOnClickListener(this);
        tvOneAgent.setOnClickListener(this);
        tvTwoAgent.setOnClickListener(this);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);

        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Lets the back key cancel the dialog, which dismisses it without calling the callback.
        setCancelable(true);
    }

    @Override
    public void show() {
        // Repainting after super.show() makes the chips match the masks set through
        // setSelectStatus. The masks are not cleared on dismiss, so taps from an earlier showing
        // also carry over.
        super.show();
        initViewChoiceStatus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * A null argument maps to 0, meaning nothing is selected. This overload hides the withdraw row
     * but leaves withdrawId as it was, and that value is still passed to onConfirm.
     */
    public void setSelectStatus(Integer closeId,Integer payType) {
        hasWithdrawFilter = false;
        this.closeId = closeId == null?0:closeId;
        this.type = payType == null?0:payType;
    }
    /**
     * Like the two-argument overload, but it also seeds withdrawId and makes the withdraw row
     * visible on the next show().
     */
    public void setSelectStatus(Integer closeId,Integer payType,Integer withdrawType) {
        hasWithdrawFilter = true;
        this.closeId = closeId == null?0:closeId;
        this.type = payType == null?0:payType;
        this.withdrawId = withdrawType == null?0:withdrawType;
    }

    /**
     * Each equality list is a bit test written out by value. For example, type 6 (4|2) selects tv6
     * and tv7 and leaves tv5 and tv8 unselected.
     */
    private void initViewChoiceStatus() {
        if (closeId == 1 || closeId == 3) {
            setChoiceView(tv1);
        } else {
            setNotChoiceView(tv1);
        }
        if (closeId == 2 || closeId == 3) {
            setChoiceView(tv2);
        } else {
            setNotChoiceView(tv2);
        }

        if (hasWithdrawFilter) {
            llTiDianType.setVisibility(View.VISIBLE);
            // For example, withdrawId 5 (1|4) selects tvAgent and tvTwoAgent and leaves tvOneAgent
            // unselected.
            if (withdrawId == 1 || withdrawId == 3 || withdrawId == 5 || withdrawId == 7 || withdrawId == 9 || withdrawId == 11 || withdrawId == 13 || withdrawId == 15) {
                setChoiceView(tvAgent);
            } else {
                setNotChoiceView(tvAgent);
            }
            if (withdrawId == 2 || withdrawId == 3 || withdrawId == 6 || withdrawId == 7 || withdrawId == 10 || withdrawId == 11 || withdrawId == 14 || withdrawId == 15) {
                setChoiceView(tvOneAgent);
            } else {
                setNotChoiceView(tvOneAgent);
            }
            if (withdrawId == 4 || withdrawId == 5 || withdrawId == 6 || withdrawId == 7 || withdrawId == 12 || withdrawId == 13 || withdrawId == 14 || withdrawId == 15) {
                setChoiceView(tvTwoAgent);
            } else {
                setNotChoiceView(tvTwoAgent);
            }
        } else {
            llTiDianType.setVisibility(View.GONE);
        }

        // Bit 1 of type: it is set for every odd value from 1 to 15.
        if (type == 1 || type == 3 || type == 5 || type == 7 || type == 9 || type == 11 || type == 13 || type == 15) {
            setChoiceView(tv5);
        } else {
            setNotChoiceView(tv5);
        }
        if (type == 2 || type == 3 || type == 6 || type == 7 || type == 10 || type == 11 || type == 14 || type == 15) {
            setChoiceView(tv6);
        } else {
            setNotChoiceView(tv6);
        }
        if (type == 4 || type == 5 || type == 6 || type == 7 || type == 12 || type == 13 || type == 14 || type == 15) {
            setChoiceView(tv7);
        } else {
            setNotChoiceView(tv7);
        }
        // Bit 8 of type: it is set for the values 8 to 15.
        if (type == 8 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15) {
            setChoiceView(tv8);
        } else {
            setNotChoiceView(tv8);
        }
    }

    @Override
    public void onClick(View v) {
        // Each chip case toggles its bit. If the bit is set, subtraction clears it, which is exact
        // because the list has just proved the bit present. Otherwise OR sets it, and the chip is
        // repainted to match.
        int id = v.getId();
        switch (id) {
            // Clears all three masks and paints every chip unselected. The dialog stays open and
            // the callback is not called until confirm.
            case R.id.tv_reset:
                closeId = 0;
                type = 0;
                withdrawId = 0;
                resetView();
                break;
            // Without a callback, the tap does nothing and the dialog stays open. The dialog is
            // dismissed before onConfirm runs, and the masks go out in the order closeId,
            // withdrawId, type.
            case R.id.tv_confirm:
                if (callback != null) {
                    dismiss();
                    callback.onConfirm(closeId, withdrawId,type);
                }
                break;
            case R.id.tv_agent:
                // Example: with withdrawId 6, tapping tvAgent finds 6 not in the list, so 6|1
                // gives 7. Tapping it again subtracts 1, giving 6 back.
                if (withdrawId == 1 || withdrawId == 3 || withdrawId == 5 || withdrawId == 7 || withdrawId == 9 || withdrawId == 11 || withdrawId == 13 || withdrawId == 15) {
                    setNotChoiceView(tvAgent);
                    withdrawId -= 1;
                } else {
                    withdrawId |= 1;
                    setChoiceView(tvAgent);
                }
                break;
            case R.id.tv_one_agent:
                if (withdrawId == 2 || withdrawId == 3 || withdrawId == 6 || withdrawId == 7 || withdrawId == 10 || withdrawId == 11 || withdrawId == 14 || withdrawId == 15) {
                    setNotChoiceView(tvOneAgent);
                    withdrawId -= 2;
                } else {
                    withdrawId |= 2;
                    setChoiceView(tvOneAgent);
                }
                break;
            case R.id.tv_two_agent:
                if (withdrawId == 4 || withdrawId == 5 || withdrawId == 6 || withdrawId == 7 || withdrawId == 12 || withdrawId == 13 || withdrawId == 14 || withdrawId == 15) {
                    setNotChoiceView(tvTwoAgent);
                    withdrawId -= 4;
                } else {
                    withdrawId |= 4;
                    setChoiceView(tvTwoAgent);
                }
                break;
            // closeId toggles the same way. For example, with closeId 3, tapping tv1 gives 3-1 =
            // 2, so tv2 stays selected.
            case R.id.tv1:
                if (closeId == 1 || closeId == 3) {
                    setNotChoiceView(tv1);
                    closeId -= 1;
                } else {
                    setChoiceView(tv1);
                    closeId |= 1;
                }
                break;
            case R.id.tv2:
                if (closeId == 2 || closeId == 3) {
                    setNotChoiceView(tv2);
                    closeId -= 2;
                } else {
                    setChoiceView(tv2);
                    closeId |= 2;
                }
                break;
            case R.id.tv5:
                if (type == 1 || type == 3 || type == 5 || type == 7 || type == 9 || type == 11 || type == 13 || type == 15) {
                    setNotChoiceView(tv5);
                    type -= 1;
                } else {
                    setChoiceView(tv5);
                    type |= 1;
                }
                break;
            case R.id.tv6:
                if (type == 2 || type == 3 || type == 6 || type == 7 || type == 10 || type == 11 || type == 14 || type == 15) {
                    setNotChoiceView(tv6);
                    type -= 2;
                } else {
                    setChoiceView(tv6);
                    type |= 2;
                }
                break;
            case R.id.tv7:
                // Example: with type 5, tapping tv7 finds 5 in the list (bit 4 is set), so 5-4 = 1
                // leaves only tv5 selected.
                if (type == 4 || type == 5 || type == 6 || type == 7 || type == 12 || type == 13 || type == 14 || type == 15) {
                    setNotChoiceView(tv7);
                    type -= 4;
                } else {
                    setChoiceView(tv7);
                    type |= 4;
                }
                break;
            case R.id.tv8:
                if (type == 8 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15) {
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
     * A null view is ignored. Selected chips get the theme stroke background and the theme text
     * colour.
     */
    private void setChoiceView(TextView textView) {
        if (textView != null) {
            textView.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
            textView.setTextColor(getContext().getColor(R.color.color_theme));
        }
    }

    /**
     * The unselected style. resetView applies the same drawable and colour directly.
     */
    private void setNotChoiceView(TextView textView) {
        if (textView != null) {
            textView.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            textView.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }

    /**
     * Paints all nine chips unselected, including the withdraw chips even when their row is
     * hidden. It does not touch the masks; onClick clears those first.
     */
    private void resetView() {
        tv1.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv2.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv1.setTextColor(getContext().getColor(R.color.color_333333));
        tv2.setTextColor(getContext().getColor(R.color.color_333333));

        tvAgent.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tvOneAgent.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tvTwoAgent.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tvAgent.setTextColor(getContext().getColor(R.color.color_333333));
        tvOneAgent.setTextColor(getContext().getColor(R.color.color_333333));
        tvTwoAgent.setTextColor(getContext().getColor(R.color.color_333333));

        tv5.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv6.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv7.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv8.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tv5.setTextColor(getContext().getColor(R.color.color_333333));
        tv6.setTextColor(getContext().getColor(R.color.color_333333));
        tv7.setTextColor(getContext().getColor(R.color.color_333333));
        tv8.setTextColor(getContext().getColor(R.color.color_333333));
    }

    /**
     * onConfirm receives the three bitmasks as they stand when confirm is tapped.
     */
    public interface ClickCallback {
        void onConfirm(Integer status,Integer withdrawStatus,Integer payType);
    }
}
