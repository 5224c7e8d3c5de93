/*
 * Fetches one page of the user's own notes through the course API's getUserNoteList call,
 * returning the list with its total for the caller to subscribe to.
 */
package com.zennotro.doctor.model.note;

import com.zennotro.doctor.contract.note.MineNoteListContract;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MineNoteListModel implements MineNoteListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<NoteBean>>> getNoteList(String courseId, String chapterId,
                                                                                String keywords, int pageNum) {
        // All four filters go to the API in the order they arrive, and pageNum picks the page.
        return RetrofitClient.getInstance().getCourseApi().getUserNoteList(courseId, chapterId, keywords, pageNum);
    }
}
