/*
 * Binds goods of several kinds to the course-list row. initNormalCourse first resets state a
 * recycled row may carry over: the sold-out badge, the subtitle click handler and the validity
 * line. It then fills the subtitle according to productType, and the title, price and VIP discount
 * line according to accessMode. Tags go through initFlowLayoutView, and badged titles through
 * getTextView, which draws an icon at the start of the name.
 */
package com.zennotro.doctor.adapter.goods;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.MyImageSpan;
import com.zennotro.doctor.widget.goods.VirtualVideoInfoDialog;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private String KeyWord;

    public GoodsAdapter(List<GoodsBean> list) {
        super(R.layout.item_home_course_child, list);
    }

    public void setKeyword(String keyword) {
        KeyWord = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean bean) {
        if (bean == null) {
            return;
        }

        initNormalCourse(helper, bean);
    }

    /**
     * Prefixes the name with an icon. The span replaces a leading space, and a copied space after
     * it keeps a gap, so "Anatomy" turns into "  Anatomy" with the icon on the first character.
     * Empty text gives the icon followed by two spaces. The icon is scaled to half its minimum
     * width and height.
     */
    private void getTextView(TextView textView, String text, int resId) {
        String str;
        if (ZMStringUtil.isEmpty(text)) {
            str = "  ";
        } else {
            str = " " + text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        String string = str.substring(0, 1);
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() / 2, drawable.getMinimumHeight() / 2);
        MyImageSpan span = new MyImageSpan(drawable, 1);
        builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.insert(1, string);
        textView.setText(builder);
    }


    private void initNormalCourse(BaseViewHolder helper, GoodsBean bean) {
        ImageView iv_course_cover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, iv_course_cover);

        FlowLayout flowLayoutView = helper.getView(R.id.flowLayoutView);
        initFlowLayoutView(flowLayoutView, bean.getTagNameList());

        // Hidden by default; only the virtual-goods branch below can show it.
        ImageView iv_not_stock = helper.getView(R.id.iv_not_stock);
        iv_not_stock.setVisibility(View.GONE);

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_teacher_name = helper.getView(R.id.tv_teacher_name);
        // setOnClickListener marks the view clickable even when given null, so setClickable(false)
        // has to come after it. Together they drop the dialog handler that a virtual row may have
        // left on this recycled view.
        tv_teacher_name.setOnClickListener(null);
        tv_teacher_name.setClickable(false);
        // Hidden by default; only virtual goods with accessMode 1 and a campaign show this line.
        TextView tv_validity = helper.getView(R.id.tv_validity);
        tv_validity.setVisibility(View.GONE);

        if (bean.productType == 1) {
            //跟课
            if (ZMStringUtil.isNotEmpty(bean.lecturer)) {
                tv_teacher_name.setVisibility(View.VISIBLE);
                tv_teacher_name.setText("主讲老师：" + bean.lecturer);
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }
        } else if (bean.productType == 2) {
            //课程
            if (ZMStringUtil.isNotEmpty(bean.desc)) {
                tv_teacher_name.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(bean.desc);
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }
        } else if (bean.productType == 4) {
            //题库
            if (bean.getResourceCnt() > 0) {
                tv_teacher_name.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(bean.resourceCnt + "题");
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }
        } else if (bean.productType == -2) {
            //虚拟
            if (bean.accessMode == 1) {
                if (bean.campaign != null) {
                    tv_validity.setText("活动截止时间：" + bean.campaign.getEndTime());
                    tv_validity.setVisibility(View.VISIBLE);
                } else {
                    tv_validity.setVisibility(View.GONE);
                }
            }

            // The sold-out badge stays hidden for goods with accessAuth 1 whose isLearn() is true.
            // Otherwise it shows only when inventory is exactly 0.
            if (bean.accessAuth == 1 && bean.isLearn()) {
                iv_not_stock.setVisibility(View.GONE);
            } else {
                if (bean.inventory == 0) {
                    //库存为0
                    iv_not_stock.setVisibility(View.VISIBLE);
                } else {
                    iv_not_stock.setVisibility(View.GONE);
                }
            }
            //简介
            if (ZMStringUtil.isNotEmpty(bean.desc)) {
                tv_teacher_name.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(bean.desc);
                // Tapping the subtitle opens a dialog with the full description. This listener is
                // cleared again at the top of the next bind.
                tv_teacher_name.setOnClickListener(v -> {
                    VirtualVideoInfoDialog dialog = new VirtualVideoInfoDialog(getContext());
                    dialog.initData(bean.desc);
                    dialog.show();
                });
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.tv_study_count, bean.getLearnCount() + "");


        LinearLayout ll_vip_discount = helper.getView(R.id.ll_vip_discount);
        // accessMode picks the title and price style. Modes 1 and 4 put a badge icon before the
        // name; modes 2 and 8 show the plain name.
        if (bean.accessMode == 1) {
            getTextView(tv_name, bean.name, R.mipmap.icon_goods_free);
            tv_price.setText(bean.getPrice() + "芝士");
            // The strike-through lives on the view's paint and persists when the row is recycled;
            // the 2, 4 and 8 branches turn it off again.
            tv_price.getPaint().setStrikeThruText(true);
            ll_vip_discount.setVisibility(View.GONE);
        } else if (bean.accessMode == 4) {
            getTextView(tv_name, bean.name, R.mipmap.icon_goods_vip_free);
            tv_price.setText(bean.getPrice() + "芝士");
            // Clearing the strike-through removes any left by a recycled free row.
            tv_price.getPaint().setStrikeThruText(false);
            ll_vip_discount.setVisibility(View.GONE);
        } else if (bean.accessMode == 2) {
            tv_name.setText(bean.name);
            // With specialOffer 1, the VIP line appears only for a non-null, positive
            // discountPrice. The null check comes first so that a null boxed value is never
            // unboxed by the comparison.
            if (bean.specialOffer == 1) {
                if (bean.discountPrice != null && bean.discountPrice > 0) {
                    ll_vip_discount.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_vip_discount_price, bean.getDisCountPrice() + "芝士");
                } else {
                    ll_vip_discount.setVisibility(View.GONE);
                }
                // A null or zero price falls back to payText, so a price of 0 shows payText
                // instead of a number.
                if (bean.price != null && bean.price != 0) {
                    tv_price.setText(bean.getPrice() + "芝士");
                } else {
                    tv_price.setText(bean.payText);
                }
                tv_price.getPaint().setStrikeThruText(false);
            } else {
                ll_vip_discount.setVisibility(View.GONE);
                if (bean.price != null && bean.price != 0) {
                    tv_price.setText(bean.getPrice() + "芝士");
                } else {
                    tv_price.setText(bean.payText);
                }
                tv_price.getPaint().setStrikeThruText(false);
            }
        } else if (bean.accessMode == 8) {
            tv_name.setText(bean.name);
            ll_vip_discount.setVisibility(View.GONE);
            // Mode 8 always shows payText and never a numeric price.
            tv_price.setText(bean.payText);
            tv_price.getPaint().setStrikeThruText(false);
        }


    }

    /**
     * Rebuilds the tag chips on every bind. An empty list hides the layout; otherwise the old
     * chips are cleared and one item_course_tag view is inflated per tag name.
     */
    private void initFlowLayoutView(FlowLayout flowLayoutView, List<String> list) {
        if (CollectionUtil.isEmpty(list)) {
            flowLayoutView.setVisibility(View.GONE);
        } else {
            flowLayoutView.setVisibility(View.VISIBLE);
            flowLayoutView.removeAllViews();
            for (String str : list) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayoutView, false);
                tv.setText(str);
                flowLayoutView.addView(tv);
            }
        }
    }

}
