/*
 * Binds collected goods into rows of one shared item layout, choosing a layout variant from two
 * adapter-wide switches: productType picks the product family (course, slide library or question
 * library) and type picks the library form (1) or the single-item form (anything else). convert
 * fills the cover, name and tags, then hands off to one init method per family and form. Several
 * of those fall back to initNormalCourse, which fills the teacher line, learn count and price area
 * when the bean's accessAuth is 0 or 2. Both switches are plain fields shared by every row, so
 * they must be set before rows bind.
 */
package com.zennotro.doctor.adapter.goods;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.List;

public class GoodsCollectAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Product family read by both convert and initNormalCourse; only 1, 2 and 4 have branches, so
     * the default of 0 leaves every row with just cover, name and tags filled.
     */
    private int productType;
    /**
     * Only the value 1 selects the library or course variant; every other value, including the
     * default 0, selects the single-item variant.
     */
    private int type;

    public GoodsCollectAdapter(List<GoodsBean> data) {
        super(R.layout.item_mine_course, data);
    }

    /**
     * Rows already on screen are not rebound by this setter, so a change after the data is shown
     * needs the adapter to be notified before it takes effect.
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean bean) {
        // A null item leaves the recycled row with whatever the previous item put there.
        if (bean == null) {
            return;
        }

        TextView statusTv = helper.getView(R.id.tv_status);
        statusTv.setVisibility(View.GONE);

        ImageView coverIv = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, coverIv);

        helper.setText(R.id.tv_name, bean.name);

        FlowLayout flowLayoutView = helper.getView(R.id.flowLayoutView);
        // Tags come from the bean's tag list; an empty list hides the whole flow layout.
        initFlowLayoutView(flowLayoutView, bean.getTagNameList());

        // 1: course, 2: slide library, 4: question library
        switch (productType) {
            case 1:
                if (1 == type) {
                    initCourseView(helper, bean);
                } else {
                    initCoursewareView(helper, bean);
                }
                break;
            case 2:
                if (1 == type) {
                    initSlideLibView(helper, bean);
                } else {
                    initSlideView(helper, bean);
                }
                break;
            case 4:
                if (1 == type) {
                    initQuestionLibView(helper, bean);
                } else {
                    initQuestionView(helper, bean);
                }
                break;
        }
    }

    private void initCourseView(BaseViewHolder helper, GoodsBean bean) {
        LinearLayout notLearnLayout = helper.getView(R.id.ll_not_learn_area);
        LinearLayout hasLearnLayout = helper.getView(R.id.ll_learn_progress_area);
        // accessAuth 0 or 2 is treated as no access: the price area is shown instead of learning
        // progress.
        if (bean.accessAuth == 0 || bean.accessAuth == 2) {
            notLearnLayout.setVisibility(View.VISIBLE);
            hasLearnLayout.setVisibility(View.GONE);
            initNormalCourse(helper, bean);
        } else {
            notLearnLayout.setVisibility(View.GONE);
            hasLearnLayout.setVisibility(View.VISIBLE);
            TextView chapterTv = helper.getView(R.id.tv_course_chapter);
            // With learnChapterCount 3 and chapterCount 10 the label reads "已学3/10课时".
            chapterTv.setText("已学" + bean.learnChapterCount + "/" + bean.chapterCount + "课时");
            ProgressBar progress = helper.getView(R.id.progress);

            progress.setProgress(bean.getProgress());
        }
    }

    private void initCoursewareView(BaseViewHolder helper, GoodsBean bean) {
        LinearLayout notLearnLayout = helper.getView(R.id.ll_not_learn_area);
        LinearLayout hasLearnLayout = helper.getView(R.id.ll_learn_progress_area);
        // Courseware rows always show the progress area but replace the bar with a collected-count
        // label.
        notLearnLayout.setVisibility(View.GONE);
        hasLearnLayout.setVisibility(View.VISIBLE);
        TextView chapterTv = helper.getView(R.id.tv_course_chapter);
        chapterTv.setText("收藏课件：" + bean.collectCount);
        ProgressBar progress = helper.getView(R.id.progress);
        progress.setVisibility(View.GONE);

    }

    private void initQuestionLibView(BaseViewHolder helper, GoodsBean bean) {
        LinearLayout notLearnLayout = helper.getView(R.id.ll_not_learn_area);
        LinearLayout hasLearnLayout = helper.getView(R.id.ll_learn_progress_area);
        // This is the inverse of the no-access test in initCourseView, so accessAuth 0 or 2 falls
        // to the price branch below.
        if (bean.accessAuth != 0 && bean.accessAuth != 2) {
            notLearnLayout.setVisibility(View.VISIBLE);
            // Both areas stay visible here: the top shows the question total in the teacher line,
            // the bottom shows answered versus total with the bar hidden.
            hasLearnLayout.setVisibility(View.VISIBLE);
            RelativeLayout rlPrice = helper.getView(R.id.rl_price);
            rlPrice.setVisibility(View.GONE);
            LinearLayout llVipDiscount = helper.getView(R.id.ll_vip_discount);
            llVipDiscount.setVisibility(View.GONE);
            TextView teacherTv = helper.getView(R.id.tv_teacher_name);
            teacherTv.setText(bean.questionCount + "题");
            TextView chapterTv = helper.getView(R.id.tv_course_chapter);
            // For 12 answered out of 50 questions the label reads "已刷12/50".
            chapterTv.setText("已刷" + bean.completedQuestionCount + "/" + bean.questionCount);
            ProgressBar progress = helper.getView(R.id.progress);
            progress.setVisibility(View.GONE);
        } else {
            notLearnLayout.setVisibility(View.VISIBLE);
            hasLearnLayout.setVisibility(View.GONE);
            initNormalCourse(helper, bean);
        }
    }

    private void initQuestionView(BaseViewHolder helper, GoodsBean bean) {
        LinearLayout notLearnLayout = helper.getView(R.id.ll_not_learn_area);
        notLearnLayout.setVisibility(View.VISIBLE);
        LinearLayout hasLearnLayout = helper.getView(R.id.ll_learn_progress_area);
        hasLearnLayout.setVisibility(View.GONE);
        RelativeLayout rlPrice = helper.getView(R.id.rl_price);
        rlPrice.setVisibility(View.GONE);
        LinearLayout llVipDiscount = helper.getView(R.id.ll_vip_discount);
        llVipDiscount.setVisibility(View.GONE);
        TextView teacherTv = helper.getView(R.id.tv_teacher_name);
        // The single-question form puts collectCount, not questionCount, in the teacher line.
        teacherTv.setText(bean.collectCount + "题");
    }

    private void initSlideLibView(BaseViewHolder helper, GoodsBean bean) {
        LinearLayout notLearnLayout = helper.getView(R.id.ll_not_learn_area);
        LinearLayout hasLearnLayout = helper.getView(R.id.ll_learn_progress_area);
        if (bean.accessAuth != 0 && bean.accessAuth != 2) {
            notLearnLayout.setVisibility(View.VISIBLE);
            // The library branch shows only the description line, with the price row and VIP
            // discount row hidden.
            hasLearnLayout.setVisibility(View.GONE);
            RelativeLayout rlPrice = helper.getView(R.id.rl_price);
            rlPrice.setVisibility(View.GONE);
            LinearLayout llVipDiscount = helper.getView(R.id.ll_vip_discount);
            llVipDiscount.setVisibility(View.GONE);
            TextView teacherTv = helper.getView(R.id.tv_teacher_name);
            teacherTv.setVisibility(View.VISIBLE);
            teacherTv.setText(bean.desc);
        } else {
            notLearnLayout.setVisibility(View.VISIBLE);
            hasLearnLayout.setVisibility(View.GONE);
            initNormalCourse(helper, bean);
        }
    }

    private void initSlideView(BaseViewHolder helper, GoodsBean bean) {
        LinearLayout notLearnLayout = helper.getView(R.id.ll_not_learn_area);
        notLearnLayout.setVisibility(View.VISIBLE);
        LinearLayout hasLearnLayout = helper.getView(R.id.ll_learn_progress_area);
        // Unlike the library form, the slide item form keeps the progress area to show the
        // collected-slide count, with the bar hidden.
        hasLearnLayout.setVisibility(View.VISIBLE);
        RelativeLayout rlPrice = helper.getView(R.id.rl_price);
        rlPrice.setVisibility(View.GONE);
        LinearLayout llVipDiscount = helper.getView(R.id.ll_vip_discount);
        llVipDiscount.setVisibility(View.GONE);
        TextView teacherTv = helper.getView(R.id.tv_teacher_name);
        teacherTv.setVisibility(View.VISIBLE);
        teacherTv.setText(bean.desc);
        TextView chapterTv = helper.getView(R.id.tv_course_chapter);
        chapterTv.setVisibility(View.VISIBLE);
        chapterTv.setText("收藏" + bean.collectCount + "张");
        ProgressBar progress = helper.getView(R.id.progress);
        progress.setVisibility(View.GONE);
    }

    /**
     * Fills the teacher line, study count and price area for items without access; the teacher
     * line depends on productType and the price display on accessMode, with branches only for
     * modes 1, 4, 2 and 8.
     */
    private void initNormalCourse(BaseViewHolder helper, GoodsBean bean) {
        TextView nameTv = helper.getView(R.id.tv_name);
        TextView teacherTv = helper.getView(R.id.tv_teacher_name);
        TextView priceTv = helper.getView(R.id.tv_price);

        // Course rows show the lecturer, slide rows the description, and question rows always show
        // the question count; an empty lecturer or description hides the line.
        switch (productType) {
            case 1:
                if (ZMStringUtil.isNotEmpty(bean.lecturer)) {
                    teacherTv.setVisibility(View.VISIBLE);
                    teacherTv.setText("主讲老师：" + bean.lecturer);
                } else {
                    teacherTv.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (ZMStringUtil.isNotEmpty(bean.desc)) {
                    teacherTv.setVisibility(View.VISIBLE);
                    teacherTv.setText(bean.desc);
                } else {
                    teacherTv.setVisibility(View.GONE);
                }
                break;
            case 4:
                teacherTv.setVisibility(View.VISIBLE);
                teacherTv.setText(bean.questionCount + "题");
                break;
        }

        helper.setText(R.id.tv_study_count, bean.getLearnCount());

        LinearLayout llVipDiscount = helper.getView(R.id.ll_vip_discount);
        helper.getView(R.id.rl_price).setVisibility(View.VISIBLE);
        // The strike-through bit is cleared first because the holder may be reused from a row that
        // set it; masking with the inverted flag leaves all other paint flags unchanged.
        priceTv.setPaintFlags(priceTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // Mode 1 adds an icon to the name and shows the price struck through; mode 4 uses a
        // different icon and keeps the price unstruck.
        if (bean.accessMode == 1) {
            ViewUtil.getTextView(nameTv, bean.name, R.mipmap.icon_goods_free);
            priceTv.setText(bean.getPrice() + "芝士");
            priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            llVipDiscount.setVisibility(View.GONE);
        } else if (bean.accessMode == 4) {
            ViewUtil.getTextView(nameTv, bean.name, R.mipmap.icon_goods_vip_free);
            priceTv.setText(bean.getPrice() + "芝士");
            llVipDiscount.setVisibility(View.GONE);
        } else if (bean.accessMode == 2) {
            nameTv.setText(bean.name);
            if (bean.specialOffer == 1) {
                if (bean.discountPrice != null && bean.discountPrice > 0) {
                    llVipDiscount.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_vip_discount_price, bean.getDisCountPrice() + "芝士");
                } else {
                    llVipDiscount.setVisibility(View.GONE);
                }
                // A null or zero price shows payText in place of an amount.
                if (bean.price == null || bean.price == 0) {
                    helper.setText(R.id.tv_price, bean.payText);
                } else {
                    priceTv.setText(bean.getPrice() + "芝士");
                }
            } else {
                llVipDiscount.setVisibility(View.GONE);
                if (bean.price == null || bean.price == 0) {
                    priceTv.setText(bean.payText);
                } else {
                    priceTv.setText(bean.getPrice() + "芝士");
                }
            }
        } else if (bean.accessMode == 8) {
            nameTv.setText(bean.name);
            llVipDiscount.setVisibility(View.GONE);
            priceTv.setText(bean.payText);
        }
    }

    /**
     * Picks the price display by matching payText against two literal labels: the VIP-discount
     * label adds the discount row when discountPrice is positive, the paid-purchase label shows
     * the price alone, and any other text is shown as the price itself.
     */
    private void initNotLearnView(BaseViewHolder helper, GoodsBean bean) {
        TextView teacherTv = helper.getView(R.id.tv_teacher_name);
        if (ZMStringUtil.isNotEmpty(bean.lecturer)) {
            teacherTv.setVisibility(View.VISIBLE);
            teacherTv.setText("主讲老师：" + bean.lecturer);
        } else {
            teacherTv.setVisibility(View.GONE);
        }

        LinearLayout vipDiscountLayout = helper.getView(R.id.ll_vip_discount);
        if ("VIP折扣".equals(bean.payText)) {
            if (bean.discountPrice == null || bean.discountPrice <= 0) {
                vipDiscountLayout.setVisibility(View.GONE);
            } else {
                vipDiscountLayout.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_vip_discount_price, bean.getDisCountPrice() + "芝士");
            }
            helper.setText(R.id.tv_price, bean.getPrice() + "芝士");
        } else if ("付费购买".equals(bean.payText)) {
            vipDiscountLayout.setVisibility(View.GONE);
            helper.setText(R.id.tv_price, bean.getPrice() + "芝士");
        } else {
            vipDiscountLayout.setVisibility(View.GONE);

            helper.setText(R.id.tv_price, bean.payText);
        }
        // Concatenating with an empty string makes sure the text set is a String.
        helper.setText(R.id.tv_study_count, "" + bean.getLearnCount());
    }

    /**
     * Fills only the learned/total lesson label and progress bar; it does not change any layout
     * visibility.
     */
    private void initLearnProgressView(BaseViewHolder helper, GoodsBean bean) {
        TextView chapterTv = helper.getView(R.id.tv_course_chapter);
        chapterTv.setText("已学" + bean.learnChapterCount + "/" + bean.chapterCount + "课时");
        ProgressBar progress = helper.getView(R.id.progress);
        progress.setProgress(bean.getProgress());
    }

    /**
     * Rebuilds the tag chips for one row; an empty list hides the layout instead of leaving it
     * visible and empty.
     */
    private void initFlowLayoutView(FlowLayout flowLayoutView, List<String> list) {
        if (CollectionUtil.isEmpty(list)) {
            flowLayoutView.setVisibility(View.GONE);
        } else {
            flowLayoutView.setVisibility(View.VISIBLE);
            // The flow layout belongs to a reused holder, so the previous row's chips are removed
            // before new ones are added.
            flowLayoutView.removeAllViews();
            for (String title : list) {
                // Inflating with attachToRoot false returns the chip itself, which is then added
                // explicitly so each title gets its own view.
                TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayoutView, false);
                itemView.setText(title);
                flowLayoutView.addView(itemView);
            }
        }
    }


}
