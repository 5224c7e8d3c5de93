/*
 * Fetches a filtered list of AgentXiaoFeiBean records page by page; one view callback delivers the
 * total count together with the current page's rows.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.agent.AgentXiaoFeiBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * @description 获取学员[客户]消费明细列表
 */
public interface CustomerXiaoFeiListContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onCustomerXiaoFeiListSuccess(int total, List<AgentXiaoFeiBean> result);

    }

    interface Presenter {
        /**
         * The eight filters are passed by position, and four Integer parameters sit side by side
         * (sortType, source, earnings, vip), so swapping two of them still compiles. The model
         * takes the same list with pageSize added after pageNum.
         */
        void getCustomerXiaoFeiList(Integer pageNum, String agentName, String mobile, String date, Integer sortType, Integer source, Integer earnings, Integer vip);
    }

    interface Model  {
        Observable<BaseResponse<ListAndTotalResponse<AgentXiaoFeiBean>>> getCustomerXiaoFeiList(Integer pageNum, Integer pageSize, String agentName, String mobile, String date, Integer sortType, Integer source, Integer earnings, Integer vip);
    }
}
