/*
 * Requests one page of virtual videos from the general API, passing page number and size through
 * as boxed Integers (nulls included) and returning the Observable unsubscribed.
 */
package com.zennotro.doctor.model.study;

import com.zennotro.doctor.contract.study.StudyVirtualContract;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class StudyVirtualModel implements StudyVirtualContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<VirtualVideoBean>>> getStudyVirtualVideoList(Integer pageNum, Integer pageSize) {
        return RetrofitClient.getInstance().getApi().getStudyVirtualVideoList(pageNum,pageSize);
    }
}
