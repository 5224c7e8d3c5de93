/*
 * Shows local screenshot images in a grid and lets the user tick up to nine of them. Each row
 * loads its image from `item.path` and shows a tick icon that matches `item.isSelect`. Tapping the
 * icon flips that flag and adjusts the running `countImage` tally, then notifies the
 * `ChoiceCallback`. The three list getters read the adapter data afterwards to collect every path,
 * the chosen paths, or a fresh count of chosen items.
 */
package com.zennotro.doctor.adapter.slide;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideScreenshotBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SlideScreenshotAdapter extends BaseQuickAdapter<SlideScreenshotBean, BaseViewHolder> {

    /**
     * Optional listener, told after each successful selection toggle; null means nobody is
     * notified.
     */
    private ChoiceCallback callback;
    /**
     * Running tally of selected images, changed only by the click handler and `setCountImage`; it
     * is kept apart from `getCount`, which recounts from the data.
     */
    private int countImage;

    public SlideScreenshotAdapter(List<SlideScreenshotBean> data) {
        super(R.layout.item_slide_screenshot_select, data);
    }

    /**
     * Lets the caller seed the tally, for example with the number of items already marked
     * selected, so the nine-image cap starts from the right value.
     */
    public void setCountImage(int countImage) {
        this.countImage = countImage;
    }

    @Override
    protected void convert(BaseViewHolder holder, SlideScreenshotBean item) {
        if (item == null) {
            return;
        }

        ImageView ivImg = holder.getView(R.id.iv_img);
        ImageView ivSelect = holder.getView(R.id.iv_select);

        GlideUtil.loadImage(item.path, ivImg);

        // Icon follows the stored flag, so a recycled row shows this item's state rather than the
        // previous one's.
        if (item.isSelect) {
            ivSelect.setImageResource(R.mipmap.icon_choice_2);
        } else {
            ivSelect.setImageResource(R.mipmap.icon_choice_1);
        }

        // Captures this row's item, so the toggle writes straight into the shared data list
        // without a notify call.
        ivSelect.setOnClickListener(v -> {
            if (item.isSelect) {
                countImage--;
                ivSelect.setImageResource(R.mipmap.icon_choice_1);
            } else {
                // Counts first and checks afterwards: with `countImage` at 9, a tap makes it 10,
                // which is rolled back to 9, a toast is shown, and the item, icon and callback
                // stay untouched.
                countImage++;

                // at most 9 images can be selected
                if (countImage > 9) {
                    countImage--;
                    ToastUtil.showShort("您已选择9张图片");
                    return;
                }

                ivSelect.setImageResource(R.mipmap.icon_choice_2);
            }

            // The flag flips only after the icon and count updates; the over-limit path returns
            // before reaching this line.
            item.isSelect = !item.isSelect;

            if (callback != null) {
                callback.onCountCallback();
            }
        });
    }

    /**
     * Returns every path in data order, or an empty list when there is no data.
     */
    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        List<SlideScreenshotBean> slideList = getData();

        if (CollectionUtil.isNotEmpty(slideList)) {
            for (int i = 0; i < slideList.size(); i++) {
                list.add(slideList.get(i).path);
            }
        }

        return list;
    }

    /**
     * Keeps only items whose `isSelect` is true, in data order.
     */
    public List<String> getChoiceImageList() {
        List<String> list = new ArrayList<>();
        List<SlideScreenshotBean> slideList = getData();

        if (CollectionUtil.isNotEmpty(slideList)) {
            for (int i = 0; i < slideList.size(); i++) {
                if (slideList.get(i).isSelect) {
                    list.add(slideList.get(i).path);
                }
            }
        }

        return list;
    }

    /**
     * Recounts selected items from the data on each call, independent of `countImage`.
     */
    public int getCount() {
        int count = 0;
        List<SlideScreenshotBean> slideList = getData();

        if (CollectionUtil.isNotEmpty(slideList)) {
            for (int i = 0; i < slideList.size(); i++) {
                if (slideList.get(i).isSelect) {
                    count++;
                }
            }
        }

        return count;
    }

    public void setCallback(ChoiceCallback callback) {
        this.callback = callback;
    }

    public interface ChoiceCallback {
        void onCountCallback();
    }

}
