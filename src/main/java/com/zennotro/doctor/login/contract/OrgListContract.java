/*
 * Declares the roles for paging through all organizations by name, delivering CollegeBean lists or
 * an error message to the view.
 */
package com.zennotro.doctor.login.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.CollegeBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface OrgListContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onAllOrgListSuccess(List<CollegeBean> response);

        void onError(String error);

    }

    interface Presenter {
        void getAllOrgList(Integer page, String name);
    }

    interface Model {
        /**
         * The page reaches the presenter as an Integer but the model takes a String, so the
         * presenter converts it before calling.
         */
        Observable<BaseResponse<List<CollegeBean>>> getAllOrgList(String page, String name);
    }
}
