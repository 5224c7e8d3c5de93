/*
 * Screen where a user fills in their avatar and name and then submits a join request to an
 * organization identified by a token passed in the Intent. initView reads the extras, shows
 * school, class and role, and loads the cached user info. The avatar flows through several steps:
 * the camera/album dialog, a permission request, single-image selection and
 * analyticalSelectResults, which stores mImgPath and requests a security token;
 * onSecurityTokenSuccess then uploads the file, and a successful upload saves the path as
 * "avatar". A name edit arrives as an "update_name" event, and each profile update is followed by
 * a user-info refresh that is written back to the cache. Presenters are created and attached on
 * first use.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.mine.ScanCodeResultContract;
import com.zennotro.doctor.contract.user.UpdateUserInfoContract;
import com.zennotro.doctor.contract.user.UpdateUserOrgInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserOrgV2Bean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.mine.ScanCodeResultPresenter;
import com.zennotro.doctor.presenter.user.UpdateUserInfoPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CameraChoiceDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善个人信息
 */
public class CompleteInfoActivity extends BaseMvpActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View, UpdateUserOrgInfoContract.View, ScanCodeResultContract.View, UserInfoContract.View, OssUploadContract.View, View.OnClickListener {
	/**
	 * Prefix for the log lines written in analyticalSelectResults.
	 */
	private static final String TAG = "PersonalActivity";
	/**
	 * Filled from the Intent extras in getIntentValue; the token is URI-decoded only when the join
	 * request is sent.
	 */
	private String token, schoolName, className;
	/**
	 * Picks the identity label: 1 shows admin, 2 shows teacher, and any other value, including the
	 * default 0 when the extra is missing, shows student.
	 */
	private int roleId;

	/**
	 * Copied from the cached user info; onUserInfoSuccess overwrites it only while it is still 0.
	 */
	private int firstInfo;
	private CircleImageView ivHead;
	private TextView tvCompany;
	private TextView tvOrg;
	private TextView tvName;
	private TextView tvIdentity;

	/**
	 * Created and attached lazily on the first join request.
	 */
	private ScanCodeResultPresenter scanCodeResultPresenter;
	private UserInfoPresenter userInfoPresenter;

	private OssUploadPresenter uploadPresenter;
	/**
	 * Receives aliYunUploadListener, so upload results come back through that listener.
	 */
	private AliYunUploadFile uploadFile;
	/**
	 * Computed once in initUpload, so every avatar uploaded during this activity's life is sent
	 * under the same object name.
	 */
	private String objectName;
	/**
	 * Gates submission: true when the cached name is non-empty, and afterwards set by onError
	 * depending on the error text.
	 */
	private boolean isCorrectName;

	/**
	 * True while upload progress callbacks arrive; reset on success or failure.
	 */
	private boolean isImageUploading = false;
	/**
	 * Local file chosen in analyticalSelectResults; it must be set before the security token
	 * arrives, because onSecurityTokenSuccess uploads whatever path it holds then.
	 */
	private String mImgPath;

	/**
	 * The extra keys must match those read in getIntentValue; orgName is stored under "className".
	 */
	public static void startActivity(Activity activity, String token, String schoolName, String orgName, int roleId) {
		Intent intent = new Intent(activity, CompleteInfoActivity.class);
		intent.putExtra("token", token);
		intent.putExtra("schoolName", schoolName);
		intent.putExtra("className", orgName);
		intent.putExtra("roleId", roleId);
		activity.startActivity(intent);
	}

	private void getIntentValue() {
		token = getIntent().getStringExtra("token");
		schoolName = getIntent().getStringExtra("schoolName");
		className = getIntent().getStringExtra("className");
		roleId = getIntent().getIntExtra("roleId", 0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_complete_personal_info;
	}

	@Override
	protected boolean isRegisteredEventBus() {
		return true;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setLightMode();
		// Must run before initViewData, which reads the fields it fills.
		getIntentValue();

		titleBar.initHead("个人信息");

		ivHead = findViewById(R.id.iv_head);
		tvCompany = findViewById(R.id.tv_company);
		tvOrg = findViewById(R.id.tv_org);
		tvName = findViewById(R.id.tv_name);
		tvIdentity = findViewById(R.id.tv_identity);

		initViewAction();
		// Creates the uploader and object name before any image can be picked.
		initUpload();
		initViewData();
	}

	private void initViewAction() {
		findViewById(R.id.rl_head).setOnClickListener(this);
		findViewById(R.id.tv_logout).setOnClickListener(this);
		tvName.setOnClickListener(this);
	}

	private void initViewData() {
		tvCompany.setText(schoolName);
		// A missing class name is shown as a single space.
		tvOrg.setText(className == null ? " " : className);

		if (1 == roleId) {
			tvIdentity.setText("管理员");
		} else if (2 == roleId) {
			tvIdentity.setText("老师");
		} else {
			tvIdentity.setText("学生");
		}

		// When no cached info exists, this returns early, leaving firstInfo at 0, isCorrectName
		// false and the name and avatar views unset.
		UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
		if (userInfoBean == null) return;
		firstInfo = userInfoBean.firstInfo;

		if (ZMStringUtil.isNotEmpty(userInfoBean.name)) {
			tvName.setText(userInfoBean.name);
			isCorrectName = true;
		} else {
			isCorrectName = false;
		}
		GlideUtil.loadHeadImage(userInfoBean.avatar, ivHead);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_head:
				showCameraDialog();
				break;
			case R.id.tv_name:
				// Opens the editor with the current name; the edited value comes back through the
				// "update_name" event.
				InfoInputActivity.startActivity(this, tvName.getText().toString(), "修改姓名");
				break;
			// Acts as the submit button: an empty name is rejected first, then a name flagged
			// invalid, and only then is the join request sent.
			case R.id.tv_logout:
				if (ZMStringUtil.isEmpty(tvName.getText().toString())) {
					ToastUtil.showShort("请填写真实姓名");
					return;
				}

				if (!isCorrectName) {
					ToastUtil.showShort("姓名格式不正确");
					return;
				}

				joinOrg();
				break;
		}
	}

	/**
	 * 显示上传相机和相册选择框
	 */
	private void showCameraDialog() {
		CameraChoiceDialog cameraChoiceDialog = new CameraChoiceDialog(this, R.style.dialog);
		cameraChoiceDialog.setCallback(new CameraChoiceDialog.ClickCallback() {
			@Override
			public void dismiss() {

			}

			@Override
			public void onCamera() {
				// Flag 0 selects the camera branch and 1 the album branch in checkPermissions.
				checkPermissions(0, PermissionGroups.CAMERA);
			}

			@Override
			public void onAlbum() {
				// If storage permission is already granted, the request goes straight through;
				// otherwise an explanation dialog is shown first, and its confirm button triggers
				// the request.
				if (PermissionUtils.checkPermission(CompleteInfoActivity.this, PermissionGroups.STORAGE)) {
					checkPermissions(1, PermissionGroups.STORAGE);
				} else {
					CommonDialog dialog = new CommonDialog(CompleteInfoActivity.this);
					dialog.setTitle("存储权限申请").setMessage("为了你能够正常上传和保存图片，编辑资料等，示例应用需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
							.setConfirmText("去授权").setConfirmListener(v -> checkPermissions(1, PermissionGroups.STORAGE)).setCancelText("取消").hideClose()
							.setCanCancel(false).show();
				}
			}
		});
		cameraChoiceDialog.show();
	}

	/**
	 * Upload callbacks; on success the saved-path update is posted to the UI thread before
	 * updateUserInfo runs.
	 */
	private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
		@Override
		public void onProgress(long current, long total) {
			isImageUploading = true;
		}

		@Override
		public void onUploadSuccess(String path, ImageBean imageBean) {
			isImageUploading = false;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateUserInfo("avatar",path);
				}
			});
		}

		@Override
		public void onUploadFailure(String msg) {
			isImageUploading = false;
			ToastUtil.showShort(msg);
		}
	};

	private void initUpload() {
		uploadFile = new AliYunUploadFile(aliYunUploadListener);
		// Avatar directory plus a generated file name.
		objectName = UploadPathHelper.getUserAvatarPath() + UploadPathHelper.getFileName();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventCenter center) {
		// getData is cast to String before the code is checked, so every event delivered here must
		// carry String or null data.
		String message = (String) center.getData();
		switch (center.getCode()) {
			// Received but deliberately does nothing.
			case "update_org_code":
				break;
			// The new name is shown at once and then sent to the server; the result returns
			// through onUpdateUserInfoSuccess or onError.
			case "update_name":
				tvName.setText(message);
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("name", message);
				updateUserInfo(hashMap);
				break;
		}
	}

	/**
	 * Wraps one field in a map, e.g. ("avatar", path) becomes {avatar=path}.
	 */
	private void updateUserInfo(String key, Object value) {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put(key, value);
		updateUserInfo(hashMap);
	}

	/**
	 * Creates and attaches the presenter if the base class left it null.
	 */
	private void updateUserInfo(HashMap<String, Object> hashMap) {
		if (mPresenter == null) {
			mPresenter = new UpdateUserInfoPresenter();
			mPresenter.attachView(this);
		}
		mPresenter.updateUserInfo2(hashMap);
	}

	private void joinOrg() {
		if (scanCodeResultPresenter == null) {
			scanCodeResultPresenter = new ScanCodeResultPresenter();
			scanCodeResultPresenter.attachView(this);
		}
		// The token from the Intent is URI-decoded before it is sent.
		scanCodeResultPresenter.userSelfJoinOrg(ZMStringUtil.decodeURIComponent(token));
	}

	private void getUserInfo() {
		if (userInfoPresenter == null) {
			userInfoPresenter = new UserInfoPresenter();
			userInfoPresenter.attachView(this);
		}
		userInfoPresenter.getUserInfo();
	}

	private void initUploadPerson() {
		if (uploadPresenter == null) {
			uploadPresenter = new OssUploadPresenter();
			uploadPresenter.attachView(this);
		}
		uploadPresenter.getSecurityToken();
	}

	/**
	 * Shared by all attached presenters; only the exact text "姓名格式不正确" marks the name invalid, and
	 * any other error message marks it valid.
	 */
	@Override
	public void onError(String msg) {
		ToastUtil.showShort(msg);
		if (ZMStringUtil.isNotEmpty(msg) && "姓名格式不正确".equals(msg)) {
			isCorrectName = false;
		} else {
			isCorrectName = true;
		}
	}

	@Override
	public void onUpdateUserInfoSuccess() {
		// Refetches the profile so the cache reflects the updated name or avatar.
		getUserInfo();
	}

	@Override
	public void onInviteOrgInfoSuccess(UserOrgV2Bean userOrgBean) {

	}

	@Override
	public void onUserInfoSuccess(UserInfoBean userInfoBean) {
		LoginHelper.saveUserInfoBean(userInfoBean);
		// firstInfo is taken from the server only when the info is complete and no value was
		// loaded from the cache.
		if (userInfoBean.isCompleteInfo() && firstInfo == 0) {
			firstInfo = userInfoBean.firstInfo;
		}
	}

	@Override
	public void onUserCompleteInfoSuccess(UserCompleteInfoBean userCompleteInfoBean) {
		LoginHelper.saveCompleteUserInfo(userCompleteInfoBean);
	}

	@Override
	public void onSecurityTokenSuccess(SecurityTokenBean oosTokenBean) {
		//上传头像文件
		uploadFile.uploadFile(Utils.getContext(), oosTokenBean, objectName, mImgPath);
	}

	/**
	 * Flag 0 only shows a toast, and any other flag opens the single-image picker; a denied
	 * request shows a dialog pointing to settings.
	 */
	private void checkPermissions(final int flag, String[] permissionPrams) {
		RxPermissions.getInstance(this).request(permissionPrams)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) {
						if (aBoolean) {
							if (flag == 0) {
								ToastUtil.showShort("拍照");
							} else {
								SelectImageHelper.selectSingleImage(CompleteInfoActivity.this, result -> analyticalSelectResults(result));
							}
						} else {
							PermissionUtils.showPermissionDenyDialog(CompleteInfoActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
						}
					}
				});
	}

	@Override
	public void onJoinOrgSuccess(String result) {
		// Notifies other screens to refresh, then shows a dialog whose only button finishes this
		// activity.
		EventBus.getDefault().post(new EventCenter("refresh_add_org"));

		CommonDialog dialog = new CommonDialog(this);
		dialog.setTitle("提示").setMessage("提交成功！")
				.setConfirmText("知道了").setConfirmListener(v -> finish()).hideClose()
				.hideCancel().setCanCancel(false).show();
	}

	private void analyticalSelectResults(ArrayList<LocalMedia> result) {
		// For each item, mImgPath is set and a token is requested, so with several items the
		// upload uses whichever path is current when a token arrives.
		for (LocalMedia media : result) {
			// Missing dimensions are read from the file itself, with image and video measured
			// separately.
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

			// The compressed file is preferred for upload; otherwise the real path is used.
			if (media.isCompressed()) {
				mImgPath = media.getCompressPath();
			} else {
				mImgPath = media.getRealPath();
			}
			String path = media.getPath();
			LogUtil.e(TAG + " path=" + path + ", mImgPath=" + mImgPath);

			// The preview is loaded from the original path immediately, before the upload
			// finishes.
			Glide.with(this).load(path).error(R.mipmap.icon_default_videobg).into(ivHead);

			// Starts the chain: token request, then file upload, then avatar update, then profile
			// refresh.
			initUploadPerson();

			// Diagnostic dump of the selected media's paths, sizes and flags.
			LogUtil.i(TAG + " 文件名: " + media.getFileName());
			LogUtil.i(TAG + " 是否压缩:" + media.isCompressed());
			LogUtil.i(TAG + " 压缩:" + media.getCompressPath());
			LogUtil.i(TAG + " 初始路径:" + media.getPath());
			LogUtil.i(TAG + " 绝对路径:" + media.getRealPath());
			LogUtil.i(TAG + " 是否裁剪:" + media.isCut());
			LogUtil.i(TAG + " 裁剪路径:" + media.getCutPath());
			LogUtil.i(TAG + " 是否开启原图:" + media.isOriginal());
			LogUtil.i(TAG + " 原图路径:" + media.getOriginalPath());
			LogUtil.i(TAG + " 沙盒路径:" + media.getSandboxPath());
			LogUtil.i(TAG + " 水印路径:" + media.getWatermarkPath());
			LogUtil.i(TAG + " 视频缩略图:" + media.getVideoThumbnailPath());
			LogUtil.i(TAG + " 原始宽高: " + media.getWidth() + "x" + media.getHeight());
			LogUtil.i(TAG + " 裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
			LogUtil.i(TAG + " 文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
			LogUtil.i(TAG + " 文件时长: " + media.getDuration());
		}
	}
}
