/*
 * Shows a course's chapter catalog as an expandable tree on the study screen and keeps it in step
 * with the courseware being studied. loadNetData asks the presenter for the catalog. The success
 * callback builds the display tree through CourseCatalogHelper around the passed courseware, then
 * walks the open nodes either to announce the chosen courseware or to request courseware for an
 * open second-level node. Courseware lists arrive from that walk, from adapter expansion or from
 * the "load_chapter_courseware_study" event, and are attached to matching second-level nodes by
 * chapter id. coursewareId is the shared state linking clicks, incoming lists and the first-load
 * walk.
 */
package com.zennotro.doctor.ui.fragment.course.study;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseDetailCatalogAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.course.ChapterCatalogContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.manage.CourseCatalogHelper;
import com.zennotro.doctor.presenter.course.ChapterCatalogPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseStudyCatalogFragment extends BaseMvpFragment<ChapterCatalogPresenter> implements ChapterCatalogContract.View {

    /**
     * Looked up in initView before initAdapter runs, because initAdapter installs the adapter on
     * it.
     */
    private RecyclerView recyclerView;
    /**
     * Courseware passed in the arguments; the first catalog tree is built around it.
     */
    private CoursewareBean coursewareBean;
    /**
     * Id of the courseware currently chosen for study; a click updates it, and incoming courseware
     * lists are compared against it to mark the chosen item.
     */
    private String coursewareId;
    private String courseId;
    private int queryType;
    private CourseDetailCatalogAdapter catalogAdapter;
    /**
     * Backing list handed to the adapter, so the adapter's data starts as this list.
     */
    private final List<CourseCatalogBean> list = new ArrayList<>();
    /**
     * Index of the last open top-level node found by dealCoursewareStudy; the catalog is scrolled
     * there after loading, and it stays 0 when no top-level node is open.
     */
    private int currPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_catalog;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            coursewareBean = (CoursewareBean) getArguments().getSerializable("CoursewareBean");
            coursewareId = getArguments().getString("coursewareId");
            courseId = getArguments().getString("courseId");
            // queryType falls back to 1 when the key is absent; without arguments every field
            // keeps its default (null or 0).
            queryType = getArguments().getInt("queryType", 1);
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        recyclerView = rootView.findViewById(R.id.recyclerView);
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
                // Asks for the courseware of the chapter being expanded; the result is merged into
                // the tree in onChapterCoursewareListSuccess.
                getPresenter().getChapterCoursewareList(chapterId, 1);
            }

            @Override
            public void onCoursewareClick(CoursewareBean coursewareBean) {
                // Rapid repeated taps are dropped so one choice does not trigger several jumps.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                //1.刷新页面
                //2.刷新数据
                //3.重新播放（课件）
                List<CourseCatalogBean> rootList = catalogAdapter.getData();
                // coursewareId is updated first, so courseware lists loaded later mark this item
                // as chosen.
                coursewareId = coursewareBean.id;
                // Updates the open and chosen flags across the whole tree for the tapped
                // courseware; notifyDataSetChanged then redraws every row.
                CourseCatalogHelper.dealOpenAndChoice(rootList, coursewareBean, true);
                catalogAdapter.notifyDataSetChanged();
                // The jump event is posted before the event that carries the courseware to play.
                EventBus.getDefault().post(new EventCenter<>("courseware_study_jump"));
                EventBus.getDefault().post(new EventCenter<>("courseware_study", coursewareBean));
            }
        });

    }
    /**
     * The event data for "load_chapter_courseware_study" must be a String chapter id, because it
     * is cast directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "load_chapter_courseware_study":
                String chapterId = (String) eventCenter.getData();
                getPresenter().getChapterCoursewareList(chapterId, 1);
                break;
        }
    }

    /**
     * Creates and attaches the presenter on first use, so any caller (listener, event or load) can
     * rely on it being non-null.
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
    public void onChapterCatalogSuccess(List<CourseCatalogBean> tempList) {
        // The tree is built first; if either the raw response or the built tree is empty, the
        // empty view is shown and the list hidden.
        List<CourseCatalogBean> courseCatalogList = CourseCatalogHelper.getCourseCatalog(tempList, coursewareBean, true);
        if (CollectionUtil.isEmpty(tempList) || CollectionUtil.isEmpty(courseCatalogList)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        // addData appends the tree to the adapter's current data.
        catalogAdapter.addData(courseCatalogList);

        //处理课件数据
        dealCoursewareStudy(courseCatalogList);

        // Scrolls to the open top-level node recorded by dealCoursewareStudy.
        recyclerView.scrollToPosition(currPos);
    }

    @Override
    public void onChapterCoursewareListSuccess(String chapterId, List<CoursewareBean> coursewareList) {
        // Guards against a response that arrives before initAdapter has created the adapter.
        if (catalogAdapter == null) {
            return;
        }

        if (CollectionUtil.isEmpty(coursewareList)) {
            return;
        }
        List<CourseCatalogBean> rootList = catalogAdapter.getData();
        // Only second-level nodes (the children of each root) are matched; deeper nodes are not
        // searched. Example: an item with chapterId "c2" is attached to the child whose id is
        // "c2".
        for (int i = 0; i < rootList.size(); i++) {
            CourseCatalogBean rootBean = rootList.get(i);
            List<CourseCatalogBean> childList = rootBean.children;
            if (CollectionUtil.isEmpty(childList)) {
                //仅判断当前节点的子节点
                continue;
            }
            for (int j = 0; j < childList.size(); j++) {
                CourseCatalogBean cataBean = childList.get(j);
                String cataId = cataBean.id;
                if (ZMStringUtil.isEmpty(cataId)) {
                    continue;
                }
                //coursewareList为网络请求的数据，为父节点的章节id拿到课件节点列表
                for (int k = 0; k < coursewareList.size(); k++) {
                    String cid = coursewareList.get(k).chapterId;
                    //找到章节节点的ID匹配的课件节点列表
                    if (cataId.equals(cid)) {
                        // The item whose id equals coursewareId is flagged as chosen before it is
                        // attached, so the adapter can highlight it.
                        if (coursewareList.get(k).id.equals(coursewareId)) {
                            coursewareList.get(k).isChoiceStudy = true;
                        }
                        cataBean.addCourseware(coursewareList.get(k));
                    }
                }

            }
        }

        catalogAdapter.notifyDataSetChanged();
    }


    /**
     * @ 进入学习页面后首次加载底层数据
     */
    private void dealCoursewareStudy(List<CourseCatalogBean> list) {
        // Within each open root, for each open child: if the child already holds courseware, the
        // first item flagged isChoiceStudy is announced through "courseware_study" only when its
        // id equals coursewareId, and the inner search stops at that first flagged item either
        // way. If the child holds no courseware, it is requested using the child's pid.
        for (int i = 0; i < list.size(); i++) {
            CourseCatalogBean cataBean = list.get(i);
            if (cataBean.isOpen) {
                currPos = i;
                //仅处理第二层级
                for (int j = 0; j < list.get(i).children.size(); j++) {
                    CourseCatalogBean cataChildBean = list.get(i).children.get(j);
                    if (!cataChildBean.isOpen) {
                        continue;
                    }
                    List<CoursewareBean> coursewareList = list.get(i).children.get(j).coursewareList;
                    if (CollectionUtil.isNotEmpty(coursewareList)) {
                        for (int k = 0; k < coursewareList.size(); k++) {
                            if (coursewareList.get(k).isChoiceStudy) {
                                CoursewareBean coursewareBean = coursewareList.get(k);
                                if (coursewareBean.id.equals(coursewareId)) {
                                    EventBus.getDefault().post(new EventCenter<>("courseware_study", coursewareBean));
                                }
                                break;
                            }
                        }
                    } else {
                        String chapterId = list.get(i).children.get(j).pid;
                        getPresenter().getChapterCoursewareList(chapterId, 1);
                    }
                }
            }
        }
    }
}
