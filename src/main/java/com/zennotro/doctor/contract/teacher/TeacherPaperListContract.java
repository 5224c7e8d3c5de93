/*
 * Declares the view, model and presenter roles for a teacher's paged exam paper list. The Model
 * returns an Observable of a BaseResponse around a ListAndTotalResponse page, and the View
 * receives just the TeacherPaperBean list.
 */
package com.zennotro.doctor.contract.teacher;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.teacher.TeacherPaperBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 教师端-试卷列表契约类
 * */
public interface TeacherPaperListContract {

    interface View extends BaseView {

        void onPaperListSuccess(List<TeacherPaperBean> paperList);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * The paging arguments are primitive ints, so unlike the Integer-based list contracts in
         * this package they can never be null.
         */
        Observable<BaseResponse<ListAndTotalResponse<TeacherPaperBean>>> getPaperList(int pageNum, int pageSize);

    }

    interface Presenter {

        void getPaperList(int pageNum, int pageSize);

    }

}
