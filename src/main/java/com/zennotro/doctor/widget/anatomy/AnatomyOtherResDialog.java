/*
 * Shows a bottom-anchored dialog that lists anatomy resources split by type across four tabs.
 * initData sorts the beans into map by type code, and each tab selection builds a new
 * AnatomyCoursewareAdapter over one bucket in a grid. Collect and cancel taps are forwarded to
 * ClickCallback. An item tap closes the dialog and then calls onJumpCallback. The host calls
 * refresh to redraw the current grid after changing item state.
 */
package com.zennotro.doctor.widget.anatomy;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.anatomy.AnatomyCoursewareAdapter;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnatomyOtherResDialog extends AppCompatDialog {

    private CommonTabLayout tabLayout;
    private String[] tabs = {"标本", "切片", "图片", "音频"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ImageView ivClose;

    private AnatomyCoursewareAdapter contentAdapter;
    private RecyclerView recyclerView;
    private ClickCallback callback;

    /**
     * Values compared against AnatomyBean.type; tab positions 0 to 3 show TYPE_SLIDE2, TYPE_SLIDE,
     * TYPE_IMAGE and TYPE_AUDIO in that order.
     */
    private final static int TYPE_IMAGE = 6;
    private final static int TYPE_AUDIO = 7;
    private final static int TYPE_SLIDE = 32;
    private final static int TYPE_SLIDE2 = 48;
    /**
     * Buckets keyed by type code, filled by dataSort; until then every tab finds no list and shows
     * the empty view.
     */
    private final Map<Integer, List<AnatomyBean>> map = new HashMap<>();
    private EmptyDataView emptyDataView;

    public AnatomyOtherResDialog(Activity context) {
        super(context, R.style.dialog2);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_anatomy_other_res);
        tabLayout = findViewById(R.id.tabLayout);
        ivClose = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerView);
        emptyDataView = findViewById(R.id.emptyDataView);

        new Handler().postDelayed(() -> AnimationUtil.rotation(ivClose), 500);

        ivClose.setOnClickListener(view -> dismiss());

        initTabLayoutView();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);
        setCancelable(true);
    }

    private void initTabLayoutView() {
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A position outside 0 to 3 leaves the current grid unchanged.
                if (position == 0) {
                    initAdapter(TYPE_SLIDE2);
                } else if (position == 1) {
                    initAdapter(TYPE_SLIDE);
                } else if (position == 2) {
                    initAdapter(TYPE_IMAGE);
                } else if (position == 3) {
                    initAdapter(TYPE_AUDIO);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setCurrentTab(0);
    }

    /**
     * Beans whose type is null or matches none of the four codes are dropped, and all four buckets
     * are replaced on each call. For example, types 6, 48, null and 5 give one image bean, one
     * TYPE_SLIDE2 bean and two dropped.
     */
    private void dataSort(List<AnatomyBean> entityList) {
        if (CollectionUtil.isEmpty(entityList)) {
            return;
        }
        List<AnatomyBean> image = new ArrayList<>();
        List<AnatomyBean> audio = new ArrayList<>();
        List<AnatomyBean> slide = new ArrayList<>();
        List<AnatomyBean> slide2 = new ArrayList<>();
        for (AnatomyBean bean : entityList) {
            if (bean.type != null) {
                if (bean.type == TYPE_IMAGE) {
                    image.add(bean);
                } else if (bean.type == TYPE_AUDIO) {
                    audio.add(bean);
                } else if (bean.type == TYPE_SLIDE) {
                    slide.add(bean);
                } else if (bean.type == TYPE_SLIDE2) {
                    slide2.add(bean);
                }
            }
        }
        map.put(TYPE_IMAGE, image);
        map.put(TYPE_AUDIO, audio);
        map.put(TYPE_SLIDE, slide);
        map.put(TYPE_SLIDE2, slide2);
    }

    /**
     * For an empty or null list the callback is not stored, so an earlier callback, or none, stays
     * in effect.
     */
    public void initData(List<AnatomyBean> entityList, ClickCallback callback) {
        if (CollectionUtil.isEmpty(entityList)) {
            emptyDataView.show();
            return;
        }
        this.callback = callback;
        dataSort(entityList);
        // Starts on the first tab's type and selects the first tab to match.
        tabLayout.setCurrentTab(0);
        initAdapter(TYPE_SLIDE2);
    }

    /**
     * An empty bucket hides the grid and shows the empty view instead.
     */
    private void initAdapter(int type) {
        List<AnatomyBean> list = map.get(type);
        if (CollectionUtil.isEmpty(list)) {
            recyclerView.setVisibility(View.GONE);
            emptyDataView.show();
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();

        contentAdapter = new AnatomyCoursewareAdapter(list);
        contentAdapter.setType(type);
        // Uses three columns when Utils.isPadByPhone reports a tablet-sized screen, otherwise two.
        if (Utils.isPadByPhone(getContext())){
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setCallback(new AnatomyCoursewareAdapter.CollectCallback() {
            @Override
            public void onCollectCallback(int pos, AnatomyBean entity) {
                if (callback != null) {
                    callback.onCollectCallback(pos, entity);
                }
            }

            @Override
            public void onCancelCallback(int pos, AnatomyBean entity) {
                if (callback != null) {
                    callback.onCancelCallback(pos, entity);
                }
            }
        });
        // Without a callback, tapping an item does nothing. With one, dismiss runs first, so the
        // host gets its dismiss call before onJumpCallback.
        contentAdapter.setOnItemClickListener((adapter, view, pos) -> {
            AnatomyBean entity = contentAdapter.getData().get(pos);
            if (callback != null) {
                dismiss();
                callback.onJumpCallback(pos, entity);
            }
        });
    }

    /**
     * Only redraws the adapter for the current tab; the buckets in map are not rebuilt.
     */
    public void refresh() {
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The host's dismiss hook runs after the window closes, including just before each jump from
     * an item tap.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void onCollectCallback(int pos, AnatomyBean entity);

        void onJumpCallback(int pos, AnatomyBean entity);

        void onCancelCallback(int pos, AnatomyBean entity);

        void dismiss();
    }
}
