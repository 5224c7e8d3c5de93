/*
 * Loads the chapter list for one match question library by passing the library id to the match
 * service's chapter endpoint.
 */
package com.zennotro.doctor.model.match;

import com.zennotro.doctor.contract.match.MatchQuestionChapterContract;
import com.zennotro.doctor.entity.match.MatchQuestionChapterBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class MatchQuestionChapterModel implements MatchQuestionChapterContract.Model {
    @Override
    public Observable<BaseResponse<List<MatchQuestionChapterBean>>> getMatchQuestionLibChapterList(String libId) {
        // No filtering or sorting happens here, so the caller sees chapters in the order the
        // service returns them.
        return RetrofitClient.getInstance().getMatchApiService().getMatchQuestionLibChapter(libId);
    }
}
