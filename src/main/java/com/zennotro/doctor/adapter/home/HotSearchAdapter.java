/*
 * Shows hot-search recommendation groups, each with a title and a vertical nested list of ranked
 * entries. A tap on an entry hides the soft keyboard, logs an analytics event tagged with the
 * group's kind, and then either starts a detail screen or posts an EventBus event carrying the
 * entry id. The group's type, not the entry's, picks which of these happens.
 */
package com.zennotro.doctor.adapter.home;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.VirtualDetailV2Activity;
import com.zennotro.doctor.util.KeyBoardUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotSearchAdapter extends BaseQuickAdapter<SearchRecommendBean, BaseViewHolder> {

    public HotSearchAdapter(List<SearchRecommendBean> data) {
        super(R.layout.item_search_hot_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecommendBean item) {
        if (item == null) return;
        TextView tvTitle = helper.getView(R.id.tv_hot_title);
        tvTitle.setText(item.title);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh child adapter is built on each bind, and the click lambda captures this group's
        // item, so the type passed to clickJump always matches the group the tapped entry sits in.
        HotSearchChildAdapter adapter = new HotSearchChildAdapter(item.resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Requires an Activity context, as do the activity starts in clickJump.
            KeyBoardUtil.hideSoftKeyboard((Activity) getContext());
            SearchRecommendBean.RecommendBean bean = adapter.getData().get(position);
            clickJump(item.type, bean);
        });
    }

    private void clickJump(int type, SearchRecommendBean.RecommendBean bean) {
        // Types not listed here fall through with no analytics event and no navigation.
        switch (type) {
            case 1:
                //课程
                UMengPoint.onEvent(getContext(), "click_search_click_popular_recommendations", "type", "course");
                CourseDetailV2Activity.startActivity((Activity) getContext(),bean.id);
                break;
            case 2:
                //标本库
                UMengPoint.onEvent(getContext(), "click_search_click_popular_recommendations", "type", "specimen_bank");
                // No screen is started here or in case 4; whichever subscriber handles the posted
                // key receives bean.id and acts on it.
                EventBus.getDefault().post(new EventCenter<>("refresh_slide_lib_detail", bean.id));
                break;
            case 4:
                //题库
                UMengPoint.onEvent(getContext(), "click_search_click_popular_recommendations", "type", "question_bank");
                EventBus.getDefault().post(new EventCenter<>("refresh_question_lib_detail", bean.id));
                break;
            // -2 and 7 share one branch, the only one that passes bean.systemId along with
            // bean.id.
            case -2:
            case 7:
                //虚拟库
                UMengPoint.onEvent(getContext(), "click_search_click_popular_recommendations", "type", "virtual_video");
                VirtualDetailV2Activity.startActivity((Activity) getContext(), bean.systemId,bean.id);
                break;
        }
    }

}
