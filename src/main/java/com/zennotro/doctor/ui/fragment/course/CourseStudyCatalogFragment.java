/*
 * Shows a course's chapter catalog as a two-level tree and tracks which courseware is being
 * studied; second-level chapters get their courseware lists loaded on demand. loadNetData fetches
 * the catalog, and onChapterCatalogSuccess builds the tree with CourseCatalogHelper around the
 * chosen courseware. dealCoursewareStudy then walks the open nodes and either announces the chosen
 * courseware or requests a missing courseware list. Courseware lists arrive in
 * onChapterCoursewareListSuccess and are attached to the children whose id matches. coursewareId
 * and coursewareBean hold the current choice and change on clicks, while EventBus events trigger
 * loading and learn-duration updates.
 */
package com.zennotro.doctor.ui.fragment.course;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseDetailCatalogAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.ChapterCatalogContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.manage.CourseCatalogHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.presenter.course.ChapterCatalogPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课件目录
 */
public class CourseStudyCatalogFragment extends BaseMvpFragment<ChapterCatalogPresenter> implements ChapterCatalogContract.View {


    private RecyclerView recyclerView;
    private CourseDetailCatalogAdapter catalogAdapter;
    private final List<CourseCatalogBean> list = new ArrayList<>();
    /**
     * 课程id
     */
    private String courseId;

    /**
     * 课件id
     */
    private String coursewareId;

    /**
     * The chosen courseware from the arguments, passed to CourseCatalogHelper when the tree is
     * built; it may be null.
     */
    private CoursewareBean coursewareBean;

    /**
     * 学习模式
     */
    private int queryType;

    /**
     * 是否从课件学习界面过来
     */
    private boolean isFromCourseware;

    /**
     * 是否完课
     */
    private boolean isFinishCourse;

    /**
     * 当前滑动的位置
     */
    private int currPos = 0;

    /**
     * With no arguments every field keeps its Java default, so queryType stays 0 here rather than
     * taking the getInt fallback of 1.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            coursewareBean = (CoursewareBean) getArguments().getSerializable("CoursewareBean");
            coursewareId = getArguments().getString("coursewareId");
            courseId = getArguments().getString("courseId");
            queryType = getArguments().getInt("queryType", 1);
            isFromCourseware = getArguments().getBoolean("isFromCourseware");
            isFinishCourse = getArguments().getBoolean("isFinishCourse", false);
        }
    }

    @Override
    protected void initView(View v) {
        getIntentValue();
        recyclerView = v.findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter() {
        catalogAdapter = new CourseDetailCatalogAdapter(list);
        catalogAdapter.setFromCourseStudy(true);
        catalogAdapter.setTopLevel(true);
        catalogAdapter.setShowCollect(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(catalogAdapter);
        catalogAdapter.setListener(new CourseDetailCatalogAdapter.CoursewareClickListener() {
            @Override
            public void onLoadCourseware(String chapterId) {
                // The adapter asks for a chapter's courseware with the current queryType, and the
                // result comes back through onChapterCoursewareListSuccess.
                getPresenter().getChapterCoursewareList(chapterId, queryType);
            }

            @Override
            public void onCoursewareClick(CoursewareBean coursewareBean) {
                // This check runs before the fast-click guard, so a finished course shows the
                // dialog even on a rapid second tap.
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                    return;
                }
                if (FastClickUtil.isFastClick()) return;
                List<CourseCatalogBean> catalogBeanList = catalogAdapter.getData();
                // Recording the choice here makes later courseware list responses and the
                // test-duration event refer to this courseware.
                coursewareId = coursewareBean.id;
                CourseStudyCatalogFragment.this.coursewareBean = coursewareBean;
                //更新课件是选中状态的
                CourseCatalogHelper.dealOpenAndChoice(catalogBeanList, coursewareBean, true);
                catalogAdapter.notifyDataSetChanged();
                //选中之后，需要调用课件学习
                EventBus.getDefault().post(new EventCenter<>("courseware_study_jump"));
                // The chosen bean travels with this second event; the jump event carries no data.
                EventBus.getDefault().post(new EventCenter<>("courseware_study", coursewareBean));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "load_chapter_courseware_study": {
                String chapterId = (String) eventCenter.getData();
                getPresenter().getChapterCoursewareList(chapterId, queryType);
                break;
            }
            //刷新课件学习时长
            case "refresh_courseware_learn_duration": {
                // This local coursewareId comes from the event and shadows the field. The reported
                // courseware gets the extra duration, which need not be the chosen one.
                String coursewareId = (String) eventCenter.getData();
                CoursewareBean coursewareBean = CourseCatalogHelper.getCoursewareBean(coursewareId, catalogAdapter.getData());
                if (coursewareBean != null) {
                    LogUtil.e("请求-----refreshLearnDuration add 5S，name = " + coursewareBean.name + ", coursewareId=" + coursewareId);
                    // Passes 5 together with the id, matching the "add 5S" step in the log line
                    // above.
                    coursewareBean.refreshLearnDuration(coursewareId, 5);
                    catalogAdapter.notifyDataSetChanged();
                }
                break;
            }
            case "refresh_courseware_test_learn_duration": {
                //刷新课件测试学习时长
                // The test is the chosen courseware: its bean in the adapter is marked, and
                // nothing is marked when no courseware is chosen or it is not loaded yet.
                CoursewareBean coursewareBean = CourseCatalogHelper.getCoursewareBean(coursewareId, catalogAdapter.getData());
                if (coursewareBean != null) {
                    coursewareBean.learnDuration = 1;
                    catalogAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Creates and attaches the presenter lazily, so adapter callbacks and events that arrive
     * before loadNetData still have one to call.
     */
    public ChapterCatalogPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChapterCatalogPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        getPresenter().getChapterCatalog(courseId, queryType);
    }

    @Override
    public void onChapterCatalogSuccess(List<CourseCatalogBean> list) {
        // The tree is built from the raw list and the chosen courseware. The empty view shows if
        // either the response or the built tree is empty.
        List<CourseCatalogBean> courseCatalogBeanList = CourseCatalogHelper.getCourseCatalog(list, coursewareBean, true);
        if (CollectionUtil.isEmpty(list) || CollectionUtil.isEmpty(courseCatalogBeanList)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            catalogAdapter.addData(courseCatalogBeanList);
            dealCoursewareStudy(courseCatalogBeanList);
            // dealCoursewareStudy set currPos to the last open top-level index, so the list
            // scrolls there; currPos stays 0 when nothing is open.
            recyclerView.scrollToPosition(currPos);
        }
    }

    @Override
    public void onChapterCoursewareListSuccess(String chapterId, List<CoursewareBean> coursewareList) {
        // Returns when the view was never set up, and an empty list attaches and redraws nothing.
        if (catalogAdapter == null) return;
        if (CollectionUtil.isEmpty(coursewareList)) {
            return;
        }
        List<CourseCatalogBean> catalogBeans = catalogAdapter.getData();
        for (int i = 0; i < catalogBeans.size(); i++) {
            List<CourseCatalogBean> catalogBeanList = catalogBeans.get(i).children;
            if (CollectionUtil.isEmpty(catalogBeanList)) {
                continue;
            }
            for (int j = 0; j < catalogBeanList.size(); j++) {
                // Children are matched to courseware by comparing the child's id with each
                // courseware's chapterId. Children with an empty id are skipped.
                String chapterIdParent = catalogBeanList.get(j).id;
                if (!ZMStringUtil.isNotEmpty(chapterIdParent)) continue;
                for (int k = 0; k < coursewareList.size(); k++) {
                    if (chapterIdParent.equals(coursewareList.get(k).chapterId)) { //对应的课件
                        // Example: with coursewareId "c7", the courseware with id "c7" under child
                        // "ch2" is marked as chosen and then added to ch2, while the others are
                        // only added. Each courseware id is expected to be non-null here.
                        if (coursewareList.get(k).id.equals(coursewareId)) {
                            //标记选中课件
                            coursewareList.get(k).isChoiceStudy = true;
                            if (isFromCourseware) {
                                coursewareList.get(k).setChoiceStudy(true);
                            }
                        }
                        //子节点增加课件数据
                        catalogBeanList.get(j).addCourseware(coursewareList.get(k));
                    }
                }
            }
        }
        catalogAdapter.notifyDataSetChanged();
    }


    /**
     * 处理选中
     */
    private void dealCoursewareStudy(List<CourseCatalogBean> catalogBeans) {
        // For each open top-level chapter, every open child is handled in one of two ways. If it
        // already has courseware, the first chosen item is announced when it matches coursewareId.
        // If it has none, its list is requested.
        if (catalogBeans.size() > 0) {
            for (int i = 0; i < catalogBeans.size(); i++) { //1级目录
                if (catalogBeans.get(i).isOpen) {
                    // Overwritten for every open top-level chapter, so with chapters 0 and 3 open,
                    // currPos ends as 3.
                    currPos = i;
                    for (int j = 0; j < catalogBeans.get(i).children.size(); j++) { //2级目录
                        if (catalogBeans.get(i).children.get(j).isOpen) {
                            List<CoursewareBean> coursewareList = catalogBeans.get(i).children.get(j).coursewareList;
                            if (CollectionUtil.isNotEmpty(coursewareList)) {
                                for (int k = 0; k < coursewareList.size(); k++) {
                                    if (coursewareList.get(k).isChoiceStudy) {
                                        CoursewareBean bean = coursewareList.get(k);
                                        if (bean.id.equals(coursewareId)) {
                                            EventBus.getDefault().post(new EventCenter<>("courseware_study", bean));
                                        }
                                        // Only the first chosen courseware in a child is
                                        // considered, whether or not it matches coursewareId.
                                        break;
                                    }
                                }
                            } else {
                                // The request uses the child's pid and a fixed queryType of 1, and
                                // the top-level chapter is flagged as having its courseware list
                                // loaded.
                                String chapterId = catalogBeans.get(i).children.get(j).pid;
                                catalogBeans.get(i).isLoadCoursewareList = true;
                                getPresenter().getChapterCoursewareList(chapterId, 1);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_catalog;
    }
}
