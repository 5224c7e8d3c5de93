/*
 * A bottom panel, marked deprecated, that lists the drawn shapes of a slide through
 * SlideMarkPhotoAdapter and reports edits and deletions by shape guid. Callers fill it with either
 * addData overload, highlight one row with selected, and empty it with clean. show stores the
 * ClickCallback and slides the panel in. The top bar's close action slides it out and reports
 * onDismiss. Deletion asks for confirmation, removes the shape from the adapter's data and then
 * reports its guid.
 */
package com.zennotro.doctor.widget.slide;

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
import com.zennotro.doctor.adapter.slide.SlideMarkPhotoAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideShapeBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 标注图层
 */
@Deprecated
public class SlideMarkPhotoListView extends LinearLayout {
    /**
     * Handed to the adapter at construction; later changes go through the adapter's data.
     */
    private final List<SlideShapeBean> shapeList = new ArrayList<>();
    private RecyclerView recyclerView;
    private SlideMarkPhotoAdapter photoAdapter;
    private ClickCallback mCallback;

    public SlideMarkPhotoListView(Context context) {
        super(context);
        initView();
    }

    public SlideMarkPhotoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideMarkPhotoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_slide_mark_photo_list, this, true);
        DialogTopView topView = view.findViewById(R.id.topView);
        topView.init("绘制图形", new DialogTopCallback() {
            @Override
            public void onClose() {
                hide();
                if (mCallback != null) {
                    mCallback.onDismiss();
                }
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        initMarkAdapter();
    }

    private void initMarkAdapter() {
        photoAdapter = new SlideMarkPhotoAdapter(shapeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(photoAdapter);
        // The adapter's own dismiss event is ignored, and edit and delete pass only the shape's
        // guid onward.
        photoAdapter.setCallback(new SlideMarkPhotoAdapter.ClickCallback() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onEdit(SlideShapeBean bean) {
                if (mCallback != null) {
                    mCallback.onEdit(bean.guid);
                }
            }

            @Override
            public void onDelete(SlideShapeBean bean) {
                deleteDialog(bean);
            }
        });
    }

    /**
     * After confirmation the row is removed before the callback runs. A shape with a null guid is
     * reported as null.
     */
    private void deleteDialog(SlideShapeBean bean) {
        new CommonDialog(getContext())
                .setTitle("提示")
                .setMessage("确定删除当前图层吗")
                .setConfirmText("确定")
                .setConfirmListener(v -> {
                    photoAdapter.getData().remove(bean);
                    photoAdapter.notifyDataSetChanged();
                    if (mCallback != null) {
                        mCallback.onDelete(bean.guid);
                    }
                })
                .setCancelText("取消")
                .hideClose()
                .show();
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The callback is replaced even when the panel is already visible, so a second call redirects
     * events without replaying the slide-in animation.
     */
    public void show(ClickCallback callback) {
        this.mCallback = callback;
        if (isShow()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        startAnimation(animation);
        setVisibility(VISIBLE);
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
     * Appends one shape after the existing rows.
     */
    public void addData(SlideShapeBean bean) {
        photoAdapter.addData(bean);
    }

    /**
     * Replaces all rows with the given list.
     */
    public void addData(List<SlideShapeBean> list) {
        photoAdapter.getData().clear();
        photoAdapter.addData(list);
    }

    /**
     * Rows are matched by guid. Only rows with a non-empty guid equal to the selected one get
     * isCheck true, and all others are set to false. For example, with rows "a" and "b" and a
     * selection of "b", only the second row is checked. A selection whose guid is null unchecks
     * every row, and a null selection changes nothing.
     */
    public void selected(SlideShapeBean selectBean) {
        if (selectBean == null) {
            return;
        }
        List<SlideShapeBean> list = photoAdapter.getData();
        if (CollectionUtil.isNotEmpty(list)) {
            for (SlideShapeBean bean : list) {
                if (ZMStringUtil.isNotEmpty(bean.guid) && bean.guid.equals(selectBean.guid)) {
                    bean.isCheck = true;
                } else {
                    bean.isCheck = false;
                }
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Removes all rows but keeps the callback and the panel's visibility.
     */
    public void clean() {
        photoAdapter.getData().clear();
        photoAdapter.notifyDataSetChanged();
    }

    public interface ClickCallback {
        void onDismiss();

        void onEdit(String id);

        void onDelete(String id);
    }
}
