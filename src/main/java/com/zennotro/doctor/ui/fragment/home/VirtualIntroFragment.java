/*
 * Inflates fragment_virtual_intro and nothing more: initView and loadNetData are empty, and this
 * class never uses its GoodsPresenter type.
 */
package com.zennotro.doctor.ui.fragment.home;

import android.view.View;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.presenter.goods.GoodsPresenter;

public class VirtualIntroFragment extends BaseMvpFragment<GoodsPresenter> {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_virtual_intro;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void loadNetData() {

    }
}
