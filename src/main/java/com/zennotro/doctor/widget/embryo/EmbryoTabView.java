/*
 * Switches between an embryo's whole model and its sagittal and coronal section models, each
 * identified by an id on SlideDetailBean. init decides which of the three tabs appear and
 * highlights the one whose id equals the bean's own id. Tapping another tab records its index in
 * isTab, restyles the tabs and reports that tab's model id through TabClickCallback.
 */
package com.zennotro.doctor.widget.embryo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.util.ZMStringUtil;

public class EmbryoTabView extends LinearLayout {


    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;

    /**
     * Index of the highlighted tab: 0 whole model, 1 sagittal, 2 coronal. It starts at 0, so a tap
     * on the first tab is ignored until another tab has been chosen.
     */
    private int isTab = 0;

    private SlideDetailBean bean;

    private TabClickCallback mCallback;

    public EmbryoTabView(Context context) {
        super(context);
        initView();
    }

    public EmbryoTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmbryoTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_embryo_detail_tab, this, true);
        tvTab1 = rootView.findViewById(R.id.tv_tab1);
        tvTab2 = rootView.findViewById(R.id.tv_tab2);
        tvTab3 = rootView.findViewById(R.id.tv_tab3);
        tvTab1.setOnClickListener(v -> {
            // Tapping the tab that is already selected does nothing, so the callback fires only on
            // an actual switch.
            if (isTab == 0) {
                return;
            }
            isTab = 0;
            reloadEmbryoModel(tvTab1);
            if (mCallback != null && bean != null) {
                mCallback.onTabCallback(bean.allModelId);
            }
        });
        tvTab2.setOnClickListener(v -> {
            if (isTab == 1) {
                return;
            }
            isTab = 1;
            reloadEmbryoModel(tvTab2);
            if (mCallback != null && bean != null) {
                mCallback.onTabCallback(bean.sagittalPlaneModelId);
            }
        });
        tvTab3.setOnClickListener(v -> {
            if (isTab == 2) {
                return;
            }
            isTab = 2;
            reloadEmbryoModel(tvTab3);
            if (mCallback != null) {
                mCallback.onTabCallback(bean.coronalPlaneModelId);
            }
        });
    }


    /**
     * Resets all three tabs to a white background with color_d55746 text, then gives the passed
     * tab the filled background and white text, so only that tab looks selected.
     */
    public void reloadEmbryoModel(TextView tab) {
        tvTab1.setBackgroundResource(R.color.white);
        tvTab1.setTextColor(getContext().getColor(R.color.color_d55746));
        tvTab2.setBackgroundResource(R.color.white);
        tvTab2.setTextColor(getContext().getColor(R.color.color_d55746));
        tvTab3.setBackgroundResource(R.color.white);
        tvTab3.setTextColor(getContext().getColor(R.color.color_d55746));
        tab.setBackgroundResource(R.drawable.bg_d55746_corners6);
        tab.setTextColor(getContext().getColor(R.color.white));
    }


    /**
     * A null bean or an empty id returns before the bean and callback are stored, leaving any
     * earlier bean and callback in place.
     */
    public void init(SlideDetailBean bean, TabClickCallback mCallback) {
        if (bean == null) {
            return;
        }
        if (ZMStringUtil.isEmpty(bean.id)) {
            return;
        }
        this.bean = bean;
        this.mCallback = mCallback;
        // The bar is hidden when neither section id exists, even if allModelId is set; otherwise
        // each tab shows only when its own id is non-empty.
        if (ZMStringUtil.isEmpty(bean.sagittalPlaneModelId) && ZMStringUtil.isEmpty(bean.coronalPlaneModelId)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (ZMStringUtil.isEmpty(bean.allModelId)) {
                tvTab1.setVisibility(GONE);
            } else {
                tvTab1.setVisibility(VISIBLE);
                // The tab whose id matches bean.id is highlighted and becomes isTab. If none
                // matches, no tab is highlighted and isTab keeps its previous value, for example 0
                // on a fresh view.
                if (bean.id.equals(bean.allModelId)) {
                    isTab = 0;
                    reloadEmbryoModel(tvTab1);
                }
            }
            if (ZMStringUtil.isEmpty(bean.sagittalPlaneModelId)) {
                tvTab2.setVisibility(GONE);
            } else {
                tvTab2.setVisibility(VISIBLE);
                if (bean.id.equals(bean.sagittalPlaneModelId)) {
                    isTab = 1;
                    reloadEmbryoModel(tvTab2);
                }
            }

            if (ZMStringUtil.isEmpty(bean.coronalPlaneModelId)) {
                tvTab3.setVisibility(GONE);
            } else {
                tvTab3.setVisibility(VISIBLE);
                if (bean.id.equals(bean.coronalPlaneModelId)) {
                    isTab = 2;
                    reloadEmbryoModel(tvTab3);
                }
            }
        }
    }


    /**
     * Receives the model id of the tab just selected.
     */
    public interface TabClickCallback {
        void onTabCallback(String id);
    }
}
