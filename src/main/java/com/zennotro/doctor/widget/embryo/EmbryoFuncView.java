/*
 * Shows a vertical list of function buttons for an embryo model view, filled from
 * EmbryoHelper.getEmbryoFuncList by type. A tap passes a fast-click guard and a login check,
 * toggles the item's play or split flag, and marks the item selected in the adapter. It then
 * dispatches to the EmbryoFuncCallback method that matches the item's type. setDetailBean supplies
 * the model details used by the split check, and hide and show slide the view out and in from the
 * right.
 */
package com.zennotro.doctor.widget.embryo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.embryo.EmbryoFuncAdapter;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.EmbryoFuncCallback;
import com.zennotro.doctor.entity.embryo.EmbryoFuncBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.EmbryoHelper;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EmbryoFuncView extends LinearLayout {


    private EmbryoFuncCallback mCallback;

    private EmbryoFuncAdapter funcAdapter;
    /**
     * Passed to the adapter when the adapter is created in initView.
     */
    private final List<EmbryoFuncBean> list = new ArrayList<>();

    private SlideDetailBean detailBean;

    public EmbryoFuncView(Context context) {
        super(context);
        initView();
    }

    public EmbryoFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmbryoFuncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_embryo_function, this, true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        funcAdapter = new EmbryoFuncAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(funcAdapter);
    }

    public void setDetailBean(SlideDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    /**
     * Until this is called, taps do nothing, because it installs the item click listener and
     * stores the callback.
     */
    public void init(int type, EmbryoFuncCallback callback) {
        this.mCallback = callback;
        funcAdapter.addData(EmbryoHelper.getEmbryoFuncList(type));
        funcAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // A logged-out user only triggers a "login" event on the EventBus; the tap changes no
            // state and no callback fires.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            EmbryoFuncBean bean = funcAdapter.getData().get(position);
            // Play and split toggle on every accepted tap, so the callback receives the new state:
            // if isPlay was false, onPlay gets true.
            if ("play".equals(bean.type)) {
                bean.isPlay = !bean.isPlay;
            } else if ("split".equals(bean.type)) {
                // Split is refused only when details are set and embryoSplit is 0; with no detail
                // bean the toggle is allowed. A refused tap neither toggles nor selects the item.
                if (detailBean != null && detailBean.embryoSplit == 0) {
                    ToastUtil.showToast("该模型不可拆分");
                    return;
                }
                bean.isSplit = !bean.isSplit;
            }
            funcAdapter.setSelectPos(position);
            clickCallback(bean);
        });
    }


    /**
     * Clears the adapter selection by passing -1 as the position that means none.
     */
    public void resetClick() {
        if (funcAdapter != null) {
            funcAdapter.setSelectPos(-1);
        }
    }

    /**
     * Returns early when the view is already gone so the slide-out animation does not replay; the
     * animation starts before the view is marked GONE.
     */
    public void hide() {
        if (this.getVisibility() == View.GONE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_right);
        this.startAnimation(animation);
        this.setVisibility(View.GONE);
    }




    /**
     * Mirrors hide: no animation plays when the view is already visible.
     */
    public void show() {
        if (this.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        this.startAnimation(animation);
        this.setVisibility(View.VISIBLE);
    }

    //初始化重置设置
    public void initResetViewStatus() {
        funcAdapter.setSelectPos(-1);
    }



    /**
     * Types other than the six listed fall through the switch and call nothing.
     */
    private void clickCallback(EmbryoFuncBean bean) {
        if (bean == null) {
            return;
        }
        if (mCallback == null) {
            return;
        }
        switch (bean.type) {
            case "more":
                mCallback.onMore();
                break;
            case "reset":
                mCallback.onReset();
                break;
            case "play":
                mCallback.onPlay(bean.isPlay);
                break;
            case "split":
                mCallback.onSplit(bean.isSplit);
                break;
            case "background":
                mCallback.onBackground();
                break;
            case "annotate":
                mCallback.onAnnotate();
                break;
        }
    }
}
