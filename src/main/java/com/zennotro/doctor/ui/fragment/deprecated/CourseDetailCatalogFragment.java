/*
 * Shows a course's chapter catalog and decides what a tap on a courseware item does. loadNetData
 * asks the presenter for the catalog of the courseId argument, and onChapterCatalogSuccess
 * reshapes the result through CourseCatalogHelper and fills the adapter. When the adapter or a
 * "load_chapter_courseware" event asks for a chapter's courseware, onChapterCoursewareListSuccess
 * attaches the returned items to matching child entries. The course detail is not fetched here: it
 * arrives as a "course_detail" EventBus event and is kept in detailBean. The tap handler reads
 * detailBean to choose between full study, a free preview, a membership prompt or a purchase
 * prompt.
 */
package com.zennotro.doctor.ui.fragment.deprecated;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseDetailCatalogAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.course.ChapterCatalogContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.CourseCatalogHelper;
import com.zennotro.doctor.presenter.course.ChapterCatalogPresenter;
import com.zennotro.doctor.ui.activity.common.CourseWebViewActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情——目录UI
 */
@Deprecated
public class CourseDetailCatalogFragment extends BaseMvpFragment<ChapterCatalogPresenter>
        implements ChapterCatalogContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private final List<CourseCatalogBean> list = new ArrayList<>();
    private CourseDetailCatalogAdapter catalogAdapter;
    //直播ID
    private String resId;
    //课程ID
    private String courseId;
    private boolean isCollageCourse;
    /**
     * Null until a "course_detail" event arrives; every tap branch that reads it checks for null
     * first.
     */
    private CourseBean detailBean;


    /**
     * Missing arguments leave courseId and resId null and isCollageCourse false.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = this.getArguments().getString("courseId");
            resId = this.getArguments().getString("resId");
            isCollageCourse = this.getArguments().getBoolean("isCollageCourse");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_catalog;
    }

    @Override
    protected void initView(View view) {
        getIntentValue();

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        catalogAdapter = new CourseDetailCatalogAdapter(list);
        catalogAdapter.setTopLevel(true);
        catalogAdapter.setShowCollect(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(catalogAdapter);
        catalogAdapter.setListener(new CourseDetailCatalogAdapter.CoursewareClickListener() {
            @Override
            public void onLoadCourseware(String chapterId) {
                // Uses the same source value as the catalog request, so chapter and courseware
                // lookups stay in one source.
                getPresenter().getChapterCoursewareList(chapterId, SOURCE_LIVE);
            }

            @Override
            public void onCoursewareClick(CoursewareBean courseware) {

                // When the user is not logged in, this posts a "login" event for another component
                // and returns before any access check runs.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }

                // Checks run in a fixed order: accessAuth 1 opens full study; otherwise trySee 1
                // opens a preview; otherwise accessMode 4 offers membership; anything else offers
                // purchase. Example: accessAuth 0, trySee 1, accessMode 4 gives the preview, not
                // the membership dialog.
                if (detailBean != null && detailBean.accessAuth == 1) {
                    // The "course_study" event is posted before the study screen starts.
                    EventBus.getDefault().post(new EventCenter<>("course_study"));
                    CourseStudyActivity.startActivity(getActivity(), courseId, detailBean.name, courseware);

                } else if (courseware.trySee == 1) {

                    coursewareTryWatch(courseware);

                } else if (detailBean != null && detailBean.accessMode == 4) {
                    new CommonDialog(getContext())
                            .setTitle("提示")
                            .setMessage("请先开通会员，开通后可以观看完整课程内容")
                            .setConfirmText("去开通")
                            .setConfirmListener(view -> VipCenterActivity.startActivity((Activity) getContext()))
                            .setCancelText("取消")
                            .show();
                } else {
                    new CommonDialog(getContext())
                            .setTitle("提示")
                            .setMessage("请先购买此课程，购买后可以观看完整课程内容")
                            .setConfirmText("去购买")
                            .setConfirmListener(view -> {
                                // If the course detail never arrived, confirming closes the dialog
                                // with no tracking event and no order screen.
                                if (detailBean != null) {
                                    Map<String, String> umengData = new HashMap<>();
                                    umengData.put("from", "product_order");
                                    umengData.put("product", "course");
                                    UMengPoint.onEvent(getContext(), "enter_order_detail", umengData);

                                    OrderDetailV2Activity.startActivity((Activity) getContext(), detailBean.specificationId, true,
                                            "course", "product_order");
                                }
                            })
                            .setCancelText("取消")
                            .show();
                }
            }
        });
    }

    /**
     * Chooses a viewer by courseware type: 1 and 16 go to the video player, 2 and 8 to the web
     * view, and 4 to an image preview without a download button. Any other type is only logged, so
     * the tap shows nothing.
     */
    public void coursewareTryWatch(CoursewareBean bean) {
        switch (bean.type) {
            case 1:
            case 16:
                VideoPlayActivity.startActivity(getActivity(), bean.name, bean.path);
                break;
            case 2:
            case 8:
                CourseWebViewActivity.startActivity(getActivity(), bean.name, bean.path);
                break;
            case 4:
                ImagePreview.getInstance()
                        .setContext(getActivity())
                        .setShowDownButton(false)
                        .setImage(bean.path)
                        .start();
                break;
            default:
                LogUtil.e("coursewareTryWatch--type" + bean.type);
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Runs on the main thread, so it can call the presenter and touch the adapter directly. Only
     * three codes are handled: "refresh_course_detail" reloads the catalog, "course_detail" stores
     * the detail, and "load_chapter_courseware" requests one chapter's courseware; other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "refresh_course_detail":
                loadNetData();

                break;
            case "course_detail":
                detailBean = (CourseBean) eventCenter.getData();
                break;
            case "load_chapter_courseware":
                // The payload must be a String chapter ID; any other type throws
                // ClassCastException at this cast.
                String chapterId = (String) eventCenter.getData();
                getPresenter().getChapterCoursewareList(chapterId, SOURCE_LIVE);
                break;
        }
    }

    //课程目录（章）
    private static final int SOURCE_LIVE = 1;

    /**
     * Creates and attaches a presenter on first use, so callers get an attached presenter even
     * when mPresenter has not been set yet.
     */
    public ChapterCatalogPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChapterCatalogPresenter(); // create presenter
            mPresenter.attachView(this); // attach
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        getChapterCatalog();
    }

    private void getChapterCatalog() {
        getPresenter().getChapterCatalog(this.courseId, SOURCE_LIVE);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onChapterCatalogSuccess(List<CourseCatalogBean> list) {
        // The raw list is reshaped before the old entries are cleared. Clearing comes before the
        // empty check, so an empty response also removes the previous catalog.
        List<CourseCatalogBean> ringDataList = CourseCatalogHelper.getCourseCatalog(list);
        catalogAdapter.getData().clear();
        // The empty view shows when either the server list or the reshaped list is empty. For
        // example, a non-empty response that the helper reduces to nothing still counts as empty.
        if (CollectionUtil.isEmpty(list) || CollectionUtil.isEmpty(ringDataList)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        catalogAdapter.addData(ringDataList);
    }

    @Override
    public void onChapterCoursewareListSuccess(String chapterId, List<CoursewareBean> list) {
        // Guards against a courseware response arriving before initAdapter has created the
        // adapter.
        if (catalogAdapter == null) {
            return;
        }
        // An empty courseware list leaves the catalog as it is.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        // Only goes one level deep: it walks the children of each top-level entry. A child with a
        // non-empty id receives every courseware whose chapterId equals that id. Example: a child
        // "c1" and courseware chapterIds "c1", "c2", "c1" means the child gets the first and third
        // items.
        List<CourseCatalogBean> data = catalogAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            //循环子集
            List<CourseCatalogBean> childList = data.get(i).children;
            if (!CollectionUtil.isNotEmpty(childList)) {
                continue;
            }
            for (int j = 0; j < childList.size(); j++) {
                CourseCatalogBean bean = childList.get(j);
                String id = bean.id;
                if (ZMStringUtil.isNotEmpty(id)) {
                    for (int k = 0; k < list.size(); k++) {
                        CoursewareBean coursewareBean = list.get(k);
                        if (id.equals(coursewareBean.chapterId)) {
                            bean.addCourseware(coursewareBean);
                        }
                    }
                }
            }
        }
        // A full refresh is used because any number of child rows may have changed.
        catalogAdapter.notifyDataSetChanged();
    }
}
