/*
 * Collects an agent's withdrawal details (real name, ID number, Alipay account and two ID photos),
 * locks them once they are complete, and saves edits in two steps. initData fills the form from
 * the stored info. Each photo goes from the picker to a local preview, then to an OSS security
 * token, then to an upload whose generated object path becomes that slot's URL. Submitting
 * pre-saves the fields; if the server returns an auth body, Alipay authorization runs on a worker
 * thread and mHandler receives the result. A success there triggers the final save with verifyId
 * and authCode, while isLeft, isCanEdit and isImageUploading carry state across these asynchronous
 * callbacks.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.contract.agent.WithDrawUserInfoContract;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.entity.agent.AgentVerifyBean;
import com.zennotro.doctor.entity.agent.WithDrawUserInfoBean;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.pay.AliResult;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.agent.WithDrawUserInfoPresenter;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 代理人
 * 提现页面,用户信息填写
 */

public class WithDrawUserInfoActivity extends BaseMvpActivity<WithDrawUserInfoPresenter> implements WithDrawUserInfoContract.View, OssUploadContract.View, View.OnClickListener {
    private static final String TAG = "WithDrawUserInfoActivity";

    private EditText etName;
    private EditText etIdentityNum;
    private EditText etAlipayAccount;
    private ImageView ivIdentity1;
    private ImageView ivIdentity2;
    private ImageView ivClose1;
    private ImageView ivClose2;
    private TextView tvSubmit;
    /**
     * Photo paths for the first and second image slots. They are set from the loaded info or from
     * a new upload's object path, the close buttons clear them to empty, and saving needs both.
     */
    private String identityUrl1;
    private String identityUrl2;
    /**
     * Set when an upload starts, on upload progress and on failure, cleared only on upload success.
     */
    private boolean isImageUploading = false;
    /**
     * True while the form is editable. Submit saves only in this state; otherwise a tap just
     * reopens editing.
     */
    private boolean isCanEdit = true;
    /**
     * Tells which slot the current pick and upload belong to. It is set on tap and read again
     * later in analyticalSelectResults and onSecurityTokenSuccess.
     */
    private boolean isLeft = true;
    /**
     * verifyId comes from the pre-save response and authCode from a successful Alipay
     * authorization; the final save sends both.
     */
    private String verifyId;
    private String authCode;

    /**
     * Message code that marks the Alipay authorization result posted from the worker thread to
     * mHandler.
     */
    private static final int SDK_ALI_REAL_NAME_AUTH = 0x6f;


    private OssUploadPresenter uploadPresenter;
    /**
     * Local file to upload: the compressed path if the picker compressed the image, otherwise its
     * real path.
     */
    private String mImgPath;
    private AliYunUploadFile uploadFile;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WithDrawUserInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_withdraw_amount_info;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("个人信息");

        etName = (EditText) findViewById(R.id.et_name);
        etIdentityNum = (EditText) findViewById(R.id.et_card_num);
        etAlipayAccount = (EditText) findViewById(R.id.et_alipay_account);
        ivIdentity1 = (ImageView) findViewById(R.id.iv_identity_1);
        ivIdentity2 = (ImageView) findViewById(R.id.iv_identity_2);
        ivClose1 = (ImageView) findViewById(R.id.iv_close1);
        ivClose2 = (ImageView) findViewById(R.id.iv_close2);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        ivIdentity1.setOnClickListener(this);
        ivIdentity2.setOnClickListener(this);
        ivClose1.setOnClickListener(this);
        ivClose2.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // uploadFile must exist before any photo is picked, because onSecurityTokenSuccess uploads
        // through it.
        initUpload();

    }

    private void initUpload() {
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
    }

    @Override
    protected void initData() {
        // Loads the stored info; onUserInfoSuccess then chooses between the locked view and the
        // edit view.
        getPresenter().getUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_identity_1:
                isLeft = true;
                checkPermissions();
                break;
            case R.id.iv_identity_2:
                isLeft = false;
                checkPermissions();
                break;
            case R.id.iv_close1:
                ivClose1.setVisibility(View.GONE);
                identityUrl1 = "";
                ivIdentity1.setImageResource(R.mipmap.bg_identity_1);
                break;
            case R.id.iv_close2:
                ivClose2.setVisibility(View.GONE);
                identityUrl2 = "";
                ivIdentity2.setImageResource(R.mipmap.bg_identity_2);
                break;
            case R.id.tv_submit:
                // In the locked view the same button reads 编辑 and only switches to edit mode, so
                // saving takes a second tap.
                if (isCanEdit) {
                    saveUserInfo(true);
                } else {
                    isCanEdit = true;
                    editStatusView();
                }
                break;
        }
    }

    private void checkPermissions() {
        // Storage permission is requested before the single-image picker opens. A denial shows a
        // dialog pointing to settings, and nothing is picked.
        RxPermissions.getInstance(this).request(PermissionGroups.STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    SelectImageHelper.selectSingleImage(WithDrawUserInfoActivity.this, result -> analyticalSelectResults(result));
                } else {
                    PermissionUtils.showPermissionDenyDialog(WithDrawUserInfoActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                }
            }
        });
    }

    /**
     * Locked view: the fields and photo slots are disabled so the picker cannot open, and saved
     * photos are shown again in their slots.
     */
    private void completeStatusView() {
        tvSubmit.setText("编辑");

        etName.setEnabled(false);
        etIdentityNum.setEnabled(false);
        etAlipayAccount.setEnabled(false);
        ivIdentity1.setEnabled(false);
        ivIdentity2.setEnabled(false);

        //回显
        if (ZMStringUtil.isNotEmpty(identityUrl1)) {
            GlideUtil.loadImage(identityUrl1, ivIdentity1);
        }
        if (ZMStringUtil.isNotEmpty(identityUrl2)) {
            GlideUtil.loadImage(identityUrl2, ivIdentity2);
        }
    }

    private void editStatusView() {
        tvSubmit.setText("保存");
        etName.setEnabled(true);
        etIdentityNum.setEnabled(true);
        etAlipayAccount.setEnabled(true);
        ivIdentity1.setEnabled(true);
        ivIdentity2.setEnabled(true);

        //回显
        if (ZMStringUtil.isNotEmpty(identityUrl1)) {
            ivClose1.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(identityUrl1, ivIdentity1);
        }
        if (ZMStringUtil.isNotEmpty(identityUrl2)) {
            ivClose2.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(identityUrl2, ivIdentity2);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, ID number, Alipay
     * account, both photo paths, then no pending upload. isPreSave true sends the pre-save
     * request. False sends the final save with verifyId and authCode, and only mHandler calls it
     * that way, after a successful authorization.
     */
    private void saveUserInfo(boolean isPreSave) {
        String name = etName.getText().toString();
        String identityNum = etIdentityNum.getText().toString();
        String alipayAccount = etAlipayAccount.getText().toString();

        if (ZMStringUtil.isEmpty(name)) {
            ToastUtil.showShort("请输入真实姓名");
            return;
        }

        if (ZMStringUtil.isEmpty(identityNum)) {
            ToastUtil.showShort("请输入身份证号");
            return;
        }

        if (ZMStringUtil.isEmpty(alipayAccount)) {
            ToastUtil.showShort("请输入支付宝账号");
            return;
        }

        if (ZMStringUtil.isEmpty(identityUrl1) || ZMStringUtil.isEmpty(identityUrl2)) {
            ToastUtil.showShort("请选择身份证照片");
            return;
        }

        // A photo path is assigned as soon as its upload starts, so a non-empty path alone does
        // not show that the file reached OSS. This flag blocks saving until an upload succeeds.
        if (isImageUploading) {
            ToastUtil.showShort("身份证照片未上传成功，请稍候或重新选择");
            return;
        }

        if (isPreSave) {
            getPresenter().preSaveAgentUserInfo(name, identityNum, alipayAccount, identityUrl1, identityUrl2);
        }else {
            getPresenter().saveUserInfo(verifyId,authCode, name, identityNum, alipayAccount, identityUrl1, identityUrl2);
        }
    }

    @Override
    public void onError(String msg) {
        // Empty messages are dropped without a dialog.
        if (ZMStringUtil.isEmpty(msg)) return;
        new CommonDialog(this).setTitle("提示")
                .setMessage(msg)
                .setConfirmText("知道了")
                .hideClose()
                .hideCancel().show();
    }

    @Override
    public void onUserInfoSuccess(WithDrawUserInfoBean result) {
        if (result == null) return;

        identityUrl1 = result.identityPositiveUrl;
        identityUrl2 = result.identityOppositeUrl;

        //回显
        etName.setText(result.name);
        etIdentityNum.setText(result.identityId);
        etAlipayAccount.setText(result.alipayAccount);

        // checkIsComplete picks the starting mode: complete info opens locked, and anything else
        // opens for editing.
        if (result.checkIsComplete()) {
            isCanEdit = false;
            completeStatusView();
        } else {
            isCanEdit = true;
            editStatusView();
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so the worker thread's
     * auth result is handled on the activity's thread, where saving and dialogs can touch the UI.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_REAL_NAME_AUTH:
                    @SuppressWarnings("unchecked")
                    AliResult aliResult = new AliResult((Map<String, String>) msg.obj);

                    LogUtil.e("请求---aliResult = " + aliResult.toString());
                    String resultStatus = aliResult.getResultStatus();

                    // Only status 9000 stores the auth code and continues to the final save. Any
                    // other status shows the SDK's error message in a non-cancelable dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        authCode = aliResult.getAuthCode();
                        saveUserInfo(false);
                    } else {
                        // 判断resultStatus 为非9000则代表可能失败
                        CommonDialog commonDialog = new CommonDialog(WithDrawUserInfoActivity.this);
                        commonDialog.setTitle("提示")
                                .setMessage(aliResult.getErrorMessage())
                                .setConfirmText("知道了")
                                .hideClose()
                                .hideCancel()
                                .setCanCancel(false)
                                .show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onPreSaveAgentUserInfoSuccess(AgentVerifyBean result) {
        if (result == null) {
            return;
        }


        // A non-empty body means authorization is still needed before the final save. An empty
        // body means the pre-save already stored the info, so the form is locked and a toast
        // confirms it.
        if (ZMStringUtil.isNotEmpty(result.body)) {
            verifyId = result.verifyId;

            // authV2 is a blocking call, so it runs on a new thread and hands its result map to
            // mHandler under SDK_ALI_REAL_NAME_AUTH.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    AuthTask alipay = new AuthTask(WithDrawUserInfoActivity.this);
                    Map<String, String> result1 = alipay.authV2(result.body, true);
                    Message msg = new Message();
                    msg.what = SDK_ALI_REAL_NAME_AUTH;
                    msg.obj = result1;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } else {
            isCanEdit = false;
            completeStatusView();

            ToastUtil.showShort("保存成功");
        }

    }

    @Override
    public void onSaveUserInfoSuccess(String result) {
        // Posts a refresh_agent_withdraw event on the default EventBus for any subscriber. It then
        // shows a non-cancelable dialog whose confirm button closes this screen.
        EventCenter<String> eventCenter = new EventCenter<>("refresh_agent_withdraw");
        EventBus.getDefault().post(eventCenter);

         tvSubmit.setText("编辑");
        new CommonDialog(WithDrawUserInfoActivity.this).setTitle("提示")
                .setMessage("保存成功")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    finish();
                })
                .hideClose()
                .hideCancel()
                .setCanCancel(false)
                .show();
    }

    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean result) {
        // Builds a new object path from the agent identity folder and a generated file name, and
        // assigns it to the slot chosen by isLeft. Only then does it mark the upload pending and
        // start uploading mImgPath.
        String type = UploadPathHelper.getAgentIdentityPath() + UploadPathHelper.getFileName();
        if (isLeft) {
            identityUrl1 = type;
        } else {
            identityUrl2 = type;
        }
        isImageUploading = true;
        uploadFile.uploadFile(Utils.getContext(), result, type, mImgPath);

    }

    /**
     * Creates and attaches the OSS presenter once, then requests a fresh security token on every
     * call; the token arrives in onSecurityTokenSuccess.
     */
    private void initUploadPerson() {
        if (uploadPresenter == null) {
            //新建OSS上传presenter
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        uploadPresenter.getSecurityToken();
    }

    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onProgress(long progress, long max) {
            //上传进度回调
            isImageUploading = true;
        }

        @Override
        public void onUploadSuccess(String uploadUrl, ImageBean imgpathBean) {
            //上传成功之后调用的回调
            isImageUploading = false;
            LogUtil.e("请求----onUploadSuccess  url=" + uploadUrl);

        }

        // Failure leaves isImageUploading true, so saving stays blocked until a photo is picked
        // again and that upload succeeds.
        @Override
        public void onUploadFailure(String error) {
            //上传文件到OSS失败后会调用此方法
            isImageUploading = true;
            ToastUtil.showShort(error);
        }

    };

    /**
     * For each picked item, a zero width or height is filled from the file according to its image
     * or video type. The preview loads getPath while mImgPath holds the file to upload, and each
     * item starts its own token request and upload.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }

            if (media.isCompressed()) {
                mImgPath = media.getCompressPath();
            } else {
                mImgPath = media.getRealPath();
            }

            String path = media.getPath();
            LogUtil.e(TAG + " path=" + path + ", mImgPath=" + mImgPath);

            if (isLeft) {
                ivClose1.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this).load(path).error(R.mipmap.icon_default_videobg)).into(ivIdentity1);
            } else {
                ivClose2.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this).load(path).error(R.mipmap.icon_default_videobg)).into(ivIdentity2);
            }

            initUploadPerson();
        }
    }

    /**
     * Lazily creates and attaches the presenter if mPresenter has not been set yet, so view
     * callbacks have a target.
     */
    private WithDrawUserInfoPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WithDrawUserInfoPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }
}
