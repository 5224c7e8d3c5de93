/*
 * Reads and edits annotations on a single slide image through the slide API. The two read methods
 * page through the preset and personal annotation lists by pageNo and pageSize and return the
 * items with a total. Add and update take bodies built by the caller, and delete takes only the
 * annotation id. Every write answers with an untyped Object payload, so its content carries no
 * typed result.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideMarkListContract;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class SlideMarkListModel implements SlideMarkListContract.Model {

    /**
     * 获取预发编辑的批注列表
     */
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<SlideMarkBean>>> getPreSetMarkList(String slideImageId, int pageNo, int pageSize) {
        return RetrofitClient.getInstance().getSlideApi().getPreSetMarkList(slideImageId, pageNo, pageSize);
    }

    /**
     * 获取我的批注列表
     */
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<SlideMarkBean>>> getMineMarkList(String slideImageId, int pageNo, int pageSize) {
        return RetrofitClient.getInstance().getSlideApi().getMineMarkList(slideImageId, pageNo, pageSize);
    }

    /**
     * Add and update differ only in the endpoint they call; each sends the body exactly as the
     * caller built it.
     */
    @Override
    public Observable<BaseResponse<Object>> addMark(RequestBody requestBody) {
        return RetrofitClient.getInstance().getSlideApi().addMark(requestBody);
    }

    @Override
    public Observable<BaseResponse<Object>> updateMark(RequestBody requestBody) {
        return RetrofitClient.getInstance().getSlideApi().updateMark(requestBody);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteMark(String id) {
        return RetrofitClient.getInstance().getSlideApi().deleteMark(id);
    }
}
