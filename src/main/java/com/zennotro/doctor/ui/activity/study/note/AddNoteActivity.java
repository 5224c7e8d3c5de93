/*
 * Lets a user write a new course note or edit an existing one, with typed text, a recording panel,
 * up to nine images and an on/off status switch, while reporting learning start and stop on resume
 * and pause. One of three static starters fills the intent, and a NoteBean extra puts the page
 * into edit mode. Saving runs in two stages: if the image adapter reports items to upload, a
 * security token is fetched, each such image goes through AliYunUploadFile, and the upload
 * listener counts successes. Only when that count reaches imageCount, or at once when nothing
 * needs upload, does addNote ask the note presenter to create or edit the note. College-course
 * launches also show a catalog picker, filled from the chapter courseware request in initData,
 * that sets the courseware the note is linked to.
 */
package com.zennotro.doctor.ui.activity.study.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.ImageAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.course.ChapterCoursewareContract;
import com.zennotro.doctor.contract.note.CreateNoteContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.manage.CourseCatalogHelper2;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.course.ChapterCoursewarePresenter;
import com.zennotro.doctor.presenter.note.CreateNotePresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.AudioRecorder;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.WrapContentGridLayoutManager;
import com.zennotro.doctor.widget.course.AddNoteCatalogChoiceDialog;
import com.zennotro.doctor.widget.course.NoteRecordView;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.SwitchButton;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddNoteActivity extends BaseMvpActivity<CreateNotePresenter> implements OssUploadContract.View,
        CreateNoteContract.View, ChapterCoursewareContract.View, LearnContract.View, View.OnClickListener {
    /**
     * Upper bound on images per note; checkPermissions subtracts the adapter's current image count
     * from it to size each picker request.
     */
    private static final int maxChoiceImgCount = 9;
    /**
     * Successful uploads in the current save, counted up on the UI thread by onUploadSuccess and
     * compared with imageCount.
     */
    private int uploadCount;
    /**
     * Number of images the current save must upload before addNote may run; set in saveNote and
     * after each picker result.
     */
    private int imageCount;
    /**
     * Set by any upload's progress callback and cleared by any single upload's success or failure;
     * saveNote refuses to start while it is set.
     */
    private boolean isImageUploading = false;
    // 1 while the switch is on, 2 while it is off
    private int noteStatus = 1;
    private RecyclerView recyclerView;
    private final List<ImageBean> list = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private EditText etNoteInput;
    private ImageView ivRecordKeyboard;
    private RelativeLayout rlCourseCatalog;
    private TextView tvChoice;

    private String courseId;
    private String coursewareId;
    private String courseName;
    private String coursewareName;
    /**
     * True while the recording panel replaces the soft keyboard; flipped by the toggle icon and
     * reset whenever the text field is tapped.
     */
    private boolean isRecordInput = false;
    private LearnPresenter learnPresenter;
    /**
     * Non-null only in edit mode; it selects editNote over addNote and seeds the text, status,
     * courseware name and images.
     */
    private NoteBean noteBean;
    private boolean isCollegeCourse;
    private AliYunUploadFile uploadFile;
    private OssUploadPresenter uploadPresenter;
    private ChapterCoursewarePresenter coursewarePresenter;
    private SwitchButton switchButton;
    private NoteRecordView noteRecordView;
    private AudioRecorder audioRecorder;
    /**
     * Catalog tree from the last chapter courseware response; stays an empty list if the picker
     * opens before that response arrives.
     */
    private List<CourseCatalogBean> parentList = new ArrayList<>();
    private AddNoteCatalogChoiceDialog addNoteCatalogChoiceDialog;
    private TextView tvCoursewareName;

    /**
     * Opens the page in edit mode for an existing note.
     */
    public static void startActivity(Activity activity, NoteBean noteBean) {
        Intent intent = new Intent(activity, AddNoteActivity.class);
        intent.putExtra("NoteBean", noteBean);
        activity.startActivity(intent);
    }

    /**
     * Opens the page for a new note on a known courseware, so coursewareId is set and the catalog
     * picker stays hidden.
     */
    public static void startActivity(Activity activity, String courseId, String coursewareName, String coursewareId) {
        Intent intent = new Intent(activity, AddNoteActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("coursewareName", coursewareName);
        intent.putExtra("coursewareId", coursewareId);
        activity.startActivity(intent);
    }

    /**
     * Opens the page for a new note on a college course; no coursewareId is passed, so addNote
     * will refuse to save until one is picked in the catalog dialog.
     */
    public static void startActivity(Activity activity, String courseId, String courseName) {
        Intent intent = new Intent(activity, AddNoteActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("isCollegeCourse", true);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_note_add;
    }

    /**
     * A NoteBean extra takes priority. When it is present, the course and courseware come from the
     * note.
     */
    private void getIntentValue() {
        noteBean = (NoteBean) getIntent().getSerializableExtra("NoteBean");
        if (noteBean == null) {
            courseId = getIntent().getStringExtra("courseId");
            courseName = getIntent().getStringExtra("courseName");
            coursewareId = getIntent().getStringExtra("coursewareId");
            coursewareName = getIntent().getStringExtra("coursewareName");
            isCollegeCourse = getIntent().getBooleanExtra("isCollegeCourse", false);
        } else {
            courseId = noteBean.courseId;
            coursewareId = noteBean.coursewareId;
            coursewareName = noteBean.coursewareName;
        }
    }

    @Override
    protected boolean isShowAiHelper() {
        // Sets the base class's AI entry source and its click action before reporting that the
        // helper should be shown.
        aiFrom = "course_add_notes";
        aiListener = ()-> AIHelperActivity.startActivity(this);
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before initViewData and initAdapter, which read noteBean, isCollegeCourse and
        // the course names filled here.
        getIntentValue();
        titleBar.initHeadWithThemeRightBtn("写笔记", "保存", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // Fast repeated taps on the save button are dropped so a note is not submitted
                // twice.
                if (!FastClickUtil.isFastClick()) {
                    saveNote();
                }
            }
        });
        rlCourseCatalog = findViewById(R.id.rl_course_catalog);
        etNoteInput = findViewById(R.id.et_note_input);
        etNoteInput.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        tvCoursewareName = findViewById(R.id.tv_courseware_name);
        switchButton = findViewById(R.id.switchButton);
        ivRecordKeyboard = findViewById(R.id.iv_record_keyboard);
        ivRecordKeyboard.setOnClickListener(this);
        ivRecordKeyboard.setVisibility(View.GONE);
        noteRecordView = findViewById(R.id.noteRecordView);
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        initViewData();
        initAdapter();
    }

    private void initViewData() {
        // Keeps noteStatus in step with the switch; the initial setChecked below shows the default
        // status of 1 as on.
        switchButton.setmOnCheckedChangeListener((isSelect)-> noteStatus = isSelect ? 1 : 2);
        switchButton.setChecked(noteStatus == 1);
        if (isCollegeCourse) {
            rlCourseCatalog.setVisibility(View.VISIBLE);
            // Only college courses get the catalog row, and only for them is the choice dialog
            // created, so showCourseTreeDialog is reachable only here.
            rlCourseCatalog.setOnClickListener(v -> showCourseTreeDialog());
            tvChoice = findViewById(R.id.tv_choice);
            addNoteCatalogChoiceDialog = new AddNoteCatalogChoiceDialog(this, tvChoice);
        } else {
            rlCourseCatalog.setVisibility(View.GONE);
        }
        noteRecordView.init(new NoteRecordView.ClickCallback() {
            @Override
            public void onStartRecord() {
                Utils.appVibrator(AddNoteActivity.this);
                startRecord();
            }

            @Override
            public void onStopRecord() {
                // A normal stop only halts the recorder and shows a hint; no text is written into
                // the input here.
                stopRecord();
                ToastUtil.showShort("去转文字");
            }

            @Override
            public void onDoNothing() {
                // A recording too short to use is stopped the same way but answered with a warning
                // toast.
                stopRecord();
                ToastUtil.showLong("说话时间太短");
            }

            @Override
            public void onClearRecord() {
                etNoteInput.setText("");
            }
        });
        // In edit mode the saved status overrides the default and the switch is set again to match
        // it.
        if (noteBean != null) {
            noteStatus = noteBean.status;
            switchButton.setChecked(noteStatus == 1);
            tvCoursewareName.setText(noteBean.coursewareName);
            etNoteInput.setText(noteBean.content);
        } else {
            // A courseName arrives only through the college-course starter, so it takes
            // precedence; other new notes show the courseware name.
            if (ZMStringUtil.isNotEmpty(courseName)) {
                tvCoursewareName.setText(courseName);
            } else {
                tvCoursewareName.setText(coursewareName);
            }
        }
    }

    public void startRecord() {
        // The recorder is created on first use and reused by later recordings.
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        audioRecorder.startRecording();
    }

    public void stopRecord() {
        // Stopping before any recording started does nothing.
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
        }
    }

    /**
     * 点击保存时
     * 有待上传的图片则先调用获取授权凭证接口，否则直接提交笔记
     */
    private void saveNote() {
        // While an earlier save is still uploading, a tap starts nothing.
        if (isImageUploading) {
            ToastUtil.showShort("图片上传中，请稍候");
            return;
        }
        // The counter restarts on every save. A retry after a failed upload then counts from zero
        // and is compared again with imageCount, taken now so that deleted images are not counted.
        uploadCount = 0;
        // For example, two images still waiting for upload give imageCount 2, so addNote runs only
        // after the second success.
        imageCount = imageAdapter.getNeedUploadCount();
        // Existing note images that need no upload do not trigger the token request.
        if (CollectionUtil.isNotEmpty(imageAdapter.getNeedUploadData())) {
            initUploadPerson();
        } else {
            addNote();
        }
    }

    private void showCourseTreeDialog() {
        KeyBoardUtil.hideSoftKeyboard(this);
        addNoteCatalogChoiceDialog.setItemClickListener(new AddNoteCatalogChoiceDialog.ChoiceClickListener() {
            @Override
            public void onCallback(CoursewareBean data) {
                // Clears the chosen flag across the whole tree before marking the picked
                // courseware, so at most one item shows as chosen.
                CourseCatalogHelper2.initCoursewareChoiceStatus(parentList);
                tvChoice.setText(data.name);
                // This is the id addNote checks and sends, so picking here is what allows a
                // college-course note to be saved.
                coursewareId = data.id;
                data.isChoiceStudy = true;
                addNoteCatalogChoiceDialog.notifyData();
                addNoteCatalogChoiceDialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });
        addNoteCatalogChoiceDialog.setList(parentList);
        addNoteCatalogChoiceDialog.show();
    }

    private void initAdapter() {
        if (noteBean != null) {
            if (CollectionUtil.isNotEmpty(noteBean.images)) {
                for (int i = 0; i < noteBean.images.size(); i++) {
                    // Images already stored on the note are shown with their list index as id.
                    list.add(new ImageBean(i, noteBean.images.get(i), true));
                }
            }
        }
        imageAdapter = new ImageAdapter(list, true);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, v, position) -> {
            KeyBoardUtil.hideSoftKeyboard(this);
            // An item of type 0 starts the permission check and picker; any other item opens a
            // preview.
            if (imageAdapter.getData().get(position).type == 0) {
                checkPermissions();
            } else {
                // The preview holds the paths of every type 1 item and starts at the tapped
                // position.
                List<String> list = new ArrayList<>();
                for (ImageBean data : imageAdapter.getData()) {
                    if (data.type == 1) {
                        list.add(data.path);
                    }
                }
                ImagePreview.getInstance().setContext(this).setIndex(position)
                        .setShowDownButton(false).setImageList(list).start();
            }
        });
        // Deleting an image only removes it from the adapter; the next save recounts what still
        // needs upload.
        imageAdapter.setCallback(dataInfo -> imageAdapter.remove(dataInfo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the text field always returns to keyboard input: it hides the recording
            // panel, resets the icon and refocuses the field.
            case R.id.et_note_input:
                isRecordInput = false;
                noteRecordView.hide();
                ivRecordKeyboard.setImageResource(R.mipmap.icon_note_record_keyboard);
                KeyBoardUtil.showSoftKeyboard(this, etNoteInput);
                etNoteInput.setFocusable(true);
                etNoteInput.setFocusableInTouchMode(true);
                break;
            case R.id.iv_record_keyboard:
                // The flag is read before it is flipped below, so false here means the panel is
                // about to open and the keyboard is hidden first.
                if (!isRecordInput) {
                    KeyBoardUtil.hideSoftKeyboard(this);
                    noteRecordView.show();
                    ivRecordKeyboard.setImageResource(R.mipmap.icon_note_keyboard);
                } else {
                    noteRecordView.hide();
                    ivRecordKeyboard.setImageResource(R.mipmap.icon_note_record_keyboard);
                    KeyBoardUtil.showSoftKeyboard(this, etNoteInput);
                    etNoteInput.setFocusable(true);
                    etNoteInput.requestFocus();
                    etNoteInput.setFocusableInTouchMode(true);
                }
                isRecordInput = !isRecordInput;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    private void learnReport(boolean isStart) {
        // The presenter is created and attached once, then reused by every later resume and pause
        // report.
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isStart);
    }

    /**
     * 初始化业务相关代码
     */
    @Override
    protected void initData() {
        super.initData();
        if (coursewarePresenter == null) {
            coursewarePresenter = new ChapterCoursewarePresenter();
            coursewarePresenter.attachView(this);
        }
        // The answer arrives in onCourseCatalogSuccess, which builds the tree used by the catalog
        // dialog.
        coursewarePresenter.getChapterCourseware(courseId);
    }

    /**
     * 初始化身份认证代码
     */
    private void initUploadPerson() {
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        uploadPresenter.getSecurityToken();
    }

    private void addNote() {
        // A note must be linked to a courseware; this fails for college courses until the user
        // picks one.
        if (ZMStringUtil.isEmpty(coursewareId)) {
            ToastUtil.showShort("请选择关联的课件");
            return;
        }
        String content = etNoteInput.getText().toString();
        List<String> list = new ArrayList<>();
        // Only type 1 items contribute, and their objectName is what onSecurityTokenSuccess
        // assigned before upload.
        for (ImageBean data : imageAdapter.getNeedUploadData()) {
            if (data.type == 1) {
                list.add(data.objectName);
            }
        }
        if (mPresenter == null) {
            mPresenter = new CreateNotePresenter();
            mPresenter.attachView(this);
        }
        if (noteBean == null) {
            // Only creating a note is logged as an analytics event; edits skip it.
            UMengPoint.onEvent(this,"click_release_note");
            // A new note sends course and courseware ids, while an edit below sends only the note
            // id, text, images and status.
            mPresenter.addNote(content, list, courseId, coursewareId, noteStatus);
        } else {
            mPresenter.editNote(noteBean.id, content, list, noteStatus);
        }
    }

    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean securityToken) {
        if (imageAdapter != null) {
            List<ImageBean> needUploadData = imageAdapter.getNeedUploadData();
            // Each image still marked for upload gets a fresh object name under the note path,
            // then its local url is uploaded under that name.
            for (int i = 0; i < needUploadData.size(); i++) {
                ImageBean data = needUploadData.get(i);
                if (data.needUpload) {
                    data.objectName = UploadPathHelper.getCourseNotePath() + UploadPathHelper.getFileName();
                    // The ImageBean itself is passed along so the listener can write the stored
                    // key back onto it.
                    uploadFile.uploadFile(Utils.getContext(), securityToken,
                            data.objectName, data.url, data);
                }
            }
        }
    }

    @Override
    public void onCourseCatalogSuccess(List<CourseCatalogBean> list) {
        // Replaces the catalog tree wholesale; a dialog opened later reads this new list.
        parentList = CourseCatalogHelper2.getCourseCatalog(list);
    }

    @Override
    public void onAddNoteSuccess() {
        // Lets note lists and an open note detail elsewhere reload. The dialog cannot be cancelled, so confirming it is
        // the only way out and it always finishes the page.
        EventBus.getDefault().post(new EventCenter<>("refresh_note_list"));
        EventBus.getDefault().post(new EventCenter<>("refresh_note_detail"));
        new CommonDialog(this).setTitle("提示").setMessage("添加成功").setConfirmText("知道了").setConfirmListener((v) -> {
                    finish();
                }).hideCancel()
                .setCanCancel(false).hideClose().show();
    }

    /**
     * Upload callbacks drive the rest of the save: only the success path can lead to addNote, and
     * a failure leaves the count short so the user must save again.
     */
    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onProgress(long curSize, long totalSize) {
            isImageUploading = true;
        }

        @Override
        public void onUploadSuccess(String objectKey, ImageBean imageBean) {
            isImageUploading = false;
            // Stores the uploaded key on the same item that addNote later reads from the adapter.
            imageBean.setUrl(objectKey);
            runOnUiThread(() -> {
                // The count is raised and compared on the UI thread, so with imageCount 3 only the
                // third success reaches 3 and calls addNote once.
                if (imageCount == ++uploadCount) {
                    addNote();
                }
            });
        }

        @Override
        public void onUploadFailure(String msg) {
            isImageUploading = false;
            // No retry happens here; the count stays below imageCount and addNote is not called.
            ToastUtil.showShort(msg);
        }
    };

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        List<ImageBean> list = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            // When the picker gives no size, it is read from the file itself, by image or video
            // MIME type.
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
            String path;
            // A compressed copy is preferred as the stored path when the picker made one.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                // 原图地址
                path = media.getRealPath();
            }
            String url = media.getPath();
            // Each picked item is marked as needing upload and numbered by its position in this
            // batch.
            list.add(new ImageBean(i,  url, path, true));
        }
        imageAdapter.setData(list);
        // Recomputed after the adapter changes so a save uses the new number of pending uploads.
        imageCount = imageAdapter.getNeedUploadCount();
    }

    private void checkPermissions() {
        RxPermissions.getInstance(this)
                .request(PermissionGroups.STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isPass) {
                        if (isPass) {
                            // For example, with 7 images already shown the picker may add 2 more;
                            // with 9 or more it is not opened.
                            int needChoiceCount = maxChoiceImgCount - imageAdapter.getImageCount();
                            if (needChoiceCount <= 0) {
                                ToastUtil.showShort("最多选择" + maxChoiceImgCount + "张图片");
                                return;
                            }
                            SelectImageHelper.selectSingleImage(AddNoteActivity.this, needChoiceCount, (result) -> analyticalSelectResults(result));
                        } else {
                            // A refused storage permission shows a dialog pointing the user to
                            // system settings instead of the picker.
                            PermissionUtils.showPermissionDenyDialog(AddNoteActivity.this,
                                    "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }
}
