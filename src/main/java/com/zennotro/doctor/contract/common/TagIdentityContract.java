/*
 * Declares the roles for loading a TagBean list selected by a client source number. The presenter
 * method takes the same single int as the model call. The View gets the list through onTagSuccess
 * or an error string through onError.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 标签
 */
public interface TagIdentityContract {
    interface Model {

        /**
         * 标签
         */
        Observable<BaseResponse<List<TagBean>>> getTag(int clientSource);

    }

    interface View extends BaseView {
        /**
         * 标签获取成功
         */
        void onTagSuccess(List<TagBean> tagBeans);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getTag(int clientSource);
    }
}
