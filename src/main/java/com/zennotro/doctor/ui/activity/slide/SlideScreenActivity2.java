/*
 * Lets the user crop a slide image, describe it, and save it to the server as a screenshot. The
 * bitmap comes from the SlideHelper singleton and is shown in a crop view. Tapping the title-bar
 * button opens a description dialog and saves the cropped image to a local file. Sending the
 * description requests an OSS security token. The token's callback uploads the local file under a
 * random object name. On a successful upload, the returned URL, slideId and description go to
 * SlideScreenUploadPresenter, and a refresh event is posted when that succeeds.
 */
package com.zennotro.doctor.ui.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.slide.SlideScreenUploadContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.manage.SlideHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.slide.SlideScreenUploadPresenter;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.slide.SlideScreenInputDialog;
import com.zennotro.doctor.widget.view.slide.CropImageView4;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class SlideScreenActivity2 extends BaseMvpActivity<SlideScreenUploadPresenter> implements SlideScreenUploadContract.View, OssUploadContract.View {

    private CropImageView4 mCropImage;
    private String slideId;
    private String slideName;
    private String localPath;
    private String screenDesc;
    private String objectName; //OSS服务的完整文件路径
    private String headOssUrl; //上传OSS文件的具体位置
    private String urlPath; //上传OSS文件的具体位置

    private AliYunUploadFile uploadFile;
    private OssUploadPresenter uploadPresenter;

    /**
     * Puts slideId and slideName into the intent under the same keys that getIntentValue reads
     * back.
     */
    public static void startActivity(Activity context, String slideId, String slideName) {
        Intent intent = new Intent(context, SlideScreenActivity2.class);
        intent.putExtra("slideId", slideId);
        intent.putExtra("slideName", slideName);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_screen_crop2;
    }

    private void getIntentValue() {
        slideId = getIntent().getStringExtra("slideId");
        slideName = getIntent().getStringExtra("slideName");
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before the title bar is set up, because slideName is used as the title text.
        getIntentValue();
        titleBar.initHeadWithIvRight(slideName, R.mipmap.icon_slide_zoom_submit, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // The dialog is only shown here and the crop is saved at once, so localPath is set
                // before the user can send text and start the upload that reads it.
                showScreenInputDialog();
                saveBitmap();
            }
        });

        mCropImage = (CropImageView4) findViewById(R.id.cropImg);
        Bitmap bitmap = SlideHelper.getSlideHelper().getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // The BitmapDrawable wraps whatever bitmap SlideHelper holds at this moment; the two 250
        // arguments are passed to the crop view as they are.
        mCropImage.setDrawable(drawable, 250, 250);

        initUpload(); //初始化上传
    }

    /**
     * 初始化上传
     */
    private void initUpload() {
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        // Removing dashes leaves 32 hex characters, giving for example "screenshot/specimen/<32
        // hex>.jpeg" in a release build.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        //生产环境：screenshot/specimen , 开发环境：screenshot-dev/specimen
        objectName = Constants.isDebug ? "screenshot-dev/specimen" + "/" + uuid + ".jpeg" : "screenshot/specimen" + "/" + uuid + ".jpeg";
    }

    /*根据屏幕接收输入内容*/
    private void showScreenInputDialog() {
        SlideScreenInputDialog dialog = new SlideScreenInputDialog(this, R.style.dialog);
        dialog.setOnTextSendListener(new SlideScreenInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String desc) {
                // Stored so that onUploadSuccess can send it after the asynchronous token request
                // and OSS upload.
                screenDesc = desc;
                getOssUploadToken();
            }

            @Override
            public void dismiss() {
                // Closing the dialog ends the whole activity.
                finish();
            }
        });
        dialog.show();
    }

    /*保存截屏本地文件*/
    private void saveBitmap() {
        Bitmap cropBitmap = mCropImage.getCropImage();
        localPath = FileUtil.saveImage(this, cropBitmap);
        LogUtil.e("localPath=" + localPath);
    }

    private void getOssUploadToken() {
        // The OSS presenter is created and attached only on first use and is detached in
        // onDestroy.
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        uploadPresenter.getSecurityToken();
    }

    @Override
    protected void onDestroy() {
        if (uploadPresenter != null) {
            uploadPresenter.detachView();
            uploadPresenter = null;
        }
        super.onDestroy();
    }

    private void uploadScreenshot(String desc, String url) {
        // mPresenter is created lazily here too, so uploadScreenshot also works if the base class
        // has not set it.
        if (mPresenter == null) {
            mPresenter = new SlideScreenUploadPresenter();
            mPresenter.attachView(this);
        }
        LogUtil.e("请求----uploadScreenshot--考试保存到服务器---desc=" + desc);
        // The URL returned by OSS comes first, then the slide id from the intent, then the user's
        // description.
        mPresenter.uploadScreenshot(url, slideId, desc);
    }


    /*-------------------------------------提交图片接口回调-----------------------------------------*/
    @Override
    public void onUploadScreenshotSuccess(String msg) {
        ToastUtil.showShort("上传成功，你可以截图列表中查看！");
        // Subscribers listening for the "refresh_screenshot" code reload their screenshot lists.
        EventCenter eventCenter = new EventCenter("refresh_screenshot");
        EventBus.getDefault().post(eventCenter); //更新列表
    }


    /*-------------------------------------获取上传OSS临时授权接口回调-----------------------------------------*/

    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean securityTokenBean) {
        LogUtil.e("请求----onSecurityTokenSuccess-----");
        // Uses the objectName fixed in initUpload and the localPath written by saveBitmap; the
        // token bean is passed straight to the uploader.
        uploadFile.uploadFile(Utils.getContext(), securityTokenBean, objectName, localPath);
    }

    /*-------------------------------------上传OSS文件回调-----------------------------------------*/

    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onProgress(long currentSize, long totalSize) {
            LogUtil.e("请求----onProgress--currentSize=" + currentSize + ", totalSize=" + totalSize);
        }

        @Override
        public void onUploadSuccess(String url, ImageBean imageBean) {
            LogUtil.e("请求----onUploadSuccess-----url=" + url + ", screenDesc=" + screenDesc);
            urlPath = url;
            // runOnUiThread makes sure the server request starts on the UI thread, whichever
            // thread the upload listener calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadScreenshot(screenDesc, urlPath);
                }
            });
        }

        @Override
        public void onUploadFailure(String error) {
            LogUtil.e("请求----onUploadFailure--error=" + error);
            // A failed upload only shows the error, and urlPath keeps its earlier value.
            ToastUtil.showShort(error);
        }
    };



}
