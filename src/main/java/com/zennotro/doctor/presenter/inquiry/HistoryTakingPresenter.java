/*
 * Drives a case list screen: it loads pages of HistoryTakingBean cases by category, starts or
 * restarts a training session for a patient, fetches an existing session's TrainInfoBean, and
 * marks or unmarks a session through collect and cancelCollect. Each method checks that a view is
 * attached, gets its request from the shared model, schedules it with RxScheduler and the view's
 * auto-dispose binding, and reports to the view. A flag of 0 counts as success; any other flag
 * sends the server message to onError, and transport errors go to dealErrorResponse. Loading is
 * shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.HistoryTakingContract;
import com.zennotro.doctor.entity.inquiry.HistoryTakingBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.inquiry.HistoryTakingModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class HistoryTakingPresenter extends BasePresenter<HistoryTakingContract.View>
        implements HistoryTakingContract.Presenter {

    private final HistoryTakingContract.Model model = new HistoryTakingModel();

    @Override
    public void getCaseList(Integer pageNum, Integer category) {
        if (!isViewAttached()) {
            return;
        }
        // Only pageSize is fixed here; the caller picks pageNum, so paging forward means calling
        // again with pageNum 2, 3 and so on, each returning up to 10 cases.
        Integer pageSize = 10;
        model.getCaseList(pageNum, pageSize, category).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).
                subscribe(new Observer<BaseResponse<ListAndTotalResponse<HistoryTakingBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<HistoryTakingBean>> response) {
                        if (response.getFlag() == 0) {
                            ListAndTotalResponse<HistoryTakingBean> data = response.getData();
                            // Only the list is forwarded; the total carried by
                            // ListAndTotalResponse does not reach the view through this callback.
                            mView.onCaseListSuccess(data.getList());
                        } else {
                            mView.onError(response.getMessage());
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

    /**
     * The one-argument form always sends afresh as false; only the two-argument overload below can
     * send true.
     */
    @Override
    public void startTraining(String patientId) {
        startTraining(patientId, false);
    }

    @Override
    public void getTrainingInfo(String practiceId) {
        if (!isViewAttached()) {
            return;
        }
        // This reads an existing session by practiceId rather than creating one, and its success
        // goes to onTrainingInfoSuccess, kept apart from onStartTrainingSuccess.
        model.getTrainingInfo(practiceId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).
                subscribe(new Observer<BaseResponse<TrainInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<TrainInfoBean> response) {
                        if (response.getFlag() == 0) {
                            TrainInfoBean data = response.getData();
                            mView.onTrainingInfoSuccess(data);
                        } else {
                            mView.onError(response.getMessage());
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

    public void startTraining(String patientId, boolean afresh) {
        if (!isViewAttached()) {
            return;
        }
        // The body is built from a map of three fields via HttpUtils.createRequestBody. Type is
        // fixed at 1 in this presenter, whereas TrainBeginPresenter lets its caller choose it.
        Map<String, Object> map = new HashMap<>();
        map.put("patientId", patientId);
        map.put("type", 1);
        map.put("afresh", afresh);
        RequestBody body = HttpUtils.createRequestBody(map);
        model.startTraining(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).
                subscribe(new Observer<BaseResponse<TrainInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<TrainInfoBean> response) {
                        if (response.getFlag() == 0) {
                            TrainInfoBean data = response.getData();
                            // afresh is captured from the call and handed back with the result, so
                            // the view learns whether this TrainInfoBean came from a restart
                            // (true) or a plain start (false).
                            mView.onStartTrainingSuccess(data, afresh);
                        } else {
                            mView.onError(response.getMessage());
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
    public void collect(int pos, String practiceId) {
        if (!isViewAttached()) {
            return;
        }
        // pos is never sent to the server; it is only carried through the closure so
        // onCollectSuccess can tell the view which row to update, together with the Integer the
        // server returns.
        model.collect(practiceId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            mView.onCollectSuccess(pos, response.getData());
                        } else {
                            mView.onError(response.getMessage());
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
    public void cancelCollect(int pos, String practiceId) {
        if (!isViewAttached()) {
            return;
        }
        // This mirrors collect using the model's cancelCollect; the same pos is echoed to
        // onCancelCollectSuccess with the server's Integer result.
        model.cancelCollect(practiceId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            mView.onCancelCollectSuccess(pos, response.getData());
                        } else {
                            mView.onError(response.getMessage());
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
