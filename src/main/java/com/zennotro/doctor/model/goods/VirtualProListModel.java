/*
 * Requests one page of virtual pro entries filtered by a String keyword from the general API of
 * the shared RetrofitClient, passing page number, page size and keyword through in that order.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.VirtualProListContract;
import com.zennotro.doctor.entity.home.VirtualProBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class VirtualProListModel implements VirtualProListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<VirtualProBean>>> getVirtualProList(Integer pageNum,
                                                                                            Integer pageSize,
                                                                                            String keyword) {
        // The Observable is returned unsubscribed; the caller chooses threads and subscribes.
        return RetrofitClient.getInstance().getApi().getVirtualProList(pageNum, pageSize, keyword);
    }
}
