/*
 * Declares a paged video list. The Presenter takes only a page index, while the Model request also
 * takes a page size.
 */
package com.zennotro.doctor.contract.study;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 学习（虚拟诊疗）
 */
public interface StudyVirtualContract {

    interface Model {

        Observable<BaseResponse<ListAndTotalResponse<VirtualVideoBean>>> getStudyVirtualVideoList(Integer pageIndex, Integer pageSize);
    }

    interface View extends BaseView {

        /**
         * Receives a plain List rather than the ListAndTotalResponse the Model returns, so the
         * total count does not reach this callback.
         */
        void onStudyVirtualVideoListSuccess(List<VirtualVideoBean> list);
    }


    interface Presenter {

        void getStudyVirtualVideoList(Integer pageIndex);
    }
}
