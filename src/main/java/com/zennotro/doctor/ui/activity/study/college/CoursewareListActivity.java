/*
 * Shows a course's chapter catalog for one courseware type as a two-level list and loads each
 * chapter's coursewares on demand. The catalog is requested when the screen starts and on
 * pull-to-refresh. onChapterCatalogSuccess fills the adapter, then dealCoursewareStudy scrolls to
 * the open chapter and either announces the chosen courseware or requests the open sub-chapter's
 * coursewares. Courseware lists arrive in onCoursewareListSuccess, which attaches them to the
 * matching second-level chapters. Tapping a courseware records its id, marks it in the catalog and
 * opens the study screen.
 */
package com.zennotro.doctor.ui.activity.study.college;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseDetailCatalogAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.college.CoursewareListContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.manage.CourseCatalogHelper;
import com.zennotro.doctor.presenter.course.college.CoursewareListPresenter;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursewareListActivity extends BaseMvpActivity<CoursewareListPresenter> implements CoursewareListContract.View {
    private String courseId;
    /**
     * Id of the courseware last tapped on this screen. It is set only by a tap here, so before the
     * first tap no courseware is marked as chosen.
     */
    private String coursewareId;
    private String coursewareTypeName;
    /**
     * Read with a default of 0 when the extra is missing, and passed unchanged to both presenter
     * requests.
     */
    private int coursewareType;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter; later reads and changes of the catalog go through
     * catalogAdapter.getData() rather than this field.
     */
    private final List<CourseCatalogBean> list = new ArrayList<>();
    private CourseDetailCatalogAdapter catalogAdapter;

    /**
     * Index of the first-level chapter to scroll to after a catalog load. dealCoursewareStudy sets
     * it to the last open chapter; if none is open it keeps its previous value, starting at 0.
     */
    private int currPos = 0;

    public static void startActivity(Activity activity, String courseId, String coursewareTypeName, Integer coursewareType) {
        Intent intent = new Intent(activity, CoursewareListActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("coursewareTypeName", coursewareTypeName);
        intent.putExtra("coursewareType", coursewareType);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        courseId = getIntent().getStringExtra("courseId");
        coursewareTypeName = getIntent().getStringExtra("coursewareTypeName");
        coursewareType = getIntent().getIntExtra("coursewareType", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_college_courseware_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected void initView() {
        getIntentValue();

        titleBar.initHead(coursewareTypeName);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Clears the shown rows before refetching, because onChapterCatalogSuccess appends with
        // addData. catalogAdapter is read when the refresh fires, after initAdapter below has set
        // it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            catalogAdapter.getData().clear();
            catalogAdapter.notifyDataSetChanged();
            getChapterCatalog();
        });

        initAdapter();
    }

    private void initAdapter() {
        catalogAdapter = new CourseDetailCatalogAdapter(list);
        catalogAdapter.setShowCompleteCount(true);
        catalogAdapter.setTopLevel(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(catalogAdapter);

        catalogAdapter.setListener(new CourseDetailCatalogAdapter.CoursewareClickListener() {
            @Override
            public void onLoadCourseware(String chapterId) {
                getCoursewareList(chapterId);
            }

            @Override
            public void onCoursewareClick(CoursewareBean coursewareBean) {
                // Ignores taps that come too quickly after the previous one, so the study screen
                // is not opened twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                List<CourseCatalogBean> data = catalogAdapter.getData();
                // Stored before the catalog is updated, so later onCoursewareListSuccess and
                // dealCoursewareStudy calls can match this courseware.
                coursewareId = coursewareBean.id;
                CourseCatalogHelper.dealOpenAndChoice(data, coursewareBean, true);
                catalogAdapter.notifyDataSetChanged();

                CourseStudyActivity.startActivityFromCoursewareList(CoursewareListActivity.this, courseId, coursewareBean);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted while the screen is destroyed so that any subscriber to this code can reload its
        // learning path data.
        EventBus.getDefault().post(new EventCenter<>("refresh_learn_path_study"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<?> eventCenter) {
        switch (eventCenter.getCode()) {
            //加载章节下的课件
            case "load_chapter_courseware":
                // The event payload must be the chapter id string; any other type fails this cast.
                String chapterId = (String) eventCenter.getData();
                getCoursewareList(chapterId);
                break;
        }
    }

    /**
     * Creates and attaches the presenter on first use, so the request helpers work whether or not
     * one exists yet.
     */
    public CoursewareListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CoursewareListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        super.initData();
        getChapterCatalog();
    }

    private void getChapterCatalog() {
        getPresenter().getChapterCatalog(courseId, coursewareType);
    }

    private void getCoursewareList(String chapterId) {
        getPresenter().getCoursewareList(chapterId, coursewareType);
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh animation when a request ends.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onChapterCatalogSuccess(List<CourseCatalogBean> chapterList) {
        List<CourseCatalogBean> catalogList = CourseCatalogHelper.getCourseCatalog(chapterList);

        // An empty raw list or an empty converted catalog shows the placeholder and hides the
        // list.
        if (CollectionUtil.isEmpty(chapterList) || CollectionUtil.isEmpty(catalogList)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(View.GONE);
            return;
        }

        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Appends rather than replaces; the refresh listener has already cleared the rows.
        catalogAdapter.addData(catalogList);

        dealCoursewareStudy(catalogList);
        // Scrolls to the index that dealCoursewareStudy just chose, or to the earlier value if no
        // chapter is open.
        recyclerView.scrollToPosition(currPos);
    }

    @Override
    public void onCoursewareListSuccess(String chapterId, List<CoursewareBean> list) {
        // A response that arrives with no adapter is dropped, and an empty list leaves the catalog
        // unchanged.
        if (catalogAdapter == null) {
            return;
        }

        if (CollectionUtil.isEmpty(list)) {
            return;
        }

        // Walks the first-level chapters and their children, giving each child every courseware
        // whose chapterId equals the child's id. For example, a courseware with chapterId "7" goes
        // to the child with id "7", whichever first-level chapter holds that child.
        List<CourseCatalogBean> catalogList = catalogAdapter.getData();
        for (int i = 0; i < catalogList.size(); i++) {
            CourseCatalogBean firstLevelChapter = catalogList.get(i);
            List<CourseCatalogBean> children = firstLevelChapter.children;
            if (CollectionUtil.isNotEmpty(children)) {
                for (int j = 0; j < children.size(); j++) {
                    String id = children.get(j).id;
                    if (ZMStringUtil.isNotEmpty(id)) {
                        for (int k = 0; k < list.size(); k++) {
                            if (id.equals(list.get(k).chapterId)) {
                                //选中当前学习的课件
                                if (list.get(k).id.equals(coursewareId)) {
                                    list.get(k).isChoiceStudy = true;
                                }
                                children.get(j).addCourseware(list.get(k));
                            }
                        }
                    }
                }
            }
        }
        // One full redraw after all coursewares are attached.
        catalogAdapter.notifyDataSetChanged();
    }

    /**
     * Checks every open first-level chapter, keeps the index of the last one for scrolling, and
     * looks inside at each open child.
     */
    private void dealCoursewareStudy(List<CourseCatalogBean> catalogList) {
        for (int i = 0; i < catalogList.size(); i++) {
            CourseCatalogBean outerChapter = catalogList.get(i);
            if (outerChapter.isOpen) {
                currPos = i;
                for (int j = 0; j < catalogList.get(i).children.size(); j++) {
                    if (catalogList.get(i).children.get(j).isOpen) {
                        List<CoursewareBean> coursewareList = catalogList.get(i).children.get(j).coursewareList;
                        if (CollectionUtil.isNotEmpty(coursewareList)) {
                            for (int k = 0; k < coursewareList.size(); k++) {
                                // Stops at a child's first chosen courseware. It posts
                                // "courseware_study" only when that courseware is the one tapped
                                // here; a chosen item with another id posts nothing.
                                if (coursewareList.get(k).isChoiceStudy) {
                                    CoursewareBean coursewareBean = coursewareList.get(k);
                                    if (coursewareBean.id.equals(coursewareId)) {
                                        EventBus.getDefault().post(new EventCenter<>("courseware_study", coursewareBean));
                                    }
                                    break;
                                }
                            }
                        } else {
                            // When the child has no coursewares yet, requests them by the child's
                            // pid and flags the first-level chapter as loading. The result arrives
                            // in onCoursewareListSuccess.
                            String chapterId = catalogList.get(i).children.get(j).pid;
                            catalogList.get(i).isLoadCoursewareList = true;
                            getPresenter().getCoursewareList(chapterId, coursewareType);
                        }
                    }
                }
            }
        }
    }
}
