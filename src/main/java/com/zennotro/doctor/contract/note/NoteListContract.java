/*
 * MVP contract for loading one page of notes by course id, keyword and sort; its signatures match
 * MineNoteListContract, and the View gets the page's notes with the total from the paged response.
 */
package com.zennotro.doctor.contract.note;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 笔记列表
 */
public interface NoteListContract {

    interface Model {

        Observable<BaseResponse<ListAndTotalResponse<NoteBean>>> getNoteList(String courseId, String keyword, String sort, int pageNum);

    }


    interface View extends BaseView {

        void onNoteListSuccess(List<NoteBean> noteList, int total);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        /**
         * sort is a String here, while NoteContract's status update takes sort as an int.
         */
        void getNoteList(String courseId, String keyword, String sort, int pageNum);

    }

}
