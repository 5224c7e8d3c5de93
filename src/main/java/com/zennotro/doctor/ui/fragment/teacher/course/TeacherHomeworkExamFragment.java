/*
 * Shows a course's assessments under three tabs: 0 lists homework catalogs, 1 lists exams, and 2
 * lists a fixed set of local test rows. currentPos holds the selected tab and drives loadNetData,
 * pull-to-refresh and the event handler, each of which reloads only that tab's data. Homework and
 * exam lists are requested through the presenter from getPresenter and are shown by
 * onCourseTestListSuccess and onCourseExamListSuccess, which switch which RecyclerView and empty
 * view are visible. Row buttons open detail, analysis or add screens, show helper dialogs, or show
 * a toast.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseExamAdapter;
import com.zennotro.doctor.adapter.teacher.TeacherCourseHomeworkAdapter;
import com.zennotro.doctor.adapter.teacher.TeacherCourseTestAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.teacher.course.TeacherHomeworkAndExamContract;
import com.zennotro.doctor.entity.learn.HomeworkBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.teacher.TeacherExamBean;
import com.zennotro.doctor.manage.teacher.TeacherHelper;
import com.zennotro.doctor.presenter.teacher.course.TeacherHomeworkAndExamPresenter;
import com.zennotro.doctor.ui.activity.teacher.TeacherHomeworkDetailActivity;
import com.zennotro.doctor.ui.activity.teacher.exam.TeacherExamAnalyseActivity;
import com.zennotro.doctor.ui.activity.teacher.test.TeacherAddTestActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.teacher.TeacherThreeTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程老师管理-测评
 */
public class TeacherHomeworkExamFragment extends BaseMvpFragment<TeacherHomeworkAndExamPresenter>
        implements TeacherHomeworkAndExamContract.View {

    /**
     * Reports the selected position to the listener set in initTabView.
     */
    private TeacherThreeTabView tabView;

    private RecyclerView rvHomework;
    private RecyclerView rvExam;
    private RecyclerView rvTest;
    private SmartRefreshLayout refreshLayout;

    private LinearLayout llTipArea; //第二个tab下的提示
    private RelativeLayout rlBottomArea; //第三个tab下的底部添加区域

    private TextView tvAddTest; //添加测验

    private TeacherCourseHomeworkAdapter homeworkAdapter;
    /**
     * Backing list for homeworkAdapter; each successful load replaces its contents.
     */
    private final List<HomeworkCatalogBean> homeworkList = new ArrayList<>();

    private TeacherCourseExamAdapter examAdapter;
    private final List<TeacherExamBean> examList = new ArrayList<>();

    private TeacherCourseTestAdapter testAdapter;
    private final List<String> testList = new ArrayList<>();


    private String courseId;
    /**
     * Optional "resId" argument naming an exam to scroll to once the exam list loads.
     */
    private String resId;

    /**
     * Selected tab, 0 to 2; starts at 0, matching the position given to tabView.init.
     */
    private int currentPos = 0;
    /**
     * Last exam whose row or report button was tapped.
     */
    private TeacherExamBean mExamBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_homework_exam_manage;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            resId = getArguments().getString("resId");
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        tabView = rootView.findViewById(R.id.tabView);

        llTipArea = rootView.findViewById(R.id.ll_tip_area);
        rvHomework = rootView.findViewById(R.id.rv_homework);
        rvExam = rootView.findViewById(R.id.rv_exam);
        rvTest = rootView.findViewById(R.id.rv_test);

        rlBottomArea = rootView.findViewById(R.id.rl_bottom_area);
        tvAddTest = rootView.findViewById(R.id.tv_add_test);

        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        // Tab 0 reloads homework and tab 1 reloads the exam list. Tab 2 rebuilds its local rows.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (currentPos == 0) {
                getCourseHomeworkList();
            } else if (currentPos == 1) {
                getCourseExamList();
            } else {
                loadNetData();
                hideLoading();
            }
        });

        // Opens the same screen, with the same 0, as a test row's edit button.
        tvAddTest.setOnClickListener(v -> TeacherAddTestActivity.startActivity(getActivity(),0));


        initTabView();

        initHomeworkAdapter();
        initExamAdapter();
        initTestAdapter();

    }

    private void initTabView() {
        // Visibility is set and currentPos updated before loadNetData, because loadNetData
        // branches on currentPos. The tip area shows only on tab 1 and the bottom add area only on
        // tab 2.
        tabView.init(0, position -> {
            if (position == 0) {
                llTipArea.setVisibility(View.GONE);
                rlBottomArea.setVisibility(View.GONE);
            } else if (position == 1) {
                llTipArea.setVisibility(View.VISIBLE);
                rlBottomArea.setVisibility(View.GONE);
            } else if (position == 2) {
                llTipArea.setVisibility(View.GONE);
                rlBottomArea.setVisibility(View.VISIBLE);
            }

            currentPos = position;
            loadNetData();
        });
    }

    private void initHomeworkAdapter() {
        homeworkAdapter = new TeacherCourseHomeworkAdapter(homeworkList);
        homeworkAdapter.setTopLevel(true);
        rvHomework.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHomework.setAdapter(homeworkAdapter);
        // Detail opens the homework detail screen with the row's bean; preview and delete show a
        // toast with its testName.
        homeworkAdapter.setCallback(new TeacherCourseHomeworkAdapter.HomeworkClickCallback() {
            @Override
            public void onHomeworkClick(HomeworkBean bean) {

            }

            @Override
            public void onHomeworkDetailClick(HomeworkBean bean) {
                TeacherHomeworkDetailActivity.startActivity(getActivity(),bean);
            }

            @Override
            public void onHomeworkPreviewClick(HomeworkBean bean) {
                ToastUtil.showShort("onPreviewClick"+bean.testName);
            }

            @Override
            public void onHomeworkDeleteClick(HomeworkBean bean) {
                ToastUtil.showShort("onDeleteClick"+bean.testName);
            }
        });
    }

    private void initExamAdapter() {
        examAdapter = new TeacherCourseExamAdapter(examList);
        rvExam.setLayoutManager(new LinearLayoutManager(getContext()));
        rvExam.setAdapter(examAdapter);
        examAdapter.setCallback(new TeacherCourseExamAdapter.ExamClickCallback() {
            @Override
            public void onExamClick(int position) {
                // Rows are looked up in the adapter's data, which onCourseExamListSuccess replaces
                // on each load.
                mExamBean = examAdapter.getData().get(position);
            }

            @Override
            public void onPreviewExamClick(int position) {
                ToastUtil.showShort("预览");
            }

            @Override
            public void onDeleteExamClick(int position) {
                ToastUtil.showShort("删除");
            }

            @Override
            public void onExamReportClick(int position) {
                mExamBean = examAdapter.getData().get(position);
                // Passes the tapped exam to the analysis screen.
                TeacherExamAnalyseActivity.startActivity(getActivity(), mExamBean);
            }

        });
    }

    private void initTestAdapter(){
        // Cleared first so each visit to tab 2 leaves exactly four rows; a new adapter is attached
        // on each call.
        testList.clear();
        testList.add("测验名称1");
        testList.add("测验名称2");
        testList.add("测验名称3");
        testList.add("测验名称4");

        testAdapter = new TeacherCourseTestAdapter(testList);
        rvTest.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTest.setAdapter(testAdapter);
        testAdapter.setCallback(new TeacherCourseTestAdapter.ExamClickCallback() {
            @Override
            public void onPreviewTestClick(int position) {
                ToastUtil.showShort("预览 pos="+position);
            }

            @Override
            public void onEditTestClick(int position) {
                TeacherAddTestActivity.startActivity(getActivity(), 0);
            }

            @Override
            public void onReleaseTestClick(int position) {
                // Both dialogs get only the activity; the tapped position is not passed.
                TeacherHelper.showReleaseTestDialog(getActivity());
            }

            @Override
            public void onShareQrcodeClick(int position) {
                TeacherHelper.showShareTestQrcodeDialog(getActivity());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String eventCode = eventCenter.getCode();
        switch (eventCode) {
            // An exam refresh reloads exams while the exam tab is shown. "refresh_text_list" reloads
            // homework while the homework tab is shown. Other tabs reload on selection.
            case "refresh_exam_list":
                if (currentPos == 1) {
                    getCourseExamList();
                }
                break;
            case "refresh_text_list":
                if (currentPos == 0) {
                    getCourseHomeworkList();
                }
                break;
        }
    }

    /**
     * Creates and attaches the presenter on first use, so a request can go out even if mPresenter
     * has not been set yet.
     */
    private TeacherHomeworkAndExamPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TeacherHomeworkAndExamPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        // Tab 0 leaves all visibility to onCourseTestListSuccess; tabs 1 and 2 hide the empty view
        // and show only their own list before loading.
        if (currentPos == 0) {
            getCourseHomeworkList();

        } else if (currentPos == 1) {
            emptyDataView.hide();
            rvHomework.setVisibility(View.GONE);
            rvExam.setVisibility(View.VISIBLE);
            rvTest.setVisibility(View.GONE);
            getCourseExamList();

        } else if (currentPos == 2){
            emptyDataView.hide();
            rvHomework.setVisibility(View.GONE);
            rvExam.setVisibility(View.GONE);
            rvTest.setVisibility(View.VISIBLE);
            // Tab 2 rebuilds its local rows instead of making a request.
            initTestAdapter();
        }
    }

    private void getCourseHomeworkList() {
        // Homework rows are requested through getCourseTestList; onCourseTestListSuccess is the
        // callback that fills rvHomework.
        getPresenter().getCourseTestList(courseId);
    }

    private void getCourseExamList() {
        getPresenter().getCourseExamList(courseId);
    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation; load-more stays off on every tab.
        finishRefreshAndLoadMore(refreshLayout);
    }


    @Override
    public void onCourseTestListSuccess(List<HomeworkCatalogBean> list) {
        // An empty result hides all three lists and shows the empty view with the 暂无数据 text.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            rvHomework.setVisibility(View.GONE);
            rvExam.setVisibility(View.GONE);
            rvTest.setVisibility(View.GONE);

        } else {
            emptyDataView.hide();
            rvHomework.setVisibility(View.VISIBLE);
            rvExam.setVisibility(View.GONE);
            rvTest.setVisibility(View.GONE);

            // Every catalog gets isOpen set to true before it reaches the adapter.
            for (HomeworkCatalogBean ex : list) {
                ex.isOpen = true;
            }

            // Clearing before addData makes each load replace the rows rather than append.
            homeworkAdapter.getData().clear();
            homeworkAdapter.addData(list);

        }
    }

    @Override
    public void onCourseExamListSuccess(List<TeacherExamBean> list) {
        if (CollectionUtil.isEmpty(list)) {
            // Only the test and exam lists are hidden here; rvHomework was already hidden when
            // loadNetData ran for tab 1.
            emptyDataView.show();
            rvTest.setVisibility(View.GONE);
            rvExam.setVisibility(View.GONE);

        } else {
            emptyDataView.hide();
            rvTest.setVisibility(View.GONE);
            rvExam.setVisibility(View.VISIBLE);

            examAdapter.getData().clear();
            examAdapter.addData(list);

            // Scans every row, so the last exam whose id equals resId wins; when resId fails
            // isNotEmpty or nothing matches, pPos stays 0 and the list scrolls to the top.
            // Example: resId matching the row at index 3 scrolls to 3.
            int pPos = 0;
            for (int i = 0; i < list.size(); i++) {
                if (ZMStringUtil.isNotEmpty(resId) && resId.equals(list.get(i).getId())) {
                    pPos = i;
                }
            }

            rvExam.smoothScrollToPosition(pPos);
        }
    }



}
