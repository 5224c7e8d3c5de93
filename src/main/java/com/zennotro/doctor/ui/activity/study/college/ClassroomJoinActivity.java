/*
 * Lets the user preview and join a classroom identified by a class code. The code arrives as an
 * intent extra and is shown right away. initData then asks the presenter for the classroom info,
 * which onClassroomInfoSuccess stores and displays. The join button uses that stored info either
 * to send a join request or to report that the user is already in. A successful join posts a
 * refresh event and then closes the screen once the dialog is confirmed.
 */
package com.zennotro.doctor.ui.activity.study.college;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.classroom.ClassroomJoinContract;
import com.zennotro.doctor.entity.classroom.ClassroomInfoBean;
import com.zennotro.doctor.presenter.classroom.ClassroomJoinPresenter;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *  descraibe:课堂加入
 * </pre>
 */
public class ClassroomJoinActivity extends BaseMvpActivity<ClassroomJoinPresenter> implements ClassroomJoinContract.View {

    private TextView tvCourseName;
    private TextView tvOrgName;
    private TextView tvClassCode;

    /**
     * Set only from the intent and may be null. In that case the code label keeps its layout text,
     * but the null is still passed to both presenter calls.
     */
    private String classCode;
    /**
     * Stays null until the info arrives, and while it is null a tap on the join button does
     * nothing.
     */
    private ClassroomInfoBean classroomInfoBean;

    public static void startActivity(Activity context, String classCode) {
        Intent intent = new Intent(context, ClassroomJoinActivity.class);
        intent.putExtra("classCode", classCode);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        classCode = getIntent().getStringExtra("classCode");
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("");
        tvCourseName = findViewById(R.id.tv_course_name);
        tvOrgName = findViewById(R.id.tv_org_name);
        tvClassCode = findViewById(R.id.tv_class_code);
        if (ZMStringUtil.isNotEmpty(classCode)) {
            tvClassCode.setText(classCode);
        }
        //取消
        findViewById(R.id.tv_not_join).setOnClickListener(view -> finish());
        //立即加入
        TextView tvJoin = findViewById(R.id.tv_join);
        tvJoin.setOnClickListener(view -> {
            if(classroomInfoBean != null) {
                // The null check comes first because comparing a null boxed value with 0 would
                // unbox it and throw. Only an accessAuth of exactly 0 sends the join request; null
                // or any other value, for example 1, shows the already-joined dialog, which
                // finishes the screen on confirm.
                if(classroomInfoBean.accessAuth != null && classroomInfoBean.accessAuth == 0) {
                    getPresenter().joinClassroom(classCode);
                } else {
                    new CommonDialog(this)
                            .setTitle("提示")
                            .setMessage("您已加入【" + classroomInfoBean.courseName + "】课堂")
                            .setConfirmText("知道了")
                            .setConfirmListener(view1 -> finish())
                            .setCancelText("取消")
                            .hideClose()
                            .hideCancel()
                            .show();
                }
            }
        });
    }

    /**
     * Creates and attaches the presenter lazily, so initData and the join click share one instance
     * whichever runs first.
     */
    private ClassroomJoinPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ClassroomJoinPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        getPresenter().getClassroomInfo(classCode);
    }

    @Override
    public void onClassroomInfoSuccess(ClassroomInfoBean classroomInfoBean) {
        // A null result keeps the join button inactive because the stored info stays null.
        if(classroomInfoBean == null) {
            return;
        }

        this.classroomInfoBean = classroomInfoBean;

        tvCourseName.setText(classroomInfoBean.courseName);
        tvOrgName.setText(classroomInfoBean.creatorName);
    }

    @Override
    public void onJoinClassroomSuccess(String s) {
        // Tells EventBus subscribers listening for refresh_classroom_list about the join before
        // the dialog appears; the screen itself closes only when the user confirms.
        EventBus.getDefault().post(new EventCenter<>("refresh_classroom_list"));
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("加入成功")
                .setConfirmText("知道了")
                .setConfirmListener(view -> finish())
                .setCancelText("取消")
                .hideClose()
                .hideCancel()
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_join_class;
    }
}
