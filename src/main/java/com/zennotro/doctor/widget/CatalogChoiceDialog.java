/*
 * Shows a full-width drop-down PopupWindow below a header view, listing a catalog tree of up to
 * three levels, with a top row that stands for the whole parent. setList fills the list and builds
 * the adapter, which is handed this object. resetChoice then marks the node matching an id and pid
 * pair and reports it, while the top row reports an empty id with the parent name. Dismissal by
 * code and by tapping the dim area both end in ChoiceClickListener.onDismiss.
 */
package com.zennotro.doctor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.TreeCatalogChoiceAdapter;
import com.zennotro.doctor.entity.common.CatalogTreeBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class CatalogChoiceDialog {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RelativeLayout rlOpen;
    private TextView tvParentName;
    private RecyclerView recyclerView;
    private View mHeader;
    private List<CatalogTreeBean> list;
    private TreeCatalogChoiceAdapter tagChoiceAdapter;
    private String id = "";
    private String pid = "";
    private String name;
    private ChoiceClickListener itemClickListener;

    /**
     * 目录树形弹框
     * @param mContext
     * @param mHeader    展开弹框view 弹框会从此view下面弹出
     */
    public CatalogChoiceDialog(Context mContext, View mHeader) {
        this.mContext = mContext;
        this.mHeader = mHeader;
        configView();
    }

    private void configView() {
        // Inflated with no parent, so the PopupWindow's own width and height below decide its
        // size.
        @SuppressLint("InflateParams") LinearLayout popupWindowView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_tree_catalog_dialog, null);
        //内容，高度，宽度  一定记得设置popwindow的宽高否则不显示
        rlOpen = popupWindowView.findViewById(R.id.rl_open);
        tvParentName = popupWindowView.findViewById(R.id.tv_tag);
        recyclerView = popupWindowView.findViewById(R.id.recyclerView);
        // An empty id with the shown parent name means the whole parent was chosen; this click
        // leaves the popup open.
        rlOpen.setOnClickListener(view -> {
            if (itemClickListener!=null){
                String name = tvParentName.getText().toString();
                itemClickListener.itemClickListener("",name);
            }
        });
        // The last argument makes the window focusable; the height wraps the content.
        mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setOnDismissListener(() -> {
            if (itemClickListener!=null){
                itemClickListener.onDismiss();
            }
        });

        // 添加布局
        View view2 = new View(mContext);
        // A translucent layer appended after the list fills the space below it; tapping it closes
        // the popup, which also fires onDismiss.
        view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With alpha 0.2 and opaque black this gives 0x33000000: 0.2 times 255 truncates to 51,
        // which is 0x33.
        view2.setBackgroundColor(getColorWithAlpha(0.2f, 0xFF000000));
        popupWindowView.addView(view2);
        view2.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
    }

    public void setItemClickListener(ChoiceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Must precede resetChoice: list and adapter are only set here, so a non-empty list implies
     * the adapter exists. Each call replaces the adapter.
     */
    public void setList(String parentName,List<CatalogTreeBean> list){
        this.list = list;
        tvParentName.setText(parentName);
        tagChoiceAdapter = new TreeCatalogChoiceAdapter(this,list);
        tagChoiceAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(tagChoiceAdapter);
    }


    /**
     * 外部调用设置全部选中或者不选中
     */
    public void initParentChoiceStatusView(boolean isChoice){
        // Only restyles the top row; the tree nodes keep their flags.
        if (isChoice){
            // 处于选中状态
            rlOpen.setBackgroundResource(R.drawable.bg_theme21_corners4);
            tvParentName.setTextColor(mContext.getColor(R.color.color_theme));
        }else {
            rlOpen.setBackgroundResource(R.drawable.bg_white_corners6);
            tvParentName.setTextColor(mContext.getColor(R.color.color_333333));
        }
    }

    /**
     * 根据当前选中的数据重新计算高亮状态
     * @param pid
     */
    public void resetChoice(String id,String name,String pid){
        // On an empty or null list it returns before storing the values or notifying the listener.
        if (CollectionUtil.isEmpty(list)){
            return;
        }
        this.id = id;
        this.pid = pid;
        this.name = name;
        // Clears every flag across three levels and sets it where both id and pid match, so the
        // same id under another parent stays unselected. Deeper levels are not visited, and
        // several matches would all be marked.
        for (int i =0;i< list.size();i++){
            list.get(i).isChoice = false;
            if (CollectionUtil.isNotEmpty(list.get(i).children)){
                for (int j =0;j< list.get(i).children.size();j++){
                    list.get(i).children.get(j).isChoice = false;
                    if (CollectionUtil.isNotEmpty(list.get(i).children.get(j).children)){
                        for (int k =0;k< list.get(i).children.get(j).children.size();k++){
                            list.get(i).children.get(j).children.get(k).isChoice = false;
                            if (list.get(i).children.get(j).children.get(k).id.equals(id) && list.get(i).children.get(j).children.get(k).pid.equals(pid)){
                                list.get(i).children.get(j).children.get(k).isChoice = true;
                            }
                        }
                    }
                    if (list.get(i).children.get(j).id.equals(id) && list.get(i).children.get(j).pid.equals(pid)){
                        list.get(i).children.get(j).isChoice = true;
                    }
                }
            }
            if (list.get(i).id.equals(id) && list.get(i).pid.equals(pid)){
                list.get(i).isChoice = true;
            }
        }
        // The adapter is refreshed before the listener hears the id and name.
        tagChoiceAdapter.notifyDataSetChanged();
        if (itemClickListener!=null){
            itemClickListener.itemClickListener(id,name);
        }
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is clamped to 0–255 and shifted into the top byte; adding the low 24 bits of
        // baseColor acts as OR because the bytes do not overlap.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    public void show() {
        mPopupWindow.showAsDropDown(mHeader);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public interface ChoiceClickListener{
        void itemClickListener(String id,String name);
        void onDismiss();
    }
}
