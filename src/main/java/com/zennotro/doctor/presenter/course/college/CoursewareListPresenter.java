/*
 * Loads a chapter catalog and the courseware under a given parent id for the attached view. Each
 * request uses the shared sequence of view guard, RxScheduler.Obs_io_main transformer and
 * bindAutoDispose binding, with an observer that shows loading, routes by flag and hides loading
 * on completion. The two requests are separate calls, so the view chooses which parent ids to pass
 * to getCoursewareList after receiving the catalog.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.CoursewareListContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.CoursewareListModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CoursewareListPresenter extends BasePresenter<CoursewareListContract.View>
        implements CoursewareListContract.Presenter {

    /**
     * One model instance used by both requests.
     */
    private final CoursewareListContract.Model model = new CoursewareListModel();

    /**
     * Both requests pass 1 as the model's third argument alongside the caller's values; type is a
     * boxed Integer and is handed to the model unchanged, null included.
     */
    @Override
    public void getChapterCatalog(String oid, Integer type) {
        if (!isViewAttached()) return;
        model.getChapterCatalog(oid, type, 1)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CourseCatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CourseCatalogBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onChapterCatalogSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getCoursewareList(String parentId, Integer type) {
        if (!isViewAttached()) return;
        // An empty parentId, as judged by ZMStringUtil.isEmpty, ends the call silently, with no
        // request, no loading indicator and no callback to the view.
        if (ZMStringUtil.isEmpty(parentId)) return;
        //章节id
        model.getCoursewareList(parentId, type, 1)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CoursewareBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CoursewareBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // parentId, captured from the call, is returned with the list so that
                            // each result can be matched to the id that requested it, even when
                            // several requests overlap.
                            mView.onCoursewareListSuccess(parentId, baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
