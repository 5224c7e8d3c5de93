/*
 * Shows the college learning sections: courses, question libraries and slides. initView fills
 * studyList with placeholder StudyBeans and binds StudyAdapter, which is set to sale type 1, to
 * that list. getStudyList sends one StudyV2Presenter request per section, and each success
 * callback swaps its results into the matching bean, re-sorts the list and redraws it. A tap sends
 * a learn report and opens a learning screen by type alone. Embryo, anatomy and catalog results
 * are ignored here.
 */
package com.zennotro.doctor.ui.fragment.study2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.StudyAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.mine.StudyCertCheckStandardContract;
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.contract.study.StudyV2Contract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.home.StudyBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.StudyCertHelper;
import com.zennotro.doctor.presenter.mine.StudyCertCheckStandardPresenter;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.presenter.study.StudyV2Presenter;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.question.QuestionChapterActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyCollegeFragment extends BaseMvpFragment<StudyV2Presenter> implements StudyV2Contract.View,
        LearnContract.View, StudyCertCheckStandardContract.View {

    /**
     * Each of the three section requests asks for page 1 with 2 items.
     */
    private static final int page = 1;
    private static final int pageCnt = 2;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private StudyAdapter studyAdapter;
    /**
     * The list keeps four beans after initPreData; only their content changes.
     */
    private final List<StudyBean> studyList = new ArrayList<>();

    /**
     * These hold references into studyList, so callbacks can update a section after sorting has
     * moved it.
     */
    private StudyBean courseBean;
    private StudyBean questionLibBean;
    private StudyBean slideLibBean;
    /**
     * Nothing reads this field after initPreData; no request fills the bean.
     */
    private StudyBean bottomLineBean;


    //学习精品课程
    private GoodsLearnPresenter goodsLearnPresenter;
    //学习认证标准检查
    private StudyCertCheckStandardPresenter checkStandardPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_child;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        refreshLayout.setEnableLoadMore(false);
        // The certificate check runs before getStudyList's login test, so it is requested on every
        // pull even when logged out.
        refreshLayout.setOnRefreshListener(layout -> {
            checkStudyCertStandard();
            getStudyList();
        });

        initAdapter();
    }

    private void initAdapter() {
        // studyList must be filled first, because the adapter is given this same list and is later
        // only told to redraw.
        initPreData();

        studyAdapter = new StudyAdapter(studyList);
        // The value 1 matches the last argument of every section request in this fragment.
        studyAdapter.setSaleType(1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(studyAdapter);

        // Routing uses the type alone, with no sold-out or overdue check. Types other than 1, 2
        // and 4 only send the learn report.
        studyAdapter.setCallback((position, type, bean) -> {
            learnProduct(bean.id, type);
            // Courses open through CourseStudyActivity with the item's isFinishCourse flag.
            if (type == 1) {
                //课程学习
                CourseStudyActivity.startActivityFromCollegeCourse(getActivity(), bean.id, bean.name, bean.isFinishCourse());
            } else if (type == 4) {
                //题库学习
                QuestionChapterActivity.startActivity(getActivity(), bean.id, bean.name);
            } else if (type == 2) {
                //切片学习
                SlideListActivity.startActivity(getActivity(), bean.id, bean.name);
            }
        });
    }

    private void initPreData() {
        //占位数据
        courseBean = new StudyBean(0);
        // The list is re-sorted on every result, so this insertion order does not fix the display
        // order.
        studyList.add(courseBean);
        questionLibBean = new StudyBean(1);
        studyList.add(questionLibBean);
        slideLibBean = new StudyBean(2);
        studyList.add(slideLibBean);

        bottomLineBean = new StudyBean(999);
        studyList.add(bottomLineBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Only the full refresh and three single-section codes are handled; any other code is
        // ignored. Single-section codes skip the login check.
        switch (event.getCode()) {
            case "refresh_study":
                loadNetData();
                break;

            case "refresh_course_study":
                getStudyCourseList();
                break;

            case "refresh_question_lib_study":
                getStudyQuestionList();
                break;

            case "refresh_slide_lib_study":
                getStudySlideList();
                break;
        }
    }

    private StudyV2Presenter getPresenter() {
        // Creates and attaches the presenter while mPresenter is still null, so event-driven
        // requests always have one.
        if (mPresenter == null) {
            mPresenter = new StudyV2Presenter();
            mPresenter.attachView(this);
        }

        return mPresenter;
    }

    @Override
    public void loadNetData() {
        getStudyList();
    }

    private void getStudyList() {
        //未登录不加载数据
        if (LoginHelper.isNotLogin()) {
            hideLoading();
            return;
        }

        getStudyCourseList();
        getStudyQuestionList();
        getStudySlideList();
    }

    private void getStudyCourseList() {
        // The final argument 1 is the same value given to setSaleType.
        getPresenter().getStudyCourseList(page, pageCnt, 1);
    }

    private void getStudyQuestionList() {
        getPresenter().getStudyQuestionList(page, pageCnt, 1);
    }

    private void getStudySlideList() {
        getPresenter().getStudySlideList(page, pageCnt, 1);
    }

    private void learnProduct(String goodsId, int type) {
        // The presenter is created on the first tap and reused afterwards.
        if (goodsLearnPresenter == null) {
            goodsLearnPresenter = new GoodsLearnPresenter();
            goodsLearnPresenter.attachView(this);
        }

        goodsLearnPresenter.learnProduct(goodsId, type);
    }

    /**
     * 检查学习认证标准
     */
    private void checkStudyCertStandard() {
        //初始化学习标准检测
        if (checkStandardPresenter == null) {
            // Created on the first pull-to-refresh and reused by later ones.
            checkStandardPresenter = new StudyCertCheckStandardPresenter();
            checkStandardPresenter.attachView(this);
        }

        checkStandardPresenter.checkCertStandard();
    }

    @Override
    public void hideLoading() {
        // Also called when logged out, so the pull-to-refresh indicator stops.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCourseListSuccess(List<GoodsBean> list) {
        //刷新不能添加数据，必须替换
        if (courseBean != null) {
            // The sort and full redraw run even if the bean is missing, because sorting can move
            // any row.
            courseBean.resourceList = list;
        }
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmbryoListSuccess(List<GoodsBean> list) {
        //学院页面不显示
    }

    @Override
    public void onQuestionListSuccess(List<GoodsBean> list) {
        //刷新不能添加数据，必须替换
        if (questionLibBean != null) {
            questionLibBean.resourceList = list;
        }
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSlideListSuccess(List<GoodsBean> list) {
        //刷新不能添加数据，必须替换
        if (slideLibBean != null) {
            slideLibBean.resourceList = list;
        }
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnatomyListSuccess(List<GoodsBean> list) {
        //学院页面不显示
    }

    @Override
    public void onVirtualProAreaSuccess(List<HomeVirtualBean> list) {
        //学院页面不显示
    }

    @Override
    public void onAnatomyParentCatalogSuccess(List<AnatomyCatalogBean> list) {
        //学院页面不显示
    }

    @Override
    public void onUserCertSuccess(UserCertBean data) {
        //显示通过弹窗
        StudyCertHelper.showCongratulationDialog(getActivity(), data);
    }
}
