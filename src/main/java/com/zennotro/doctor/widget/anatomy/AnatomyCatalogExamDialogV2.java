/*
 * Shows a catalog list as a drop-down under a header view in a PopupWindow. The constructor builds
 * the window and a tappable backdrop. init then attaches the adapter and a CatalogCallback, which
 * gets adapter events and is told onDismiss when the window closes. choiceId remembers the
 * selection, so a refresh(id) made before init is applied once the adapter exists.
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
import com.zennotro.doctor.adapter.anatomy.AnatomyExamCatalogAdapterV2;
import com.zennotro.doctor.commons.impl.CatalogCallback;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

import java.util.List;

public class AnatomyCatalogExamDialogV2 extends BasePopupWindow {

    private RecyclerView recyclerView;
    private AnatomyExamCatalogAdapterV2 catalogFilterAdapter;
    private CatalogCallback callback;

    private PopupWindow popupWindow;

    private View mHeader;

    private String choiceId;

    public AnatomyCatalogExamDialogV2(Context context, View mHeader) {
        super(context);
        this.mHeader = mHeader;
        configView();
    }

    private void configView() {
        // The layout is inflated with no parent, so the popup's own width and height below decide
        // its size.
        @SuppressLint("InflateParams") LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_anatomy_catalog, null);
        recyclerView = linearLayout.findViewById(R.id.recyclerView);

        // 修改窗口大小
        popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });

        // A full-size view, black with a 0.2 alpha factor, is added after the inflated children;
        // tapping it closes the popup and so fires onDismiss.
        View view = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        linearLayout.addView(view);
        view.setOnClickListener(view1 -> popupWindow.dismiss());
    }

    public void show() {
        // Anchored right under mHeader with no offset; call init first, or the list has no
        // adapter.
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each call builds a fresh adapter with no top-level flag set here and re-applies the stored
     * choiceId.
     */
    public void init(List<AnatomyCatalogBean> list, CatalogCallback callback) {
        this.callback = callback;
        catalogFilterAdapter = new AnatomyExamCatalogAdapterV2(list);
        catalogFilterAdapter.setCallback(callback);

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
     * Only sets the choice; this method does not call notifyDataSetChanged, which refresh() does.
     */
    public void refresh(String id) {
        this.choiceId = id;
        if (this.catalogFilterAdapter != null) {
            this.catalogFilterAdapter.setChoiceId(id);
        }
    }

}
