/*
 * Backs withdrawals with four agent API calls: the withdrawable amount, the tax for a given
 * amount, lines of explanatory text, and the withdrawal submission itself.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.WithDrawAmountContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class WithDrawAmountModel implements WithDrawAmountContract.Model {
    @Override
    public Observable<BaseResponse<Integer>> getWithDrawAmount() {
        return RetrofitClient.getInstance().getAgentApiService().getWithDrawAmount();
    }

    @Override
    public Observable<BaseResponse<Integer>> getCalculateTax(Integer amount) {
        // The amount is sent unchanged, and the Integer the server returns is passed back as the
        // tax.
        return RetrofitClient.getInstance().getAgentApiService().getCalculateTax(amount);
    }

    @Override
    public Observable<BaseResponse<List<String>>> getWithDrawExplain() {
        return RetrofitClient.getInstance().getAgentApiService().getWithDrawExplain();
    }

    @Override
    public Observable<BaseResponse<Integer>> withDrawAmount(RequestBody body) {
        // The body is forwarded as the caller built it; the Integer result is not interpreted
        // here.
        return RetrofitClient.getInstance().getAgentApiService().withDrawAmount(body);
    }
}
