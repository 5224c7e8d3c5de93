/*
 * Reads and edits annotations attached to a question on a slide, using the slide API. Teacher
 * annotations are fetched by slide id and question id. The caller's own list also takes a page_id
 * and a keyword and, unlike the image annotation lists, comes back as a plain list with no total.
 * Add, update and delete mirror the image annotation calls, with bodies built by the caller.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideQuestionMarkListContract;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class SlideQuestionMarkListModel implements SlideQuestionMarkListContract.Model {

    /**
     * 获取老师预设的批注列表
     */
    @Override
    public Observable<BaseResponse<List<SlideMarkBean>>> getTeacherMarkList(String slideId, String questionId) {
        return RetrofitClient.getInstance().getSlideApi().getTeacherQuestionMarkList(slideId, questionId);
    }

    /**
     * 获取试题编辑的批注列表
     */
    @Override
    public Observable<BaseResponse<List<SlideMarkBean>>> getQuestionMarkList(String slideId, String questionId, int page_id, String keyword) {
        return RetrofitClient.getInstance().getSlideApi().getMineQuestionMarkList(slideId, questionId, page_id, keyword);
    }

    @Override
    public Observable<BaseResponse<Object>> addQuestionMark(RequestBody requestBody) {
        return RetrofitClient.getInstance().getSlideApi().addQuestionMark(requestBody);
    }

    @Override
    public Observable<BaseResponse<Object>> updateQuestionMark(RequestBody requestBody) {
        return RetrofitClient.getInstance().getSlideApi().updateQuestionMark(requestBody);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteQuestionMark(String id) {
        return RetrofitClient.getInstance().getSlideApi().deleteQuestionMark(id);
    }
}
