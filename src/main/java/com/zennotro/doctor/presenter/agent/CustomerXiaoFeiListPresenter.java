/*
 * Loads a paged list of AgentXiaoFeiBean records from CustomerXiaoFeiListModel and passes the
 * total and the page's rows to the view. Two convenience overloads fill the parameters they omit
 * with null and delegate to the full eight-argument method. Only that method checks that a view is
 * attached, fixes the page size and runs the request. A flag of 0 goes to
 * onCustomerXiaoFeiListSuccess, and any other flag's message goes to onError.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.CustomerXiaoFeiListContract;
import com.zennotro.doctor.entity.agent.AgentXiaoFeiBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.agent.CustomerXiaoFeiListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class CustomerXiaoFeiListPresenter extends BasePresenter<CustomerXiaoFeiListContract.View>
    implements CustomerXiaoFeiListContract.Presenter{

    private final CustomerXiaoFeiListContract.Model model;

    public CustomerXiaoFeiListPresenter() {
        model=new CustomerXiaoFeiListModel();
    }

    /**
     * This overload drops the customer name and phone filters. A call with page 2, seller "S1" and
     * level 1 reaches the full method as (2, null, null, "S1", actionType, expire, 1, sort).
     */
    public void getCustomerXiaoFeiList(Integer page, String sellerCode, Integer actionType, Integer expire, Integer level, Integer sort) {
        getCustomerXiaoFeiList(page,null,null,sellerCode,actionType,expire,level,sort);
    }

    /**
     * This overload passes null only for the level filter. Its seven arguments against the six of
     * the seller-only form let Java pick the overload by argument count.
     */
    public void getCustomerXiaoFeiList(Integer page, String customerName, String customerPhone, String sellerCode, Integer actionType, Integer expire, Integer sort) {
        getCustomerXiaoFeiList(page,customerName,customerPhone,sellerCode,actionType,expire,null,sort);
    }

    @Override
    public void getCustomerXiaoFeiList(Integer page, String customerName, String customerPhone, String sellerCode, Integer actionType, Integer expire, Integer level, Integer sort) {
        if (!isViewAttached()) {
            return;
        }
        // Like the other list presenters, this one uses a fixed 15-row page, and callers cannot
        // change it.
        Integer pageSize=15;
        model.getCustomerXiaoFeiList(page,pageSize,customerName,customerPhone,sellerCode,actionType,expire,level,sort)
                .compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<AgentXiaoFeiBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<AgentXiaoFeiBean>> response) {
                        if (response.getFlag()==0) {
                            mView.onCustomerXiaoFeiListSuccess(response.getData().getTotal(),response.getData().getList());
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
