/*
 * Serves virtual video study through three calls on the general API of the shared RetrofitClient:
 * a list of question entries for a study id, one question entry for an id, and a do-again request
 * that sends a body and gets a String back. The class keeps no state and enforces no call order.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.VirtualVideoStudyContract;
import com.zennotro.doctor.entity.home.VirtualVideoQuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class VirtualVideoStudyModel implements VirtualVideoStudyContract.Model {

    @Override
    public Observable<BaseResponse<List<VirtualVideoQuestionBean>>> getVideoBulletIds(String studyId) {
        // Returns a list of VirtualVideoQuestionBean for studyId, where the practice call below
        // returns a single one.
        return RetrofitClient.getInstance().getApi().getVideoBulletIds(studyId);
    }

    @Override
    public Observable<BaseResponse<VirtualVideoQuestionBean>> getVideoPracticeIds(String id) {
        return RetrofitClient.getInstance().getApi().getVideoPracticeIds(id);
    }

    @Override
    public Observable<BaseResponse<String>> videoPracticeDoAgain(RequestBody body) {
        // The caller prepares the RequestBody; it is sent as is.
        return RetrofitClient.getInstance().getApi().videoPracticeDoAgain(body);
    }

}
