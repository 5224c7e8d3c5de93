/*
 * Lists a course's chapters and coursewares and decides what happens when a courseware is tapped.
 * The catalogue is fetched through the presenter with the courseId read from the arguments, then
 * reshaped by CourseCatalogHelper and handed to the adapter. The tap handler makes its choice
 * between login, full study, a trial view, the membership prompt and the purchase prompt from
 * detailBean, which only the "course_detail" event sets. A "refresh_course_detail" event reloads
 * the catalogue.
 */
package com.zennotro.doctor.ui.fragment.course.purchase;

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
import com.zennotro.doctor.contract.common.ChapterCoursewareContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.manage.CourseCatalogHelper;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.common.ChapterCoursewarePresenter;
import com.zennotro.doctor.ui.activity.common.CourseWebViewActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.mine.MineOrderDetailActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCatalogV2Fragment extends BaseMvpFragment<ChapterCoursewarePresenter> implements ChapterCoursewareContract.View {

    /**
     * Handed to the adapter when it is built, as its starting data.
     */
    private final List<CourseCatalogBean> list = new ArrayList<>();

    private RecyclerView recyclerView;

    private CourseDetailCatalogAdapter catalogAdapter;

    private String courseId;
    private String courseName;

    /**
     * Null until a "course_detail" event arrives; the tap handler treats null as neither unlocked
     * nor members-only.
     */
    private CourseBean detailBean;

    /**
     * With no arguments bundle, courseId and courseName stay null, and loadNetData then requests
     * the catalogue with a null id.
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
    protected void initView(View view) {
        getIntentValue();
        recyclerView = view.findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        catalogAdapter = new CourseDetailCatalogAdapter(list);
        catalogAdapter.setTopLevel(true);
        catalogAdapter.setShowTryWatch(true);
        catalogAdapter.setShowCollect(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(catalogAdapter);
        catalogAdapter.setListener(new CourseDetailCatalogAdapter.CoursewareClickListener() {
            @Override
            public void onLoadCourseware(String coursewareId) {

            }

            @Override
            public void onCoursewareClick(CoursewareBean coursewareBean) {
                // A logged-out user gets no access checks at all; a "login" event is posted
                // instead of opening any screen.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                } else {
                    // An unlocked course wins over the trial flag: even a trial courseware opens
                    // full study here.
                    if (detailBean != null && detailBean.accessAuth == 1) {
                        // 已解锁-进入完整课程学习
                        EventBus.getDefault().post(new EventCenter<>("course_study"));
                        // The "course_study" event is posted before the study screen starts.
                        CourseStudyActivity.startActivity(getActivity(), courseId, courseName, coursewareBean);
                    } else {
                        // The trial flag is checked before accessMode, so with accessAuth 0,
                        // trySee 1 and accessMode 4 the trial plays and no membership dialog
                        // appears.
                        if (coursewareBean.trySee == 1) {
                            // 可试看 - 就试看试看内容
                            coursewareTryWatch(coursewareBean);
                        } else if (detailBean != null && detailBean.accessMode == 4) {
                            // 购买开通 - 开通会员
                            CommonDialog commonDialog = new CommonDialog(getContext());
                            commonDialog.setTitle("提示");
                            commonDialog.setMessage("请先开通会员，开通后可以观看完整课程内容");
                            commonDialog.setConfirmText("去开通");
                            // The confirm action casts the context to Activity to open the VIP
                            // center.
                            commonDialog.setConfirmListener(v -> {
                                VipCenterActivity.startActivity((Activity) getContext());
                            });
                            commonDialog.setCancelText("取消");
                            commonDialog.show();
                        } else {
                            // 单独购买 - 购买课程
                            CommonDialog commonDialog = new CommonDialog(getContext());
                            commonDialog.setTitle("提示");
                            commonDialog.setMessage("请先购买此课程，购买后可以观看完整课程内容");
                            commonDialog.setConfirmText("去购买");
                            commonDialog.setConfirmListener(v -> {
                                // detailBean is checked again because this branch is also reached
                                // when no course detail has arrived; in that case the confirm
                                // button starts nothing.
                                if (detailBean != null) {
                                    //订单详情
                                    Map<String, String> map = new HashMap<>();
                                    // Records an analytics event that tags the order-detail entry
                                    // with its source and product before the screen opens.
                                    map.put("from", "product_order");
                                    map.put("product", "course");
                                    UMengPoint.onEvent(getContext(), "enter_order_detail", map);

                                    // The order screen is keyed by the course's specificationId.
                                    MineOrderDetailActivity.startActivity((Activity) getContext(), detailBean.specificationId, true, "course", "product_order");
                                }
                            });
                            commonDialog.setCancelText("取消");
                            commonDialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes a trial by courseware type: 1 and 16 open the video player, 4 opens an image preview
     * of the path, 2 and 8 open the web view, each using the courseware's name and path.
     */
    public void coursewareTryWatch(CoursewareBean coursewareBean) {
        switch (coursewareBean.type) {
            case 1:
            case 16: {
                VideoPlayActivity.startActivity(getActivity(), coursewareBean.name, coursewareBean.path);
                break;
            }
            case 4: {
                ImagePreview.getInstance().setContext(getActivity()).setImage(coursewareBean.path).start();
                break;
            }
            case 2:
            case 8: {
                CourseWebViewActivity.startActivity(getActivity(), coursewareBean.name, coursewareBean.path);
                break;
            }
            // Any other type is only logged, so nothing opens for the user.
            default:
                LogUtil.e("coursewareTryWatch--type" + coursewareBean.type);
                break;
        }
    }

    /**
     * Delivered on the main thread; codes other than the two handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String eventCode = eventCenter.getCode();
        switch (eventCode) {
            case "refresh_course_detail": {
                loadNetData();
                break;
            }
            case "course_detail":
                // The event data is cast to CourseBean and kept for later tap decisions; it
                // replaces any earlier detail.
                detailBean = (CourseBean) eventCenter.getData();
                break;
        }
    }

    /**
     * Creates the presenter and attaches this view on the first call, so loadNetData works even
     * when no presenter has been set yet.
     */
    public ChapterCoursewarePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChapterCoursewarePresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        getPresenter().getChapterCourseware(courseId);
    }

    @Override
    public void onCourseCatalogSuccess(List<CourseCatalogBean> list) {
        // The empty view is shown in two cases: when the server list is empty, and when the
        // helper's reshaped list comes back empty.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            // 检查可试看的课件
            checkTryWatchAuth(list);

            // The adapter data is cleared before the new list is added, so a refresh replaces the
            // old rows rather than appending to them.
            catalogAdapter.getData().clear();
            List<CourseCatalogBean> catalogBeanList = CourseCatalogHelper.getCourseCatalog(list);

            if (CollectionUtil.isEmpty(catalogBeanList)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyDataView.hide();
                recyclerView.setVisibility(View.VISIBLE);
                catalogAdapter.addData(catalogBeanList);
            }
        }
    }

    private void checkTryWatchAuth(List<CourseCatalogBean> list) {
        List<CoursewareBean> coursewareBeanList = new ArrayList<>();
        for (CourseCatalogBean catalogBean : list) {
            if (CollectionUtil.isNotEmpty(catalogBean.coursewareList)) {
                for (CoursewareBean coursewareBean : catalogBean.coursewareList) {
                    if (coursewareBean.trySee == 1) {
                        coursewareBeanList.add(coursewareBean);
                    }
                }
            }
        }
    }
}
