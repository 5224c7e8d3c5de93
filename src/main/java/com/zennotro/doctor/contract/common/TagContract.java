/*
 * Declares the roles for loading two kinds of tag lists: question tags selected by a slot number,
 * and course tags with no filter. Both model calls yield a list of TagBean. Each has its own View
 * success callback, so a screen can tell the two results apart even though the element type is the
 * same.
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
public interface TagContract {
    interface Model {

        /**
         * 疑难问题-标签
         */
        Observable<BaseResponse<List<TagBean>>> getQuestionTag(int slot);


        /**
         * 获取课程标签
         */
        Observable<BaseResponse<List<TagBean>>> getCourseTag();

    }

    interface View extends BaseView {
        /**
         * 疑难问题-标签获取成功
         */
        void onQuestionTagSuccess(List<TagBean> tagBeans);

        /**
         * 获取课程标签成功
         */
        void onCourseTagSuccess(List<TagBean> tagBeans);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getQuestionTag(int slot);

        void getCourseTag();
    }
}
