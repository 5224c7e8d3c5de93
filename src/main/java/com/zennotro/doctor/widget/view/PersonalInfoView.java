/*
 * Builds a profile form whose first row picks the user's identity, whose next four rows are
 * relabelled, filled or hidden to suit that identity, and whose button shows and opens identity
 * verification. init chooses the starting identity from the user info cached in Hawk under
 * "user_info_extend", or else from the first tag, and records its code and pid.
 * initViewByIdentityType then rebuilds the rows from that code. A tap runs through
 * checkApplyStatus first, which can block the edit or confirm it. The tap then opens the identity
 * dialog or UserInfoChoiceActivity with a row label, and the host returns the picked value through
 * setChoiceText with the same label.
 */
package com.zennotro.doctor.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.ui.activity.user.IdentityAuthActivity;
import com.zennotro.doctor.ui.activity.user.UserInfoChoiceActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.IdentityChoiceDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.List;

public class PersonalInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * Rows 1 to 4 are the identity-specific rows; the identity row (tvChoice0) has no container
     * field, and this class never changes its visibility.
     */
    private LinearLayout llChoice1, llChoice2, llChoice3, llChoice4;
    private TextView tvJumpAuth, tvChoice0, tvChoice1, tvChoice2, tvChoice3, tvChoice4, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvReason;
    /**
     * code is the current identity code and drives the row layout, the validation and which picker
     * opens; from is forwarded to every started activity and also decides whether a failure reason
     * is shown.
     */
    private String from, code;//FROM_GUIDE/FROM_PERSONAL
    /**
     * Tags offered by the identity dialog; stays null until init receives a non-empty list.
     */
    private List<TagBean> identityList;
    /**
     * Id of the selected identity tag; it is passed to UserInfoChoiceActivity only for the 职称
     * picks, and every other pick passes 0.
     */
    private int pid;
    public static final String FROM_GUIDE = "guide";
    public static final String FROM_PERSONAL = "personal";
    /**
     * Told ("identity", tag id) when a default identity is applied or the user picks a different
     * one.
     */
    private UserCallback mCallback;
    /**
     * Snapshot read by the latest checkApplyStatus call and kept as a field so the dialog listener
     * can change its auth later.
     */
    private UserInfoBean userInfoBean;

    /**
     * Every constructor calls initView, so all child views exist before any public method runs.
     */
    public PersonalInfoView(Context context) {
        super(context);
        initView();
    }

    public PersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Each branch first calls checkApplyStatus with its row number (0 for identity, 5 for the
        // auth button). When that returns false, a confirm dialog may still go on to run the same
        // action later.
        switch (v.getId()) {
            case R.id.tv_choice0:
                if (!checkApplyStatus(0))
                    return;
                showIdentityChoiceDialog();
                break;
            case R.id.tv_choice1:
                if (!checkApplyStatus(1))
                    return;
                jump2UserInfoChoice(1);
                break;
            case R.id.tv_choice2:
                if (!checkApplyStatus(2))
                    return;
                jump2UserInfoChoice(2);
                break;
            case R.id.tv_choice3:
                if (!checkApplyStatus(3))
                    return;
                jump2UserInfoChoice(3);
                break;
            case R.id.tv_choice4:
                if (!checkApplyStatus(4))
                    return;
                jump2UserInfoChoice(4);
                break;
            case R.id.tv_jump_auth:
                // Completeness is checked before status, so an incomplete form only shows a toast
                // and never reaches the status dialogs.
                if (!checkInputComplete()) {
                    ToastUtil.showShort("认证信息不完整");
                    return;
                }
                if (!checkApplyStatus(5))
                    return;
                IdentityAuthActivity.startActivity(((Activity) getContext()), code, from);
                break;
        }
    }

    /**
     * Rebuilds the rows from the bean's identityCode; the code and pid fields stay as they are, so
     * later picks still follow the identity set by init or the dialog.
     */
    public void initData(UserInfoBean infoBean) {
        if (infoBean == null)
            return;
        initViewByIdentityType(infoBean.identityCode, infoBean);
    }

    /**
     * A null or empty list returns before any field is set. If the cached identity matches a tag,
     * that tag is applied without a callback. With no cached identity, the first tag is applied
     * and the callback is told, so the host can store the default. If the cached identity matches
     * no tag, code stays unset and no rows are built.
     */
    public void init(List<TagBean> beans, String _from, UserCallback callback) {
        if (CollectionUtil.isEmpty(beans))
            return;
        identityList = beans;
        from = _from;
        mCallback = callback;
        // May be null; then the else branch runs with a null bean, which gives titles and empty
        // values.
        UserInfoBean infoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (infoBean != null && ZMStringUtil.isNotEmpty(infoBean.identity)) {//身份id不为空
            for (int i = 0; i < beans.size(); i++) {
                if (infoBean.identity.equals(beans.get(i).getId())) {
                    TagBean bean = beans.get(i);
                    code = bean.code;
                    pid = bean.id;
                    initViewByIdentityType(bean.code, infoBean);
                    tvChoice0.setText(bean.name);
                }
            }
        } else {//身份id为空
            TagBean bean = beans.get(0);
            code = bean.code;
            pid = bean.id;
            initViewByIdentityType(bean.code, infoBean);
            tvChoice0.setText(bean.name);
            if (mCallback != null)
                mCallback.onCallback("identity", bean.id);
        }
    }

    private void initView() {
        // Inflating with attachToRoot true returns this view, so the lookups below search this
        // LinearLayout's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_info, this, true);
        llChoice1 = view.findViewById(R.id.ll_choice1);
        llChoice2 = view.findViewById(R.id.ll_choice2);
        llChoice3 = view.findViewById(R.id.ll_choice3);
        llChoice4 = view.findViewById(R.id.ll_choice4);
        tvJumpAuth = view.findViewById(R.id.tv_jump_auth);
        tvChoice0 = view.findViewById(R.id.tv_choice0);
        tvChoice1 = view.findViewById(R.id.tv_choice1);
        tvChoice2 = view.findViewById(R.id.tv_choice2);
        tvChoice3 = view.findViewById(R.id.tv_choice3);
        tvChoice4 = view.findViewById(R.id.tv_choice4);
        tvTitle1 = view.findViewById(R.id.tv_title1);
        tvTitle2 = view.findViewById(R.id.tv_title2);
        tvTitle3 = view.findViewById(R.id.tv_title3);
        tvTitle4 = view.findViewById(R.id.tv_title4);
        tvReason = view.findViewById(R.id.tv_reason);
        tvChoice0.setOnClickListener(this);
        tvChoice1.setOnClickListener(this);
        tvChoice2.setOnClickListener(this);
        tvChoice3.setOnClickListener(this);
        tvChoice4.setOnClickListener(this);
        tvJumpAuth.setOnClickListener(this);
    }

    /**
     * The dialog lists identityList. Choosing another identity updates code, pid and the label,
     * rebuilds the rows from the cache, tells the callback and logs an analytics event with the
     * identity name.
     */
    private void showIdentityChoiceDialog() {
        IdentityChoiceDialog dialog = new IdentityChoiceDialog(getContext(), R.style.dialog);
        dialog.initData(identityList, new IdentityChoiceDialog.ClickCallback() {
            @Override
            public void onChoice(TagBean bean) {
                if (ZMStringUtil.isNotEmpty(code) && code.equals(bean.code))//如果code不为空且未更新，直接返回
                    return;
                code = bean.code;
                pid = bean.id;
                tvChoice0.setText(bean.name);
                // The single-argument overload reads the cache, so values already stored for the
                // new identity's fields show up, for example schoolText after switching to
                // student.
                initViewByIdentityType(bean.code);
                if (mCallback != null)
                    mCallback.onCallback("identity", bean.id);
                UMengPoint.onEvent(getContext(), "record_user_identity", "identity", bean.name);
            }

            @Override
            public void dismiss() {

            }
        });
        dialog.show();
    }

    /**
     * Turns a row number and the current code into a label. The label selects the picker in
     * UserInfoChoiceActivity and comes back later to setChoiceText. Combinations with no row, such
     * as row 4 for a student, start nothing.
     */
    private void jump2UserInfoChoice(int choice) {
        switch (choice) {
            case 1:
                if ("student".equals(code) || "teacher".equals(code) || "enthusiast".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "院校", from);
                } else if ("doctor".equals(code) || "nurse".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "工作单位", from);
                } else if ("employees".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "单位", from);
                }
                break;
            case 2:
                if ("student".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "专业", from);
                } else if ("teacher".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "学科", from);
                } else if ("enthusiast".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "爱好学科", from);
                } else if ("doctor".equals(code) || "nurse".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "工作科室", from);
                }
                break;
            case 3:
                if ("student".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "学历", from);
                } else if ("teacher".equals(code)) {
                    // A teacher's title sits on row 3, so this is the only row-3 pick that passes
                    // pid.
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), pid, code, "职称", from);
                } else if ("doctor".equals(code) || "nurse".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), 0, code, "工作年限", from);
                }
                break;
            case 4:
                if ("doctor".equals(code) || "nurse".equals(code)) {
                    UserInfoChoiceActivity.startActivity(((Activity) getContext()), pid, code, "职称", from);
                }
                break;
        }
    }

    /**
     * Returns without touching any view when nothing is cached, whereas the two-argument version
     * accepts a null bean.
     */
    public void initViewByIdentityType(String code) {
        UserInfoBean infoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (infoBean == null)
            return;
        initViewByIdentityType(code, infoBean);
    }

    /**
     * An empty code returns before anything changes. Otherwise all rows are reset to visible and
     * empty, the auth button is updated, and the switch then only hides rows and sets titles and
     * values. Any unknown code falls into the employees layout: a single 工作单位 row filled from
     * companyText.
     */
    public void initViewByIdentityType(String code, UserInfoBean infoBean) {
        if (ZMStringUtil.isEmpty(code))
            return;
        // The reset has to come first because the cases only hide rows, so rows hidden for a
        // previous identity would otherwise stay hidden.
        initIdentityView();
        initAuthView(infoBean);
        switch (code) {
            case "student":
                tvTitle1.setText("院校");
                tvTitle2.setText("专业");
                tvTitle3.setText("学历");
                llChoice4.setVisibility(GONE);
                if (infoBean != null) {
                    tvChoice1.setText(infoBean.schoolText);
                    tvChoice2.setText(infoBean.majorText);
                    tvChoice3.setText(infoBean.educationText);
                }
                break;
            case "doctor":
            case "nurse":
                tvTitle1.setText("工作单位");
                tvTitle2.setText("工作科室");
                tvTitle3.setText("工作年限");
                tvTitle4.setText("职称");
                if (infoBean != null) {
                    tvChoice1.setText(infoBean.nationalHospitalText);
                    tvChoice2.setText(infoBean.departmentText);
                    tvChoice3.setText(infoBean.workYearText);
                    tvChoice4.setText(infoBean.titleText);
                }
                break;
            case "teacher":
                tvTitle1.setText("院校");
                tvTitle2.setText("学科");
                tvTitle3.setText("职称");
                llChoice4.setVisibility(GONE);
                if (infoBean != null) {
                    tvChoice1.setText(infoBean.schoolText);
                    tvChoice2.setText(infoBean.subjectText);
                    tvChoice3.setText(infoBean.titleText);
                }
                break;
            case "enthusiast"://喜欢学习
                tvTitle1.setText("院校");
                tvTitle2.setText("爱好学科");
                llChoice3.setVisibility(GONE);
                llChoice4.setVisibility(GONE);
                if (infoBean != null) {
                    tvChoice1.setText(infoBean.schoolText);
                    tvChoice2.setText(infoBean.subjectText);
                }
                break;
            case "employees":
            default://其他身份按单位显示
                tvTitle1.setText("工作单位");
                llChoice2.setVisibility(GONE);
                llChoice3.setVisibility(GONE);
                llChoice4.setVisibility(GONE);
                if (infoBean != null) {
                    tvChoice1.setText(infoBean.companyText);
                }
                break;
        }
    }

    /**
     * Maps the auth string onto the button. Null, empty or the literal "null" means not submitted,
     * and the text then depends on whether a certificate exists. "0" shows under review, "1" shows
     * verified and "2" shows failed. For any other value or a null bean, the button text and
     * colour stay as they were.
     */
    public void initAuthView(UserInfoBean infoBean) {
        // Hidden first so that only the failed branch coming from the personal screen can show it.
        tvReason.setVisibility(GONE);
        if (infoBean != null && ("null".equals(infoBean.auth) || ZMStringUtil.isEmpty(infoBean.auth))) {//未认证
            if (ZMStringUtil.isNotEmpty(infoBean.certificate)) {//已有认证图片
                tvJumpAuth.setText("已添加");
            } else {//无认证图片
                tvJumpAuth.setText("去认证");
            }
            tvJumpAuth.setTextColor(getContext().getColor(R.color.color_fd551d));
        } else if (infoBean != null && "0".equals(infoBean.auth)) {//审核中
            tvJumpAuth.setText("认证中");
            tvJumpAuth.setTextColor(getContext().getColor(R.color.color_3d3d3d));
        } else if (infoBean != null && "1".equals(infoBean.auth)) {//已认证
            tvJumpAuth.setText("已认证");
            tvJumpAuth.setTextColor(getContext().getColor(R.color.color_00cc7d));
        } else if (infoBean != null && "2".equals(infoBean.auth)) {//认证失败
            tvJumpAuth.setText("去认证");
            tvJumpAuth.setTextColor(getContext().getColor(R.color.color_fd551d));
            // The reason line appears only when from is FROM_PERSONAL; the guide flow shows the
            // failed state without it.
            if (FROM_PERSONAL.equals(from)) {
                tvReason.setVisibility(VISIBLE);
                tvReason.setText("失败原因：" + infoBean.reason);
            } else {
                tvReason.setVisibility(GONE);
            }
        }
    }

    /**
     * Gives every identity a clean start: all four rows visible and empty.
     */
    private void initIdentityView() {
        llChoice1.setVisibility(VISIBLE);
        llChoice2.setVisibility(VISIBLE);
        llChoice3.setVisibility(VISIBLE);
        llChoice4.setVisibility(VISIBLE);
        tvChoice1.setText("");
        tvChoice2.setText("");
        tvChoice3.setText("");
        tvChoice4.setText("");
    }

    /**
     * Routes a returned value by its label to the row that jump2UserInfoChoice opened it from. 职称
     * goes to row 3 for a teacher and to row 4 otherwise, which matches the layouts. An empty or
     * unknown label is ignored.
     */
    public void setChoiceText(String s, String text) {
        if (ZMStringUtil.isEmpty(s))
            return;
        switch (s) {
            case "单位":
            case "院校":
            case "工作单位":
                tvChoice1.setText(text);
                break;
            case "专业":
            case "学科":
            case "爱好学科":
            case "工作科室":
                tvChoice2.setText(text);
                break;
            case "学历":
            case "工作年限":
                tvChoice3.setText(text);
                break;
            case "职称":
                if ("teacher".equals(code)) {
                    tvChoice3.setText(text);
                } else {
                    tvChoice4.setText(text);
                }
                break;
        }
    }

    /**
     * Reads the cache on every call. With no cache it returns false silently. For "0" it shows a
     * notice and returns false. For "1" it warns that editing drops verification and returns
     * false, and the action runs only if the user presses 修改 in the warning. Any other status
     * returns true. Example: a verified teacher taps row 3, presses 修改, and jump2UserInfoChoice(3)
     * opens the 职称 picker with pid.
     */
    public boolean checkApplyStatus(int type) {
        userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean == null)
            return false;
        if ("0".equals(userInfoBean.auth)) {//审核中
            new CommonDialog(getContext()).setTitle("提示").setMessage("认证中，暂时无法修改").setConfirmText("知道了")
                    .hideCancel().hideClose().show();
            return false;
        }
        if ("1".equals(userInfoBean.auth)) {//已认证
            new CommonDialog(getContext()).setTitle("提示").setMessage("修改信息后，当前认证状态会丢失，需重新认证")
                    .setConfirmText("在想想").setCancelText("修改").setCancelListener(v -> {
                // The actions below do not call checkApplyStatus again, so the warning is not
                // shown twice; for type 5 the completeness check already passed in onClick.
                userInfoBean.auth = "0";
                if (type == 0) {
                    showIdentityChoiceDialog();
                } else if (type == 5) {
                    IdentityAuthActivity.startActivity(((Activity) getContext()), code, from);
                } else {
                    jump2UserInfoChoice(type);
                }
            }).hideClose().show();
            return false;
        }
        return true;
    }

    /**
     * The number of required non-empty rows follows the layout: three for student and teacher,
     * four for doctor and nurse, one for employees, two for enthusiast. An empty code or any other
     * code returns false.
     */
    public boolean checkInputComplete() {
        String choice1 = tvChoice1.getText().toString();
        String choice2 = tvChoice2.getText().toString();
        String choice3 = tvChoice3.getText().toString();
        String choice4 = tvChoice4.getText().toString();
        if (ZMStringUtil.isEmpty(code))
            return false;
        switch (code) {
            case "student":
            case "teacher":
                return ZMStringUtil.isNotEmpty(choice1) && ZMStringUtil.isNotEmpty(choice2) && ZMStringUtil.isNotEmpty(choice3);
            case "doctor":
            case "nurse":
                return ZMStringUtil.isNotEmpty(choice1) && ZMStringUtil.isNotEmpty(choice2) && ZMStringUtil.isNotEmpty(choice3) && ZMStringUtil.isNotEmpty(choice4);
            case "employees":
                return ZMStringUtil.isNotEmpty(choice1);
            case "enthusiast":
                return ZMStringUtil.isNotEmpty(choice1) && ZMStringUtil.isNotEmpty(choice2);
        }
        return false;
    }

    /**
     * In this class, key is always "identity" and the value is the chosen tag's id.
     */
    public interface UserCallback {

        void onCallback(String key, Object bean);
    }
}
