/*
 * Binds goods to the free-area row layout. Each row shows the cover image, a title that begins
 * with the free-goods badge drawn inline as an image span, the price struck through, and the
 * learner count. convert only screens out null items and delegates to initNormalCourse, which uses
 * getTextView to build the badged title.
 */
package com.zennotro.doctor.adapter.goods;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.MyImageSpan;

import java.util.List;

public class AnatomyGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public AnatomyGoodsAdapter(List<GoodsBean> list) {
        super(R.layout.item_home_free_area_child, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean bean) {
        if (bean == null) {
            return;
        }
        initNormalCourse(helper, bean);
    }


    private void initNormalCourse(BaseViewHolder helper, GoodsBean bean) {
        ImageView iv_course_cover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, iv_course_cover);


        TextView tv_name = helper.getView(R.id.tv_name);
        getTextView(tv_name, bean.name, R.mipmap.icon_goods_free);

        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // Shows the original price struck through, added to the other paint flags.
        tv_original_price.setText(bean.getPrice() + "芝士");
        tv_original_price.getPaint().setStrikeThruText(true);

        helper.setText(R.id.tv_study_count, bean.getLearnCount() + "");

    }

    /**
     * Builds the badged title. A leading space is prepended, the image span covers that space, and
     * a copy of it is inserted after the span as a gap. For "Heart", the string " Heart" becomes "
     * Heart" with the icon on index 0. Text that ZMStringUtil counts as empty yields three spaces,
     * so only the icon shows. The icon is drawn at half its minimum width and height.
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
        builder.setSpan(span, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.insert(1, string);
        textView.setText(builder);
    }


}
