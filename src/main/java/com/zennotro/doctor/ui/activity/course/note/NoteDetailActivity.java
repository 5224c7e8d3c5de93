/*
 * Shows one note, received as a serialized NoteBean, and plays its courseware above it when the
 * note names one. LearnDetailPresenter (mPresenter) loads courseware detail and progress and
 * records learning time. NoteDetailPresenter deletes the note, toggles its privacy and reloads it.
 * initView renders the note from the intent, then initData requests the courseware, and the result
 * fills CoursewareAreaView. Edit, delete and privacy actions are wired only when the note's
 * creator is the logged-in user. After a delete or status change succeeds, the activity posts
 * refresh_note_list so the list screen reloads, and a refresh_note_detail event re-renders this
 * screen from the server.
 */
package com.zennotro.doctor.ui.activity.course.note;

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
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.course.LearnDetailContract;
import com.zennotro.doctor.contract.note.NoteContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.manage.CourseStudyHelper;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.presenter.course.LearnDetailPresenter;
import com.zennotro.doctor.presenter.note.NoteDetailPresenter;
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
 * 描述：笔记详情
 */
public class NoteDetailActivity extends BaseMvpActivity<LearnDetailPresenter> implements LearnDetailContract.View, NoteContract.View, View.OnClickListener {

    private NoteBean noteBean;
    private NoteDetailPresenter notePresenter;
    private CoursewareAreaView coursewareAreaView;
    private RelativeLayout rlTopArea;  //课件区域的父布局
    private String coursewareId;
    /**
     * Passed to CoursewareAreaView.initData; nothing in this class changes it from false.
     */
    private boolean jump2Question = false;
    private TextView tvLock;  //私密标识符
    private TextView tvStatus; //锁定/显示笔记

    /**
     * The note travels as a Serializable extra under the key "NoteBean", which getIntentValue
     * reads with the same key.
     */
    public static void startActivity(Activity mActivity, NoteBean noteBean) {
        Intent intent = new Intent(mActivity, NoteDetailActivity.class);
        intent.putExtra("NoteBean", noteBean);
        mActivity.startActivity(intent);
    }

    private void getIntentValue() {
        noteBean = (NoteBean) getIntent().getSerializableExtra("NoteBean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_note_detail;
    }

    @Override
    protected boolean isShowAiHelper() {
        // Sets aiFrom as a side effect before enabling the helper.
        aiFrom = "course_notes_details";
        return true;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("笔记详情");
        // Must run before initViewData, which may hide rlTopArea and relies on that field being
        // set.
        initCoursewareAreaView();
        initViewData();
    }

    private void initViewData() {
        // With no note, the views keep their layout defaults and no actions are wired.
        if (noteBean == null) return;

        TextView tvCoursewareName = findViewById(R.id.tv_courseware_name);
        // With no courseware name, both the name and the whole player area are hidden;
        // getLearnDetail skips its requests in the same case.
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
        // Status 2 shows as private; any other value shows as public.
        if (noteBean.status == 2) {
            //私密状态
            tvLock.setVisibility(View.VISIBLE);
            tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_course_note_close_eye, 0, 0, 0);
        } else {
            //公开状态
            tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_course_note_open_eye, 0, 0, 0);
            tvLock.setVisibility(View.GONE);
        }

        LinearLayout llBottomArea = findViewById(R.id.ll_bottom_area);
        // Compares the creator with the logged-in user. For anyone else the bottom bar is hidden
        // and its click listeners are never set.
        if (ZMStringUtil.isNotEmpty(noteBean.creatorId) && noteBean.creatorId.equals(LoginHelper.getUserId())) {
            //自己编辑的才能操作
            llBottomArea.setVisibility(View.VISIBLE);
            initViewAction();
        } else {
            llBottomArea.setVisibility(View.GONE);
        }

        // Runs again on each detail reload and builds a new adapter from the current note's
        // images.
        initAdapter();
    }

    private void initAdapter() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        if (noteBean != null && !CollectionUtil.isEmpty(noteBean.images)) {
            recyclerView.setVisibility(View.VISIBLE);
            NoteImageAdapter noteAdapter = new NoteImageAdapter(noteBean.images);
            recyclerView.setLayoutManager(new LinearLayoutManager(NoteDetailActivity.this));
            recyclerView.setAdapter(noteAdapter);
            // Opens the full-screen preview at the tapped index, over all of the note's images.
            noteAdapter.setOnItemClickListener((adapter, view, position) -> {
                ImagePreview.getInstance().setContext(NoteDetailActivity.this).setIndex(position).setImageList(noteAdapter.getData()).start();
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initViewAction() {
        findViewById(R.id.rl_edit).setOnClickListener(this);
        findViewById(R.id.rl_delete).setOnClickListener(this);
        findViewById(R.id.rl_status).setOnClickListener(this);
    }

    private void initCoursewareAreaView() {
        rlTopArea = findViewById(R.id.rl_top_area);
        coursewareAreaView = findViewById(R.id.coursewareAreaView);
        int width = ScreenUtil.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = rlTopArea.getLayoutParams();
        layoutParams.width = width;
        // Sizes the player area at 16:9 of the screen width; for example, a width of 1080 gives
        // 1080*9/16 = 607 after integer division.
        layoutParams.height = width * 9 / 16;
        rlTopArea.setLayoutParams(layoutParams);
    }

    private void initCoursewareAreaViewData(CoursewareBean coursewareBean) {
        // The note flag is set before initData so that the view has it during setup.
        coursewareAreaView.setFromNote(true);//从笔记详情进来的
        coursewareAreaView.initData(coursewareBean, jump2Question, new CoursewareAreaView.ClickCallback() {

            @Override
            public void onFullScreen() {

            }

            @Override
            public void onCollect(String type, boolean collect) {

            }

            @Override
            public void onAddLearnLog(CoursewareBean bean, long totalTime) {
                // Of the three callbacks, only learn-time logging does any work here.
                NoteDetailActivity.this.addLearnLog(bean, totalTime);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_edit://编辑笔记
                AddNoteActivity.startActivity(NoteDetailActivity.this, noteBean);
                break;
            case R.id.rl_delete://删除笔记
                // Sends the delete request; feedback and list refresh happen in
                // onNoteDeleteSuccess.
                getNotePresenter().noteDelete(noteBean.id);
                break;
            case R.id.rl_status://笔记私密、公开
                // Status 1 becomes 2 and any other value becomes 1. The field and icons change
                // before the request, so the screen shows the new state even if the request fails.
                if (noteBean.status == 1) {//公开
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
        }
    }

    //接收刷新消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        String eventCode = event.getCode();
        switch (eventCode) {
            case "refresh_note_detail":  //刷新笔记详情
                // Reloads by the current note id; onNoteDetailSuccess then replaces noteBean and
                // re-renders through initViewData.
                getNotePresenter().getNoteDetail(noteBean.id);
                break;
        }
    }

    @Override
    protected void initData() {
        // Only courseware data is requested here; the note itself was already rendered from the
        // intent.
        getLearnDetail();
    }

    /**
     * Creates and attaches the courseware presenter on first use.
     */
    public LearnDetailPresenter getLearnDetailPresenter() {
        if (mPresenter == null) {
            mPresenter = new LearnDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * Created on first use; onDestroy detaches it only if it was ever created.
     */
    private NoteDetailPresenter getNotePresenter() {
        if (notePresenter == null) {
            notePresenter = new NoteDetailPresenter();
            notePresenter.attachView(this);
        }
        return notePresenter;
    }


    private void getLearnDetail() {
        if (noteBean != null) {
            // Needs both a courseware id and a name, the same condition initViewData uses to keep
            // the player area visible.
            if (ZMStringUtil.isEmpty(noteBean.coursewareId) || ZMStringUtil.isEmpty(noteBean.coursewareName)) {
                return;
            }
            coursewareId = noteBean.coursewareId;
            // Progress and detail are requested separately, and each result is handled by its own
            // callback.
            getLearnDetailPresenter().getCoursewareLearnProgress(coursewareId);
            getLearnDetailPresenter().getLearnDetail(coursewareId);
        }
    }

    private void addLearnLog(CoursewareBean bean, long totalTime) {
        if (bean == null) return;
        // The course and courseware ids come from the note; the bean supplies only its type.
        getLearnDetailPresenter().addLearnLog(noteBean.courseId, noteBean.coursewareId, bean.type, totalTime);
    }

    @Override
    public void onAddLearnLogSuccess() {
        //添加学习记录成功
    }

    @Override
    public void onNoteDetailSuccess(NoteBean result) {
        // A null result is ignored, so the note already shown stays on screen.
        if (result == null) return;
        noteBean = result;
        initViewData();
    }

    @Override
    public void onNoteDeleteSuccess() {
        //通知笔记列表刷新
        EventBus.getDefault().post(new EventCenter("refresh_note_list"));
        CommonDialog commonDialog = new CommonDialog(this);
        // The dialog cannot be cancelled, and confirming it closes this screen.
        commonDialog.setTitle("提示").setMessage("删除成功").setConfirmText("知道了").setConfirmListener(v -> finish())
                .hideCancel().setCanCancel(false).hideClose().show();
    }

    @Override
    public void onNoteUpdateStatusSuccess() {
        //通知笔记列表刷新
        EventBus.getDefault().post(new EventCenter("refresh_note_list"));
        CommonDialog commonDialog = new CommonDialog(this);
        // A successful privacy change also closes the screen once the dialog is confirmed.
        commonDialog.setTitle("提示").setMessage("修改成功").setConfirmText("知道了").setConfirmListener(v -> finish())
                .hideCancel().setCanCancel(false).hideClose().show();
    }

    @Override
    public void onLastCoursewareSuccess(CoursewareBean coursewareBean) {
        // Replaces the current courseware id, requests its progress, then loads it into the player
        // area.
        coursewareId = coursewareBean.id;
        getLearnDetailPresenter().getCoursewareLearnProgress(coursewareId);
        initCoursewareAreaViewData(coursewareBean);
    }


    @Override
    public void onLearnDetailSuccess(CoursewareBean bean) {
        if (bean == null) return;
        //记录最后一个课件ID
        this.coursewareId = bean.id;
        //添加学习记录
        long totalTime = 0;
        // Types 1, 16 and 64 log a time of 0 and every other type logs 10000; for example, type 16
        // logs 0 and type 2 logs 10000.
        if (bean.type == 1 || bean.type == 16 || bean.type == 64) {
            totalTime = 0;
        } else {
            totalTime = 10000;
        }
        addLearnLog(bean, totalTime);

        initCoursewareAreaViewData(bean);
    }

    @Override
    public void onCoursewareLearnProgressSuccess(Integer progress) {
        // Saves the progress under whatever coursewareId holds when this response arrives.
        CourseStudyHelper.saveLearnProgress(coursewareId, progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes lifecycle changes on to the player so that playback follows the screen.
        if (coursewareAreaView != null) {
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
        // Back handling runs first; the player's callbacks are set afterwards.
        super.onBackPressed();
        if (coursewareAreaView != null) {
            coursewareAreaView.setVideoAllCallBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (coursewareAreaView != null) {
            // Frees the player before the screen goes away.
            coursewareAreaView.release();
        }
        if (notePresenter != null) {
            notePresenter.detachView();
        }
    }
}
