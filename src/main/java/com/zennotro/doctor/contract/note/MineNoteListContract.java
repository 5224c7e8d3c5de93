/*
 * MVP contract for loading one page of notes: Presenter and Model take the same course id,
 * keyword, sort and page number arguments, and the View receives the page's notes with the overall
 * total.
 */
package com.zennotro.doctor.contract.note;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 获取我的笔记列表
 */
public interface MineNoteListContract {

    interface Model {

        Observable<BaseResponse<ListAndTotalResponse<NoteBean>>> getNoteList(String courseId, String keyword, String sort, int pageNum);

    }


    interface View extends BaseView {

        /**
         * total is passed separately from the list, so it need not equal noteList.size().
         */
        void onNoteListSuccess(List<NoteBean> noteList, int total);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getNoteList(String courseId, String keyword, String sort, int pageNum);

    }

}
