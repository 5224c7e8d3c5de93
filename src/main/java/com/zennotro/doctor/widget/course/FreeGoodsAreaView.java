/*
 * Shows a horizontal strip of free goods with a "more" link. initGoodsData hides the whole view
 * when the list is empty. Otherwise it binds a FreeGoodsAdapter and routes item taps to the detail
 * screen for the item's productType: 1 opens a course, 4 a question library and 2 a slide library.
 * The "more" link opens FreeAreaActivity with a tab index derived from goodsType, which must be
 * set through setGoodsType before the user taps. Both click paths cast the context to Activity, so
 * the view must be created with an Activity context.
 */
package com.zennotro.doctor.widget.course;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.FreeGoodsAdapter;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.home.FreeAreaActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class FreeGoodsAreaView extends LinearLayout {

    private RecyclerView recyclerView;

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Defaults to 0, which matches no branch in the more-link handler, so the link does nothing
     * until setGoodsType is called.
     */
    private int goodsType;

    public FreeGoodsAreaView(Context context) {
        super(context);
        initView();
    }

    public FreeGoodsAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FreeGoodsAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_free_area, this, true);
        TextView tvMore = rootView.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(v -> {
            // Maps goodsType to a FreeAreaActivity index: 1 gives 0, 4 gives 1, 2 gives 2 and -2
            // gives 3. Any other value starts nothing.
            if (goodsType == 1) {
                FreeAreaActivity.startActivity((Activity) getContext(), 0);
            } else if (goodsType == 4) {
                FreeAreaActivity.startActivity((Activity) getContext(), 1);
            } else if (goodsType == 2) {
                FreeAreaActivity.startActivity((Activity) getContext(), 2);
            } else if (goodsType == -2) {
                FreeAreaActivity.startActivity((Activity) getContext(), 3);
            }
        });
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }


    public void initGoodsData(List<GoodsBean> list) {
        if (CollectionUtil.isEmpty(list)) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Each call sets a new adapter and layout manager, replacing whatever the previous call
        // bound.
        FreeGoodsAdapter mAdapter = new FreeGoodsAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's own data rather than the captured list. A productType other
            // than 1, 4 or 2 opens nothing.
            GoodsBean goodsBean = mAdapter.getData().get(position);
            if (goodsBean.productType == 1) {
                CourseDetailV2Activity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 4) {
                // 答题库详情
                QuestionLibDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            } else if (goodsBean.productType == 2) {
                // 典型切片详情
                SlideLibDetailActivity.startActivity((Activity) getContext(), goodsBean.productId);
            }
        });
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
