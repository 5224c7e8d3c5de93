/*
 * Asks the user how many questions to draw and whether to keep them in order, then validates the
 * number and passes it with the order choice to a ConfirmCallback. Settings stored by the chained
 * setters before show are applied in initView, which runs from onCreate; setters called afterwards
 * write to the views directly. The confirm handler checks the input against totalCount and a cap
 * of 100 before calling back, so setTotalCount needs to run before the user confirms.
 */
package com.zennotro.doctor.widget.learn;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * <p>
 * 弹出窗
 * </p>
 */
public class QuestionInputDialog extends Dialog {

    private String titleText;//标题
    private String messageText;//提示信息
    private String confirmText;//确定按钮上文字
    private String cancelText;//取消按钮上文字
    private int messageGravity = Gravity.CENTER;//信息内容对齐方向，默认居中
    private int titleGravity = Gravity.CENTER;//标题对齐方向，默认居中
    private boolean autoDismiss = true;//点击按钮后是否自动关闭，默认关闭
    private boolean showClose = true;// 是否展示关闭
    private boolean hideCancel = false;//是否隐藏取消按钮 默认显示

    private OnCloseListener onCloseListener;
    /**
     * Only cancel takes a View.OnClickListener; confirm reports through the ConfirmCallback
     * instead.
     */
    private View.OnClickListener cancelListener;//取消按钮点击事件
    private TextView tvConfirm, tvCancel, tvTitle,tvQuestionTotal;
    private EditText etMessage;//显示文本信息
    private ImageView ivClose,iv1,iv2;
    private LinearLayout llOrder,llOutOrder;

    /**
     * isOrder is 0 for the in-order row and 1 for the out-of-order row, set by the two option
     * rows; totalCount stays 0 until setTotalCount, and then every positive entry fails the range
     * check.
     */
    private int totalCount,isOrder=0;//题目总数，是否乱序
    private ConfirmCallback callback;

    public QuestionInputDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_random);
        initView();

        Window window = getWindow();
        if (null != window) {
            // Same integer sizing as before: a 720-pixel screen gives 720 / 10 * 9 = 648 pixels
            // wide, with height wrapping the content.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_dialog_title);
        etMessage = findViewById(R.id.et_dialog_input);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        ivClose = findViewById(R.id.iv_dialog_close);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        llOrder = findViewById(R.id.ll_order);
        llOutOrder = findViewById(R.id.ll_out_order);
        tvQuestionTotal = findViewById(R.id.tv_question_total);

        if (ZMStringUtil.isNotEmpty(titleText)) {
            tvTitle.setText(titleText);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Only a non-empty message prefills the input box; otherwise the layout's initial text
        // stays.
        if (ZMStringUtil.isNotEmpty(messageText)) {
            etMessage.setText(messageText);
        }

        if (ZMStringUtil.isNotEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }

        if (ZMStringUtil.isNotEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }

        if (tvQuestionTotal!=null) {
            // Shows the upper bound next to the input, so a totalCount of 45 is displayed after a
            // slash as 45.
            tvQuestionTotal.setText("/ "+totalCount);
        }

        tvTitle.setGravity(titleGravity);
        etMessage.setGravity(messageGravity);

        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(v -> {
            if (onCloseListener!=null){
                onCloseListener.onDismiss();
            }
            dismiss();
        });
        // The two rows act as a radio pair: tapping one sets isOrder and swaps the two icons so
        // that the chosen row shows icon_choice_3.
        llOrder.setOnClickListener(v -> {
            isOrder=0;
            iv1.setImageResource(R.mipmap.icon_choice_3);
            iv2.setImageResource(R.mipmap.icon_choice_1);
        });
        llOutOrder.setOnClickListener(v -> {
            isOrder=1;
            iv1.setImageResource(R.mipmap.icon_choice_1);
            iv2.setImageResource(R.mipmap.icon_choice_3);
        });

        // Confirm is wired here in every case; invalid input shows a toast and returns, leaving
        // the dialog open.
        tvConfirm.setOnClickListener(v -> {
            String numStr = etMessage.getText().toString().trim();
            if (ZMStringUtil.isEmpty(numStr)){
                ToastUtil.showShort("请输入题目数量");
                return;
            }
            // parseInt needs the trimmed text to be a decimal int; other text, or a value beyond
            // the int range, throws NumberFormatException.
            int num = Integer.parseInt(numStr);
            //合法验证
            if (num>totalCount){
                ToastUtil.showShort("不能超过所选章节最大题目数量");
                return;
            }

            if (num>100){
                ToastUtil.showShort("最多设置100道题");
                return;
            }
            // With no callback the number is not reported, but the dialog still dismisses when
            // autoDismiss is true.
            if (callback!=null){
                callback.onCallback(num,isOrder);
            }
            if (autoDismiss) {
                dismiss();
            }
        });

        // 处理取消按钮
        tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        if (null != cancelListener) {
            tvCancel.setOnClickListener(v -> {
                cancelListener.onClick(v);
                if (autoDismiss) {
                    dismiss();
                }
            });
        } else {// 没有监听，直接关闭
            // Without a cancel listener the button dismisses regardless of autoDismiss.
            tvCancel.setOnClickListener(v -> {
                dismiss();
            });
        }

    }

    /**
     * @param title 提示框标题文本
     */
    public QuestionInputDialog setTitle(String title) {
        this.titleText = title;
        if (null != tvTitle) {
            tvTitle.setText(title);
            tvTitle.setVisibility(ZMStringUtil.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public QuestionInputDialog setTitleColor(int textColor,int drawableStart) {
        // Acts only after creation and stores nothing, so a call before show has no effect.
        // textColor is a color resource id resolved through the context, and drawableStart is a
        // drawable id or 0 for none, placed 5 pixels from the text.
        if (null != tvTitle) {
            tvTitle.setTextColor(getContext().getColor(textColor));
            tvTitle.setCompoundDrawablePadding(5);
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart,0,0,0);
        }
        return this;
    }

    /**
     * @param message 提示框内容文本
     */
    public QuestionInputDialog setMessage(String message) {
        this.messageText = message;
        if (null != etMessage) {
            // The input box is made visible even for a null message, which setText shows as empty
            // text.
            etMessage.setVisibility(View.VISIBLE);
            etMessage.setText(messageText);
        }
        return this;
    }

    /**
     * @param confirm 提示框正向按钮文本
     */
    public QuestionInputDialog setConfirmText(String confirm) {
        confirmText = confirm;
        if (null != tvConfirm) {
            tvConfirm.setText(confirm);
        }
        return this;
    }

    public QuestionInputDialog setCancelText(String cancel) {
        cancelText = cancel;
        if (null != tvCancel) {
            tvCancel.setText(cancel);
        }
        return this;
    }

    public QuestionInputDialog setCallback(ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sets the upper bound checked on confirm and refreshes the label when the view already
     * exists.
     */
    public QuestionInputDialog setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        if (tvQuestionTotal!=null) {
            tvQuestionTotal.setText("/ "+totalCount);
        }
        return this;
    }

    /**
     * After creation this attaches the listener directly, replacing the wrapper from initView, so
     * cancel clicks then skip the autoDismiss check.
     */
    public QuestionInputDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        if (null != tvCancel) {
            tvCancel.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * @return 展示关闭按钮
     */
    public QuestionInputDialog showClose() {
        showClose = true;
        if (null != ivClose) {
            ivClose.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Only stored; the close icon's handler reads it on each click.
     */
    public QuestionInputDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    /**
     * @return 隐藏关闭按钮
     */
    public QuestionInputDialog hideClose() {
        showClose = false;
        if (null != ivClose) {
            ivClose.setVisibility(View.GONE);
        }
        return this;
    }

    public QuestionInputDialog hideCancel() {
        hideCancel = true;
        // Before creation only the flag changes; initView applies it to the cancel button.
        if (null != tvCancel && null != tvConfirm) {
            tvCancel.setVisibility(View.GONE);
        }
        return this;
    }

    public QuestionInputDialog showCancel() {
        hideCancel = false;
        if (null != tvCancel && null != tvConfirm) {
            tvCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * @param isCanCancel 弹出框是否可取消
     */
    public QuestionInputDialog setCanCancel(boolean isCanCancel) {
        // Delegates to Dialog.setCancelable, which controls whether the back key can dismiss the
        // dialog.
        this.setCancelable(isCanCancel);
        return this;
    }

    /**
     * @param autoDismiss 点击按钮后是否自动关闭
     */
    public QuestionInputDialog setAutoDismiss(boolean autoDismiss) {
        // Read on each confirm click and on cancel clicks that have a listener, so it can still
        // change after show.
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * @param messageGravity 提示框内容文本对齐方式
     */
    public QuestionInputDialog setMessageGravity(int messageGravity) {
        // Stored for initView and applied at once if the input box already exists.
        this.messageGravity = messageGravity;
        if (null != etMessage) {
            etMessage.setGravity(messageGravity);
        }
        return this;
    }

    /**
     * @param titleGravity 提示框标题文本对齐方式
     */
    public QuestionInputDialog setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        if (null != tvTitle) {
            tvTitle.setGravity(titleGravity);
        }
        return this;
    }

    public interface OnCloseListener {
        void onDismiss();
    }

    public interface ConfirmCallback {
        void onCallback(int num,int type);
    }
}
