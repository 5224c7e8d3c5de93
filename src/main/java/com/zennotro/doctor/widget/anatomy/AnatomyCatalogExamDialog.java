/*
 * Shows a catalog list as a drop-down under a header view in a PopupWindow. The constructor builds
 * the window and a tappable backdrop. init then attaches an adapter and the CatalogCallback, which
 * receives adapter events and is told onDismiss when the window closes. The chosen id is kept in
 * choiceId, so a selection made through refresh(id) before init is applied once the adapter
 * exists.
 */
package com.zennotro.doctor.widget.anatomy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.anatomy.AnatomyExamCatalogAdapter;
import com.zennotro.doctor.commons.impl.CatalogCallback;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

import java.util.List;

public class AnatomyCatalogExamDialog extends BasePopupWindow {

    private RecyclerView recyclerView;
    private AnatomyExamCatalogAdapter catalogFilterAdapter;
    private CatalogCallback callback;

    private PopupWindow popupWindow;

    private View mHeader;

    private String choiceId;

    public AnatomyCatalogExamDialog(Context context, View mHeader) {
        super(context);
        this.mHeader = mHeader;
        configView();
    }

    private void configView() {
        // The layout is inflated with no parent, so the root's own layout params are not applied;
        // the popup's width and height below set its size.
        @SuppressLint("InflateParams") LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_anatomy_catalog, null);
        recyclerView = linearLayout.findViewById(R.id.recyclerView);

        // 修改窗口大小
        popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });

        // A full-size view, black with a 0.2 alpha factor, is appended after the inflated
        // children; tapping it closes the popup and so triggers onDismiss.
        View view = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        linearLayout.addView(view);
        view.setOnClickListener(view1 -> popupWindow.dismiss());
    }

    public void show() {
        // Anchored directly under mHeader with no offset; init should run first, or the list has
        // no adapter and shows nothing.
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each call makes a new adapter, sets it as top-level and re-applies the stored choiceId to
     * it.
     */
    public void init(List<AnatomyCatalogBean> list, CatalogCallback callback) {
        this.callback = callback;
        catalogFilterAdapter = new AnatomyExamCatalogAdapter(list);
        catalogFilterAdapter.setCallback(callback);
        catalogFilterAdapter.setTopLevel(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(catalogFilterAdapter);

        catalogFilterAdapter.setChoiceId(choiceId);
    }

    public void refresh() {
        if (this.catalogFilterAdapter != null) {
            this.catalogFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the choice without calling notifyDataSetChanged here; refresh() does that.
     */
    public void refresh(String id) {
        this.choiceId = id;
        if (this.catalogFilterAdapter != null) {
            this.catalogFilterAdapter.setChoiceId(id);
        }
    }

}
