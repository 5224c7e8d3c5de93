/*
 * Fetches a course's catalog list from the course API rather than the slide API, sending the
 * course id and pay type unchanged and returning the Observable for the caller to subscribe to.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideCatalogContract;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SlideCatalogModel implements SlideCatalogContract.Model {

    @Override
    public Observable<BaseResponse<List<CatalogBean>>> getCatalogList(String courseId, int payType) {
        return RetrofitClient.getInstance().getCourseApi().getCatalogList(courseId, payType);
    }
}
