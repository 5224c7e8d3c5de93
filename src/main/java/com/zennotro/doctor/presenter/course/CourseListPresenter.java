/*
 * Requests a filtered page of course goods. Two convenience overloads fill the filters they do not
 * take with null and delegate to the seven-argument method. That method packs every filter into a
 * map, turns it into an OkHttp RequestBody through HttpUtils and sends it via CourseListModel. By
 * flag, the reply goes either to the view's success callback with total and list, or to its error
 * message.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.CourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.course.CourseListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class CourseListPresenter extends BasePresenter<CourseListContract.View> implements CourseListContract.Presenter {

    private final CourseListContract.Model model= new CourseListModel();

    /**
     * Delegates with orderType and keyword set to null. In Java a literal null as the fourth
     * argument is ambiguous between the two five-argument overloads, so callers must cast it.
     */
    public void getCourseGoodsList(Integer page, Integer courseType, Integer majorId, Integer accessMode, List<Integer> tagIdList) {
        getCourseGoodsList(page,courseType,majorId,accessMode,null,null,tagIdList);
    }

    /**
     * Delegates with courseType and orderType set to null. For example, (2, 7, 1, "abc", tags)
     * becomes page 2, majorId 7, accessMode 1, keyword "abc".
     */
    public void getCourseGoodsList(Integer page, Integer majorId, Integer accessMode, String keyword, List<Integer> tagIdList) {
        getCourseGoodsList(page,null,majorId,accessMode,null,keyword,tagIdList);
    }

    @Override
    public void getCourseGoodsList(Integer page, Integer courseType, Integer majorId, Integer accessMode, Integer orderType, String keyword, List<Integer> tagIdList) {
        if (!isViewAttached()) {
            return;
        }
        // Every key is put even when its value is null. HttpUtils.createRequestBody decides how
        // the null entries are encoded.
        HashMap<String,Object> map=new HashMap<>();
        map.put("page",page);
        // The page size is fixed at 15 regardless of the caller.
        map.put("pageCnt",15);
        map.put("courseType",courseType);
        map.put("majorId",majorId);
        map.put("accessMode",accessMode);
        map.put("orderType",orderType);
        map.put("keyword",keyword);
        map.put("tagIdList",tagIdList);
        RequestBody requestBody= HttpUtils.createRequestBody(map);
        model.getCourseGoodsList(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CourseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CourseBean>> response) {
                        if (response.getFlag()==0){
                            // Unlike the other list presenters here, this one forwards the total
                            // count together with the list.
                            mView.onCourseGoodsListSuccess(response.getData().getTotal(),response.getData().getList());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
