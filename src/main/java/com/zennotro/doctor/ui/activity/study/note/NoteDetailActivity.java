/*
 * Shows one note passed in the intent as a serialized NoteBean: its text, author, time, images and
 * public or private status, plus a 16:9 player area on top when the note is linked to courseware.
 * initData asks LearnDetailPresenter for the courseware's learn progress and detail. The detail
 * reply logs learning and fills the player area, and the progress reply is stored under
 * coursewareId. When the note's creator is the logged-in user, the edit, delete and status buttons
 * are wired up; successful delete and status replies post refresh_note_list for the list screen
 * and close this screen after a dialog. A refresh_note_detail event fetches the note again and
 * renders it through initViewData.
 */
package com.zennotro.doctor.ui.activity.study.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.NoteImageAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.LearnDetailContract;
import com.zennotro.doctor.contract.note.NoteContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.CourseStudyHelper;
import com.zennotro.doctor.presenter.course.LearnDetailPresenter;
import com.zennotro.doctor.presenter.note.NoteDetailPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.course.CoursewareAreaView;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 笔记详情
 */
public class NoteDetailActivity extends BaseMvpActivity<LearnDetailPresenter> implements LearnDetailContract.View,
        NoteContract.View, View.OnClickListener {
    /**
     * Created on first use by getNotePresenter and detached in onDestroy.
     */
    private NoteDetailPresenter notePresenter;
    /**
     * Starts as the intent extra and is replaced by each fetched detail; onClick changes its
     * status in place.
     */
    private NoteBean noteBean;
    /**
     * Id of the courseware whose progress was last requested; onCoursewareLearnProgressSuccess
     * saves the progress under this key.
     */
    private String coursewareId;
    private TextView tvLock, tvStatus;

    private RelativeLayout rlTopArea;
    private CoursewareAreaView coursewareAreaView;
    /**
     * Passed to the courseware area; nothing in this class changes it, so it stays false.
     */
    private boolean jump2Question = false;

    public static void startActivity(Activity activity, NoteBean bean) {
        Intent intent = new Intent(activity, NoteDetailActivity.class);
        intent.putExtra("NoteBean", bean);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        noteBean = (NoteBean) getIntent().getSerializableExtra("NoteBean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_note_detail;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected boolean isShowAiHelper() {
        // Sets the AI helper source tag and click action before enabling the helper.
        aiFrom = "course_notes_details";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("笔记详情");
        // The top area must be sized before initViewData, which may hide it when the note has no
        // courseware.
        initCoursewareAreaView();
        initViewData();
    }

    private void initViewData() {
        // Without a note, every view keeps its layout default.
        if (noteBean == null) {
            return;
        }
        TextView tvCoursewareName = findViewById(R.id.tv_courseware_name);
        // A note without a courseware name hides both the name and the player area; nothing here
        // shows them again.
        if (ZMStringUtil.isEmpty(noteBean.coursewareName)) {
            tvCoursewareName.setVisibility(View.GONE);
            rlTopArea.setVisibility(View.GONE);
        } else {
            tvCoursewareName.setVisibility(View.VISIBLE);
            tvCoursewareName.setText(noteBean.coursewareName);
        }
        ImageView ivHead = findViewById(R.id.iv_head);
        GlideUtil.loadImage(this, noteBean.avatar, ivHead);
        TextView tvUser = findViewById(R.id.tv_user);
        tvUser.setText(noteBean.creatorName);
        TextView tvTime = findViewById(R.id.tv_time);
        tvTime.setText(noteBean.getCreationTime());
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(noteBean.content);

        tvLock = findViewById(R.id.tv_lock);
        tvStatus = findViewById(R.id.tv_status);
        // Status 2 shows the lock label and a closed eye; any other value shows an open eye and
        // hides the lock.
        if (noteBean.status == 2) {
            tvLock.setVisibility(View.VISIBLE);
            tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_course_note_close_eye, 0, 0, 0);
        } else {
            tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_course_note_open_eye, 0, 0, 0);
            tvLock.setVisibility(View.GONE);
        }


        LinearLayout llBottomArea = findViewById(R.id.ll_bottom_area);
        // Only the creator gets the action bar; a missing creatorId or a different logged-in user
        // hides it, and the click listeners are then not attached.
        if (ZMStringUtil.isNotEmpty(noteBean.creatorId) && noteBean.creatorId.equals(LoginHelper.getUserId())) {
            llBottomArea.setVisibility(View.VISIBLE);
            initViewAction();
        } else {
            llBottomArea.setVisibility(View.GONE);
        }
        initAdapter();
    }

    private void initAdapter() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // With no note or no images, the image list is hidden.
        if (noteBean == null || CollectionUtil.isEmpty(noteBean.images)) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        NoteImageAdapter imageAdapter = new NoteImageAdapter(noteBean.images);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(imageAdapter);
        // Tapping an image opens a full-screen preview of all the note's images, starting at the
        // tapped position, with downloading turned off.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> ImagePreview.getInstance().setContext(this)
                .setIndex(position).setShowDownButton(false).setImageList(imageAdapter.getData()).start());
    }


    private void initViewAction() {
        findViewById(R.id.rl_edit).setOnClickListener(this);
        findViewById(R.id.rl_delete).setOnClickListener(this);
        findViewById(R.id.rl_status).setOnClickListener(this);
    }

    private void initCoursewareAreaView() {
        rlTopArea = findViewById(R.id.rl_top_area);
        coursewareAreaView = findViewById(R.id.coursewareAreaView);

        // 控制视频播放显示布局大小
        int screenWidth = ScreenUtil.getScreenWidth(this);
        ViewGroup.LayoutParams params = rlTopArea.getLayoutParams();
        params.width = screenWidth;
        // Integer math rounds down: a 1080-pixel width gives 9 * 1080 / 16 = 607.
        params.height = 9 * screenWidth / 16; // 16 : 9
        rlTopArea.setLayoutParams(params);
    }

    private void initCoursewareAreaViewData(CoursewareBean data) {
        // Marks the area as opened from a note, then loads the courseware. Every callback is
        // empty, so collect, full-screen and learn-timing events cause no action on this screen.
        coursewareAreaView.setFromNote(true);
        coursewareAreaView.initData(data, jump2Question, new CoursewareAreaView.ClickCallback() {
            @Override
            public void onCollect(String id, boolean isCollect) {
            }

            @Override
            public void onFullScreen() {
            }

            @Override // 刷新学习时长
            public void onRefreshLearn(long interval) {
            }

            @Override // 开始学习
            public void onStartLearn(CoursewareBean bean, long startTimeStamp) {
            }

            @Override // 结束学习
            public void onEndLearn(Integer progressGain) {
            }
        });
    }

    // 编辑、删除、修改状态
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_edit: // 编辑
                // Opens the editor with the current note object.
                AddNoteActivity.startActivity(this, noteBean);
                break;
            case R.id.rl_delete:
                // Deletes by note id; the result arrives in onNoteDeleteSuccess.
                getNotePresenter().noteDelete(noteBean.id);
                break;
            case R.id.rl_status: // 笔记 1:公开 2:私有
                // Flips the status locally first: 1 becomes 2 and any other value becomes 1. The
                // icon and lock change at once, and the new value is then sent to the server.
                if (noteBean.status == 1) {
                    noteBean.status = 2;
                    tvLock.setVisibility(View.VISIBLE);
                    tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_course_note_close_eye, 0, 0, 0);
                } else {
                    noteBean.status = 1;
                    tvLock.setVisibility(View.GONE);
                    tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_course_note_open_eye, 0, 0, 0);
                }
                getNotePresenter().updateNoteStatus(noteBean.id, noteBean.status);
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        String code = event.getCode();
        switch (code) {
            case "refresh_note_detail": // 笔记-刷新
                // Fetches the note again by its current id; onNoteDetailSuccess then redraws the
                // whole screen.
                getNotePresenter().getNoteDetail(noteBean.id);
                break;
        }
    }

    @Override
    protected void initData() {
        // Only the courseware side is loaded here; the note itself comes from the intent.
        getLearnDetail();
    }

    public LearnDetailPresenter getLearnDetailPresenter() {
        // Creates and attaches LearnDetailPresenter on first use and returns the same instance
        // afterwards.
        if (mPresenter == null) {
            mPresenter = new LearnDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    // 课程笔记、详情
    private NoteDetailPresenter getNotePresenter() {
        if (notePresenter == null) {
            notePresenter = new NoteDetailPresenter();
            notePresenter.attachView(this);
        }
        return notePresenter;
    }

    // 获取学习详情
    private void getLearnDetail() {
        if (noteBean == null) {
            return;// 该笔记无关联课件
        }
        // A courseware id and a name are both needed; if either is empty, the player area gets no
        // data.
        if (ZMStringUtil.isEmpty(noteBean.coursewareId) || ZMStringUtil.isEmpty(noteBean.coursewareName)) {
            return;// 该笔记无关联课件
        }
        // coursewareId is set before progress is requested, so the progress reply is stored under
        // this id.
        coursewareId = noteBean.coursewareId;
        getLearnDetailPresenter().getCoursewareLearnProgress(coursewareId);
        getLearnDetailPresenter().getLearnDetail(coursewareId);
    }

    private void addLearnLog(CoursewareBean bean, long interval) {
        if (bean == null) {
            return;
        }
        // Logs against the note's course and courseware ids, using the loaded courseware's type
        // and the given interval.
        getLearnDetailPresenter().addLearnLog(noteBean.courseId, noteBean.coursewareId, bean.type, interval, 1);
    }

    @Override
    public void onAddLearnLogSuccess() {
    }

    @Override
    public void onNoteDetailSuccess(NoteBean data) {
        // A null detail leaves the current note on screen.
        if (data == null) {
            return;
        }
        noteBean = data;
        initViewData();
    }

    @Override
    public void onNoteDeleteSuccess() {
        // Tells NoteChildListActivity to reload its first page, then shows a notice that can't be
        // cancelled and whose confirm button closes this screen.
        EventBus.getDefault().post(new EventCenter<>("refresh_note_list"));
        new CommonDialog(this).setTitle("提示").setMessage("删除成功")
                .setConfirmText("知道了").setConfirmListener(view -> finish()).hideCancel()
                .setCanCancel(false).hideClose().show();
    }

    @Override
    public void onNoteUpdateStatusSuccess() {
        // Same flow as delete: the list reloads, and confirming the notice closes this screen.
        EventBus.getDefault().post(new EventCenter<>("refresh_note_list"));
        new CommonDialog(this).setTitle("提示").setMessage("修改成功")
                .setConfirmText("知道了").setConfirmListener(view -> finish()).hideCancel()
                .setCanCancel(false).hideClose().show();
    }

    @Override
    public void onLastCoursewareSuccess(CoursewareBean data) {
        // Switches to the returned courseware, requests its progress and loads it into the player
        // area.
        coursewareId = data.id;
        getLearnDetailPresenter().getCoursewareLearnProgress(coursewareId);
        initCoursewareAreaViewData(data);
    }

    @Override
    public void onLearnDetailSuccess(CoursewareBean data) {
        if (data == null) {
            return;
        }
        coursewareId = data.id;
        // Courseware types 1, 16 and 64 are logged with an interval of 0, every other type with
        // 10000.
        addLearnLog(data, data.type == 1 || data.type == 16 || data.type == 64 ? 0 : 10000);
        initCoursewareAreaViewData(data);
    }

    @Override
    public void onCoursewareLearnProgressSuccess(Integer data) {
        // Stored under the id current when the reply arrives, which getLearnDetail or
        // onLastCoursewareSuccess set before asking.
        CourseStudyHelper.saveLearnProgress(coursewareId, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (coursewareAreaView != null) {
            // Playback follows the activity lifecycle: it resumes here and pauses in onPause.
            coursewareAreaView.onVideoResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (coursewareAreaView != null) {
            coursewareAreaView.onVideoPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back action runs before the video callbacks are reset.
        super.onBackPressed();
        if (coursewareAreaView != null) {
            coursewareAreaView.setVideoAllCallBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (coursewareAreaView != null) {
            // Releases the player when the screen is destroyed, then detaches the note presenter
            // if one was created.
            coursewareAreaView.release();
        }
        if (notePresenter != null) {
            notePresenter.detachView();
        }
    }
}
