/*
 * Shows the user's inquiry-training growth record: avatar, name, training and exam statistics,
 * current grade and level, a list of all levels and a grid of all achievements. A pull-to-refresh
 * or loadNetData fires five separate presenter requests, and each success callback fills only its
 * own part of the screen. The user's grade and the full level list can arrive in either order, so
 * both callbacks call initNextLevelView, which returns early until gradeBean and levelList are
 * both present. The avatar is read from cached user info and is reloaded again on a
 * "login_data_view" event.
 */
package com.zennotro.doctor.ui.fragment.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.AllAchieveAdapter;
import com.zennotro.doctor.adapter.inquiry.AllLevelAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.inquiry.GrowRecordContract;
import com.zennotro.doctor.entity.inquiry.AllAchieveBean;
import com.zennotro.doctor.entity.inquiry.AllLevelBean;
import com.zennotro.doctor.entity.inquiry.InquiryAchieveBean;
import com.zennotro.doctor.entity.inquiry.InquiryGradeBean;
import com.zennotro.doctor.entity.inquiry.InquiryUserInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.presenter.inquiry.GrowRecordPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问诊-成长记录
 */
@Deprecated
public class GrowRecordFragment extends BaseMvpFragment<GrowRecordPresenter> implements GrowRecordContract.View {

    private TextView tvTip;
    private ImageView ivGrade;
    private TextView tvGradeLevel;
    private TextView tvVip;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvTrainCaseCount;
    private TextView tvTrainCount;
    private TextView tvTrainDuration;
    private TextView tvExamCaseCount;
    private TextView tvExamCount;
    private TextView tvExamDuration;

    private SmartRefreshLayout refreshLayout;

    /**
     * Handed to the adapters in initAdapter; initNextLevelView reads levelList directly to find
     * the next level's requirement.
     */
    private final List<AllLevelBean> levelList = new ArrayList<>();
    private final List<AllAchieveBean> achieveList = new ArrayList<>();
    private AllLevelAdapter levelAdapter;
    private AllAchieveAdapter achieveAdapter;
    /**
     * Latest grade from onUserGradeSuccess; it stays null until that arrives, which keeps
     * initNextLevelView from running.
     */
    private InquiryGradeBean gradeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_taking_grow_record;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected boolean isShowAiHelper() {
        return false;
    }

    @Override
    protected void initView(View view) {
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        ivGrade = view.findViewById(R.id.iv_grade);
        tvGradeLevel = view.findViewById(R.id.tv_grade_level);
        tvVip = view.findViewById(R.id.tv_vip);
        tvTip = view.findViewById(R.id.tv_tip);
        tvTrainCaseCount = view.findViewById(R.id.tv_train_case_count);
        tvTrainCount = view.findViewById(R.id.tv_train_count);
        tvTrainDuration = view.findViewById(R.id.tv_train_duration);
        tvExamCaseCount = view.findViewById(R.id.tv_exam_case_count);
        tvExamCount = view.findViewById(R.id.tv_exam_count);
        tvExamDuration = view.findViewById(R.id.tv_exam_duration);

        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView2 = view.findViewById(R.id.recyclerView2);

        // All data comes in one batch per request, so only pull-to-refresh is enabled, and it
        // reruns all five requests.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());

        initAdapter();
    }

    /**
     * Finds the level group whose standard equals the current grade, then the child whose level is
     * current level + 1, and subtracts the user's progress from that child's patientCount. Grade 1
     * counts all cases, grade 2 counts cases scored 80, and any other grade counts cases scored
     * 90. Example: grade 2, level 3, eighty = 5, next child patientCount = 12 gives nextCount 7
     * and "再完成7个80分的病例训练，可升级到Lv4". If no matching child is found, nextCount stays 0 and the tip
     * still shows.
     */
    private void initNextLevelView() {
        if (gradeBean == null) return;
        if (CollectionUtil.isEmpty(levelList)) return;

        int nextCount = 0;
        for (AllLevelBean levelBean : levelList) {
            if (levelBean.standard == gradeBean.getGrade()) {
                for (AllLevelBean.LevelChildBean level : levelBean.levels) {
                    if (level.level == gradeBean.level + 1) {
                        if (gradeBean.getGrade() == 1) {
                            nextCount = level.patientCount - gradeBean.patientCount;
                        } else if (gradeBean.getGrade() == 2) {
                            nextCount = level.patientCount - gradeBean.eighty;
                        } else {
                            nextCount = level.patientCount - gradeBean.ninety;
                        }
                        // This break leaves only the inner loop; the outer loop keeps scanning, so
                        // a later group with the same standard would overwrite nextCount.
                        break;
                    }
                }
            }
        }
        if (gradeBean.getGrade() == 1) {
            tvTip.setText("再完成" + nextCount + "个病例训练，可升级到Lv" + (gradeBean.level + 1));
        } else if (gradeBean.getGrade() == 2) {
            tvTip.setText("再完成" + nextCount + "个80分的病例训练，可升级到Lv" + (gradeBean.level + 1));
        } else {
            tvTip.setText("再完成" + nextCount + "个90分的病例训练，可升级到Lv" + (gradeBean.level + 1));
        }
        tvTip.setVisibility(View.VISIBLE);

        // Tapping the tip posts a "history_taking" event with empty data for other subscribers to
        // act on.
        tvTip.setOnClickListener(view -> EventBus.getDefault().post(new EventCenter<>("history_taking", "")));
    }

    private void initAdapter() {
        levelAdapter = new AllLevelAdapter(levelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(levelAdapter);

        achieveAdapter = new AllAchieveAdapter(achieveList);
        // Achievements use a three-column grid; tapping one shows its content text in a long
        // toast.
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView2.setAdapter(achieveAdapter);
        achieveAdapter.setOnItemClickListener((adapter, view, position) -> {
            AllAchieveBean achieveBean = achieveAdapter.getData().get(position);
            ToastUtil.showLong(achieveBean.content);
        });
    }

    private void initUserInfoDataView() {
        // Avatar comes from user info cached under "user_info_extend"; nothing is loaded if no
        // entry is cached.
        UserInfoBean userInfoBean = HawkUtil.get("user_info_extend");
        if (userInfoBean != null) {
            GlideUtil.loadHeadImage(userInfoBean.avatar, ivHead);
        }
    }

    /**
     * Subscribed because isRegisteredEventBus returns true; delivery on the main thread lets it
     * touch views directly. Only "login_data_view" is acted on; other codes fall through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "login_data_view":
                initUserInfoDataView();
                break;
            default:
        }
    }

    /**
     * Creates and attaches the presenter on first use, so loadNetData works even when mPresenter
     * has not been set yet.
     */
    private GrowRecordPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new GrowRecordPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        // The five requests are sent back to back without waiting on each other, so their
        // callbacks may come back in any order.
        getPresenter().getUserInfo();
        getPresenter().getUserAchieve();
        getPresenter().getUserGrade();
        getPresenter().getAllAchieve();
        getPresenter().getAllLevels();
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation once loading finishes.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onUserInfoSuccess(InquiryUserInfoBean data) {
        // The avatar is refreshed before the null check, so it updates even when the response
        // carries no data.
        initUserInfoDataView();
        if (data == null) return;
        tvName.setText(data.name);
        tvTrainCaseCount.setText(data.getPatientCount());
        tvTrainCount.setText(data.getTrainTotal());
        tvTrainDuration.setText(data.getTrainTotalTime());
        tvExamCaseCount.setText(data.getExamPatientCount());
        tvExamCount.setText(data.getExamTotal());
        tvExamDuration.setText(data.getExamTotalTime());
    }

    @Override
    public void onUserGradeSuccess(InquiryGradeBean data) {
        if (data == null) return;
        gradeBean = data;
        // Passes the current grade and level to the level adapter before the header and tip are
        // updated.
        levelAdapter.setGradeData(gradeBean.getGrade(), gradeBean.level);
        tvGradeLevel.setText("Lv" + gradeBean.level);
        initNextLevelView();

        // Grades 1, 2 and 3 each set their own title, badge background and icon; any other value
        // leaves the previous ones in place.
        switch (gradeBean.getGrade()) {
            case 1:
                tvVip.setText("初级医师");
                tvVip.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);
                ivGrade.setImageResource(R.mipmap.icon_level_1);
                break;
            case 2:
                tvVip.setText("中级医师");
                ivGrade.setImageResource(R.mipmap.icon_level_2);
                tvVip.setBackgroundResource(R.drawable.bg_gradient_4ac292_6ce0b2_corners100_btn);
                break;
            case 3:
                tvVip.setText("高级医师");
                ivGrade.setImageResource(R.mipmap.icon_level_3);
                tvVip.setBackgroundResource(R.drawable.bg_gradient_fd551d_fa9878_corners100_btn);
                break;
            default:
        }
    }

    @Override
    public void onUserAchieveSuccess(List<InquiryAchieveBean> data) {
        // The achievements the user has earned go to the adapter separately from the full
        // achievement list.
        achieveAdapter.setUserList(data);
    }

    @Override
    public void onAllAchieveSuccess(List<AllAchieveBean> data) {
        // Replaces the whole list: clearing and notifying first keeps the RecyclerView in step
        // before the new items are added.
        achieveAdapter.getData().clear();
        achieveAdapter.notifyDataSetChanged();
        achieveAdapter.addData(data);
    }

    @Override
    public void onAllLevelsSuccess(List<AllLevelBean> data) {
        levelAdapter.getData().clear();
        levelAdapter.notifyDataSetChanged();
        levelAdapter.addData(data);
        // Recomputes the tip here as well, because the grade may have arrived before the level
        // list.
        initNextLevelView();
    }
}
