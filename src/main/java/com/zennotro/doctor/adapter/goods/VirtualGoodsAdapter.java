/*
 * Binds virtual video goods into list rows showing cover, name, description, purchase state,
 * stock, price and a choice icon, with the layout chosen by the item's accessMode. Whether the
 * choice icon shows depends on the user's VIP info from LoginHelper. setChoice applies the same
 * VIP, accessMode and inventory tests as convert, so both must be changed together or items could
 * be selected whose icon is hidden. Tapping a visible choice icon only reports the bean through
 * VideoClickCallback; the receiver decides how isChoice changes and when to redraw.
 */
package com.zennotro.doctor.adapter.goods;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.MyImageSpan;
import com.zennotro.doctor.widget.goods.VirtualVideoInfoDialog;

import java.util.List;

public class VirtualGoodsAdapter extends BaseQuickAdapter<VirtualVideoBean, BaseViewHolder> {

    /**
     * Null until setCallback is called; taps on the choice icon are ignored while it is null.
     */
    private VideoClickCallback callback;

    public VirtualGoodsAdapter(List<VirtualVideoBean> data) {
        super(R.layout.item_goods_virtual_video, data);
    }

    /**
     * Sets isChoice on every item whose choice icon is shown: mode 1 items, items with no stock,
     * and mode 4 items whose icon is hidden by the VIP rules are skipped and keep their flag.
     * Empty or null data returns without a redraw.
     */
    public void setChoice(boolean choice) {
        if (CollectionUtil.isEmpty(getData())) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            VirtualVideoBean bean = getData().get(i);
            // This is the same test convert uses to hide the choice icon, so select-all and the
            // visible icons stay in step.
            UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
            if ((vipBean != null && vipBean.isNotExpiration()
                    && bean.accessMode == 4)
                    || (vipBean != null && vipBean.isExpiration()
                    && bean.accessMode == 4 && bean.specialOffer != 0)) {
                continue;
            }
            if (bean.accessMode == 1 || bean.inventory == 0) {
                continue;
            }
            getData().get(i).isChoice = choice;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, VirtualVideoBean bean) {
        if (bean == null) {
            return;
        }
        ImageView ivCover = holder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        TextView tvName = holder.getView(R.id.tv_name);
        // Plain name for every mode; modes 1 and 4 replace it below with an icon-prefixed version.
        tvName.setText(bean.name);

        TextView tvIntroduce = holder.getView(R.id.tv_introduce);
        if (ZMStringUtil.isEmpty(bean.desc)) {
            tvIntroduce.setVisibility(View.GONE);
        } else {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(bean.desc);
            tvIntroduce.setOnClickListener(v -> {
                VirtualVideoInfoDialog dialog = new VirtualVideoInfoDialog(getContext());
                dialog.initData(bean.desc);
                dialog.show();
            });
        }

        TextView tvBuyStatus = holder.getView(R.id.tv_buy_status);
        ImageView ivNotStock = holder.getView(R.id.iv_not_stock);
        TextView tvTimeRemaining = holder.getView(R.id.tv_time_remaining);
        // Each branch sets the visibility of all three status views, because rows are recycled and
        // would otherwise keep another item's state.
        if (bean.accessAuth == 1 && bean.learned) {
            // A purchased, learned item in mode 1 shows neither remaining time nor buy status; any
            // other mode shows "剩余：" followed by expiryDateText.
            if (bean.accessMode == 1) {
                tvTimeRemaining.setVisibility(View.GONE);
                tvBuyStatus.setVisibility(View.GONE);
            } else {
                tvTimeRemaining.setVisibility(View.VISIBLE);
                tvTimeRemaining.setText("剩余：" + bean.expiryDateText);
                tvBuyStatus.setVisibility(View.VISIBLE);
            }
            ivNotStock.setVisibility(View.GONE);
        } else {
            tvTimeRemaining.setVisibility(View.GONE);
            tvBuyStatus.setVisibility(View.GONE);
            // Among items not yet learned, the out-of-stock badge shows only when inventory is
            // exactly 0.
            if (bean.inventory == 0) {
                ivNotStock.setVisibility(View.VISIBLE);
            } else {
                ivNotStock.setVisibility(View.GONE);
            }
        }

        ImageView ivChoiceStatus = holder.getView(R.id.iv_choice_status);
        if (bean.isChoice) {
            ivChoiceStatus.setImageResource(R.mipmap.icon_choice_2);
        } else {
            ivChoiceStatus.setImageResource(R.mipmap.icon_choice_1);
        }
        UserVipBean vipBean = LoginHelper.checkAndGetVipInfo();
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not they
        // can be chosen.
        if ((vipBean != null && vipBean.isNotExpiration()
                && bean.accessMode == 4)
                || (vipBean != null && vipBean.isExpiration()
                && bean.accessMode == 4 && bean.specialOffer != 0)) {
            ivChoiceStatus.setVisibility(View.INVISIBLE);
        } else if (bean.accessMode == 1) {
            ivChoiceStatus.setVisibility(View.INVISIBLE);
        } else if (bean.inventory == 0) {
            ivChoiceStatus.setVisibility(View.INVISIBLE);
        } else {
            ivChoiceStatus.setVisibility(View.VISIBLE);
            // The listener is set only in the visible branch; hidden icons can't be tapped, so an
            // older listener left on a recycled view is never reached.
            ivChoiceStatus.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onChoice(bean);
                }
            });
        }

        TextView tvValidity = holder.getView(R.id.tv_validity);
        // Mode 1 overwrites this text below with the activity end time.
        tvValidity.setText("有效期：" + bean.getTimeLimit());

        LinearLayout llVipDiscount = holder.getView(R.id.ll_vip_discount);
        TextView tvPrice = holder.getView(R.id.tv_price);
        // Only modes 1, 2, 4 and 8 set the price and discount row; for any other accessMode they
        // keep what the recycled view last held.
        if (bean.accessMode == 1) {
            getTextView(tvName, bean.name, R.mipmap.icon_goods_free);

            tvPrice.setText(bean.getPrice() + "芝士");
            // The other branches clear the strike-through again; the other paint flags stay.
            tvPrice.getPaint().setStrikeThruText(true);

            tvValidity.setText("活动截止时间：" + bean.getEndTime());
            llVipDiscount.setVisibility(View.GONE);
        } else if (bean.accessMode == 4) {
            getTextView(tvName, bean.name, R.mipmap.icon_goods_vip_free);

            tvPrice.setText(bean.getPrice() + "芝士");
            tvPrice.getPaint().setStrikeThruText(false);

            llVipDiscount.setVisibility(View.GONE);
        } else if (bean.accessMode == 2) {
            tvName.setText(bean.name);

            // With specialOffer 1 the VIP discount row shows only for a positive discountPrice,
            // for example 5 gives a visible row while null or 0 hides it.
            if (bean.specialOffer == 1) {
                if (bean.discountPrice != null && bean.discountPrice > 0) {
                    llVipDiscount.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_vip_discount_price, bean.getDisCountPrice() + "芝士");
                } else {
                    llVipDiscount.setVisibility(View.GONE);
                }
                // A null or zero price falls back to payText; for example price 30 shows "30芝士",
                // and price 0 shows payText.
                if (bean.price != null && bean.price != 0) {
                    tvPrice.setText(bean.getPrice() + "芝士");
                } else {
                    tvPrice.setText(bean.payText);
                }
                tvPrice.getPaint().setStrikeThruText(false);
            } else {
                llVipDiscount.setVisibility(View.GONE);
                if (bean.price != null && bean.price != 0) {
                    tvPrice.setText(bean.getPrice() + "芝士");
                } else {
                    tvPrice.setText(bean.payText);
                }
                tvPrice.getPaint().setStrikeThruText(false);
            }
        } else if (bean.accessMode == 8) {
            tvName.setText(bean.name);
            llVipDiscount.setVisibility(View.GONE);
            tvPrice.setText(bean.payText);
            tvPrice.getPaint().setStrikeThruText(false);
        }
    }

    /**
     * Prefixes the name with a space, places the icon as an image span over that first space, then
     * inserts another space after it, so "Abc" becomes icon, space, "Abc". An empty name becomes
     * two spaces and ends as icon plus two spaces. The drawable is drawn at half its minimum width
     * and height.
     */
    private void getTextView(TextView tvName, String name, int icon) {
        if (ZMStringUtil.isEmpty(name)) {
            name = "  ";
        } else {
            name = " " + name;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(name);
        String first = name.substring(0, 1);
        Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() / 2, drawable.getMinimumHeight() / 2);
        text.setSpan(new MyImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.insert(1, first);
        tvName.setText(text);
    }

    public void setCallback(VideoClickCallback callback) {
        this.callback = callback;
    }

    public interface VideoClickCallback {
        void onChoice(VirtualVideoBean bean);
    }
}
