/*
 * MVP contract for a paged, name-filtered search of tags of one type. The Model returns a
 * ListAndTotalResponse page, and the View's success callback takes only a list.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * @describe 标签关键字协议
 */
public interface InputKeywordContract {

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<TagBean>>> getInputKeyword(int tagType, Integer pageNum, Integer pageSize, String tagName);
    }

    interface View extends BaseView {
        void onInputKeywordSuccess(List<TagBean> list);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        /**
         * Unlike the Model, this takes no page size, so callers of the Presenter cannot choose it.
         * pageNum is a boxed Integer and may be null.
         */
        void getInputKeyword(int tagType, Integer pageNum, String tagName);
    }
}
