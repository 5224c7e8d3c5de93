/*
 * Loads the major-type filter list and a paged list of virtual items from the general API,
 * returning each Observable without subscribing.
 */
package com.zennotro.doctor.model.study;

import com.zennotro.doctor.contract.study.LearnVirtualContract;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class LearnVirtualModel implements LearnVirtualContract.Model {
    @Override
    public Observable<BaseResponse<List<VirtualMajorTypeBean>>> getVirtualMajorTypeList() {
        return RetrofitClient.getInstance().getApi().getVirtualMajorTypeList();
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<HomeVirtualBean>>> getLearnVirtualList(Integer pageNum, Integer pageSize, Integer majorType) {
        // majorType is a boxed Integer that is forwarded as given, so a null reaches the service
        // unchanged, and page number and size are passed through the same way.
        return RetrofitClient.getInstance().getApi().getLearnVirtualList(pageNum,pageSize,majorType);
    }
}
