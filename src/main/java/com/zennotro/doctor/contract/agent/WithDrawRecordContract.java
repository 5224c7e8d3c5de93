/*
 * Fetches withdrawal records page by page; the view gets the total count together with the current
 * page's rows.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.agent.WithDrawRecordBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 说明：提现记录
 */

public interface WithDrawRecordContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onWithDrawRecordSuccess(int total, List<WithDrawRecordBean> result);
    }

    interface Presenter {
        /**
         * Both sides take only pageNum, so unlike the other paged agent lists, no page size
         * appears in these signatures.
         */
        void getWithDrawRecord(Integer pageNum);
    }

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<WithDrawRecordBean>>> getWithDrawRecord(Integer pageNum);
    }
}
