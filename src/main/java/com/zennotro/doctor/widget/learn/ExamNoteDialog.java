/*
 * Shows an exam notice dialog at nine tenths of the screen width. From an ExamBean it fills the
 * exam name, time range, duration, total score and an optional late-entry row, and it can also
 * take a title, a message and button texts. The chained setters store values in fields, and
 * initView, run from onCreate when the dialog is first shown, copies those fields into the views
 * and wires the close, confirm and cancel clicks. A setter called after creation also writes
 * straight to the view, because the view references are non-null from then on.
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
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * <p>
 * 弹出窗
 * </p>
 */
public class ExamNoteDialog extends Dialog {

    private String titleText;//标题
    private String messageText;//提示信息
    private String confirmText;//确定按钮上文字
    private String cancelText;//取消按钮上文字
    private int messageGravity = Gravity.CENTER;//信息内容对齐方向，默认居中
    private int titleGravity = Gravity.CENTER;//标题对齐方向，默认居中
    /**
     * Read only inside the confirm and cancel click wrappers built in initView; the cancel path
     * without a listener dismisses whatever this holds.
     */
    private boolean autoDismiss = true;//点击按钮后是否自动关闭，默认关闭
    private boolean showClose = true;// 是否展示关闭
    private boolean hideCancel = false;//是否隐藏取消按钮 默认显示

    /**
     * Called only from the close icon, just before dismiss; other ways of closing the dialog do
     * not call it.
     */
    private OnCloseListener onCloseListener;
    private View.OnClickListener confirmListener, cancelListener;//确定/取消按钮点击事件
    private TextView tvConfirm, tvCancel, tvTitle,tvExamName,tvExamTime,tvExamDuration,tvExamTotalScore,tvLateTip;
    private EditText etMessage;//显示文本信息
    private ImageView ivClose;//关闭
    private LinearLayout llLateTip;//迟到提示
    private ExamBean examBean;//考试信息

    /**
     * Views do not exist until onCreate, so setters called before show only store values for
     * initView.
     */
    public ExamNoteDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView, since its findViewById calls search the layout set
        // here.
        setContentView(R.layout.dialog_course_exam_notice);
        initView();

        Window window = getWindow();
        if (null != window) {
            // Width uses integer division before the multiply: a 1080-pixel screen gives 1080 / 10
            // * 9 = 972, and 1085 also gives 108 * 9 = 972 because the remainder is dropped;
            // height wraps the content.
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
        tvExamName = findViewById(R.id.tv_exam_name);
        tvExamTime = findViewById(R.id.tv_exam_time);
        tvExamDuration = findViewById(R.id.tv_exam_duration);
        tvExamTotalScore = findViewById(R.id.tv_exam_total_score);
        tvLateTip = findViewById(R.id.tv_late_tip);
        llLateTip = findViewById(R.id.ll_late_tip);

        // Exam fields are filled here only when setExamBean ran before creation; a later call
        // updates the text views itself.
        if (examBean != null) {
            tvExamName.setText(examBean.title);
            tvExamTime.setText(examBean.getStartTime()+"~"+examBean.getEndTime());
            tvExamDuration.setText(examBean.examTime+"分钟");
            tvExamTotalScore.setText(examBean.getScore()+"分");

            // A forbidTime of zero hides the late-entry row; any other value, say 15, shows the
            // row with that number of minutes in its text.
            if (examBean.forbidTime==0) {
                llLateTip.setVisibility(View.GONE);
            } else {
                llLateTip.setVisibility(View.VISIBLE);
                tvLateTip.setText("迟到"+examBean.forbidTime+"分钟，不得进入考试");
            }

        }

        // A null or empty title hides the title view. setTitle after creation shows or hides it
        // again.
        if (ZMStringUtil.isNotEmpty(titleText)) {
            tvTitle.setText(titleText);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (ZMStringUtil.isNotEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }

        if (ZMStringUtil.isNotEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }

        tvTitle.setGravity(titleGravity);

        // Unlike the title and button texts, the message is shown for any non-null value,
        // including an empty string.
        if (null != messageText) {
            etMessage.setVisibility(View.VISIBLE);
            etMessage.setText(messageText);
        }

        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // The close icon notifies onCloseListener first and then dismisses, so the listener runs
        // while the dialog is still showing.
        ivClose.setOnClickListener(v -> {
            if (null != onCloseListener) {
                onCloseListener.onDismiss();
            }
            dismiss();
        });

        // The confirm button gets a handler only if a listener was set before creation; the
        // wrapper runs it and then dismisses when autoDismiss is true.
        if (null != confirmListener) {
            tvConfirm.setOnClickListener(v -> {
                confirmListener.onClick(v);
                if (autoDismiss) {
                    dismiss();
                }
            });
        }

        // 处理取消按钮
        tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        // Without a listener, cancel dismisses regardless of autoDismiss.
        if (null != cancelListener) {
            tvCancel.setOnClickListener(v -> {
                cancelListener.onClick(v);
                if (autoDismiss) {
                    dismiss();
                }
            });
        } else {// 没有监听，直接关闭
            tvCancel.setOnClickListener(v -> {
                dismiss();
            });
        }

    }

    /**
     * @param examBean 考试信息
     */
    public ExamNoteDialog setExamBean(ExamBean examBean) {
        // The bean is stored even when null, so a later onCreate skips the exam fields; tvExamName
        // stands in for all four exam views, which initView assigns together.
        this.examBean = examBean;
        if (this.examBean == null) {
            return this;
        }
        if (null != tvExamName) {
            tvExamName.setText(examBean.title);
            tvExamTime.setText(examBean.getStartTime()+"~"+examBean.getEndTime());
            tvExamDuration.setText(examBean.examTime+"分钟");
            tvExamTotalScore.setText(examBean.getScore()+"分");
        }
        return this;
    }

    /**
     * @param title 提示框标题文本
     */
    public ExamNoteDialog setTitle(String title) {
        this.titleText = title;
        if (null != tvTitle) {
            tvTitle.setText(title);
            tvTitle.setVisibility(ZMStringUtil.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * @param message 提示框内容文本
     */
    public ExamNoteDialog setMessage(String message) {
        this.messageText = message;
        if (null != etMessage) {
            etMessage.setVisibility(View.VISIBLE);
            etMessage.setText(messageText);
        }
        return this;
    }

    /**
     * @param confirm 提示框正向按钮文本
     */
    public ExamNoteDialog setConfirmText(String confirm) {
        confirmText = confirm;
        if (null != tvConfirm) {
            tvConfirm.setText(confirm);
        }
        return this;
    }

    public ExamNoteDialog setCancelText(String cancel) {
        cancelText = cancel;
        if (null != tvCancel) {
            tvCancel.setText(cancel);
        }
        return this;
    }

    /**
     * @param listener 提示框正向按钮点击事件
     */
    public ExamNoteDialog setConfirmListener(View.OnClickListener listener) {
        // After creation the listener is attached directly, replacing the wrapper from initView,
        // so clicks then do not auto-dismiss; before creation it is only stored for initView to
        // wrap.
        confirmListener = listener;
        if (null != tvConfirm) {
            tvConfirm.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Same timing as setConfirmListener: a call after creation attaches the listener without the
     * autoDismiss wrapper.
     */
    public ExamNoteDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        if (null != tvCancel) {
            tvCancel.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * @return 展示关闭按钮
     */
    public ExamNoteDialog showClose() {
        showClose = true;
        if (null != ivClose) {
            ivClose.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Only stored; the close icon's handler reads the field on each click, so it may be set before
     * or after creation.
     */
    public ExamNoteDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    /**
     * @return 隐藏关闭按钮
     */
    public ExamNoteDialog hideClose() {
        showClose = false;
        if (null != ivClose) {
            ivClose.setVisibility(View.GONE);
        }
        return this;
    }

    public ExamNoteDialog hideCancel() {
        hideCancel = true;
        // Before creation only the flag changes, and initView applies it when it sets the cancel
        // button's visibility.
        if (null != tvCancel && null != tvConfirm) {
            tvCancel.setVisibility(View.GONE);
        }
        return this;
    }

    public ExamNoteDialog showCancel() {
        hideCancel = false;
        if (null != tvCancel && null != tvConfirm) {
            tvCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * @param isCanCancel 弹出框是否可取消
     */
    public ExamNoteDialog setCanCancel(boolean isCanCancel) {
        // Delegates to Dialog.setCancelable, which decides whether the back key can dismiss the
        // dialog.
        this.setCancelable(isCanCancel);
        return this;
    }

    public interface OnCloseListener {
        void onDismiss();
    }

    public interface ConfirmCallback {
        void onCallback(int num, int type);
    }
}
