/*
 * Hosts the training home screen for one of two course modes. The mode arrives as the "trainModel"
 * extra, defaulting to 1, and it chooses the title and is copied into the arguments of a single
 * home fragment. EventBus codes handled on the main thread either show that fragment again or
 * start department and symptom list requests through a presenter that is created lazily. Each list
 * callback may put a placeholder entry first when the request had no parent code, then stores the
 * list in the shared HistoryTakingHelper singleton. The symptom and department callbacks also
 * broadcast a follow-up event so listeners can read the stored data.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.inquiry.HistoryTakingFilterContract;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.manage.HistoryTakingHelper;
import com.zennotro.doctor.presenter.inquiry.HistoryTakingFilterPresenter;
import com.zennotro.doctor.ui.fragment.inquiry.TrainHomeFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 首页
 */
public class TrainMainActivity extends BaseMvpActivity<HistoryTakingFilterPresenter> implements HistoryTakingFilterContract.View, View.OnClickListener {
    /**
     * Created on the first showHomeFragment call and reused afterwards, so repeated events or
     * clicks only show it again instead of adding another copy to rl_content.
     */
    private TrainHomeFragment historyTakingFragment;
    /**
     * Any value other than 1 gets the second title. It must be set before the fragment is first
     * built, because the fragment copies it into its arguments only at creation.
     */
    private int trainModel;//训练课程类型
    /**
     * Passed to selectTab after each commit; every path that shows the home fragment resets it to
     * 0 first.
     */
    private int index = 0;

    /**
     * The caller chooses the mode, and it travels in the "trainModel" extra that getIntentValue
     * reads back.
     */
    public static void startActivity(Activity activity, int trainModel) {
        Intent intent = new Intent(activity, TrainMainActivity.class);
        intent.putExtra("trainModel", trainModel);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // Falls back to 1 when the extra is absent, which selects the first title and mode.
        trainModel = getIntent().getIntExtra("trainModel", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_taking;
    }

    /**
     * 初始化view
     */
    protected void initView() {
        // Must run before showHomeFragment, since the fragment copies trainModel into its bundle
        // only when it is first created.
        getIntentValue();
        if (trainModel == 1) {
            titleBar.initHead("病史采集");
        } else {
            titleBar.initHead("健康史采集");
        }
        setLightMode();
        showHomeFragment();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * Only the three codes below are handled and any other code does nothing. The casts assume the
     * sender attached a String, and a null attachment passes through as a null parent code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "history_taking":
                index = 0;
                showHomeFragment();
                break;
            case "department_list":
                String parentCode = (String) event.getData();
                getDepartmentList(parentCode);
                break;
            case "symptom_list":
                String parentCode2 = (String) event.getData();
                getSymptomList(parentCode2);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_btn1:
                index = 0;
                showHomeFragment();
                break;
        }
    }

    /**
     * 首页
     */
    private void showHomeFragment() {
        // A fresh transaction is needed on each call because a transaction can be committed only
        // once; the fragment is added to rl_content only on first use.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (historyTakingFragment == null) {
            historyTakingFragment = new TrainHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("trainModel", trainModel);
            historyTakingFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.rl_content, historyTakingFragment);
        }
        showSpecialFragment(fragmentTransaction, historyTakingFragment);
    }

    /**
     * Hide and show are applied in the order recorded, so when both refer to the same fragment the
     * show comes last and the fragment stays visible.
     */
    public void showSpecialFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (historyTakingFragment != null) {
            fragmentTransaction.hide(historyTakingFragment);
        }
        fragmentTransaction.show(fragment);
        // commit is asynchronous, so the fragment change appears once the main thread processes
        // the transaction, not immediately on return.
        fragmentTransaction.commit();
        selectTab(index);
    }

    private void selectTab(int index) {
    }

    /**
     * 是否需要注册EventBus
     */
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Lazily creates and attaches the presenter if the base class has not set mPresenter, so the
     * list requests work whenever they are first made.
     */
    private HistoryTakingFilterPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HistoryTakingFilterPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * 系统列表
     */
    public void getSystemList(String parentCode) {
        getPresenter().getSystemList(parentCode);
    }

    /**
     * 疾病列表
     */
    public void getDiseaseList(String parentCode) {
        getPresenter().getDiseaseList(parentCode);
    }

    public void getDiseaseProList(String parentCode) {
        getPresenter().getDiseaseProList(parentCode);
    }

    /**
     * 科室列表
     */
    public void getDepartmentList(String parentCode) {
        getPresenter().getDepartmentList(parentCode);
    }

    /**
     * 症状列表
     */
    public void getSymptomList(String parentCode) {
        getPresenter().getSymptomList(parentCode);
    }

    @Override
    public void onSymptomListSuccess(List<InquiryFilterBean> list, String parentCode) {
        // The placeholder goes first only for a non-empty result of a top-level request with an
        // empty parent code. For example, three items with parentCode "" become four, while a
        // child request or an empty list is stored unchanged. The list must be mutable for this
        // insert.
        if (CollectionUtil.isNotEmpty(list) && ZMStringUtil.isEmpty(parentCode)) {
            InquiryFilterBean reservationBean = new InquiryFilterBean(null, "全部");
            list.add(0, reservationBean);
        }
        // Stored before posting so that subscribers to "symptom_data" read the new list from the
        // helper.
        HistoryTakingHelper.getInstance().setSymptomList(list);
        EventBus.getDefault().post(new EventCenter("symptom_data"));
    }

    @Override
    public void onDepartmentListSuccess(List<InquiryFilterBean> list, String parentCode) {
        if (CollectionUtil.isNotEmpty(list) && ZMStringUtil.isEmpty(parentCode)) {
            InquiryFilterBean reservationBean = new InquiryFilterBean(null, "全部");
            list.add(0, reservationBean);
        }
        HistoryTakingHelper.getInstance().setDepartmentList(list);
        EventBus.getDefault().post(new EventCenter("department_data"));
    }

    /**
     * Unlike the symptom and department callbacks, this one and the two disease callbacks post no
     * event, so readers must pull these lists from HistoryTakingHelper themselves.
     */
    @Override
    public void onSystemListSuccess(List<InquiryFilterBean> list, String parentCode) {
        if (CollectionUtil.isNotEmpty(list) && ZMStringUtil.isEmpty(parentCode)) {
            InquiryFilterBean reservationBean = new InquiryFilterBean(null, "全部");
            list.add(0, reservationBean);
        }
        HistoryTakingHelper.getInstance().setSystemList(list);
    }

    @Override
    public void onDiseaseListSuccess(List<InquiryFilterBean> list, String parentCode) {
        if (CollectionUtil.isNotEmpty(list) && ZMStringUtil.isEmpty(parentCode)) {
            InquiryFilterBean reservationBean = new InquiryFilterBean(null, "全部");
            list.add(0, reservationBean);
        }
        HistoryTakingHelper.getInstance().setDiseaseList(list);
    }

    @Override
    public void onDiseaseProListSuccess(List<InquiryFilterBean> list, String parentCode) {
        if (CollectionUtil.isNotEmpty(list) && ZMStringUtil.isEmpty(parentCode)) {
            InquiryFilterBean reservationBean = new InquiryFilterBean(null, "全部");
            list.add(0, reservationBean);
        }
        HistoryTakingHelper.getInstance().setDiseaseProList(list);
    }

}
