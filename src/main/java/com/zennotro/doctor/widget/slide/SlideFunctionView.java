/*
 * Shows a vertical list of function buttons for a slide and turns taps on them into calls on a
 * SlideFuncCallback. Each constructor inflates the layout into this view and binds an adapter to a
 * shared list. init then fills that list from SlideHelper for the given slide, section and mode.
 * It also installs a click handler that debounces taps, requires login for every item except "复位",
 * marks the tapped item as selected and dispatches by the item's name. show and hide slide the
 * panel in and out from the right.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideFuncAdapter;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.SlideFuncCallback;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.entity.slide.SlideFuncBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.SlideHelper;
import com.zennotro.doctor.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 切片详情右侧功能列表
 */
public class SlideFunctionView extends LinearLayout {
    /**
     * Given to the adapter once in initView; later data arrives through addData.
     */
    private final List<SlideFuncBean> list = new ArrayList<>();
    private SlideFuncCallback mCallback;
    /**
     * Set in every constructor, so it is never null after construction.
     */
    private SlideFuncAdapter slideFuncAdapter;

    public SlideFunctionView(Context context) {
        super(context);
        initView();
    }


    public SlideFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Passing this with attachToRoot true puts the inflated layout inside this LinearLayout,
        // and the returned view is this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_slide_function, this, true);
        RecyclerView rv = view.findViewById(R.id.recyclerView);

        slideFuncAdapter = new SlideFuncAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(slideFuncAdapter);
    }

    public void init(SlideDetailBean slideDetailBean, String sectionId, SlideFuncCallback callback) {
        // Delegates with isTrain false.
        init(slideDetailBean, sectionId, false, callback);
    }

    /**
     * @param isTrain 是否是训练模式
     */
    public void init(SlideDetailBean slideDetailBean, String sectionId, boolean isTrain, SlideFuncCallback callback) {
        this.mCallback = callback;
        // addData appends, so calling init twice shows the function list twice.
        slideFuncAdapter.addData(SlideHelper.getSlideFuncList(slideDetailBean, isTrain, sectionId));

        slideFuncAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops taps that come too quickly after the previous one, so a double tap triggers at
            // most one action.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            SlideFuncBean slideFuncBean = slideFuncAdapter.getData().get(position);
            // "复位" is the only item allowed without login; any other item, when logged out, posts
            // a "login" event on the default EventBus and returns before selection changes or any
            // callback runs.
            if (!"复位".equals(slideFuncBean.name)) {
                if (LoginHelper.isNotLogin()) {
                    // 未登录
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    return;
                }
            }
            // Selection is marked before dispatch, so the item looks selected even if mCallback is
            // null and nothing happens.
            slideFuncAdapter.setSelectPos(position);
            clickCallback(slideFuncBean);
        });
    }

    /**
     * 复位点击效果
     */
    public void resetClick() {
        if (slideFuncAdapter != null) {
            // -1 means no item is selected.
            slideFuncAdapter.setSelectPos(-1);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Returning early stops the slide-out animation from replaying on a view that is already
        // gone.
        if (getVisibility() == GONE) {
            return;
        }
        // The animation starts before the view becomes GONE, and the view still animates out.
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_right));
        setVisibility(GONE);
    }

    /**
     * 显示
     */
    public void show() {
        // Returning early stops the slide-in animation from replaying when the view is already
        // visible.
        if (getVisibility() == VISIBLE) {
            return;
        }
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right));
        setVisibility(VISIBLE);
    }

    /**
     * 复位或这些切换视图, 需要初始化视图
     */
    public void initResetViewStatus() {
        // Same effect as resetClick; the adapter is always set in the constructor, so no null
        // check is needed.
        slideFuncAdapter.setSelectPos(-1);
    }


    /**
     * 右侧功能按钮回调
     */
    private void clickCallback(SlideFuncBean slideFuncBean) {
        if (slideFuncBean == null) {
            return;
        }
        if (mCallback == null) {
            return;
        }
        // Every item except "标注" first asks the callback to reset the mark view, so leaving mark
        // mode happens before the new action starts; "标注" keeps it.
        if (!"标注".equals(slideFuncBean.name)) {
            mCallback.onResetMarkView();
        }
        // Dispatch is by the item's display name, so a name from SlideHelper that matches no case
        // only triggers the mark-view reset above.
        switch (slideFuncBean.name) {
            case "信息":
                mCallback.onInfo();
                break;
            case "讨论":
                mCallback.onComment();
                break;
            case "复位":
                mCallback.onReset();
                break;
            case "缩放":
                mCallback.onZoom();
                break;
            case "截图":
                mCallback.onScreen();
                break;
            case "分享":
                mCallback.onShare();
                break;
            case "标注":
                mCallback.onMark();
                break;
            case "调整":
                mCallback.onAdjust();
                break;
            case "练习":
                mCallback.onPractice();
                break;
            case "视频":
                mCallback.onVideo();
                break;
            case "关联标本":
                mCallback.onGuanLianSlide();
                break;
            // Two labels share each of the next two handlers: "镜下绘图" and "影像资料" both call onJxht,
            // and "病历信息" and "病理信息" both call onBingLiInfo.
            case "镜下绘图":
            case "影像资料":
                mCallback.onJxht();
                break;
            case "病历信息":
            case "病理信息":
                mCallback.onBingLiInfo();
                break;
            case "截图列表":
                mCallback.onScreenList();
                break;
            case "实验报告":
                mCallback.onReport();
                break;
            default:
                break;
        }
    }
}
