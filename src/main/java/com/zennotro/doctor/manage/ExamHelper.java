/*
 * Stores each user's answer to each question through HawkUtil and rebuilds those answers into a
 * list ready for submission. It also shows the prompt dialogs for exams and quizzes and maps
 * question type codes to display labels. saveUserAnswer and getUserAnswer build the same key, and
 * getAnswers reads through getUserAnswer, so an answer is found again only with the question type
 * it was saved under. Each dialog method builds a new CommonDialog or ExamNoteDialog on every
 * call, and where it takes a CallBack it passes the confirm click to it. None of the dialog
 * methods keeps state between calls.
 */
package com.zennotro.doctor.manage;

import android.content.Context;
import android.view.Gravity;

import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.AppUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.learn.ExamNoteDialog;

import java.util.ArrayList;
import java.util.List;

public  class ExamHelper {

    /**
     * The key joins user id, question type and question id with underscores. For example, user
     * "u1", type 2 and question "q9" give "u1_2_q9". Saving again with the same three values
     * replaces the first answer, and a different logged-in user gets a separate key.
     */
    public static void saveUserAnswer(int questionType, String questionId,  UserAnswer answer) {
        HawkUtil.put(LoginHelper.getUserId() + "_" + questionType + "_" + questionId, answer);
    }

    /**
     * Builds the same key as saveUserAnswer, so the two methods must keep one format. The cast
     * fails if that key holds an object that is not a UserAnswer.
     */
    public static UserAnswer getUserAnswer(int quesitonType, String questionId) {
        return (UserAnswer) HawkUtil.get(LoginHelper.getUserId() + "_" + quesitonType + "_" + questionId);
    }


    /**
     * Returns one entry per question, in the same order as questions, including questions the user
     * never answered.
     */
    public static List<DailyQuestionAnswerBean> getAnswers(List<QuestionBean> questions, int questionType) {
        List<DailyQuestionAnswerBean> answers = new ArrayList<>();
        // When CollectionUtil.isEmpty reports the input empty, the method returns a new empty list
        // rather than null.
        if (CollectionUtil.isEmpty(questions)) {
            return answers;
        }

        for (int i = 0; i < questions.size(); i++) {
            String questionId = questions.get(i).questionId;
            UserAnswer userAnswer = getUserAnswer(questionType, questionId);
            if (userAnswer != null) {
                answers.add(new DailyQuestionAnswerBean(questionId, userAnswer.userAnswer, userAnswer.status));
            } else {
                ArrayList<AnswerOption> options = new ArrayList<>();
                answers.add(new DailyQuestionAnswerBean(questionId, options, 1));
            }
        }

        return answers;
    }


    /**
     * 未开始考试弹窗
     */
    public static void showNotStartExamDialog(Context context, String tag) {
        // tag appears inside the message text and is also passed as the second argument to
        // setSpecialMessage, so both refer to the same substring.
        new CommonDialog(context).setTitle("提示")
                .setSpecialMessage("考试未开始\n请在" + tag + "进入", tag)
                .setConfirmText("知道了")
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }

    /**
     * 未开始答题弹窗
     */
    public static void showNotStartTestDialog(Context context, String tag) {
        // Same dialog chain as showNotStartExamDialog; only the message text differs, naming 答题
        // instead of 考试.
        new CommonDialog(context).setTitle("提示")
                .setSpecialMessage("答题未开始\n请在" + tag + "进入", tag)
                .setConfirmText("知道了")
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }

    /**
     * General one-button notice; unlike the two not-started dialogs above, it passes true to
     * setCanCancel.
     */
    public static void showDialogWithMsg(Context context, String msg) {
        new CommonDialog(context).setTitle("提示")
                .setMessage(msg)
                .setConfirmText("知道了")
                .hideCancel()
                .hideClose()
                .setCanCancel(true)
                .show();
    }

    /**
     * 超过了测试截止时间
     */
    public static void showOverEnterTestTimeDialog(Context context, CallBack callBack) {
        // The confirm listener calls callBack only when it is non-null, so passing null just shows
        // the notice.
        new CommonDialog(context).setTitle("提示")
                .setMessage("已超过测验截止时间，禁止进入测验！")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    if (callBack != null) {
                        callBack.onCallback();
                    }
                })
                .setCanCancel(true)
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * 超过了考试截止时间
     */
    public static void showOverEnterExamTimeDialog(Context context, CallBack callBack) {
        // Exam counterpart of showOverEnterTestTimeDialog: it uses the same calls, with hideClose
        // and hideCancel in the opposite order.
        new CommonDialog(context).setTitle("提示")
                .setMessage("已超过考试截止时间，禁止进入考试！")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    if (callBack != null) {
                        callBack.onCallback();
                    }
                })
                .setCanCancel(true)
                .hideClose()
                .hideCancel()
                .show();
    }

    /**
     * 提交考试弹窗
     */
    public static void showSubmitExamDialog(Context context, CallBack callBack) {
        // Only the confirm button calls callBack. The 取消 button gets no listener here, so nothing
        // reaches the caller when the user cancels.
        new CommonDialog(context).setTitle("提示")
                .setMessage("提交后不可以更改，确认提交吗？")
                .setConfirmText("确定")
                .setConfirmListener(view -> {
                    if (callBack != null) {
                        callBack.onCallback();
                    }
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }

    /**
     * 返回考试
     */
    public static void showBackExamDialog(Context context, CallBack callBack) {
        // The text says that going back submits the paper automatically, but this method submits
        // nothing itself; any submission must happen in callBack. 自动提交试卷 is passed as the
        // substring of the message.
        new CommonDialog(context).setTitle("提示")
                .setSpecialMessage("返回系统会自动提交试卷，确定要返回吗？", "自动提交试卷")
                .setConfirmText("确定")
                .setConfirmListener(view -> {
                    if (callBack != null) {
                        callBack.onCallback();
                    }
                })
                .setCanCancel(false)
                .setCancelText("取消")
                .hideClose()
                .show();
    }


    /**
     * Returns without showing anything when AppUtil.assertValidRequest rejects the context;
     * callBack is then never called, so callers cannot count on it running.
     */
    public static void showExamFinishDialog(Context context, CallBack callBack) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        new CommonDialog(context).setTitle("提示")
                .setMessage("考试已结束，系统自动为你提交了试卷")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    if (callBack != null) {
                        callBack.onCallback();
                    }
                })
                .setCanCancel(false)
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * Shows only the three-minute warning text; no timer is started and nothing is submitted here.
     */
    public static void show3MinuteFinishDialog(Context context) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        new CommonDialog(context).setTitle("提示")
                .setSpecialMessage("距离考试时间结束还有3分钟，结束后系统将自动交卷", "3分钟")
                .setConfirmText("知道了")
                .setCanCancel(false)
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * 考前须知对话框
     */
    public static void showExamNoticeDialog(Context context, ExamBean info, CallBack callBack) {
        // Hands the ExamBean to ExamNoteDialog through setExamBean before showing the dialog;
        // callBack runs when the 开始考试 confirm button is clicked.
        new ExamNoteDialog(context)
                .setExamBean(info)
                .setTitle("考前须知")
                .setConfirmText("开始考试")
                .setConfirmListener(view -> {
                    if (callBack != null) {
                        callBack.onCallback();
                    }
                })
                .setCanCancel(true)
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * Fixed five-point notice with no callback; Gravity.START aligns the numbered lines to the
     * start edge instead of the dialog's own default.
     */
    public static void showPreExamNoticeDialog(Context context) {
        new CommonDialog(context).setTitle("考前须知")
                .setMessage("1、考前准备:请保证在网络良好的状态下进行考试； \n" +
                        "2、将手机调为静音模式，关闭其他软件消息通知，一旦发现切屏行为将会视为作弊; \n" +
                        "3、请确保本人考试，不可以代考； \n" +
                        "4、如发现存在作弊行为，系统将会自动提交试卷，请诚信考试! \n" +
                        "5、每场考试只可以提交一次，不可以重新作答！")
                .setConfirmText("知道了")
                .setCanCancel(false)
                .setMessageGravity(Gravity.START)
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * 试卷提交成功
     */
    public static void showExamSubmitSuccessDialog(Context context, CallBack callBack) {
        new CommonDialog(context).setTitle("提示")
                .setMessage("试卷提交成功")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    if (callBack != null) {
                        callBack.onCallback();
                    }
                })
                .hideClose()
                .setCanCancel(false)
                .hideCancel()
                .show();
    }

    /**
     * 根据题目的类型返回成对应的别名
     */
    public static String getAliasName(String type) {
        // Both a null or empty type and any code not listed below return 其他题.
        if (ZMStringUtil.isEmpty(type)) {
            return "其他题";
        }
        // Two sets of codes are accepted: "33", "34" and "35" share labels with "10005", "10006"
        // and "10007". For example, "34" and "10006" both give 名词解析, while "10001" to "10004" have
        // no short equivalent.
        switch (type) {
            case "33":
            case "10005":
                return "简答题";
            case "34":
            case "10006":
                return "名词解析";
            case "35":
            case "10007":
                return "操作题";
            case "10001":
                return "单选题";
            case "10002":
                return "多选题";
            case "10003":
                return "判断题";
            case "10004":
                return "填空题";
        }
        return "其他题";
    }
    /**
     * Listener for dialog confirm buttons; every method here checks it for null before calling
     * onCallback.
     */
    public interface CallBack {
        void onCallback();
    }
}
