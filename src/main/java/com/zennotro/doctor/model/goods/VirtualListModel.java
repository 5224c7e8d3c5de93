/*
 * Feeds a virtual list view: one call returns the virtual major types, the other a page of virtual
 * entries for a type, both from the general API of the shared RetrofitClient.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.VirtualListContract;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class VirtualListModel implements VirtualListContract.Model {
    @Override
    public Observable<BaseResponse<List<VirtualMajorTypeBean>>> getVirtualMajorTypeList() {
        return RetrofitClient.getInstance().getApi().getVirtualTypeList();
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<HomeVirtualBean>>> getVirtualList(Integer pageNum, Integer pageSize, Integer type) {
        // PageNum, pageSize and type go through unchanged; the major type list is a separate
        // request, and no ordering between the two is enforced here.
        return RetrofitClient.getInstance().getApi().getVirtualList(pageNum, pageSize, type);
    }
}
