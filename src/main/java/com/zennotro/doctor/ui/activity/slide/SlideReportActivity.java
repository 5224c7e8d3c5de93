/*
 * Lets a user fill in, save or submit an experiment report for a slide, with attached images
 * capped at nine when they are picked. It takes either a slide detail bean or separate id extras,
 * loads any existing report through the report presenter, fills the form, and locks it when the
 * loaded status is 2 or higher. Saving checks four required fields and builds a report bean. If
 * newly picked images wait for upload, it first fetches a security token, uploads each image, and
 * sends the save only once the success count reaches the pending count. Images come from the
 * gallery picker after a storage permission check, or from the screenshot screen through an event
 * bus message, and resume and pause send learning reports through a second presenter.
 */
package com.zennotro.doctor.ui.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.slide.SlideReportContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.entity.slide.SlideReportBean;
import com.zennotro.doctor.entity.slide.SlideReportDetailBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.manage.TimePickerSlideReportManage;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.slide.SlideReportPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.WrapContentGridLayoutManager;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 实验报告
 */
public class SlideReportActivity extends BaseMvpActivity<SlideReportPresenter> implements SlideReportContract.View, LearnContract.View, OssUploadContract.View, View.OnClickListener {

    /**
     * These come from the launch intent. coursewareId is set only by the five-argument launcher,
     * and when it is non-empty it wins over slideId as the id for loading and saving.
     */
    private String slideId, slideName, coursewareId;
    //报告名称
    private EditText etReportName;
    //专业-年级-班级
    private EditText etClass;
    //姓名
    private EditText etName;
    //学号
    private EditText etStuCode;
    //实验地点
    private EditText etAddress;
    //实验报告布局
    private LinearLayout llReportContent;
    //实验内容
    private EditText etReportContent;
    //实验讨论
    private EditText etReportDiscuss;
    //病理诊断区域
    private LinearLayout llDiagnoseArea;
    //主诊与要点
    private EditText etZdyd;
    //诊断
    private EditText etZd;
    //实验时间
    private TextView tvTime;
    //选择图片
    private TextView tvSelectFromScreenshot;
    //切片名称
    private EditText etSlideName;
    //底部
    private LinearLayout llBottomContent;
    //取材
    private EditText etQuCai;
    //染色
    private EditText etRanSe;
    //放大倍数
    private EditText etZoom;
    //图片列表
    private RecyclerView recyclerView;
    //提交按钮区域
    private LinearLayout llBottomArea;
    //提交、保存
    private TextView tvSubmit, tvSave;

    //实验报告类型
    private int type;

    /**
     * The most recently loaded report. When it is non-null, saveReport sends its id so the
     * existing report is updated, and initAdapter seeds the image grid from its image list.
     */
    private SlideReportDetailBean detailBean;


    /**
     * Image cap, checked before opening the screenshot screen and before opening the gallery
     * picker, which is given only the remaining count.
     */
    private static final int maxChoiceImgCount = 9;
    /**
     * The list handed to the adapter when it is built. Later code reads the images through
     * imageAdapter.getData().
     */
    private final List<ImageBean> list = new ArrayList<>();
    /**
     * uploadCount counts successful uploads for the current save. imageCount is the pending upload
     * count, taken at save time and after a gallery pick, and the save fires when the two are
     * equal.
     */
    private int uploadCount, imageCount;
    private ImageAdapter imageAdapter;
    private AliYunUploadFile uploadFile;
    private boolean isImageUploading = false;
    /**
     * Hold the pending save while uploads run, so the upload callback can finish it; 1 means save
     * and 2 means submit.
     */
    private int saveStatus;
    private SlideReportBean reportBean;


    /**
     * With this launcher getIntentValue reads the bean, coursewareId stays null, and loading and
     * saving use slideId.
     */
    public static void startActivity(Activity context, SlideDetailBean slideDetailBean) {
        Intent intent = new Intent(context, SlideReportActivity.class);
        intent.putExtra("SlideDetailBean", slideDetailBean);
        context.startActivity(intent);
    }

    /**
     * reportType picks the form layout: 1 or 4 gives the text report fields, and any other value
     * gives the diagnosis fields.
     */
    public static void startActivity(Activity context, String slideId, String slideName, String coursewareId, int reportType) {
        Intent intent = new Intent(context, SlideReportActivity.class);
        intent.putExtra("slideId", slideId);
        intent.putExtra("slideName", slideName);
        intent.putExtra("coursewareId", coursewareId);
        intent.putExtra("type", reportType);
        context.startActivity(intent);
    }

    /**
     * The serializable bean is checked first and the loose extras are used only when it is absent.
     * A missing type extra defaults to 0, which selects the diagnosis layout.
     */
    private void getIntentValue() {
        SlideDetailBean slideDetailBean = (SlideDetailBean) getIntent().getSerializableExtra("SlideDetailBean");
        if (slideDetailBean != null) {
            slideId = slideDetailBean.id;
            slideName = slideDetailBean.name;
            type = slideDetailBean.type;
        } else {
            slideId = getIntent().getStringExtra("slideId");
            slideName = getIntent().getStringExtra("slideName");
            coursewareId = getIntent().getStringExtra("coursewareId");
            type = getIntent().getIntExtra("type", 0);
        }
    }

    /**
     * getIntentValue must run before the title bar and the visibility switch, because both read
     * slideName and type.
     */
    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead(slideName);
        etReportName = findViewById(R.id.et_report_name);
        etClass = findViewById(R.id.et_class);
        etName = findViewById(R.id.et_name);
        etStuCode = findViewById(R.id.et_stu_code);
        etAddress = findViewById(R.id.et_address);

        //实验报告内容布局
        llReportContent = findViewById(R.id.ll_report_content);
        etReportContent = findViewById(R.id.et_report_content);
        etReportDiscuss = findViewById(R.id.et_report_discuss);
        //诊断区域
        llDiagnoseArea = findViewById(R.id.ll_diagnose_area);
        etZdyd = findViewById(R.id.et_zdyd);
        etZd = findViewById(R.id.et_zd);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);

        tvSelectFromScreenshot = findViewById(R.id.tv_select_from_screenshot);
        tvSelectFromScreenshot.setOnClickListener(this);
        etSlideName = findViewById(R.id.et_slide_name);

        llBottomContent = findViewById(R.id.ll_bottom_content);
        etQuCai = findViewById(R.id.et_qucai);
        etRanSe = findViewById(R.id.et_ran_se);
        etZoom = findViewById(R.id.et_zoom);
        recyclerView = findViewById(R.id.recyclerView);
        llBottomArea = findViewById(R.id.ll_bottom_area);
        tvSave = findViewById(R.id.tv_save);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSave.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        //根据报告类型显示对应的组件
        if (type == 1 || type == 4) {
            // The same test on type, 1 or 4 against anything else, also decides which fields
            // checkAndSave reads and which fields onReportDetailSuccess fills, so the three places
            // must change together.
            llReportContent.setVisibility(View.VISIBLE);
            llDiagnoseArea.setVisibility(View.GONE);
            llBottomContent.setVisibility(View.GONE);
        } else {
            llDiagnoseArea.setVisibility(View.VISIBLE);
            llReportContent.setVisibility(View.GONE);
            llBottomContent.setVisibility(View.VISIBLE);
        }

        // The listener is a field initializer, so it already exists by the time initView runs and
        // can be passed here.
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        initAdapter();
    }

    /**
     * Seeds the grid from detailBean if a report is already loaded, creating one ImageBean per
     * stored image with its index and needUpload set to false, then builds a three-column grid in
     * edit mode.
     */
    private void initAdapter() {
        if (detailBean != null && detailBean.reportModel != null && CollectionUtil.isNotEmpty(detailBean.reportModel.imgList)) {
            for (int i = 0; i < detailBean.reportModel.imgList.size(); i++) {
                list.add(new ImageBean(i, detailBean.reportModel.imgList.get(i), false));
            }

        }

        imageAdapter = new ImageAdapter(list, true);
        imageAdapter.setCanEdit(true);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            KeyBoardUtil.hideSoftKeyboard(this);
            // An item of type 0 starts the permission and picker flow, and any other item opens a
            // full-screen preview.
            if (imageAdapter.getData().get(position).type == 0) {
                showOpenPermissionDialog();
            } else {
                // The preview gets only the paths of type 1 items, with the download button
                // hidden.
                List<String> list = new ArrayList<>();
                for (ImageBean bean : imageAdapter.getData()) {
                    if (bean.type == 1) {
                        list.add(bean.path);
                    }
                }
                ImagePreview.getInstance()
                        .setContext(this)
                        .setIndex(position)
                        .setShowDownButton(false)
                        .setImageList(list)
                        .start();
            }
        });
        // The delete callback removes the bean from the adapter, so later counts and saves no
        // longer see it.
        imageAdapter.setCallback(bean -> {
            imageAdapter.removeItem(bean);
        });
    }

    @Override
    public void onClick(View v) {
        // Save goes straight to checkAndSave with status 1. Submit asks for confirmation first
        // because the message warns that a submitted report cannot be edited, and it then uses
        // status 2.
        switch (v.getId()) {
            case R.id.tv_save:
                checkAndSave(1);
                break;
            case R.id.tv_submit:
                new CommonDialog(this)
                        .setTitle("提示")
                        .setMessage("此操作将提交实验报告，提交后则无法修改, 是否继续?")
                        .setConfirmText("确定").setConfirmListener(v1 -> {
                            checkAndSave(2);
                        })
                        .setCancelText("取消").hideClose()
                        .show();
                break;
            case R.id.tv_time://选择实验时间
                TimePickerSlideReportManage.getInstance().selectSlideReportTime(this)
                        .build()
                        .show(tvTime);
                break;
            case R.id.tv_select_from_screenshot: //从切片截屏中选择图片
                // With 9 images already in the grid a toast is shown and nothing opens. With 4,
                // the screenshot screen receives 4 so it can limit how many more can be chosen.
                int imageCount = imageAdapter.getImageCount();
                if (imageCount >= maxChoiceImgCount) {
                    ToastUtil.showShort("最多选择" + maxChoiceImgCount + "张图片");
                    return;
                }
                SlideScreenshotActivity.startActivity(this, slideId, imageCount);
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // The data for "refresh_slide_report" is cast without a check to a list of ImageBean.
        // imageCount is not updated here because checkAndSave recomputes it before every save.
        String code = eventCenter.getCode();
        switch (code) {
            case "refresh_slide_report":
                List<ImageBean> imgList = (List<ImageBean>) eventCenter.getData();
                imageAdapter.setData(imgList);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true has the base activity register this screen on the event bus, which is how
        // onEventMainThread receives messages.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume sends true and pause sends false, so each visible period is reported as an entry
        // and an exit.
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    private LearnPresenter learnPresenter;

    /**
     * The learning presenter is created and attached on first use and reused for later calls.
     */
    private void learnReport(boolean isInfoIn) {
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isInfoIn);
    }

    /**
     * The checks run in order: report name, class, name, then student number. The first empty
     * value after trimming shows a toast and returns before any network call, so input of "  "
     * counts as empty, and the remaining fields are optional.
     */
    private void checkAndSave(int saveStatus) {
        SlideReportBean reportBean = new SlideReportBean();
        reportBean.reportName = etReportName.getText().toString().trim();
        reportBean.orgName = etClass.getText().toString().trim();
        reportBean.studentName = etName.getText().toString().trim();
        reportBean.innerId = etStuCode.getText().toString().trim();

        if (ZMStringUtil.isEmpty(reportBean.reportName)) {
            ToastUtil.showShort("报告名称不能为空");
            return;
        }
        if (ZMStringUtil.isEmpty(reportBean.orgName)) {
            ToastUtil.showShort("专业-年级-班级不能为空");
            return;
        }
        if (ZMStringUtil.isEmpty(reportBean.studentName)) {
            ToastUtil.showShort("姓名不能为空");
            return;
        }
        if (ZMStringUtil.isEmpty(reportBean.innerId)) {
            ToastUtil.showShort("学号不能为空");
            return;
        }

        reportBean.site = etAddress.getText().toString().trim();
        reportBean.experimentalTime = tvTime.getText().toString().trim();
        reportBean.slideName = etSlideName.getText().toString().trim();
        // Both layouts store into mainPoint and diagnose, and only the diagnosis layout adds
        // materials, dye and ratio.
        if (type == 1 || type == 4) {
            reportBean.mainPoint = etReportContent.getText().toString().trim();
            reportBean.diagnose = etReportDiscuss.getText().toString().trim();
        } else {
            reportBean.mainPoint = etZdyd.getText().toString().trim();
            reportBean.diagnose = etZd.getText().toString().trim();
            reportBean.materials = etQuCai.getText().toString().trim();
            reportBean.dye = etRanSe.getText().toString().trim();
            reportBean.ratio = etZoom.getText().toString().trim();
        }
        // Stored in fields so that onUploadSuccess can finish this same save after the uploads.
        this.saveStatus = saveStatus;
        this.reportBean = reportBean;
        // Reset before each save so counts from an earlier attempt do not carry over.
        uploadCount = 0;
        // Collects the object names of type 1 images. The list is only used to test whether any
        // type 1 image exists.
        List<String> ossImgLists = new ArrayList<>();
        for (ImageBean bean : imageAdapter.getData()) {
            if (bean.type == 1) {
                ossImgLists.add(bean.objectName);
            }
        }
        // Any type 1 image still pending upload makes the save wait for a security token and the
        // uploads. The pending count is taken now so the upload callback compares against it.
        imageCount = imageAdapter.getNeedUploadCount();
        // Example: two saved images plus one newly picked image gives three entries and imageCount
        // 1, so a token is fetched, one upload runs, and then the save follows. With only saved
        // images imageCount is 0 and the save runs at once.
        if (CollectionUtil.isNotEmpty(ossImgLists) && imageCount > 0) {
            initUploadPerson();
        } else {
            saveReport(this.saveStatus, reportBean);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_report;
    }


    private OssUploadPresenter uploadPresenter;

    @Override
    protected void initData() {
        // A non-empty coursewareId loads the report by courseware, and otherwise by slide.
        if (ZMStringUtil.isNotEmpty(coursewareId)) {
            getPresenter().getReportDetail(coursewareId);
        } else {
            getPresenter().getReportDetail(slideId);
        }

    }

    private SlideReportPresenter getPresenter() {
        // The presenter is created lazily, so calls made before the base class sets mPresenter
        // still get an attached instance.
        if (mPresenter == null) {
            mPresenter = new SlideReportPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }


    private void initUploadPerson() {
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        // The token arrives in onSecurityTokenSuccess, which starts the uploads.
        uploadPresenter.getSecurityToken();
    }


    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean bean) {
        if (imageAdapter != null) {
            // Each bean that still needs upload gets a new object name, made of the slide report
            // path plus a generated file name, before its local url is uploaded. saveReport later
            // sends that name.
            List<ImageBean> list = imageAdapter.getNeedUploadData();
            for (int i = 0; i < list.size(); i++) {
                ImageBean imageBean = list.get(i);
                if (imageBean.needUpload) {
                    imageBean.objectName = UploadPathHelper.getSlideReportPath() + UploadPathHelper.getFileName();
                    uploadFile.uploadFile(Utils.getContext(), bean, imageBean.objectName, imageBean.url, imageBean);
                }
            }
        }
    }

    /**
     * Clears needUpload on every bean so they are not uploaded again. For type 1 images it sends
     * objectName when set and falls back to url, and other items are skipped.
     */
    private void saveReport(int saveStatus, SlideReportBean reportBean) {
        List<String> ossIds = new ArrayList<>();
        for (ImageBean bean : imageAdapter.getData()) {
            bean.needUpload = false;
            //上传成功的新图片
            if (bean.type == 1 && ZMStringUtil.isNotEmpty(bean.objectName)) {
                ossIds.add(bean.objectName);
            } else if (bean.type == 1 && ZMStringUtil.isNotEmpty(bean.url)) {
                ossIds.add(bean.url);
            }
        }
        reportBean.imgList = ossIds;
        // Existing report: update by its id with slideId and kind 2. New report: courseware id
        // with kind 1, or else slideId with kind 2.
        if (detailBean != null) {
            getPresenter().saveReport(detailBean.id, slideId, 2, saveStatus, reportBean);
        } else {
            if (ZMStringUtil.isNotEmpty(coursewareId)) {
                getPresenter().saveReport(coursewareId, 1, saveStatus, reportBean);
            } else {
                getPresenter().saveReport(slideId, 2, saveStatus, reportBean);
            }
        }
    }


    @Override
    public void onReportDetailSuccess(SlideReportDetailBean bean) {
        if (bean == null) {
            return;
        }
        // detailBean is stored even when reportModel is null, so a later save still targets the
        // existing report id.
        detailBean = bean;
        SlideReportBean reportBean = bean.reportModel;
        if (reportBean == null) {
            return;
        }
        // A status of 2 or higher disables every input and both buttons and puts the images in
        // read-only mode, while a lower status keeps images editable.
        if (bean.status >= 2) {
            //禁止编辑
            etReportName.setEnabled(false);
            etClass.setEnabled(false);
            etName.setEnabled(false);
            etStuCode.setEnabled(false);
            etAddress.setEnabled(false);
            tvTime.setEnabled(false);
            etSlideName.setEnabled(false);
            etReportContent.setEnabled(false);
            etReportDiscuss.setEnabled(false);
            etZdyd.setEnabled(false);
            etZd.setEnabled(false);
            etQuCai.setEnabled(false);
            etRanSe.setEnabled(false);
            etZoom.setEnabled(false);
            tvSave.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            tvSave.setTextColor(getColor(R.color.color_999999));
            tvSave.setEnabled(false);
            tvSubmit.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            tvSubmit.setTextColor(getColor(R.color.color_999999));
            tvSubmit.setEnabled(false);
            imageAdapter.setCanEdit(false);
        } else {
            imageAdapter.setCanEdit(true);
        }
        // The current list is cleared before the loaded images are set, so images seeded earlier
        // are not shown twice.
        imageAdapter.getData().clear();
        imageAdapter.setData(reportBean.getImgList());

        etReportName.setText(reportBean.reportName);
        etClass.setText(reportBean.orgName);
        etName.setText(reportBean.studentName);
        etStuCode.setText(reportBean.innerId);
        etAddress.setText(reportBean.site);
        tvTime.setText(reportBean.experimentalTime);
        etSlideName.setText(reportBean.slideName);

        // Fills the same set of fields that checkAndSave reads for this type.
        if (type == 1 || type == 4) {
            etReportContent.setText(reportBean.mainPoint);
            etReportDiscuss.setText(reportBean.diagnose);
        } else {
            etZdyd.setText(reportBean.mainPoint);
            etZd.setText(reportBean.diagnose);
            etQuCai.setText(reportBean.materials);
            etRanSe.setText(reportBean.dye);
            etZoom.setText(reportBean.ratio);
        }
    }


    /**
     * 阿里上传监听回调
     */
    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            // The flag is set on progress and on failure, and cleared on success.
            isImageUploading = true;
        }

        @Override
        public void onUploadSuccess(String objectName, ImageBean object) {
            isImageUploading = false;
            //图片全部上传完成后保存报告
            // The count and the save run on the main thread, because the save reads the adapter and
            // calls the presenter, whatever thread this callback arrives on.
            runOnUiThread(() -> {
                // Example: with imageCount 3 the third success triggers the save. If an upload
                // fails, the count never reaches imageCount and no save is sent from this path.
                if (++uploadCount == imageCount) {
                    saveReport(saveStatus, reportBean);
                }
            });
        }

        @Override
        public void onUploadFailure(String errorMsg) {
            // A failure only shows its message, and no retry is started here.
            isImageUploading = true;
            ToastUtil.showShort(errorMsg);
        }

    };

    /**
     * 保存或提交报告成功，提交后禁止编辑
     */
    @Override
    public void onSaveReportSuccess(Integer status) {
        // Only status 1 is treated as a save. Any other value, including null, is treated as a
        // submit, which locks the images and both buttons but leaves the text fields enabled.
        if (status != null && status == 1) {
            ToastUtil.showShort("保存成功");
        } else {
            ToastUtil.showShort("提交成功");
            imageAdapter.setCanEdit(false);
            imageAdapter.notifyDataSetChanged();
            tvSave.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            tvSave.setTextColor(getColor(R.color.color_999999));
            tvSave.setEnabled(false);
            tvSubmit.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            tvSubmit.setTextColor(getColor(R.color.color_999999));
            tvSubmit.setEnabled(false);
        }
    }

    private void showOpenPermissionDialog() {
        // If storage access is already granted the explanation dialog is skipped. Otherwise the
        // dialog has its outside cancel turned off, so the user must tap one of its buttons.
        if (PermissionUtils.checkPermission(this, PermissionGroups.STORAGE)) {
            checkPermissions();
        } else {
            new CommonDialog(this).setTitle("存储权限申请")
                    .setMessage("为了您能够正常选择图片，编辑报告等，芝士医生需要访问你设备上读写照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                    .setConfirmText("去授权")
                    .setConfirmListener(v -> {
                        checkPermissions();
                    })
                    .setCancelText("取消")
                    .hideClose()
                    .setCanCancel(false)
                    .show();
        }
    }

    private void checkPermissions() {
        RxPermissions
                .getInstance(this)
                .request(PermissionGroups.STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Example: 9 minus 7 current images gives 2, so the picker allows two. A
                        // result of 0 or less shows the cap toast and does not open the picker.
                        int selCount = maxChoiceImgCount - imageAdapter.getImageCount();
                        if (selCount <= 0) {
                            ToastUtil.showShort("最多选择" + maxChoiceImgCount + "张图片");
                            return;
                        }
                        SelectImageHelper.selectSingleImage(this, selCount, this::analyticalSelectResults);
                    } else {
                        PermissionUtils.showPermissionDenyDialog(this, "需要此权限才能使用此功能，请前往设置开启权限。");
                    }
                });
    }

    /**
     * Picked media with a width or height of 0 get their size read from the file, for images and
     * videos alike. The upload source is the compressed path when compression ran and the real
     * path otherwise, the display path is kept, and each new bean is marked for upload.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        List<ImageBean> data = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            //宽高为0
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
            String url = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
            String path = media.getPath();
            data.add(new ImageBean(i, path, url, true));
        }

        imageAdapter.setData(data);
        // Recomputed so the pending upload count matches the grid after the picked beans are
        // added.
        imageCount = imageAdapter.getNeedUploadCount();
    }


}
