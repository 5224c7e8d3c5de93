/*
 * Posts a learning-progress record for a courseware item through a CoursewareLearnLogModel and
 * tells the view whether it was stored. The body is built from a map of the course, courseware,
 * type, progress and product type, with a test id added only when one is given. The call returns
 * early without a view and shows loading on subscribe. It then reports onAddLearnLogSuccess on
 * flag 0, or the server message otherwise, and hides loading on completion.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.CoursewareLearnLogContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.course.CoursewareLearnLogModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class CoursewareLearnLogPresenter extends BasePresenter<CoursewareLearnLogContract.View> implements CoursewareLearnLogContract.Presenter {

    /**
     * Created in the constructor and used for the single post this presenter makes.
     */
    private final CoursewareLearnLogContract.Model model;

    public CoursewareLearnLogPresenter() {
        model = new CoursewareLearnLogModel();
    }

    @Override
    public void addLearnLog(String courseId, String coursewareId, Integer coursewareType, long learnProgress, int productType) {
        // Contract entry point without a test id; passing null means the testId key is left out of
        // the body.
        addLearnLog(courseId, coursewareId, null, coursewareType, learnProgress, productType);
    }

    public void addLearnLog(String courseId, String coursewareId, String testId, Integer coursewareType, long learnProgress, int productType) {
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("coursewareId", coursewareId);
        params.put("coursewareType", coursewareType);
        // learnProgress is a primitive long and is stored boxed. coursewareType is an Integer and
        // may be null, in which case the map holds a null value under that key.
        params.put("learnProgress", learnProgress);
        params.put("productType", productType);

        // testId is added only when ZMStringUtil.isNotEmpty accepts it, so ids it rejects never
        // appear as a key.
        if (ZMStringUtil.isNotEmpty(testId)){
            params.put("testId", testId);
        }

        RequestBody body = HttpUtils.createRequestBody(params);

        model.addLearnLog(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // On flag 0 the view gets a bare success signal with no data.
                        if (response.getFlag() == 0) {
                            mView.onAddLearnLogSuccess();
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures go to the inherited dealErrorResponse rather than to
                        // the view's onError.
                        dealErrorResponse(e);

                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
