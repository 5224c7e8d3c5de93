/*
 * A bottom panel with two tabs that lists a slide's preset marks and the user's own marks through
 * one shared SlideMarkAdapter. Each load clears the adapter and refills it from the
 * SlideDetailBean given to setCallback. The preset tab copies into preMarkList and shows read-only
 * rows; the user's tab copies into mineMarkList and makes rows editable according to canMark. Row
 * actions flow out through ClickCallback. Show and edit are passed straight on, while delete first
 * asks for confirmation and removes the mark locally before reporting it. show and hide slide the
 * panel in and out, and each returns early when the panel is already in that state.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideMarkAdapter;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.EmptyDataView;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class SlideMarkListView extends LinearLayout {
    private CommonTabLayout tabLayout;
    /**
     * Tab order matters: position 0 loads the preset list, and any other position loads the user's
     * list.
     */
    private final String[] tabs = {"预设标注", "我的标注"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Handed to the adapter at construction. deleteDialog also removes from it directly.
     */
    private final List<SlideMarkBean> list = new ArrayList<>();
    private final List<SlideMarkBean> preMarkList = new ArrayList<>();
    private final List<SlideMarkBean> mineMarkList = new ArrayList<>();
    private RecyclerView recyclerView;
    private EmptyDataView emptyDataView;
    private SlideMarkAdapter markAdapter;
    /**
     * Remembers which list was loaded last, so that show reopens on the same one.
     */
    private boolean isShowMineMark = false;
    private ClickCallback mCallback;
    /**
     * Whether the user's own marks may be edited. It defaults to false and is applied only when
     * the user's list loads, so a change takes effect on the next load.
     */
    private boolean canMark = false;
    private String from;
    private SlideDetailBean detailBean;

    public SlideMarkListView(Context context) {
        super(context);
        initView();
    }

    public SlideMarkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideMarkListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_slide_mark_list, this, true);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        // The close icon's rotation starts half a second after inflation, posted to the looper of
        // the thread that built the view.
        new Handler().postDelayed(() -> AnimationUtil.rotation(ivClose), 500);
        ivClose.setOnClickListener(v -> {
            hide();
            if (mCallback != null) {
                mCallback.onDismiss();
            }
        });
        tabLayout = view.findViewById(R.id.tabLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyDataView = view.findViewById(R.id.emptyDataView);
        initMarkAdapter();
        initTabLayoutView(tabs);
    }

    private void initTabLayoutView(String[] tabs) {
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    showPreMarkList();
                } else {
                    showMineMarkList();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setCurrentTab(0);
    }

    private void initMarkAdapter() {
        markAdapter = new SlideMarkAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(markAdapter);
        markAdapter.setCallback(new SlideMarkAdapter.MarkOperationCallback() {
            @Override
            public void onShowMark(SlideMarkBean bean) {
                if (mCallback != null) {
                    mCallback.onShowMark(bean);
                }
            }

            @Override
            public void onEdit(SlideMarkBean bean, boolean edit) {
                if (mCallback != null) {
                    mCallback.onEdit(bean, edit);
                }
            }

            @Override
            public void onDelete(SlideMarkBean slideMarkBean) {
                deleteDialog(slideMarkBean);
            }
        });
    }

    private void deleteDialog(SlideMarkBean slideMarkBean) {
        // On confirmation the mark is removed from mineMarkList and the adapter's list, and then
        // reported through onDelete. detailBean.mineMarkList is not touched, so a later reload of
        // the user's tab shows the mark again unless the caller removes it there.
        new CommonDialog(getContext())
                .setTitle("提示")
                .setMessage("确定删除当前标注吗")
                .setConfirmText("确定")
                .setConfirmListener(v -> {
                    mineMarkList.remove(slideMarkBean);
                    list.remove(slideMarkBean);
                    markAdapter.notifyDataSetChanged();
                    if (mCallback != null) {
                        mCallback.onDelete(slideMarkBean);
                    }
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }

    /**
     * Rows are cleared before the empty check, so a missing bean or an empty preset list leaves no
     * stale rows behind the empty view. Preset rows are always read-only, whatever canMark is.
     */
    private void showPreMarkList() {
        isShowMineMark = false;
        preMarkList.clear();
        markAdapter.getData().clear();
        markAdapter.notifyDataSetChanged();
        if (detailBean == null || CollectionUtil.isEmpty(detailBean.preSetMarkList)) {
            emptyDataView.show();
            recyclerView.setVisibility(GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(VISIBLE);
            preMarkList.addAll(detailBean.preSetMarkList);
            markAdapter.setCanMark(false);
            markAdapter.setMineMarkList(false);
            markAdapter.addData(preMarkList);
        }
    }

    /**
     * Mirrors showPreMarkList, but flags the rows as the user's own and lets canMark decide
     * whether they can be edited.
     */
    private void showMineMarkList() {
        isShowMineMark = true;
        mineMarkList.clear();
        markAdapter.getData().clear();
        markAdapter.notifyDataSetChanged();
        if (detailBean == null || CollectionUtil.isEmpty(detailBean.mineMarkList)) {
            emptyDataView.show();
            recyclerView.setVisibility(GONE);
        } else {
            emptyDataView.hide();
            recyclerView.setVisibility(VISIBLE);
            mineMarkList.addAll(detailBean.mineMarkList);
            markAdapter.setMineMarkList(true);
            markAdapter.setCanMark(canMark);
            markAdapter.addData(mineMarkList);
        }
    }

    public void setCanMark(boolean canMark) {
        this.canMark = canMark;
    }

    /**
     * Reloads the user's list from detailBean, so the caller must update detailBean.mineMarkList
     * first for changes to appear. It switches the adapter to that list even while the tab bar
     * still shows the preset tab.
     */
    public void refresh() {
        showMineMarkList();
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (isShow()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        startAnimation(animation);
        setVisibility(VISIBLE);
        // The list is reloaded from detailBean every time the panel is shown.
        if (isShowMineMark) {
            showMineMarkList();
        } else {
            showPreMarkList();
        }
    }

    public void showMineMarkNoPreSetView() {
        // Behaves exactly like show; it does not switch to the user's tab.
        show();
    }

    public void hide() {
        if (getVisibility() == GONE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        startAnimation(animation);
        setVisibility(GONE);
    }

    /**
     * Replaces the bean and the callback, then returns to the first tab and reloads the preset
     * list.
     */
    public void setCallback(SlideDetailBean detailBean, ClickCallback callback) {
        this.detailBean = detailBean;
        this.mCallback = callback;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(0);
            showPreMarkList();
        }
    }

    public interface ClickCallback {
        void onDelete(SlideMarkBean bean);

        void onDismiss();

        void onShowMark(SlideMarkBean bean);

        void onEdit(SlideMarkBean bean, boolean isEdit);
    }
}
