/*
 * Reads practice status by id, starts practice with a caller-built body, and requests a redo by
 * id, all through the question API.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.PracticeContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class PracticeModel implements PracticeContract.Model {
    @Override
    public Observable<BaseResponse<Integer>> getPracticeStatus(String id) {
        // Status comes back as an Integer code whose meaning is not defined in this class.
        return RetrofitClient.getInstance().getQuestionApi().getPracticeStatus(id);
    }

    @Override
    public Observable<BaseResponse<String>> practiceStart(RequestBody body) {
        return RetrofitClient.getInstance().getQuestionApi().practiceStart(body);

    }

    @Override
    public Observable<BaseResponse<Integer>> practiceDoAgain(String id) {
        // Unlike practiceStart, this takes only an id and returns an Integer.
        return RetrofitClient.getInstance().getQuestionApi().practiceDoAgain(id);
    }
}
