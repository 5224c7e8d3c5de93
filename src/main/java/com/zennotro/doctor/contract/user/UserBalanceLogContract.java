/*
 * MVP contract for a paged list of balance transactions, filterable by a boxed busiType. Each page
 * arrives as a ListAndTotalResponse, and the View's success callback takes only a list.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.login.bean.UserBalanceLogBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * @describe 用户余额流水协议
 */
public interface UserBalanceLogContract {

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<UserBalanceLogBean>>> getUserBalanceLog(Integer pageNum, Integer pageSize, Integer busiType);
    }

    interface View extends BaseView {
        void onUserBalanceLogSuccess(List<UserBalanceLogBean> list);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        /**
         * Leaves out the page size that the Model takes. Both arguments are boxed Integers and may
         * be null.
         */
        void getUserBalanceLog(Integer pageNum, Integer busiType);
    }
}
