/*
 * Bottom bar for a virtual-goods detail screen with a select-all toggle, a selected-count label,
 * an optional total price and a pay button. The host registers a Callback through init, then
 * pushes state in with setChoiceStatus and initTotalPrice. A tap on the select-all area flips the
 * local isChoice flag, redraws the bar and reports the new flag. The pay button hands back
 * whatever bean setChoiceStatus last stored. Count text and the pay button's enabled state come
 * from preOrderBean, so they stay blank and disabled until a non-null bean is stored.
 */
package com.zennotro.doctor.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.home.VirtualVideoPreOrderBean;
import com.zennotro.doctor.login.common.LoginHelper;

import org.greenrobot.eventbus.EventBus;

public class VirtualDetailBottomAreaView extends LinearLayout {

    private ImageView ivChoiceAll;
    private TextView tvChoiceCount;
    private TextView tvTotal;
    private TextView tvTotalPrice;
    private TextView tvJumpPay;
    private Callback callback;
    /**
     * Mirrors the select-all icon; setChoiceStatus copies it from the bean and each logged-in tap
     * inverts it.
     */
    private boolean isChoice = false;
    private VirtualVideoPreOrderBean preOrderBean;

    public VirtualDetailBottomAreaView(Context context) {
        super(context);
        initView();
    }

    public VirtualDetailBottomAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VirtualDetailBottomAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_virtual_detail_bottom_area, this, true);
        RelativeLayout rlChoiceAll = view.findViewById(R.id.rl_choice_all);
        ivChoiceAll = view.findViewById(R.id.iv_choice_all);

        tvChoiceCount = view.findViewById(R.id.tv_choice_count);
        tvTotal = view.findViewById(R.id.tv_total);
        tvTotalPrice = view.findViewById(R.id.tv_total_price);
        tvJumpPay = view.findViewById(R.id.tv_jump_pay);
        // Stays disabled until initChoiceView runs with a stored bean, so a pay tap cannot reach
        // onJump2Pay before setChoiceStatus supplies one.
        tvJumpPay.setEnabled(false);//默认禁用


        rlChoiceAll.setOnClickListener(v -> {
            // A logged-out user only triggers a "login" event on the default EventBus; the flag,
            // icon and callback are left untouched.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            // Redraws from the old flag, then inverts it: starting from false, the checked icon is
            // set and initChoiceView runs (a no-op without a bean), then isChoice becomes true and
            // that value goes to onChoiceALl.
            if (isChoice) {
                ivChoiceAll.setImageResource(R.mipmap.icon_choice_1);
                initNoChoiceView();
            } else {
                ivChoiceAll.setImageResource(R.mipmap.icon_choice_2);
                initChoiceView();
            }
            isChoice = !isChoice;


            if (callback != null) {
                callback.onChoiceALl(isChoice);
            }

        });

        tvJumpPay.setOnClickListener(v -> {
            if (callback != null) {
                callback.onJump2Pay(preOrderBean);
            }
        });
    }

    public void init(Callback callback) {
        this.callback = callback;
    }

    /**
     * A null bean resets the bar to unselected. Otherwise the icon follows bean.isChoice and the
     * rest follows choiceCount. With isChoice true and choiceCount 0, initNoChoiceView then
     * overwrites the icon with the unchecked one while isChoice stays true.
     */
    public void setChoiceStatus(VirtualVideoPreOrderBean bean) {
        this.preOrderBean = bean;
        if (bean == null) {
            isChoice = false;
            initNoChoiceView();
        } else {
            isChoice = bean.isChoice;
            ivChoiceAll.setImageResource(isChoice ? R.mipmap.icon_choice_2 : R.mipmap.icon_choice_1);
            if (bean.choiceCount == 0) {
                initNoChoiceView();
            } else {
                initChoiceView();
            }
        }
    }


    /**
     * Hides both total labels, so the price only reappears when initTotalPrice is called again.
     */
    private void initNoChoiceView() {
        ivChoiceAll.setImageResource(R.mipmap.icon_choice_1);

        tvTotal.setVisibility(GONE);
        tvTotalPrice.setVisibility(GONE);

        tvChoiceCount.setText("");

        tvJumpPay.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn21);
        tvJumpPay.setEnabled(false);
    }


    /**
     * It does not touch the icon or the total labels; e.g. a bean with choiceCount 3 gives "已选3个"
     * and an enabled pay button.
     */
    public void initChoiceView() {
        if (preOrderBean == null) {
            return;
        }
        tvChoiceCount.setText("已选" + preOrderBean.choiceCount + "个");

        tvJumpPay.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);
        tvJumpPay.setEnabled(true);
    }

    /**
     * The caller passes an already formatted number and this only appends the unit text.
     */
    public void initTotalPrice(String priceStr) {
        tvTotal.setVisibility(VISIBLE);
        tvTotalPrice.setVisibility(VISIBLE);
        tvTotalPrice.setText(priceStr + "芝士");
    }


    public void hide() {
        setVisibility(GONE);
    }


    public interface Callback {
        void onChoiceALl(boolean isChoice);

        void onJump2Pay(VirtualVideoPreOrderBean preOrderBean);
    }

}
