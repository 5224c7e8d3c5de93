/*
 * Crops a slide image taken from SlideHelper, saves the crop to a local file, uploads that file to
 * Aliyun OSS and then registers the resulting URL as a screenshot of the slide. Callbacks chain
 * the steps. The title-bar button opens the description dialog and saves the crop. Sending a
 * description requests an OSS security token, the token starts the file upload, and the upload
 * listener hands the URL to the screenshot presenter. screenDesc, localPath and urlPath carry
 * state between these steps, so each is set before the next callback reads it. When the server
 * accepts the screenshot, a refresh_screenshot event is posted.
 */
package com.zennotro.doctor.ui.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.slide.SlideScreenUploadContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.manage.SlideHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.slide.SlideScreenUploadPresenter;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.slide.SlideScreenInputDialog;
import com.zennotro.doctor.widget.view.slide.CropImageView4;

import org.greenrobot.eventbus.EventBus;

/**
 * 切片截图
 *
 */
public class SlideScreenActivity extends BaseMvpActivity<SlideScreenUploadPresenter>
        implements SlideScreenUploadContract.View, OssUploadContract.View {
    private CropImageView4 mCropImage;
    private String slideId;
    private String slideName;

    private String screenDesc;
    private String localPath;
    private String urlPath;
    /**
     * OSS object key, built once in initUpload, so every upload started from one instance of this
     * screen uses the same key.
     */
    private String objectName;
    private AliYunUploadFile uploadFile;

    private OssUploadPresenter uploadPresenter;

    /**
     * 跳转
     *
     * @param context
     * @param slideId
     * @see SlideScreenActivity
     */
    public static void startActivity(Activity context, String slideId, String slideName) {
        Intent intent = new Intent(context, SlideScreenActivity.class);
        intent.putExtra("slideId", slideId);
        intent.putExtra("slideName", slideName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_screen_crop2;
    }

    @Override
    protected void initData() {

    }

    private void getIntentValue() {
        slideId = getIntent().getStringExtra("slideId");
        slideName = getIntent().getStringExtra("slideName");
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHeadWithIvRight(slideName, R.mipmap.icon_slide_zoom_submit, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                showScreenInputDialog();
                saveBitmap();
            }
        });

        mCropImage = (CropImageView4) findViewById(R.id.cropImg);
        // The bitmap is read from the SlideHelper singleton rather than from an intent extra, so
        // it must already be stored there when this screen opens.
        Bitmap bitmap = SlideHelper.getSlideHelper().getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        mCropImage.setDrawable(drawable, 250, 250);

        initUpload();
    }

    private void initUpload() {
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        // The object key is the slide-screenshot folder path followed by a file name from
        // UploadPathHelper.
        objectName = UploadPathHelper.getSlideScreenshotPath() + UploadPathHelper.getFileName();
    }

    /**
     * 上传文件监听
     */
    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onUploadSuccess(String urlPath, ImageBean demo) {
            // Stored on the activity before the thread switch; the posted Runnable reads it back
            // together with screenDesc.
            SlideScreenActivity.this.urlPath = urlPath;
            // Runs the server registration on the UI thread, whatever thread the listener is
            // called on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadScreenshot(screenDesc, SlideScreenActivity.this.urlPath);
                }
            });
        }

        @Override
        public void onProgress(long done, long total) {

        }

        @Override
        public void onUploadFailure(String failure) {
            // A failed upload only shows the message; no server registration is attempted.
            ToastUtil.showShort(failure);
        }
    };

    private void showScreenInputDialog() {
        SlideScreenInputDialog dialog = new SlideScreenInputDialog(this, R.style.dialog);
        dialog.setOnTextSendListener(new SlideScreenInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String screenDesc) {
                // Kept on the activity because the upload listener needs it later, after the token
                // and file upload have completed.
                SlideScreenActivity.this.screenDesc = screenDesc;
                getOssUploadToken();
            }

            @Override
            public void dismiss() {
                // When the dialog reports dismiss, the whole activity finishes too.
                finish();
            }
        });
        dialog.show();
    }

    private void saveBitmap() {
        localPath = FileUtil.saveImage(this, mCropImage.getCropImage());
    }

    /**
     * 获取oss token
     */
    private void getOssUploadToken() {
        // Created on first use and attached once; onDestroy detaches it.
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        uploadPresenter.getSecurityToken();
    }

    /**
     * 上传切片截图
     */
    private void uploadScreenshot(String screenDesc, String urlPath) {
        // A screenshot presenter is created here only if none is set yet.
        if (mPresenter == null) {
            mPresenter = new SlideScreenUploadPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.uploadScreenshot(urlPath, slideId, screenDesc);
    }

    @Override
    public void onUploadScreenshotSuccess(String bean) {
        ToastUtil.showShort("上传成功，你可以截图列表中查看！");
        EventBus.getDefault().post(new EventCenter<>("refresh_screenshot"));
    }

    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean token) {
        // Uploads the file written by saveBitmap to objectName with the fetched token, passing
        // Utils.getContext() rather than this activity.
        uploadFile.uploadFile(Utils.getContext(), token, objectName, localPath);
    }

    @Override
    protected void onDestroy() {
        // Only the token presenter created in getOssUploadToken is detached here, before the base
        // teardown runs.
        if (uploadPresenter != null) {
            uploadPresenter.detachView();
            uploadPresenter = null;
        }
        super.onDestroy();
    }
}
