/*
 * MVP contract for loading the list of tag types, which the View receives as List<TagBean>.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * @describe 标签类型列表协议
 */
public interface TagInfoContract {

    interface Model {
        /**
         * Unpaged, unlike InputKeywordContract: the payload is a bare list with no total.
         */
        Observable<BaseResponse<List<TagBean>>> getTagInfo();
    }

    interface View extends BaseView {
        void onTagInfoSuccess(List<TagBean> list);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void getTagInfo();
    }
}
