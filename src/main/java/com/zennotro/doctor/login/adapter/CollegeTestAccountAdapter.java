/*
 * Binds LoginAccount entries to rows of the item_test_account layout, writing each account's name,
 * account and pwd into three text views.
 */
package com.zennotro.doctor.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.login.bean.LoginAccount;

import java.util.List;

public class CollegeTestAccountAdapter extends BaseQuickAdapter<LoginAccount, BaseViewHolder> {
    public CollegeTestAccountAdapter(List<LoginAccount> data) {
        super(R.layout.item_test_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginAccount item) {
        // A null entry is skipped, so that row keeps the text from its view holder's previous
        // binding.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_account, item.account);
        helper.setText(R.id.tv_pwd, item.pwd);
    }
}
