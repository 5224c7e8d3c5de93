/*
 * Shows the outcome of one inquiry training session. initView reads trainId, patientId and
 * trainModel from the Intent and builds a three-page pager with two tab bars kept in step. One bar
 * is pinned to the top once the scroll offset passes topHeight. initData asks
 * TrainingResultPresenter for the result by trainId, so it relies on initView having already set
 * trainId. The success callback fills the score views and posts the result to the tab fragments
 * over EventBus. Pages 1 and 2 show a bar that opens sample dialogs; their data is cached in Hawk
 * per patient and fetched through a second, lazily made presenter when the cache is empty.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.inquiry.TrainResultSimpleContract;
import com.zennotro.doctor.contract.inquiry.TrainingResultContract;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.presenter.inquiry.TrainResultSimplePresenter;
import com.zennotro.doctor.presenter.inquiry.TrainingResultPresenter;
import com.zennotro.doctor.ui.fragment.inquiry.TrainResultChild1Fragment;
import com.zennotro.doctor.ui.fragment.inquiry.TrainResultChild2Fragment;
import com.zennotro.doctor.ui.fragment.inquiry.TrainResultFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.inquiry.TrainCaseWritingSimpleDialog;
import com.zennotro.doctor.widget.inquiry.TrainInquirySkillSimpleDialog;
import com.zennotro.doctor.widget.inquiry.TrainResultInfoView;
import com.zennotro.doctor.widget.view.MyScrollView;
import com.zennotro.doctor.widget.view.MyViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 问诊训练结果
 */
public class TrainResultActivity extends BaseMvpActivity<TrainingResultPresenter> implements TrainingResultContract.View, TrainResultSimpleContract.View, View.OnClickListener {
    private CircleImageView ivHead;
    private ImageView ivMore, ivLoading;
    private RelativeLayout rlResultDialog;
    /**
     * tabLayout sits in the normal scroll flow, and tabLayout2, inside rlTabLayout2, is its pinned
     * copy; both get the same tab data and current tab, so only one is visible at a time.
     */
    private CommonTabLayout tabLayout, tabLayout2;
    private MyViewPager viewPager;
    private RelativeLayout rlTabLayout2;
    private TextView tvName, tvGender, tvAge, tvOutpatientName, tvTime,
            tvScore, tvUseDate, tvTrainResultTip, tvDialogTitle;
    /**
     * Titles are in the same order as the fragments added in initFragment; pages 1 and 2 are the
     * ones that show the sample bar.
     */
    private final String[] tabs = {"训练分析", "问诊记录", "病历撰写"};
    /**
     * Scroll offset at which the pinned tab bar takes over: 190dp while the info view is collapsed
     * and 330dp while it is expanded.
     */
    private int topHeight;//顶部布局所占用的高度
    private String patientId, trainId;//病例
    /**
     * Last selected page, set in onPageSelected and read when rlResultDialog is tapped to pick
     * which sample dialog to open.
     */
    private int currPos;
    private TrainResultInfoView infoView;
    /**
     * Kept after the first open so later skill-sample callbacks can refresh the same dialog
     * instance.
     */
    private TrainInquirySkillSimpleDialog simpleDialog;
    /**
     * Made on first use by getSimplePresenter and detached in onDestroy.
     */
    private TrainResultSimplePresenter simplePresenter;
    private boolean isShowMoreInfo = false;
    /**
     * Read with a default of 1; mode 1 hides the expand arrow and the info view, and any other
     * value shows the arrow.
     */
    private int trainModel;

    /**
     * Note the argument order: trainId comes before patientId, while the extras are stored by key,
     * so order only matters to callers.
     */
    public static void startActivity(Activity context, String trainId, String patientId, int trainModel) {
        Intent intent = new Intent(context, TrainResultActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("trainId", trainId);
        intent.putExtra("trainModel", trainModel);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        patientId = getIntent().getStringExtra("patientId");
        trainId = getIntent().getStringExtra("trainId");
        trainModel = getIntent().getIntExtra("trainModel", 1);
    }


    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        // The right-hand button opens the note screen for the same trainId.
        titleBar.initHeadWithThemeRightBtn("训练结果", "总结反思", new TitleBarCallback() {

            @Override
            public void onRightClick() {
                TrainAddNoteActivity.startActivity(TrainResultActivity.this, trainId);
            }
        });

        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvGender = findViewById(R.id.tv_gender);
        tvAge = findViewById(R.id.tv_age);
        tvOutpatientName = findViewById(R.id.tv_outpatient_name);
        tvTime = findViewById(R.id.tv_time);
        infoView = findViewById(R.id.infoView);

        tvScore = findViewById(R.id.tv_score);
        tvUseDate = findViewById(R.id.tv_user_date);

        ivMore = findViewById(R.id.iv_more);
        tvTrainResultTip = findViewById(R.id.tv_train_result_tip);
        if (1 == trainModel) {
            tvTrainResultTip.setText("注：参考文献《标准化病人与临床基本能力评估》、《健康评估实训与学习指导》等。");

            ivMore.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
        } else {
            tvTrainResultTip.setText("注：参考文献《健康评估》、《护理临床思维能力》等。");

            ivMore.setVisibility(View.VISIBLE);
            ivMore.setOnClickListener(this);
        }

        rlTabLayout2 = findViewById(R.id.rl_tabLayout2);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout2 = findViewById(R.id.tabLayout2);
        viewPager = findViewById(R.id.viewPager);
        ivLoading = findViewById(R.id.iv_loading);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        rlResultDialog = findViewById(R.id.rl_result_dialog);
        rlResultDialog.setVisibility(View.GONE);
        // FastClickUtil drops rapid repeat taps; the bar is hidden on page 0, so in practice only
        // currPos 1 or 2 reaches a dialog.
        rlResultDialog.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (currPos == 1) {
                showTrainSkillSimpleDialog();
            } else if (currPos == 2) {
                showCaseWritingSimpleDialog();
            }
        });

        initScrollView();
        initViewPager();
        initFragment();

    }

    /**
     * 初始化上拉吸顶栏
     */
    private void initScrollView() {
        topHeight = ScreenUtil.dip2px(this, 190);
        MyScrollView scrollView = findViewById(R.id.scrollView);
        // t is the vertical scroll offset; at or beyond topHeight the pinned bar is shown and the
        // in-flow bar hidden, otherwise the reverse.
        scrollView.setScrollChangeListener((scrollX, t, oldx, oldy) -> {
            if (t >= topHeight) {
                rlTabLayout2.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the in-flow bar's space, so the content below
                // does not shift when the pinned copy takes over.
                tabLayout.setVisibility(View.INVISIBLE);
            } else {
                rlTabLayout2.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more: {
                // Expanding the info view adds height above the tabs, so topHeight grows from
                // 190dp to 330dp and the pinned bar then appears later in the scroll; collapsing
                // restores 190dp.
                if (isShowMoreInfo) {
                    infoView.hide();
                    topHeight = ScreenUtil.dip2px(this, 190);
                    ivMore.setImageResource(R.mipmap.icon_arrow_gray_down72);
                } else {
                    topHeight = ScreenUtil.dip2px(this, 330);
                    ivMore.setImageResource(R.mipmap.icon_arrow_gray_up72);
                    infoView.show();
                }
                isShowMoreInfo = !isShowMoreInfo;
            }
            break;
            case R.id.rl_train_record: {
                ToastUtil.showToast("训练信息");
            }
            break;
        }
    }

    /**
     * A null result leaves the score and time views as they were.
     */
    private void initViewData(TrainResultBean data) {
        if (data == null) {
            return;
        }
        tvScore.setText(data.getUserScore());
        tvUseDate.setText(data.getCivilTime());
    }

    private void initViewPager() {
        // One list feeds both bars, so tab index i matches pager page i on each.
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            list.add(new TabEntity(tabs[i]));
        }
        tabLayout.setTabData(list);
        tabLayout2.setTabData(list);

        // A tab picked on either bar only moves the pager; onPageSelected then syncs both bars, so
        // the two listeners stay identical.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tabLayout2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currPos = position;
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
                tabLayout2.setCurrentTab(position);

                // Page 0 (analysis) has no sample; page 1 offers the inquiry sample and page 2 the
                // writing sample, with the bar title set to match.
                if (position == 0) {
                    rlResultDialog.setVisibility(View.GONE);
                } else {
                    rlResultDialog.setVisibility(View.VISIBLE);
                    tvDialogTitle.setText(position == 1 ? "问诊示例" : "撰写示例");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TrainResultFragment());
        fragments.add(new TrainResultChild1Fragment());
        fragments.add(new TrainResultChild2Fragment());
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count of 3, so every tab fragment is created and kept alive,
        // which lets all of them receive the result events.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }


    /**
     * 问诊简易弹窗
     */
    private void showTrainSkillSimpleDialog() {
        // Requests for any uncached scenes are started before the dialog opens; their results
        // arrive later through onTrainSkillSample2Success, which refreshes this same dialog.
        getTrainSkillSampleByType();
        if (simpleDialog == null) {
            simpleDialog = new TrainInquirySkillSimpleDialog(this);
            simpleDialog.setPatientId(patientId);
        }

        simpleDialog.show();
        simpleDialog.refresh();
    }

    /**
     * 撰写简易弹窗
     */
    private void showCaseWritingSimpleDialog() {
        // If the cache for this patient is empty, a request is made and the method returns; the
        // success callback stores the list and calls this method again, which then finds data. A
        // new dialog is built on each open.
        List<TrainCaseWritingSampleBean> sampleBeans = (List<TrainCaseWritingSampleBean>) HawkUtil.get("case_writing_simple_" + patientId);
        if (CollectionUtil.isEmpty(sampleBeans)) {
            getTrainCaseWriting();
            return;
        }

        TrainCaseWritingSimpleDialog simpleDialog = new TrainCaseWritingSimpleDialog(this);
        simpleDialog.initData(sampleBeans);
        simpleDialog.show();
    }

    /**
     * Created and attached on first use, then reused for every sample request.
     */
    private TrainResultSimplePresenter getSimplePresenter() {
        if (simplePresenter == null) {
            simplePresenter = new TrainResultSimplePresenter();
            simplePresenter.attachView(this);
        }

        return simplePresenter;
    }

    @Override
    protected void onDestroy() {
        // The side presenter is detached before super.onDestroy and cleared, so a later
        // getSimplePresenter call would build a fresh one.
        if (simplePresenter != null) {
            simplePresenter.detachView();
            simplePresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        getTrainResult();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_taking_train_result;
    }

    //region 网络请求
    private void getTrainResult() {
        // If mPresenter has not been set already, one is created and attached here, so the request
        // always has a presenter.
        if (mPresenter == null) {
            mPresenter = new TrainingResultPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getTrainResult(trainId);
    }

    private void getTrainCaseWriting() {
        getSimplePresenter().getCaseWritingSample(patientId);
    }

    private void getTrainSkillSampleByType() {
        // Scenes 1, 2 and 3 are checked separately, for example under the key
        // "train_skill_simple_2_" + patientId; only scenes whose cached list is empty trigger a
        // request, so up to three requests can be in flight at once.
        List<TrainCaseWritingSampleBean> caseWritingSampleBeans = (List<TrainCaseWritingSampleBean>) HawkUtil.get("train_skill_simple_" + 1 + "_" + patientId);
        if (CollectionUtil.isEmpty(caseWritingSampleBeans)) {
            getSimplePresenter().getTrainSkillSample2(patientId, 1);
        }

        caseWritingSampleBeans = (List<TrainCaseWritingSampleBean>) HawkUtil.get("train_skill_simple_" + 2 + "_" + patientId);
        if (CollectionUtil.isEmpty(caseWritingSampleBeans)) {
            getSimplePresenter().getTrainSkillSample2(patientId, 2);
        }

        caseWritingSampleBeans = (List<TrainCaseWritingSampleBean>) HawkUtil.get("train_skill_simple_" + 3 + "_" + patientId);
        if (CollectionUtil.isEmpty(caseWritingSampleBeans)) {
            getSimplePresenter().getTrainSkillSample2(patientId, 3);
        }
    }
    //endregion


    //region 网络回调
    @Override
    public void onTrainResultSuccess(TrainResultBean data) {
        // The loading image is hidden 1000 ms after success, whatever the result holds.
        new Handler().postDelayed(() -> ivLoading.setVisibility(View.GONE), 1000);
        initViewData(data);
        // The same result is sent under three event names, one for each fragment tab. It is sent
        // once the pager is laid out, since the pager makes the tab fragments in its first layout.
        viewPager.post(() -> {
            EventBus.getDefault().post(new EventCenter<>("ask_analyse_result", data));
            EventBus.getDefault().post(new EventCenter<>("ask_analyse", data));
            EventBus.getDefault().post(new EventCenter<>("write_analyse", data));
        });
    }

    @Override
    public void onCaseWritingSampleSuccess(List<TrainCaseWritingSampleBean> result) {
        // Stored under the same key that showCaseWritingSimpleDialog reads, so its second call
        // below finds the list.
        HawkUtil.put("case_writing_simple_" + patientId, result);
        // an empty result would otherwise trigger the same request again without end
        if (CollectionUtil.isEmpty(result)) {
            return;
        }
        showCaseWritingSimpleDialog();
    }

    @Override
    public void onTrainSkillSample2Success(List<TrainCaseWritingSampleBean> result, int trainScene) {
        // Cached per scene under the key that getTrainSkillSampleByType checks; the dialog is
        // refreshed only if it has already been created.
        HawkUtil.put("train_skill_simple_" + trainScene + "_" + patientId, result);

        if (simpleDialog != null) {
            simpleDialog.refresh(result, trainScene);
        }
    }
    //endregion

}
