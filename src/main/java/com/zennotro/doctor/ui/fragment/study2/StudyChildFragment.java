/*
 * Shows the logged-in user's learning sections: courses, question libraries, slides, anatomy,
 * embryo slides and virtual videos. initView fills studyList with one placeholder StudyBean per
 * section and binds StudyAdapter to that same list. getStudyList then sends one request per
 * section, through a lazily created StudyV2Presenter and a StudyVirtualPresenter. Each success
 * callback swaps its results into the matching bean, re-sorts the list and redraws it. A tap on an
 * item sends a learn report through GoodsLearnPresenter, then opens a screen chosen by the item's
 * learn status and type. EventBus codes reload either every section or a single one.
 */
package com.zennotro.doctor.ui.fragment.study2;

import android.app.Activity;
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
import com.zennotro.doctor.contract.study.StudyVirtualContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.home.StudyBean;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.manage.StudyCertHelper;
import com.zennotro.doctor.presenter.mine.StudyCertCheckStandardPresenter;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.presenter.study.StudyV2Presenter;
import com.zennotro.doctor.presenter.study.StudyVirtualPresenter;
import com.zennotro.doctor.ui.activity.anatomy.AnatomyListActivity;
import com.zennotro.doctor.ui.activity.embryo.EmbryoModelListActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.question.QuestionChapterActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyChildFragment extends BaseMvpFragment<StudyV2Presenter> implements StudyV2Contract.View,
        LearnContract.View, StudyVirtualContract.View, StudyCertCheckStandardContract.View {

    /**
     * Every section request asks for page 1 with 2 items; the virtual video request passes its own
     * literals instead.
     */
    private static final int page = 1;
    private static final int pageCnt = 2;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private StudyAdapter studyAdapter;
    /**
     * The list keeps a fixed set of placeholder beans after initPreData; sections change only by
     * swapping content inside those beans.
     */
    private final List<StudyBean> studyList = new ArrayList<>();

    /**
     * These hold references to beans inside studyList, so each callback can update its section
     * even after Collections.sort has reordered the list.
     */
    private StudyBean courseBean;
    private StudyBean questionLibBean;
    private StudyBean slideLibBean;
    private StudyBean anatomyBean;
    private StudyBean virtualBean;
    private StudyBean embryoBean;


    //学习精品课程
    private GoodsLearnPresenter goodsLearnPresenter;
    //虚拟仿真视频列表
    private StudyVirtualPresenter virtualPresenter;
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
        // The certificate standard check runs before getStudyList's login test, so it is requested
        // on every pull even when logged out, while the section lists are skipped.
        refreshLayout.setOnRefreshListener(layout -> {
            checkStudyCertStandard();
            getStudyList();
        });

        initAdapter();
    }

    private void initAdapter() {
        // studyList must be filled before the adapter is built, because the adapter receives this
        // same list object and is later only told to redraw it.
        initPreData();

        studyAdapter = new StudyAdapter(studyList);
        // The value 2 matches the last argument of every section request in this fragment.
        studyAdapter.setSaleType(2);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(studyAdapter);

        // The learn report is sent before the status check, so it goes out even when the item then
        // only shows a sold-out or overdue dialog.
        studyAdapter.setCallback((position, type, bean) -> {
            learnProduct(bean.id, type);
            jump2Learn(type, bean);
        });
    }

    private void jump2Learn(int type, GoodsBean bean) {
        // A status other than these three opens nothing.
        switch (bean.checkLearnStatus()) {
            case "learn":
                // Anatomy items (type 5) are opened by productId, the other types by id. Under
                // "learn" a type other than 1, 2, 4 or 5 opens nothing.
                if (type == 1) {
                    //课程学习
                    CourseDetailV2Activity.startActivity(getActivity(), bean.id);
                } else if (type == 4) {
                    //题库学习
                    QuestionChapterActivity.startActivity(getActivity(), bean.id, bean.name);
                } else if (type == 2) {
                    //切片学习
                    if (bean.embryo) {
                        //胚胎切片
                        EmbryoModelListActivity.startActivity(getActivity(), bean.id, bean.name);
                    } else {
                        //正常切片
                        SlideListActivity.startActivity(getActivity(), bean.id, bean.name);
                    }
                } else if (type == 5) {
                    //解剖学习
                    AnatomyListActivity.startActivity((Activity) getContext(), bean.productId);
                }
                break;

            case "sold_out":
                GoodsHelper.showSoldOutDialog(getActivity(), bean.name);
                break;

            case "overdue":
                // An overdue anatomy item that isLearn reports as learned shows the overdue
                // dialog, whose action opens the detail page. Otherwise the detail page opens at
                // once with no dialog.
                if (type == 5) {
                    if (bean.isLearn()) {
                        GoodsHelper.showOverdueDialog(getActivity(), bean.name,
                                () -> AnatomyDetailActivity.startActivity((Activity) getContext(), bean.productId));
                    } else {
                        AnatomyDetailActivity.startActivity((Activity) getContext(), bean.productId);
                    }
                } else {
                    // For other types the dialog's action opens the matching detail page. Embryo
                    // slides open the slide detail page without an id. A type outside 1, 2 and 4
                    // leaves the action empty.
                    GoodsHelper.showOverdueDialog(getActivity(), bean.name, () -> {
                        if (type == 1) {
                            //课程学习
                            CourseDetailV2Activity.startActivity(getActivity(), bean.id);
                        } else if (type == 4) {
                            //题库学习
                            QuestionLibDetailActivity.startActivity(getActivity(), bean.id);
                        } else if (type == 2) {
                            //切片学习
                            if (bean.embryo) {
                                //胚胎切片
                                SlideLibDetailActivity.startActivity(getActivity());
                            } else {
                                //正常切片
                                SlideLibDetailActivity.startActivity(getActivity(), bean.id);
                            }
                        }
                    });
                }
                break;
        }
    }

    private void initPreData() {
        //占位数据
        courseBean = new StudyBean(0);
        // The placeholders are added in this order, but every success callback re-sorts the list,
        // so display order comes from StudyBean's own comparison.
        studyList.add(courseBean);
        questionLibBean = new StudyBean(1);
        studyList.add(questionLibBean);
        slideLibBean = new StudyBean(2);
        studyList.add(slideLibBean);
        anatomyBean = new StudyBean(3);
        studyList.add(anatomyBean);
        embryoBean = new StudyBean(4);
        studyList.add(embryoBean);
        virtualBean = new StudyBean(9);
        studyList.add(virtualBean);

        // No field points at the entry built with 999, so no request ever fills it and it stays in
        // the list unchanged.
        StudyBean bean = new StudyBean(999);
        studyList.add(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // The string switch is case sensitive, so the embryo code must arrive in upper case while
        // the others are lower case. Unknown codes are ignored, and the single-section codes skip
        // the login check that "refresh_study" applies.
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

            case "REFRESH_EMBRYO_STUDY":
                getEmbryoList();
                break;

            case "refresh_anatomy_study":
                getAnatomyList();
                break;

            case "refresh_virtual_study":
                getVirtualVideoList();
                break;
        }
    }

    private StudyV2Presenter getPresenter() {
        // Creates and attaches the presenter on first use while mPresenter is still null, so
        // requests made from event callbacks always have a presenter.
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

    /**
     * 检查学习认证标准
     */
    private void checkStudyCertStandard() {
        //初始化学习标准检测
        if (checkStandardPresenter == null) {
            checkStandardPresenter = new StudyCertCheckStandardPresenter();
            checkStandardPresenter.attachView(this);
        }

        checkStandardPresenter.checkCertStandard();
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
        getEmbryoList();
        getAnatomyList();
        getVirtualVideoList();
    }

    private void getStudyCourseList() {
        // The final argument 2 is the same value given to the adapter's setSaleType.
        getPresenter().getStudyCourseList(page, pageCnt, 2);
    }

    private void getStudyQuestionList() {
        getPresenter().getStudyQuestionList(page, pageCnt, 2);
    }

    private void getStudySlideList() {
        getPresenter().getStudySlideList(page, pageCnt, 2);
    }

    private void getEmbryoList() {
        // Embryo slides use the slide request's overload with an extra trailing argument 1.
        getPresenter().getStudySlideList(page, pageCnt, 2, 1);
    }

    private void getAnatomyList() {
        getPresenter().getAnatomyList(page, pageCnt, 2);
    }

    private void getVirtualVideoList() {
        if (virtualPresenter == null) {
            virtualPresenter = new StudyVirtualPresenter();
            virtualPresenter.attachView(this);
        }
        // Unlike the other sections, this request does not use page and pageCnt.
        virtualPresenter.getStudyVirtualVideoList(1, 4);
    }

    /**
     * The presenter is created on the first tap and reused for later ones.
     */
    private void learnProduct(String goodsId, int type) {
        if (goodsLearnPresenter == null) {
            goodsLearnPresenter = new GoodsLearnPresenter();
            goodsLearnPresenter.attachView(this);
        }

        goodsLearnPresenter.learnProduct(goodsId, type);
    }

    @Override
    public void hideLoading() {
        // Also called directly by getStudyList when logged out, so a pull-to-refresh does not keep
        // spinning.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onUserCertSuccess(UserCertBean data) {
        //显示通过弹窗
        StudyCertHelper.showCongratulationDialog(getActivity(), data);
    }

    @Override
    public void onAnatomyListSuccess(List<GoodsBean> list) {
        //刷新不能添加数据，必须替换
        if (anatomyBean != null) {
            // The sort and redraw run even if the bean is missing. The whole adapter is rebound
            // because sorting can move any row.
            anatomyBean.resourceList = list;
        }
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmbryoListSuccess(List<GoodsBean> list) {
        //刷新不能添加数据，必须替换
        if (embryoBean != null) {
            embryoBean.resourceList = list;
        }
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCourseListSuccess(List<GoodsBean> list) {
        //刷新不能添加数据，必须替换
        if (courseBean != null) {
            courseBean.resourceList = list;
        }
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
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
    public void onStudyVirtualVideoListSuccess(List<VirtualVideoBean> list) {
        //刷新不能添加数据，必须替换
        if (virtualBean != null) {
            // Virtual videos are stored in virtualVideoList rather than resourceList, unlike the
            // other sections.
            virtualBean.virtualVideoList = list;
        }
        Collections.sort(studyList);
        studyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVirtualProAreaSuccess(List<HomeVirtualBean> list) {
        //学习页面首页不显示
    }

    @Override
    public void onAnatomyParentCatalogSuccess(List<AnatomyCatalogBean> list) {
        //学习页面首页不显示
    }
}
