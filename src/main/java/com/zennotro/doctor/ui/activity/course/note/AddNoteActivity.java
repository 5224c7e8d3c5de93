/*
 * Lets the user write a new course note or edit an existing one, with up to nine images, and
 * publishes it after any new images are uploaded to OSS. initView reads the intent: a NoteBean
 * extra means edit mode, otherwise the course extras mean create mode. It then builds a
 * three-column image grid. Picked images are appended to imageDataArray and mirrored into the
 * adapter with a trailing add tile. On publish, saveNote counts the images not yet on OSS and, if
 * uploads are needed, asks OssUploadPresenter for a security token. onSecurityTokenSuccess uploads
 * each new image, the listener counts successes on the UI thread, and addNote runs after the last
 * one, sending the adapter's URLs to CreateNotePresenter.
 */
package com.zennotro.doctor.ui.activity.course.note;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.ImageAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.Constants;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.common.permission.PermissionGroups;
import com.zennotro.doctor.common.permission.PermissionUtils;
import com.zennotro.doctor.common.permission.RxPermissions;
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.note.CreateNoteContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.http.AliYunUploadFile;
import com.zennotro.doctor.manage.NoteHelper;
import com.zennotro.doctor.manage.PictureSelectorConfigV2;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.note.CreateNotePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.SwitchButton;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AddNoteActivity extends BaseMvpActivity<CreateNotePresenter> implements OssUploadContract.View,
        CreateNoteContract.View {
    private OssUploadPresenter uploadPresenter;
    private RecyclerView recyclerView;
    private EditText etNoteInput;
    private NoteBean noteBean;
    private ImageAdapter imageAdapter;
    /**
     * Holds only the note's real images, local or uploaded; the adapter's list is these plus a
     * trailing add tile while fewer than nine exist, and every add or remove updates both by hand.
     */
    private final List<ImageBean> imageDataArray = new ArrayList<>();
    private final List<ImageBean> list = new ArrayList<>();
    /**
     * How many more images the picker may return: 9 minus the images held, raised by one on each
     * removal.
     */
    private int maxChoiceImgCount = 9;

    private String courseId;
    private String coursewareId;
    private String coursewareName;
    private SwitchButton switchButton;
    private TextView tvCoursewareName;
    /**
     * Set by upload progress and cleared by any success or failure; saveNote refuses to start
     * while it is set.
     */
    private boolean isImageUploading = false;

    /**
     * 1 when the switch is checked, 2 when unchecked; edit mode starts from the bean's status.
     */
    private int noteStatus = 1;//默认笔记状态

    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onProgress(long delta, long progress) {
            isImageUploading = true;
        }

        @Override
        public void onUploadSuccess(String str, ImageBean imageBean) {
            isImageUploading = false;
            // The bean here is the one passed to uploadFile, shared by imageDataArray and the
            // adapter, so addNote later reads this URL through getUrl.
            imageBean.setUrl(str);

            LogUtil.d("请求-----onUploadSuccess  uploadCount=" + uploadCount + ", imageUrl=" + str);
            // Counting on the UI thread runs the increments one after another; only the callback
            // whose increment reaches imageCount posts the note, e.g. with imageCount 3 the third
            // success calls addNote.
            runOnUiThread(() -> {
                if (imageCount == ++uploadCount) {
                    // 图片全部上传完成，提交笔记
                    addNote();
                }
            });
        }

        @Override
        public void onUploadFailure(String msg) {
            isImageUploading = false;
            // A failure only shows the message, so uploadCount never reaches imageCount and no
            // note is posted; the next publish recounts from zero.
            ToastUtil.showShort(msg);
        }
    };

    /**
     * Opens the screen in edit mode for an existing note.
     */
    public static void startActivity(Activity activity, NoteBean noteBean) {
        Intent intent = new Intent(activity, AddNoteActivity.class);
        intent.putExtra("NoteBean", noteBean);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in create mode for the given course and courseware.
     */
    public static void startActivity(Activity activity, String courseId, String coursewareName, String coursewareId) {
        Intent intent = new Intent(activity, AddNoteActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("coursewareName", coursewareName);
        intent.putExtra("coursewareId", coursewareId);
        activity.startActivity(intent);
    }

    /**
     * The course extras are read only when no NoteBean is passed, so in edit mode courseId and
     * coursewareId stay null.
     */
    private void getIntentValue() {
        noteBean = (NoteBean) getIntent().getSerializableExtra("NoteBean");
        if (noteBean == null) {
            courseId = getIntent().getStringExtra("courseId");
            coursewareId = getIntent().getStringExtra("coursewareId");
            coursewareName = getIntent().getStringExtra("coursewareName");
        }
    }

    @Override
    protected boolean isShowAiHelper() {
        super.aiFrom = "course_add_notes";
        return true;
    }

    protected int getLayoutId() {
        return R.layout.activity_course_note_add;
    }

    protected void initView() {
        setLightMode();
        getIntentValue();

        // The publish button ignores rapid repeat taps before calling saveNote.
        titleBar.initHeadWithThemeRightBtn("写笔记", "发布", () -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            saveNote();
        });

        recyclerView = findViewById(R.id.recyclerView);
        etNoteInput = findViewById(R.id.et_note_input);
        tvCoursewareName = findViewById(R.id.tv_courseware_name);
        switchButton = findViewById(R.id.switchButton);
        switchButton.setmOnCheckedChangeListener(isChecked -> {
            noteStatus = isChecked ? 1 : 2;
        });
        if (noteBean != null) {
            noteStatus = noteBean.status;
            tvCoursewareName.setText(noteBean.coursewareName);
            etNoteInput.setText(noteBean.content);
        } else {
            tvCoursewareName.setText(coursewareName);
        }
        // Applied after the listener is set, so a new note starts checked with the default status
        // 1.
        switchButton.setChecked(noteStatus == 1);

        // One uploader serves every image and reports to the shared listener above.
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        initAdapter();
    }

    /**
     * Counters reset on every publish so a retry starts from zero. Example: 2 images already on
     * OSS plus 3 new ones gives imageCount 3, and the note is posted after the third success.
     * While an earlier publish is still uploading, a tap starts nothing.
     */
    private void saveNote() {
        if (isImageUploading) {
            ToastUtil.showShort("图片上传中，请稍候");
            return;
        }
        uploadCount = 0;
        imageCount = 0;
        for (ImageBean imageBean : imageDataArray) {
            if (!imageBean.isOss) {
                imageCount++;
            }
        }
        // Uploads start only when NoteHelper reports images needing upload; otherwise the note is
        // posted at once with the URLs already held.
        boolean needToUpload = NoteHelper.needUploadImg(imageDataArray);
        if (CollectionUtil.isNotEmpty(imageDataArray) && needToUpload) {
            initUploadPerson();
        } else {
            addNote();
        }
    }

    private void initAdapter() {
        // New notes, and edits without images, start with just the add tile.
        if (noteBean == null || CollectionUtil.isEmpty(noteBean.images)) {
            list.add(new ImageBean(R.mipmap.icon_add_pic));
        } else {
            for (int i = 0; i < noteBean.images.size(); i++) {
                // Existing image URLs are wrapped with the third argument true, then copied into
                // imageDataArray before the add tile is appended.
                list.add(new ImageBean(i, noteBean.images.get(i), true));
            }
            imageDataArray.addAll(list);
            //进入界面就有值得，可选择图片数量会变少
            maxChoiceImgCount = 9 - noteBean.images.size();
            if (noteBean.images.size() < 9) {
                list.add(new ImageBean(R.mipmap.icon_add_pic));
            }
        }
        imageAdapter = new ImageAdapter(list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            KeyBoardUtil.hideSoftKeyboard(AddNoteActivity.this);
            ImageBean info = (ImageBean) imageAdapter.getData().get(position);
            // Type 0 items start the storage permission check and then the picker; any other tap
            // opens the preview.
            if (info.type == 0) {
                checkPermissions(PermissionGroups.STORAGE);
            } else {
                // The preview gets the path of each type 1 item and opens at the tapped adapter
                // position.
                List<String> images = new ArrayList<>();
                for (ImageBean imageVideoBean : imageAdapter.getData()) {
                    if (imageVideoBean.type == 1) {
                        String realPathStr = imageVideoBean.path;
                        images.add(realPathStr);
                    }
                }
                ImagePreview.getInstance().setContext(AddNoteActivity.this).setIndex(position).setImageList(images).start();
            }
        });
        // On removal, the image leaves both lists and frees one pick; the add tile is appended
        // again only when NoteHelper.checkHasAddImg finds none.
        imageAdapter.setCallback(img -> {
            maxChoiceImgCount++;
            imageDataArray.remove(img);
            imageAdapter.getData().remove(img);
            if (!NoteHelper.checkHasAddImg(imageAdapter.getData())) {
                imageAdapter.addData(new ImageBean(R.mipmap.icon_add_pic));
            }
            imageAdapter.notifyDataSetChanged();
        });
    }

    protected void initData() {
        super.initData();
    }

    private int uploadCount;
    private int imageCount;

    /**
     * The upload presenter is created and attached lazily; the token answer arrives in
     * onSecurityTokenSuccess, which starts the uploads.
     */
    private void initUploadPerson() {
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        uploadPresenter.getSecurityToken();
    }

    /**
     * The note presenter is created lazily, because this path can run before anything else touched
     * mPresenter.
     */
    private void addNote() {
        if (mPresenter == null) {
            mPresenter = new CreateNotePresenter();
            mPresenter.attachView(this);
        }
        String content = etNoteInput.getText().toString();
        List<String> images = new ArrayList<>();
        // Only type 1 items are sent, which leaves the add tile out; new images contribute the URL
        // set in onUploadSuccess.
        for (ImageBean imageVideoBean : imageAdapter.getData()) {
            if (imageVideoBean.type == 1) {
                images.add(imageVideoBean.getUrl());
            }
        }
        // Create mode records the release event and posts with the course ids; edit mode sends the
        // note id instead.
        if (noteBean == null) {
            UmengPoint.onEvent(this, "click_release_note");
            mPresenter.addNote(content, images, courseId, coursewareId, noteStatus);
        } else {
            mPresenter.editNote(noteBean.id, content, images, noteStatus);
        }
    }

    private AliYunUploadFile uploadFile;

    // 取到上传图片的密钥，通过它上传图片
    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean data) {
        // Each image not on OSS gets its own upload; all are started at once and finish in any
        // order.
        for (int i = 0; i < imageDataArray.size(); i++) {
            ImageBean img = imageDataArray.get(i);
            if (!img.isOss) {
                // A random UUID with dashes removed makes a 32-character key name, so uploads
                // never overwrite each other.
                String uuid = UUID.randomUUID().toString().replace("-", "");
                String objectKey;
                // Debug builds write under a separate prefix from release builds.
                if (Constants.isDebug) {
                    objectKey = "course-dev/note/" + uuid + ".jpeg";
                } else {
                    objectKey = "course/note/" + uuid + ".jpeg";
                }
                // The local file path is the source, and the bean is handed along so
                // onUploadSuccess can store its URL.
                uploadFile.uploadFile(Utils.getContext(), data, objectKey, imageDataArray.get(i).url, imageDataArray.get(i));
            }
        }
    }

    @Override
    public void onAddNoteSuccess() {
        // Posts the refresh_note_list code that MineNoteCourseListActivity listens for to reload
        // its list.
        EventBus.getDefault().post(new EventCenter<String>("refresh_note_list"));
        // The dialog cannot be cancelled or closed; confirming is the only way out and it finishes
        // this screen.
        new CommonDialog(this).setTitle("提示").setMessage("添加成功").setConfirmText("知道了")
                .setConfirmListener(v -> finish())
                .hideCancel().setCanCancel(false).hideClose().show();
    }

    /****************************************************图片视频处理**********************************************************/

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        List<ImageBean> tempUrl = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            // When the picker gave no size, it is read from the file, using the image or video
            // reader according to the MIME type.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(AddNoteActivity.this, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(AddNoteActivity.this, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            // The compressed file is preferred when one exists, otherwise the real path.
            String realPathStr = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
            String pathStr = media.getPath();
            // The index i restarts at 0 for each picked batch.
            tempUrl.add(new ImageBean(i, pathStr, realPathStr));
        }
        if (CollectionUtil.isNotEmpty(tempUrl)) {
            for (int i = 0; i < tempUrl.size(); i++) {
                imageDataArray.add(tempUrl.get(i));
            }
        }
        // The adapter is rebuilt as imageDataArray first, with the add tile placed last.
        imageAdapter.getData().clear();
        imageAdapter.addData(0, imageDataArray);
        // 将要上传照片数量
        imageCount = 0;
        for (ImageBean imageBean : imageDataArray) {
            if (!imageBean.isOss) {
                imageCount++;
            }
        }
        // 剩余可选择图片数量
        maxChoiceImgCount = 9 - imageDataArray.size();
        if (imageDataArray.size() < 9) {
            imageAdapter.addData(new ImageBean(R.mipmap.icon_add_pic));
        }
    }

    /**
     * Receives the picker's result and hands the chosen media to analyticalSelectResults; a cancel
     * is only logged.
     */
    public class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            analyticalSelectResults(result);
        }

        @Override
        public void onCancel() {
            LogUtil.i("PictureSelector Cancel");
        }
    }

    private void checkPermissions(String[] permissions) {
        // If granted, the picker opens limited to maxChoiceImgCount; if denied, a dialog points
        // the user to settings.
        RxPermissions.getInstance(AddNoteActivity.this).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    PictureSelectorConfigV2.selectSingleImage(AddNoteActivity.this, new MeOnResultCallbackListener(), maxChoiceImgCount);
                } else {
                    PermissionUtils.showPermissionDenyDialog(AddNoteActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                }
            }
        });
    }
}
