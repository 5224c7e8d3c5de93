/*
 * A row of four pay-type tabs plus a filter button. Tapping a tab sets payTypes to that tab's
 * single code (free 1, paid 2, VIP discount 3, VIP free 4), highlights only that tab, and reports
 * the list to Callback.onCallback. The filter button only calls onFilterDialog. init must set the
 * callback, otherwise taps still restyle the tabs but report nothing.
 */
package com.zennotro.doctor.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsSortView extends LinearLayout {

    private TextView tvFree, tvVipFree, tvVipDiscount, tvPay;
    private TextView tvFilter;
    /**
     * Empty until the first tap, then exactly one code. The same list object goes to every
     * callback, so callers that keep it must copy it.
     */
    private final List<Integer> payTypes = new ArrayList<>();

    public GoodsSortView(Context context) {
        super(context);
        initView();
    }

    public GoodsSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_sort, this, true);

        tvFree = view.findViewById(R.id.tv_free);
        tvVipFree = view.findViewById(R.id.tv_vip_free);
        tvVipDiscount = view.findViewById(R.id.tv_vip_discount);
        tvPay = view.findViewById(R.id.tv_pay);
        tvFilter = view.findViewById(R.id.tv_filter);

        // Free starts highlighted, yet payTypes stays empty and nothing is reported until a tab is
        // tapped.
        initPayView(tvFree);

        tvFree.setOnClickListener(v -> {
            payTypes.clear();
            payTypes.add(1);
            initPayView(tvFree);
            if (callback != null) {
                callback.onCallback(payTypes);
            }
        });
        tvVipFree.setOnClickListener(v -> {
            payTypes.clear();
            payTypes.add(4);
            initPayView(tvVipFree);
            if (callback != null) {
                callback.onCallback(payTypes);
            }
        });
        tvVipDiscount.setOnClickListener(v -> {
            payTypes.clear();
            payTypes.add(3);
            initPayView(tvVipDiscount);
            if (callback != null) {
                callback.onCallback(payTypes);
            }
        });
        tvPay.setOnClickListener(v -> {
            payTypes.clear();
            payTypes.add(2);
            initPayView(tvPay);
            if (callback != null) {
                callback.onCallback(payTypes);
            }
        });
        tvFilter.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFilterDialog();
            }
        });
    }

    /**
     * Sets all four tabs to a transparent background and grey text, then highlights the given one.
     * It must be one of the four tabs for exactly one tab to end up highlighted.
     */
    private void initPayView(TextView view) {
        tvFree.setBackgroundResource(R.color.transparent);
        tvFree.setTextColor(getContext().getColor(R.color.color_666666));
        tvVipFree.setBackgroundResource(R.color.transparent);
        tvVipFree.setTextColor(getContext().getColor(R.color.color_666666));
        tvVipDiscount.setBackgroundResource(R.color.transparent);
        tvVipDiscount.setTextColor(getContext().getColor(R.color.color_666666));
        tvPay.setBackgroundResource(R.color.transparent);
        tvPay.setTextColor(getContext().getColor(R.color.color_666666));

        view.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
        view.setTextColor(getContext().getColor(R.color.color_theme));
    }

    private Callback callback;

    /**
     * Sets or replaces the listener; nothing is reported during setup.
     */
    public void init(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onCallback(List<Integer> payTypes);

        void onFilterDialog();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
