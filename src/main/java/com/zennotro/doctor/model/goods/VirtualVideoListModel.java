/*
 * Loads one page of virtual videos by a String keyword from the general API of the shared
 * RetrofitClient, handing page number, page size and keyword through in order.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.VirtualVideoListContract;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class VirtualVideoListModel implements VirtualVideoListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<VirtualVideoBean>>> getVirtualVideoList(Integer pageNum,
                                                                                                Integer pageSize,
                                                                                                String keyword) {
        // The Observable goes back unsubscribed; schedulers and error handling are left to the
        // caller.
        return RetrofitClient.getInstance().getApi().getVirtualVideoList(pageNum, pageSize, keyword);
    }
}
