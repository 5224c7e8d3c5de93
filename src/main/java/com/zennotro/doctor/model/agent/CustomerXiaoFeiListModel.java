/*
 * Loads a paged, filtered customer list, using the monthly endpoint when a month is given and the
 * getAll endpoint otherwise, after mapping zero filter values to null.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.CustomerXiaoFeiListContract;
import com.zennotro.doctor.entity.agent.AgentXiaoFeiBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observable;

public class CustomerXiaoFeiListModel implements CustomerXiaoFeiListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<AgentXiaoFeiBean>>> getCustomerXiaoFeiList(Integer pageNum, Integer pageSize, String keyword, String month, String gender, Integer sort, Integer source_type, Integer is_new_car, Integer client_level) {
        // A 0 for source_type or client_level becomes null, treating 0 as no filter; for example,
        // client_level 0 sends null while 2 is sent as is.
        if (source_type != null && source_type == 0) {
            source_type = null;
        }
        if (client_level != null && client_level == 0) {
            client_level = null;
        }
        // With a month set, keyword and month are sent but is_new_car is dropped; without one,
        // keyword is dropped and is_new_car is sent.
        if (ZMStringUtil.isNotEmpty(month)) {
            return RetrofitClient.getInstance().getAgentApiService().getCustomerXiaoFeiList(pageNum, pageSize, keyword, month, gender, sort, source_type, client_level);
        } else {
            // is_new_car gets the same 0-to-null mapping, but only on this branch.
            if (is_new_car != null && is_new_car == 0) {
                is_new_car = null;
            }
            return RetrofitClient.getInstance().getAgentApiService().getAllCustomerXiaoFeiList(pageNum, pageSize, gender, sort, source_type, is_new_car, client_level);
        }
    }
}
