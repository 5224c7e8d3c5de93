/*
 * Shows a row of sell-model buttons (pay, VIP discount, VIP free) plus a tag filter that opens a
 * FilterDialog. Tapping a button reports sell model 2, 3 or 4 through ClickCallback.onSellModel,
 * but the tap does not move the highlight; callers sync the selected state through initCurrView or
 * initPayModelView. The filter entry first calls onCeiling, then opens the dialog after 200 ms.
 * The dialog loads course tags when productType is 1 and question tags otherwise, and its
 * selection is forwarded to onFilter. init stores productType and the callback and reruns
 * initFilterView, which hides the filter when productType is 2.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.goods.GoodsCountBean;
import com.zennotro.doctor.manage.CommonDataHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.FilterDialog;

import java.util.ArrayList;
import java.util.List;

public class FreeGoodsFilterView extends LinearLayout {
    /**
     * Stays 0 until init runs. initView already calls initFilterView with this value, so the
     * filter starts visible and its visibility is decided again in init.
     */
    private int productType;
    private View line1;
    private TextView tvPay;
    private TextView tvVipFree;
    private TextView tvVipDiscount;
    private TextView tvFilter;

    public interface ClickCallback {
        void onFilter(List<Integer> tagList, List<Integer> chooseList);

        void onSellModel(int sellModel);

        void onCeiling();
    }

    private ClickCallback mCallback;

    public FreeGoodsFilterView(Context context) {
        super(context);
        initView();
    }

    public FreeGoodsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FreeGoodsFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_free_area_filter, this, true);
        line1 = rootView.findViewById(R.id.line1);

        tvPay = rootView.findViewById(R.id.tv_pay);
        tvVipFree = rootView.findViewById(R.id.tv_vip_free);
        tvVipDiscount = rootView.findViewById(R.id.tv_vip_discount);
        tvFilter = rootView.findViewById(R.id.tv_filter);
        tvVipFree.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onSellModel(4);
            }
        });
        tvVipDiscount.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onSellModel(3);
            }
        });

        tvPay.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onSellModel(2);
            }
        });


        initFilterView();
    }

    /**
     * Applies the same single-selection styling as the other views: all three buttons go neutral,
     * then the passed one is themed.
     */
    private void initViewStatus(TextView tv) {
        tvPay.setBackgroundResource(R.color.transparent);
        tvPay.setTextColor(getContext().getColor(R.color.color_333333));
        tvVipFree.setBackgroundResource(R.color.transparent);
        tvVipFree.setTextColor(getContext().getColor(R.color.color_333333));
        tvVipDiscount.setBackgroundResource(R.color.transparent);
        tvVipDiscount.setTextColor(getContext().getColor(R.color.color_333333));
        tv.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners12);
        tv.setTextColor(getContext().getColor(R.color.color_theme));
    }


    /**
     * A new dialog is assigned on each initFilterView call where productType is not 2, and it is
     * reused for every later opening.
     */
    private FilterDialog filterDialog;

    private void initFilterView() {
        if (tvFilter == null) {
            return;
        }
        if (productType == 2) {
            tvFilter.setVisibility(GONE);
        } else {
            tvFilter.setVisibility(VISIBLE);
            filterDialog = new FilterDialog(getContext(), tvFilter);
            tvFilter.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onCeiling();
                }
                // onCeiling runs first and the dialog is posted 200 ms later, so whatever the
                // caller does in onCeiling takes effect before the dialog is shown.
                new Handler().postDelayed(this::showFilterDialog, 200);
            });
        }
    }

    private void showFilterDialog() {
        // Tags are reloaded on every opening, so changes to CommonDataHelper's tag lists appear
        // the next time the dialog opens.
        initFilterData();
        filterDialog.setItemClickListener(new FilterDialog.ChoiceClickListener() {
            @Override
            public void itemClickListener(List<Integer> tagList, List<Integer> chooseList) {
                if (mCallback != null) {
                    mCallback.onFilter(tagList, chooseList);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        filterDialog.show();
    }


    public void initFilterData() {
        // Copying into a new list means a null or empty source still gives the dialog an empty
        // list.
        List<TagBean> tagList = new ArrayList<>();
        List<TagBean> tList = productType == 1 ? CommonDataHelper.getDataHelper().getCourseTags() : CommonDataHelper.getDataHelper().getQuestionTags();
        if (CollectionUtil.isNotEmpty(tList)) {
            tagList.addAll(tList);
        }
        filterDialog.setList(true, tagList);
    }

    public void init(int productType, ClickCallback callback) {
        this.productType = productType;
        this.mCallback = callback;
        initFilterView();
    }

    public void show(){
        show(true);
    }

    public void show(boolean isShowLine) {
        setVisibility(VISIBLE);
        line1.setVisibility(isShowLine ? VISIBLE : GONE);
    }

    /**
     * INVISIBLE keeps the row's space in the layout, unlike hideGone and gone, which both remove
     * it.
     */
    public void hide() {
        setVisibility(INVISIBLE);
        line1.setVisibility(GONE);
    }

    public void hideGone() {
        setVisibility(GONE);
        line1.setVisibility(GONE);
    }

    public void gone() {
        setVisibility(GONE);
        line1.setVisibility(GONE);
    }

    /**
     * Highlights the button for 2 (pay), 3 (VIP discount) or 4 (VIP free); any other value leaves
     * the styling unchanged.
     */
    public void initCurrView(int sellModel) {
        // 2：付费；3：vip折扣；4：vip免费
        switch (sellModel) {
            case 2:
                initViewStatus(tvPay);
                break;
            case 3:
                initViewStatus(tvVipDiscount);
                break;
            case 4:
                initViewStatus(tvVipFree);
                break;
        }
    }


    /**
     * Shows only the buttons whose count is positive and selects one by priority: VIP free, then
     * VIP discount, then pay. When isInit is false, the chosen model is also reported through
     * onSellModel. Example: counts of free 0, discount 3 and original 5 hide VIP free, show and
     * select VIP discount, report 3, and show pay unselected. A negative count matches neither
     * branch, so that button's visibility stays as it was. A null bean or all-zero counts call
     * hide.
     */
    public void initPayModelView(GoodsCountBean goodsCountBean, boolean isInit) {
        if (goodsCountBean == null) {
            hide();
            return;
        }
        if (goodsCountBean.vipFreeCount == 0) {
            tvVipFree.setVisibility(GONE);
        } else if (goodsCountBean.vipFreeCount > 0) {
            tvVipFree.setVisibility(View.VISIBLE);
            initViewStatus(tvVipFree);
            if (!isInit && mCallback != null) {
                mCallback.onSellModel(4);
            }
        }

        if (goodsCountBean.vipDiscountCount == 0) {
            tvVipDiscount.setVisibility(GONE);
        } else if (goodsCountBean.vipDiscountCount > 0) {
            tvVipDiscount.setVisibility(View.VISIBLE);
            if (goodsCountBean.vipFreeCount == 0) {
                initViewStatus(tvVipDiscount);
                if (!isInit && mCallback != null) {
                    mCallback.onSellModel(3);
                }
            }
        }

        if (goodsCountBean.originalPriceCount == 0) {
            tvPay.setVisibility(GONE);
        } else if (goodsCountBean.originalPriceCount > 0) {
            tvPay.setVisibility(View.VISIBLE);
            if (goodsCountBean.vipDiscountCount == 0 && goodsCountBean.vipFreeCount == 0) {
                initViewStatus(tvPay);
                if (!isInit && mCallback != null) {
                    mCallback.onSellModel(2);
                }
            }
        }
        if (goodsCountBean.vipFreeCount == 0 && goodsCountBean.vipDiscountCount == 0 && goodsCountBean.originalPriceCount == 0) {
            hide();
        }
    }

}
