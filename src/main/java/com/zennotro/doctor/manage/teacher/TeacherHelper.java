/*
 * Shows confirmation dialogs for teacher actions, all built the same way on CommonDialog: a fixed
 * title, a message, confirm and cancel buttons, and a hidden close icon. The share, finish, delete
 * and copy dialogs pass the item id to the matching TeacherListener method on confirm. Student
 * removal passes the student name to the adapter's ManageCallback. The delete-chapter, release and
 * notice dialogs only toast the button label, and the QR code dialog opens directly.
 */
package com.zennotro.doctor.manage.teacher;

import android.app.Activity;
import android.view.View;

import com.zennotro.doctor.adapter.teacher.TeacherStudentManageAdapter;
import com.zennotro.doctor.commons.impl.TeacherListener;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.teacher.TeacherTestQrcodeDialog;

public class TeacherHelper {

    /**
     * name is used only for display: it is put into the message and also passed as the second
     * argument of setSpecialMessage. id is the value that reaches the listener.
     */
    public static void showShareDialog(Activity activity, String name, String id, TeacherListener listener) {

        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示")
                .setSpecialMessage("确定共享" + name + "至【公共资源】吗？共享之后可以被本校其他老师引用~", name)
                .setConfirmText("确定")
                .setConfirmListener(v -> {
                    // A null listener is allowed, and confirming then does nothing beyond what
                    // CommonDialog does itself.
                    if (listener != null) {
                        listener.onShare(id);
                    }


                })
                .setCancelText("取消")
                .hideClose()
                .show();

    }

    /**
     * Follows the same pattern as showShareDialog but confirms with onFinish(id); the message
     * warns that the action cannot be undone.
     */
    public static void showFinishDialog(Activity activity, String name, String id, TeacherListener listener) {

        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示")
                .setSpecialMessage("确定结束" + name + "吗？结束之后无法恢复~", name)
                .setConfirmText("确定")
                .setConfirmListener(v -> {
                    if (listener != null) {
                        listener.onFinish(id);
                    }

                })
                .setCancelText("取消")
                .hideClose()
                .show();

    }


    /**
     * Follows the same pattern, calling onDelete(id) on confirm.
     */
    public static void showDeleteDialog(Activity activity, String name, String id, TeacherListener listener) {

        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示")
                .setSpecialMessage("确定删除" + name + "吗？删除之后无法恢复~", name)
                .setConfirmText("确定")
                .setConfirmListener(v -> {
                    if (listener != null) {
                        listener.onDelete(id);
                    }

                })
                .setCancelText("取消")
                .hideClose()
                .show();

    }

    /**
     * Follows the same pattern, calling onCopy(id); the message says the copy can be edited
     * afterwards.
     */
    public static void showCopyDialog(Activity activity, String name, String id, TeacherListener listener) {

        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示")
                .setSpecialMessage("确定复制" + name + "吗？复制之后可以对副本进行编辑修改~", name)
                .setConfirmText("确定")
                .setConfirmListener(v -> {
                    if (listener != null) {
                        listener.onCopy(id);
                    }

                })
                .setCancelText("取消")
                .hideClose()
                .show();

    }


    /**
     * Removal is keyed by name rather than an id: the same string is shown in the message and
     * handed to onRemove.
     */
    public static void showRemoveStudentDialog(Activity activity, String name, TeacherStudentManageAdapter.ManageCallback listener) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示")
                .setSpecialMessage("确定将" + name + "移出本课程吗？", name)
                .setConfirmText("确定")
                .setConfirmListener(v -> {
                    if (listener != null) {
                        listener.onRemove(name);
                    }


                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }


    /**
     * Takes no listener, so confirming only shows a toast with the button label and no deletion is
     * done from here.
     */
    public static void showDeleteTestChapterDialog(Activity activity, String name) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示")
                .setSpecialMessage("确定删除" + name + "吗？删除后不可恢复~", name)
                .setConfirmText("确定")
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showShort("确定");
                    }
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }


    /**
     * Takes no name or listener, and confirming only toasts the button label.
     */
    public static void showReleaseTestDialog(Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示")
                .setMessage("发布之后会生成练习二维码，同学通过微信扫码即可作答~")
                .setConfirmText("发布")
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showShort("发布");
                    }
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }


    /**
     * Opens the QR code dialog immediately, with no confirmation step.
     */
    public static void showShareTestQrcodeDialog(Activity activity) {
        new TeacherTestQrcodeDialog(activity).show();
    }


    /**
     * Shows the caller's message as is; confirming toasts the send label, and nothing is sent from
     * here.
     */
    public static void showNoticePushDialog(Activity activity, String message) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示")
                .setMessage(message)
                .setConfirmText("发送")
                .setConfirmListener(v -> {
                    ToastUtil.showShort("发送");
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }


}
