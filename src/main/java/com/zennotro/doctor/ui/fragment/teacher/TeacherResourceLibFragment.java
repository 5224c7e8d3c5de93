/*
 * Shows a paged list of teaching resources that can be switched between the user's own and public
 * resources and filtered by resource type. The tab and type selectors update that state and
 * restart from page 1. Pull-to-refresh and load-more also go through getStudyList, which picks the
 * page and calls one of two presenter methods. The matching success callback commits the page,
 * replaces or extends the adapter's rows and decides whether load-more stays enabled. Item clicks
 * open a screen chosen by the current resource type.
 */
package com.zennotro.doctor.ui.fragment.teacher;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherResourceLibAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.teacher.TeacherResourceListContract;
import com.zennotro.doctor.entity.teacher.TeacherResourceBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.teacher.TeacherResourcePresenter;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.teacher.question.TeacherQuestionChapterActivity;
import com.zennotro.doctor.ui.activity.teacher.slide.TeacherSlideListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.teacher.TeacherResourceTypeView;
import com.zennotro.doctor.widget.view.SwitchStudyTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师中心-资源库（课程、课件、试卷等等...）
 */
public class TeacherResourceLibFragment extends BaseMvpFragment<TeacherResourcePresenter> implements TeacherResourceListContract.View {
    private SwitchStudyTabView studyTabView;
    private TeacherResourceTypeView resourceTypeView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private final List<TeacherResourceBean> resourceList = new ArrayList<>();
    private TeacherResourceLibAdapter resourceLibAdapter;
    /**
     * Pages are 1-based. A refresh asks for page 1, and each load-more for the next one; this
     * takes the requested page only when the request succeeds, so it holds the last page loaded.
     */
    private int page = 1;
    /**
     * Page asked for by the request in flight; success callbacks copy it into page, so a failed
     * load-more leaves page unchanged and the next attempt asks for the same page again.
     */
    private int requestPage = 1;
    /**
     * Chooses which presenter method getStudyList calls; the default true requests the user's own
     * resources first.
     */
    private boolean isMineResource = true;//true:我的课程 false:公共课程
    private int mResourceType = 1;//1-课程,2-PPT,3-作业,4-问卷 5-试卷 6-资料

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_resourcce_lib_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        studyTabView = rootView.findViewById(R.id.studyTabView);
        resourceTypeView = rootView.findViewById(R.id.resourceTypeView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Load-more starts off and is switched on only by a success callback that received a full
        // page, so it can't fire before page 1 has arrived.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getStudyList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getStudyList(false));

        initStudyTabView();
        initResourceTypeView();
        initAdapter();
    }

    private void initStudyTabView() {
        studyTabView.show();
        studyTabView.init(15, type -> {
            // Any tab type other than 2 selects public resources, e.g. type 1 gives false and a
            // call to getPublicResourceList; the list then reloads from page 1 so old rows are
            // replaced.
            isMineResource = (type == 2);//1-公共课程，2-我的课程
            getStudyList(true);
        });
    }

    private void initResourceTypeView() {
        resourceTypeView.init(type -> {
            // Only the field changes here; the adapter learns the new type in the success
            // callback, just before the new rows are added.
            mResourceType = type;
            getStudyList(true);
        });
    }

    private void initAdapter() {
        resourceLibAdapter = new TeacherResourceLibAdapter(resourceList);
        // Seeds the adapter with the default selection (mine, type 1); each success callback
        // passes the current selection again.
        resourceLibAdapter.setStudyType(isMineResource, mResourceType);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(resourceLibAdapter);

        resourceLibAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeacherResourceBean bean = resourceLibAdapter.getData().get(position);

            // Only types 1, 2 and 4 open a screen, so a click on any other type does nothing; type
            // 1 opens the course screen without reading the clicked bean.
            if (mResourceType == 1){
                CourseStudyActivity.startActivity(getActivity(), "", "");
            }else if (mResourceType == 4){
                TeacherQuestionChapterActivity.startActivity(getActivity(), bean.relId, "resource");
            }else if (mResourceType == 2){
                TeacherSlideListActivity.startActivity(getActivity(), bean.relId, bean.relName, "resource", false );
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "logout":
                break;
        }
    }

    @Override
    public void loadNetData() {
        getStudyList(true);
    }

    private void getStudyList(boolean refresh) {
        // When logged out, no request is sent: the refresh and load-more indicators are stopped,
        // and the list and page stay as they were.
        if (LoginHelper.isNotLogin()) {
            hideLoading();
            return;
        }
        // Example: after pages 1 and 2 have loaded, page is 2, so load-more asks for page 3, while
        // a refresh always asks for page 1.
        if (refresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        emptyDataView.showLoading();

        // The presenter is created and attached lazily, before the request, so the callbacks below
        // have a view to reach.
        if (mPresenter == null){
            mPresenter = new TeacherResourcePresenter();
            mPresenter.attachView(this);
        }

        if (isMineResource){//我的资源
            //资源类型（1-课程、2-课件、3-作业、4-问卷、5-试卷、6-资料）
            mPresenter.getMineResourceList(requestPage, 10, mResourceType);
        }else {//公共资源
            mPresenter.getPublicResourceList(requestPage, 10, mResourceType);
        }

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and the load-more animation; it is also the only UI step on the
        // logged-out path.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onError(String error) {
        super.onError(error);

        // Only success callbacks assign page, so after an error the page counter still points at
        // the last page that loaded.
        emptyDataView.setEmptyStr("服务器开小差了，请稍后再试")
                .show();
    }

    @Override
    public void onMineResourceListSuccess(List<TeacherResourceBean> infoList) {
        // Page 1 clears the existing rows, so a refresh or a selection change replaces the list;
        // an empty first page shows the no-data state, hides the list, turns off load-more and
        // returns before addData.
        page = requestPage;
        if (page == 1) {
            resourceLibAdapter.getData().clear();
            if (CollectionUtil.isEmpty(infoList)) {
                emptyDataView.setEmptyStr("暂无数据")
                        .showGrayBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A page shorter than 10 is taken as the last: 10 rows keep load-more on, 7 turn it off.
        // If the final page holds exactly 10, the next load-more gets 0 rows, appends nothing and
        // turns load-more off.
        refreshLayout.setEnableLoadMore(infoList.size() >= 10);
        // The adapter's type is reset before the rows are added so that the new rows are drawn for
        // the current selection.
        resourceLibAdapter.setStudyType(isMineResource, mResourceType);
        resourceLibAdapter.addData(infoList);
    }

    @Override
    public void onPublicResourceListSuccess(List<TeacherResourceBean> infoList) {
        // Same flow as the own-resources callback: commit the page, clear on page 1, show the
        // empty state or append.
        page = requestPage;
        if (page == 1) {
            resourceLibAdapter.getData().clear();
            if (CollectionUtil.isEmpty(infoList)) {
                emptyDataView.setEmptyStr("暂无数据")
                        .showGrayBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(infoList.size() >= 10);
        resourceLibAdapter.setStudyType(isMineResource, mResourceType);
        resourceLibAdapter.addData(infoList);
    }
}
