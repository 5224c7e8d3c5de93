/*
 * Builds the whole popup in code: a white panel holding a fixed-height tag list and reset/confirm
 * buttons, over a dimmed area that fills the rest of the popup. The adapter reports the current
 * choice through its listener as a map from group id to tag id to selected flag, which is kept in
 * mMaps. Confirm walks that map to build the two id lists. Call setList before show so there are
 * tags to pick; every close, whether by confirm, the dimmed area or back, reaches onDismiss.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.TagChoiceAdapter;
import com.zennotro.doctor.entity.common.TagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选弹窗: drops down under the anchor view with groups of tags (TagChoiceAdapter). The group
 * with id 0 (付费类型, built by the callers with no id) gives the first list of the callback, all
 * other groups give the tag ids of the second list. Confirm sends both and closes; reset clears.
 */
public class FilterDialog {

    private final Context context;
    private final View anchor;
    private final PopupWindow popupWindow;
    private final RecyclerView recyclerView;
    /**
     * Replaced by each setList call, and null until the first one, which is why reset checks it.
     */
    private TagChoiceAdapter tagChoiceAdapter;
    /**
     * Last map reported by the adapter, keyed by group id and then tag id. Null means nothing has
     * been chosen since the last setList or reset.
     */
    private Map<Integer, Map<Integer, Boolean>> mMaps;
    /**
     * May be null, in which case confirm and close only dismiss the popup.
     */
    private ChoiceClickListener listener;

    public FilterDialog(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        // Sizes below are dp values converted with this density; the list's 320 dp is 960 px at
        // density 3.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        int padding = (int) (15 * density);
        recyclerView.setPadding(padding, 0, padding, 0);
        // The list has a fixed height, so a long tag list scrolls inside it while the buttons stay
        // in view.
        content.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (320 * density)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        TextView tvReset = createButton("重置", context.getColor(R.color.color_333333), Color.parseColor("#F6F6F6"));
        TextView tvConfirm = createButton("确定", Color.WHITE, context.getColor(R.color.color_theme));
        // A zero width with weight 1 on each button splits the row into two equal halves.
        buttons.addView(tvReset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The translucent area under the panel closes the popup when tapped.
        View bgView = new View(context);
        // Black at alpha 0x33, which is 51 of 255 or about 20%.
        bgView.setBackgroundColor(0x33000000);
        bgView.setOnClickListener(v -> dismiss());
        layout.addView(bgView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Reset clears the adapter's marks and mMaps but keeps the popup open and sends nothing to
        // the listener.
        tvReset.setOnClickListener(v -> {
            if (tagChoiceAdapter != null) {
                tagChoiceAdapter.clearChoice();
            }
            mMaps = null;
        });
        tvConfirm.setOnClickListener(v -> {
            // Both lists are built fresh on each confirm, so the listener may keep them.
            List<Integer> firstIds = new ArrayList<>();
            List<Integer> tagIds = new ArrayList<>();
            if (mMaps != null) {
                for (Map.Entry<Integer, Map<Integer, Boolean>> group : mMaps.entrySet()) {
                    // Groups without a map are skipped.
                    if (group.getValue() == null) {
                        continue;
                    }
                    // Key 0 goes to firstIds; every other key, including null, goes to tagIds. For
                    // {0:{2:true}, 5:{11:true, 12:false}}, firstIds is [2] and tagIds is [11].
                    List<Integer> target = group.getKey() != null && group.getKey() == 0 ? firstIds : tagIds;
                    for (Map.Entry<Integer, Boolean> tag : group.getValue().entrySet()) {
                        // Boolean.TRUE.equals treats both null and false as not selected.
                        if (Boolean.TRUE.equals(tag.getValue())) {
                            target.add(tag.getKey());
                        }
                    }
                }
            }
            if (listener != null) {
                listener.itemClickListener(firstIds, tagIds);
            }
            // The listener hears the lists before the popup closes, and onDismiss then follows
            // from the dismiss listener.
            dismiss();
        });

        // MATCH_PARENT in both directions with focusable true makes the popup fill the space below
        // the anchor, so the dimmed view takes up whatever the panel leaves.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so the focusable popup closes on back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every close path, including confirm and a tap on the dimmed area.
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    /**
     * Builds a plain centred TextView that serves as a flat button; both colours are ARGB ints.
     */
    private TextView createButton(String text, int textColor, int bgColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(bgColor);
        return textView;
    }

    public void setList(List<TagBean> list) {
        setList(false, list);
    }

    /**
     * Replaces the groups and drops the current choice.
     */
    public void setList(boolean hasCourseTag, List<TagBean> list) {
        // mMaps is cleared so ids from the previous list are not sent on the next confirm.
        mMaps = null;
        tagChoiceAdapter = new TagChoiceAdapter(list);
        // hasCourseTag is handed to the adapter, and each map the adapter reports replaces mMaps.
        tagChoiceAdapter.setListener(hasCourseTag, maps -> mMaps = maps);
        recyclerView.setAdapter(tagChoiceAdapter);
    }

    public void setItemClickListener(ChoiceClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!popupWindow.isShowing()) {
            // Zero offsets put the panel flush under the anchor, and the isShowing guard ignores
            // repeated calls.
            popupWindow.showAsDropDown(anchor, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface ChoiceClickListener {
        /**
         * firstIds holds the chosen tags of group 0 and tagIds those of all other groups; either
         * list may be empty.
         */
        void itemClickListener(List<Integer> firstIds, List<Integer> tagIds);

        /**
         * Called on every close, after itemClickListener when the close comes from confirm.
         */
        void onDismiss();
    }
}
