/*
 * Fetches practice question lists and submits finished tests, acting as the presenter between
 * QuestionContract.View and a QuestionModel it creates itself. Every request follows the same
 * path. It returns early if isViewAttached() is false, builds arguments or a RequestBody, calls
 * the model, passes the result through RxScheduler.Obs_io_main() and the view's bindAutoDispose()
 * converter, then subscribes an Observer. That observer shows loading on subscribe and sends a
 * flag of 0 to a view success callback and any other flag to onError with the server message.
 * Thrown errors go to dealErrorResponse, and loading is hidden on completion. The four list
 * requests share onQuestionIDsSuccess and the two daily ones share onDailyQuestionIDsSuccess.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.QuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.QuestionModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class QuestionPresenter extends BasePresenter<QuestionContract.View> implements QuestionContract.Presenter {

    /**
     * Built once in the constructor and used by every request method; the presenter keeps no other
     * fields of its own.
     */
    private final QuestionContract.Model model;

    public QuestionPresenter() {
        model = new QuestionModel();
    }

    /**
     * Requests questions for several chapters at once by posting a body with the keys chapterIds,
     * order and extractCount, unlike the single-chapter overloads, which hand separate parameters
     * to the model. An empty chapterIds list is still sent, with no local check.
     */
    @Override
    public void getQuestionIDs(List<String> chapterIds, int order, int extractCount) {
        // Without an attached view there is nowhere to show loading or deliver results, so no
        // request is made and nothing is reported.
        if (!isViewAttached())
            return;

        HashMap<String, Object> map = new HashMap<>();

        // The list object itself is stored, so HttpUtils.createRequestBody decides how it is
        // written into the body.
        map.put("chapterIds",chapterIds);
        map.put("order", order);
        map.put("extractCount", extractCount);

        RequestBody body = HttpUtils.createRequestBody(map);

        // Nothing is sent until subscribe is called at the end of this chain, and the subscription
        // goes through the converter returned by mView.bindAutoDispose().
        model.getQuestionIDs(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<QuestionBean>> listBaseResponse) {
                        // A flag of 0 is the only success value: flag 0 hands getData() to
                        // onQuestionIDsSuccess, while a flag of 1 or -1 shows getMessage() through
                        // onError, so the view never receives data from a failed response.
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onQuestionIDsSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // RxJava delivers either onError or onComplete, never both, so on a thrown
                        // error this observer does not call hideLoading and the outcome rests with
                        // dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Fixes order to 1, so getQuestionIDs("c1") behaves exactly like getQuestionIDs("c1", 1).
     */
    public void getQuestionIDs(String chapterId){
        getQuestionIDs(chapterId, 1);
    }

    /**
     * Passes chapterId and order straight to the model instead of building a body, and reports
     * through the same onQuestionIDsSuccess callback, so the view cannot tell which overload
     * produced a list.
     */
    @Override
    public void getQuestionIDs(String chapterId, int order) {
        if (!isViewAttached())
            return;

        model.getQuestionIDs(chapterId, order)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<QuestionBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onQuestionIDsSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Asks the model for collected questions of a chapter and subject, limited by count. The
     * result also lands in onQuestionIDsSuccess, so several list requests in flight at once all
     * reach the view through that one callback.
     */
    @Override
    public void getCollectQuestionIDs(String chapterId, String subjectId, int count) {
        if (!isViewAttached())
            return;

        model.getCollectQuestionIDs(chapterId, subjectId, count)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<QuestionBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onQuestionIDsSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Same flow as getCollectQuestionIDs but calls the model's getWrongQuestionIDs; chapterId,
     * subjectId and count are forwarded without any check.
     */
    @Override
    public void getWrongQuestionIDs(String chapterId, String subjectId, int count) {
        if (!isViewAttached())
            return;

        model.getWrongQuestionIDs(chapterId, subjectId, count)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<QuestionBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onQuestionIDsSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * subjectIds arrives as one String and is passed to the model untouched. The response is a
     * single DailyQuestionBean rather than a list, and it goes to onDailyQuestionIDsSuccess.
     */
    @Override
    public void getDailyQuestionIDs(String subjectIds) {
        if (!isViewAttached())
            return;

        model.getDailyQuestionIDs(subjectIds)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<DailyQuestionBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<DailyQuestionBean> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onDailyQuestionIDsSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * userCollectDate is forwarded as given, with no format check here. The result reaches the
     * same onDailyQuestionIDsSuccess callback as getDailyQuestionIDs.
     */
    @Override
    public void getDailyWrongQuestionIds(String userCollectDate) {
        if (!isViewAttached())
            return;

        model.getDailyWrongQuestionIds(userCollectDate)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<DailyQuestionBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<DailyQuestionBean> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onDailyQuestionIDsSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Submits a practice by id, with the paper type turned into the body's type field before the
     * request is built.
     */
    @Override
    public void submitTest(String practiceId, int paperType) {
        if (!isViewAttached())
            return;

        HashMap<String, Object> map = new HashMap<>();

        map.put("practiceId",practiceId);

        // paper types 19 and 20 are submitted as type 1
        if(paperType == 20 || paperType == 19){
            // The else branch keeps every other value, so paperType 3 is sent as type 3, while
            // both 19 and 20 collapse to the same type 1.
            map.put("type",1);
        }else {
            map.put("type",paperType);
        }

        RequestBody body = HttpUtils.createRequestBody(map);

        model.submitTest(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<String> questionBeanBaseResponse) {
                        // The String payload is ignored because onSubmitTestSuccess takes no
                        // arguments, so only the flag decides the outcome.
                        if (questionBeanBaseResponse.getFlag() == 0) {
                            mView.onSubmitTestSuccess();
                        } else {
                            mView.onError(questionBeanBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
