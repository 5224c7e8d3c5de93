/*
 * Declares the MVP contract for a list of the user's classrooms. The View has loading, error and
 * list callbacks. The Model fetches one page by status as an RxJava Observable of a wrapped
 * list-and-total response. The Presenter takes only a status.
 */
package com.zennotro.doctor.contract.classroom;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.classroom.ClassroomBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MineClassroomListContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        void onClassroomListSuccess(List<ClassroomBean> classroomList);

    }

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<ClassroomBean>>> getClassroomList(Integer page, Integer status);
    }

    interface Presenter {

        /**
         * Takes no page number, although the Model call needs one, so any implementation has to
         * supply the page itself.
         */
        void getClassroomList(Integer status);
    }
}
