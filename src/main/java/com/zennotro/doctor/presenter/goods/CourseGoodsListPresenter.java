/*
 * Fetches one page of course goods for a list view, filtered by course type, major, access mode,
 * order, keyword and tags. The two shorter overloads fill the fields they lack with null and
 * delegate to the seven-argument method. That method builds a map, turns it into a request body
 * and sends it through the model. It reports the total and the list, or the server message, back
 * to the view, showing loading on subscribe and hiding it on completion.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.CourseGoodsListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.goods.CourseGoodsListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @description 课程列表P层
 */
public class CourseGoodsListPresenter extends BasePresenter<CourseGoodsListContract.View> implements CourseGoodsListContract.Presenter {
    /**
     * Built in the constructor and reached by all three overloads through the seven-argument
     * method.
     */
    private final CourseGoodsListContract.Model model;

    public CourseGoodsListPresenter() {
        model = new CourseGoodsListModel();
    }

    /**
     * Delegates with orderType and keyword sent as null.
     */
    public void getCourseGoodsList(Integer page, Integer courseType, Integer majorId,
                                   Integer accessMode, List<Integer> tagIdList) {
        getCourseGoodsList(page, courseType, majorId, accessMode, null, null, tagIdList);
    }

    /**
     * Delegates with courseType and orderType sent as null; this overload and the one above differ
     * only in the fourth parameter type, Integer versus String, so a bare null there is ambiguous
     * and needs a cast.
     */
    public void getCourseGoodsList(Integer page, Integer majorId, Integer accessMode, String keyword, List<Integer> tagIdList) {
        getCourseGoodsList(page, null, majorId, accessMode, null, keyword, tagIdList);
    }

    /**
     * 获取课程商品列表
     *
     * @param page       页码
     * @param courseType 课程类型
     * @param majorId    专业id
     * @param accessMode 访问方式
     * @param orderType  排序方式
     * @param keyword    关键词
     * @param tagIdList  标签id列表
     */
    @Override
    public void getCourseGoodsList(Integer page, Integer courseType, Integer majorId, Integer accessMode, Integer orderType, String keyword, List<Integer> tagIdList) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        // Fixed at 15 for every call, whichever overload is used; callers choose only the page.
        param.put("pageCnt", 15);
        // Null filters are still put into the map, since HashMap accepts null values; how they
        // appear in the body is decided by HttpUtils.createRequestBody.
        param.put("courseType", courseType);
        param.put("majorId", majorId);
        param.put("accessMode", accessMode);
        param.put("orderType", orderType);
        param.put("keyword", keyword);
        param.put("tagIdList", tagIdList);
        RequestBody body = HttpUtils.createRequestBody(param);

        model.getCourseGoodsList(body).compose(RxScheduler.<BaseResponse<ListAndTotalResponse<CourseBean>>>Obs_io_main())
                .to(mView.<BaseResponse<ListAndTotalResponse<CourseBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CourseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CourseBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // getData() is dereferenced twice, so a flag-0 response is expected to
                            // carry data; the total is passed to the view before the list.
                            mView.onCourseGoodsListSuccess(baseResponse.getData().getTotal(), baseResponse.getData().getList());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures end the stream here; onComplete, and with it
                        // hideLoading, is not called afterwards.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
