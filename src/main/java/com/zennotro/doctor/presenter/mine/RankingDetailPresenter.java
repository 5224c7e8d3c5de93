/*
 * Fetches a user's ranking detail and ranking trend from the model and passes each result to the
 * attached view. Both requests follow one pattern. They check that a view is attached, pass the
 * model's Observable through RxScheduler.Obs_io_main() and scope it with the view's
 * bindAutoDispose(). Loading is shown on subscribe and hidden on completion. Flag 0 data goes to a
 * success callback, and any other flag goes to the view's onError. The one-argument trend overload
 * builds a window ending at today's close and delegates to the three-argument version.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.RankingDetailContract;
import com.zennotro.doctor.entity.mine.RankingDetailBean;
import com.zennotro.doctor.entity.mine.RankingTrendBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.mine.RankingDetailModel;
import com.zennotro.doctor.util.TimeUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * @Package com.zennotro.doctor.presenter.mine
 * @Description: 我的 - 排行榜 - 个人排名详情
 */
public class RankingDetailPresenter extends BasePresenter<RankingDetailContract.View> implements RankingDetailContract.Presenter {

    /**
     * One model instance per presenter, created with it and reused by every request; no result
     * state is kept between calls.
     */
    private final RankingDetailContract.Model model = new RankingDetailModel();

    @Override
    public void getRankingDetail(String userId) {
        // With no attached view the method returns before any request, so no loading indicator
        // appears. mView is dereferenced throughout the chain below.
        if (!isViewAttached()) return;
        model.getRankingDetail(userId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<RankingDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<RankingDetailBean> baseResponse) {
                        // A response can arrive normally yet carry a non-zero flag. Only flag 0
                        // delivers data; any other value sends the server's message to the view's
                        // onError(String), which is separate from this Observer's
                        // onError(Throwable).
                        if (baseResponse.getFlag() == 0) {
                            mView.onRankingDetailSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures that produce no response land here and go to the inherited
                        // dealErrorResponse; hideLoading is only called from onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    public void getRankingTrendList(String userId) {
        //结束时间为当天23:59:59
        String date = TimeUtil.getCurrFormatTime("yyyy-MM-dd") + " 23:59:59";
        long startEndTime = TimeUtil.timeStrToSecond(date, "yyyy-MM-dd HH:mm:ss");//获取当天结束时的时间戳
        // The 30L makes the product long arithmetic: 30*24*60*60*1000 is 2,592,000,000, which is
        // above Integer.MAX_VALUE (2,147,483,647) and would wrap if computed as int.
        long startStartTime = startEndTime - 30L * 24 * 60 * 60 * 1000;//获取30天前的时间戳

        // The window ends at the value for today's 23:59:59 and starts that fixed amount earlier;
        // the attachment check happens in the delegate, after both values are computed.
        getRankingTrendList(userId, startStartTime, startEndTime);
    }

    @Override
    public void getRankingTrendList(String userId, long startTime, long endTime) {
        if (!isViewAttached()) return;
        model.getRankingTrendList(userId, startTime, endTime)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<RankingTrendBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<RankingTrendBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onRankingTrendListSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
