/*
 * Fetches a page of notes filtered by course, chapter and keywords through the course API's
 * getNoteList. MineNoteListModel takes the same arguments but calls getUserNoteList instead.
 */
package com.zennotro.doctor.model.note;

import com.zennotro.doctor.contract.note.NoteListContract;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class NoteListModel implements NoteListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<NoteBean>>> getNoteList(String courseId, String chapterId,
                                                                                String keywords, int pageNum) {
        // Only pageNum is sent, and no page size is passed in this call.
        return RetrofitClient.getInstance().getCourseApi().getNoteList(courseId, chapterId, keywords, pageNum);
    }
}
