/*
 * Declares the roles for loading categorised tags, which the model returns as a
 * ListAndTotalResponse of TagBean. The model has two overloads, one bounded by a limit and one
 * filtered by keywords. In both, clientSource, parentId and level are marked nullable. The View
 * has one callback for a plain list and one that pairs a list with a parent TagBean.
 */
package com.zennotro.doctor.contract.common;

import androidx.annotation.Nullable;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 获取分类后的标签列表
 */
public interface TagV2Contract {
    interface Model {
        /**
         * 获取分类后的标签列表
         */
        Observable<BaseResponse<ListAndTotalResponse<TagBean>>> getTagList(@Nullable Integer clientSource, @Nullable Integer parentId, @Nullable Integer level, int limit);

        /**
         * 获取分类后的标签列表
         */
        Observable<BaseResponse<ListAndTotalResponse<TagBean>>> getTagList(@Nullable Integer clientSource, @Nullable Integer parentId, @Nullable Integer level, String keywords);
    }

    interface View extends BaseView {

        /**
         * 获取分类后的标签列表成功
         */
        void onTagListSuccess(List<TagBean> tagBeans);

        /**
         * 获取分类后的标签列表成功
         */
        void onChildTagListSuccess(TagBean parent, List<TagBean> tagBeans);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getTagList(@Nullable Integer clientSource, @Nullable Integer parentId, @Nullable Integer level, int limit);

        /**
         * Unlike the model's keyword overload, this takes no parentId or level, so an
         * implementation has to choose those two values itself.
         */
        void getTagList(@Nullable Integer clientSource, String keywords);
    }
}
