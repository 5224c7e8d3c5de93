/*
 * Sends learning-record requests to the course API: one call adds a learn record, and three others
 * post to the start, refresh and end learn endpoints. Each method passes the caller-built
 * RequestBody through untouched and returns the resulting Observable without subscribing to it.
 */
package com.zennotro.doctor.model.study;

import com.zennotro.doctor.contract.study.LearnLogContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class LearnLogModel implements LearnLogContract.Model {

    @Override
    public Observable<BaseResponse<String>> addLearnLog(RequestBody requestBody) {
        return RetrofitClient.getInstance().getCourseApi().addCourseLearn(requestBody);

    }

    @Override
    public Observable<BaseResponse<String>> startLearn(RequestBody requestBody) {
        return RetrofitClient.getInstance().getCourseApi().startLearn(requestBody);
    }


    @Override
    public Observable<BaseResponse<String>> refreshLearn(RequestBody requestBody) {
        return RetrofitClient.getInstance().getCourseApi().refreshLearn(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> endLearn(RequestBody requestBody) {
        return RetrofitClient.getInstance().getCourseApi().endLearn(requestBody);
    }
}
