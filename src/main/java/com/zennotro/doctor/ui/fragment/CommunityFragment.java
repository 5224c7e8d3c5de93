/*
 * Shows the fragment_community layout; its view setup, network loading and click handler all do
 * nothing.
 */
package com.zennotro.doctor.ui.fragment;

import android.view.View;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;

public class CommunityFragment extends BaseMvpFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    public void loadNetData() {

    }


    @Override
    public void onClick(View v) {

    }


}
