/*
 * Requests tag lists from a TagV2Model and hands the result to the attached view. The convenience
 * overloads fill in paging defaults and pass the call to one of three request methods. All three
 * follow the same steps: skip if no view is attached, call the model, show loading on subscribe,
 * report the list or the server message for each response, and hide loading on completion. The
 * overload that takes a parent TagBean can also send results to the view's child-tag callback.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.TagV2Contract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.common.TagV2Model;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Description: 标签
 */
public class TagV2Presenter extends BasePresenter<TagV2Contract.View> implements TagV2Contract.Presenter {
    /**
     * Created once in the constructor and reused for every request; no other field is declared in
     * this class.
     */
    private final TagV2Contract.Model model;

    public TagV2Presenter(){
        model = new TagV2Model();
    }

    /**
     * Fetches the top level: parent id 0, page 1, size 1000, so getTagList(5) runs getTagList(1,
     * 1000, 0, 5).
     */
    public void getTagList(int type) {
        getTagList(1, 1000, 0, type);
    }

    /**
     * Fetches the same 1000-row first page under a given parent id. A literal null as the first
     * argument will not compile, because it fits both this overload and the TagBean one.
     */
    public void getTagList(Integer parentId, int type) {
        getTagList(1, 1000, parentId, type);
    }

    public void getTagList(TagBean parentTagBean, int type) {
        getTagList(1, 1000, parentTagBean, type);
    }

    /**
     * Paged variant with a fixed page size of 20; getTagList(3, 7, 9) fetches page 3 of 20 tags
     * under parent 7 with type 9.
     */
    public void getTagList(Integer pageNum, Integer parentId, int type) {
        getTagList(pageNum, 20, parentId, type);
    }

    @Override
    public void getTagList(Integer pageNum, Integer pageSize, Integer parentId, int type) {
        // With no view attached, nothing is requested and no callback fires, since every callback
        // below dereferences mView.
        if (!isViewAttached()){
            return;
        }

        model.getTagList(pageNum, pageSize, parentId, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TagBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TagBean>> response) {
                        // A flag of 0 is the success case; any other flag sends the server's
                        // message to the view instead of a list.
                        if (response.getFlag() == 0) {
                            mView.onTagListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the inherited dealErrorResponse; this observer calls
                        // hideLoading only in onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    public void getTagList(Integer pageNum, Integer pageSize, TagBean parentTagBean, int type) {
        if (!isViewAttached()){
            return;
        }

        // parentTagBean must not be null, because its id is read while the request is built,
        // before any callback runs.
        model.getTagList(pageNum, pageSize, parentTagBean.id, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TagBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TagBean>> response) {
                        if (response.getFlag() == 0) {
                            // Child results are reported together with their parent only for type
                            // 9 with a positive parent id. Type 9 with id 0, or any other type,
                            // falls back to onTagListSuccess.
                            if (type == 9 && parentTagBean.id > 0){
                                mView.onChildTagListSuccess(parentTagBean, response.getData().getList());
                            } else {
                                mView.onTagListSuccess(response.getData().getList());
                            }
                        } else {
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

    @Override
    public void getTagList(Integer numLevel, String subject) {
        if (!isViewAttached()){
            return;
        }

        // Always fetches the first page of up to 1000 tags, filtered by level number and subject
        // through the model overload that takes a String.
        model.getTagList(1, 1000, numLevel, subject)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TagBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TagBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onTagListSuccess(response.getData().getList());
                        } else {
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
