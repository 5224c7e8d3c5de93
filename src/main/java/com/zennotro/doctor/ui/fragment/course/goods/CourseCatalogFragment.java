/*
 * Shows a course's chapter catalog as a list and sends each courseware tap to login, the study
 * screen, a trial viewer or a buy or membership prompt. loadNetData asks the presenter for the
 * catalog. Its success callback replaces the adapter data with the top-level chapters built by
 * CourseCatalogHelper. Courseware for a chapter is fetched later and merged into the matching
 * child chapters. Course details arrive only through an EventBus "course_detail" event and are
 * kept in detailBean, which decides whether a tap opens the study screen.
 */
package com.zennotro.doctor.ui.fragment.course.goods;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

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

public class CourseCatalogFragment extends BaseMvpFragment<ChapterCatalogPresenter> implements ChapterCatalogContract.View {
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter's constructor; later changes go through catalogAdapter.getData() and
     * addData, not through this field.
     */
    private final List<CourseCatalogBean> list = new ArrayList<>();

    private CourseDetailCatalogAdapter catalogAdapter;

    /**
     * Both come from the fragment arguments and stay null when there are none; courseId keys the
     * catalog request, and both are handed to the study screen.
     */
    private String courseId,courseName;
    /**
     * 课程详情
     */
    private CourseBean detailBean;

    /**
     * Leaves the fields untouched when the fragment has no arguments.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            courseName = getArguments().getString("courseName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        // Arguments are read before the adapter is built, so the click listener and loadNetData
        // already see courseId.
        getIntentValue();
        recyclerView = rootView.findViewById(R.id.recyclerView);

        initAdapter();
    }

    /**
     * The adapter is set to top-level mode with collecting hidden; its listener is where chapter
     * expansion and courseware taps come back into this fragment.
     */
    private void initAdapter() {
        catalogAdapter = new CourseDetailCatalogAdapter(list);
        catalogAdapter.setTopLevel(true);
        catalogAdapter.setShowCollect(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(catalogAdapter);
        catalogAdapter.setListener(new CourseDetailCatalogAdapter.CoursewareClickListener() {
            // The adapter asks for one chapter's courseware; the reply is merged in
            // onChapterCoursewareListSuccess.
            @Override
            public void onLoadCourseware(String chapterId) {
                //加载课件
                getPresenter().getChapterCoursewareList(chapterId, 1);
            }

            // The checks run in a fixed order: login, then purchase state, then the trial flag,
            // then the membership or purchase dialog.
            @Override
            public void onCoursewareClick(CoursewareBean bean) {
                // A logged-out user only triggers a "login" event, and no access check runs.
                if (LoginHelper.isNotLogin()) {
                    //未登录，先登录
                    EventBus.getDefault().post(new EventCenter("login"));
                    return;
                }
                // detailBean stays null until a "course_detail" event arrives, so an early tap is
                // handled as not purchased.
                if (detailBean != null && detailBean.accessAuth == 1) {
                    //已购买，跳转到学习界面
                    EventBus.getDefault().post(new EventCenter("course_study"));
                    
                    // "course_study" is posted before the study screen starts, with the tapped
                    // courseware passed along.
                    CourseStudyActivity.startActivity(getActivity(), courseId,courseName, bean);
                } else {
                    //未购买
                    if (bean.trySee == 1) {
                        //试看
                        coursewareTryWatch(bean);
                    } else {
                        // accessMode 4 leads to the membership dialog; any other mode, or a null
                        // detailBean, leads to the purchase dialog.
                        if (detailBean != null && detailBean.accessMode == 4) {
                            //按会员权益购买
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
                                        // The order screen needs detailBean.specificationId, so
                                        // confirming does nothing while the details are still
                                        // missing.
                                        if (detailBean != null) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("from", "product_order");
                                            map.put("product", "course");
                                            // The analytics event is sent before the order detail
                                            // screen opens.
                                            UMengPoint.onEvent(getContext(), "enter_order_detail", map);
                                            OrderDetailV2Activity.startActivity((Activity) getContext(), detailBean.specificationId, true, "course", "product_order");
                                        }
                                    })
                                    .setCancelText("取消")
                                    .show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Chooses a viewer by courseware type. Types 1 and 16 play as video, 2 and 8 open in a web
     * view, and 4 opens an image preview. For example, type 16 with a path goes to
     * VideoPlayActivity with the name and path.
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
                // An image with an empty path opens nothing.
                if (ZMStringUtil.isEmpty(bean.path)) return;
                // 开启图片预览
                ImagePreview.getInstance()
                        .setContext(getActivity())
                        .setImage(bean.path)
                        .start();
                break;
            default:
                // Any other type is only logged, and the user sees no response.
                LogUtil.e("coursewareTryWatch--type" + bean.type);
                break;
        }
    }

    @Override
    public void loadNetData() {
        // Requests the whole catalog for courseId; "refresh_course_detail" events repeat this
        // request.
        getPresenter().getChapterCatalog(courseId, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "refresh_course_detail":
                loadNetData();
                break;
            case "course_detail":
                // The event data is cast directly, so it has to be a CourseBean.
                detailBean = (CourseBean) event.getData();
                break;
            case "load_chapter_courseware":
                String chapterId = (String) event.getData();
                // Uses the one-argument presenter call, unlike the adapter listener, which also
                // passes 1.
                getPresenter().getChapterCoursewareList(chapterId);
                break;
            default:
                break;
        }
    }

    /**
     * Creates and attaches the presenter on first use, so callers never get a null even if the
     * base class has not made one yet.
     */
    public ChapterCatalogPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChapterCatalogPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void onChapterCatalogSuccess(List<CourseCatalogBean> catalogList) {
        // The top-level chapters are derived from the response; only these are added to the
        // adapter.
        List<CourseCatalogBean> parentChapter = CourseCatalogHelper.getCourseCatalog(catalogList);

        // Old rows are cleared and redrawn first, so a failed or empty result never leaves the
        // previous catalog on screen.
        catalogAdapter.getData().clear();
        catalogAdapter.notifyDataSetChanged();
        // The empty view is shown when either the response or the derived chapter list is empty.
        if (CollectionUtil.isEmpty(catalogList) || CollectionUtil.isEmpty(parentChapter)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            catalogAdapter.addData(parentChapter);
        }
    }

    @Override
    public void onChapterCoursewareListSuccess(String chapterId, List<CoursewareBean> list) {
        // Replies can come back before the adapter exists or with no items; both cases change
        // nothing.
        if (catalogAdapter == null) {
            return;
        }
        if (CollectionUtil.isEmpty(list)) {
            return;
        }

        // The parameter list shadows the list field, so the matching below reads the response, not
        // the adapter's backing list.
        List<CourseCatalogBean> parent = catalogAdapter.getData();

        for (int i = 0; i < parent.size(); i++) {
            // Only the direct children of top-level chapters are matched, and by each item's own
            // chapterId, not the chapterId argument.
            List<CourseCatalogBean> children = parent.get(i).children;
            if (CollectionUtil.isNotEmpty(children)) {
                for (int a = 0; a < children.size(); a++) {
                    String childId = children.get(a).id;
                    if (!ZMStringUtil.isNotEmpty(childId)) {
                        continue;
                    }
                    for (int c = 0; c < list.size(); c++) {
                        // For example, a child with id "b" and two response items whose chapterId
                        // is "b" gets both added, in response order; children with an empty id are
                        // skipped.
                        if (childId.equals(list.get(c).chapterId)) {
                            children.get(a).addCourseware(list.get(c));
                        }
                    }
                }
            }
        }
        // The list is redrawn once, after all children have been updated.
        catalogAdapter.notifyDataSetChanged();

    }
}
