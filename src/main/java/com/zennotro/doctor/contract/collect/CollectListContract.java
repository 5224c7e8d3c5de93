/*
 * Declares the MVP contract for the user's collected items. The View has loading and error
 * callbacks plus one success callback each for courses, courseware, questions and slides. The
 * Model returns RxJava Observables for each kind. The Presenter chooses what to load by an int
 * type, with an overload that adds a page.
 */
package com.zennotro.doctor.contract.collect;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface CollectListContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        void onCourseCollectSuccess(List<CourseBean> courseList);

        void onCoursewareCollectSuccess(List<CourseBean> coursewareList);

        void onQuestionCollectSuccess(List<QuestionCollectBean> questionList);

        void onSlideCollectSuccess(List<SlideLibBean> slideList);
    }

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseCollectList(int page, int pageSize);

        Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCoursewareCollectList(int page, int pageSize);

        Observable<BaseResponse<ListAndTotalResponse<QuestionCollectBean>>> getQuestionCollectList(int page, int pageSize);

        /**
         * Both slide calls take no paging arguments and return a plain list without a total,
         * unlike the three paged course, courseware and question calls above.
         */
        Observable<BaseResponse<List<SlideLibBean>>> getSlideLibCollectList();

        Observable<BaseResponse<List<SlideLibBean>>> getSlideCollectList();
    }

    interface Presenter {

        void getCollectList(int type);

        void getCollectList(int type,int page);

    }
}
