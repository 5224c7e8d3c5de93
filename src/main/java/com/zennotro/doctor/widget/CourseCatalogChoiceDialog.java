/*
 * Displays a course catalog tree in a drop-down PopupWindow under an anchor view, using
 * TreeCourseCatalogChoiceAdapter, which receives this object. Callers set the listener and list,
 * then show. resetChoice recomputes which node of up to three levels is highlighted from an id and
 * pid, then forwards the id and name to the listener. A header row reports the parent name with an
 * empty id, and any dismissal reaches onDismiss through the window's dismiss listener.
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
import com.zennotro.doctor.adapter.common.TreeCourseCatalogChoiceAdapter;
import com.zennotro.doctor.entity.common.CatalogTreeBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class CourseCatalogChoiceDialog {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RelativeLayout rlOpen;
    private TextView tvParentName;
    private RecyclerView recyclerView;
    private View mHeader;
    private List<CatalogTreeBean> list;
    private TreeCourseCatalogChoiceAdapter tagChoiceAdapter;
    private String id = "";
    private String pid = "";
    private String name;
    private ChoiceClickListener itemClickListener;

    /**
     * 目录树形弹框
     * @param mContext
     * @param mHeader    展开弹框view 弹框会从此view下面弹出
     */
    public CourseCatalogChoiceDialog(Context mContext, View mHeader) {
        this.mContext = mContext;
        this.mHeader = mHeader;
        configView();
    }

    private void configView() {
        // A null parent drops the layout params of the XML root, which is why width and height are
        // given to the PopupWindow.
        @SuppressLint("InflateParams") LinearLayout popupWindowView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_tree_catalog_dialog, null);
        //内容，高度，宽度  一定记得设置popwindow的宽高否则不显示
        rlOpen = popupWindowView.findViewById(R.id.rl_open);
        tvParentName = popupWindowView.findViewById(R.id.tv_tag);
        recyclerView = popupWindowView.findViewById(R.id.recyclerView);
        // Sends an empty id plus the current header text as the whole-parent choice; the popup is
        // not dismissed by this tap.
        rlOpen.setOnClickListener(view -> {
            if (itemClickListener!=null){
                String name = tvParentName.getText().toString();
                itemClickListener.itemClickListener("",name);
            }
        });
        mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // Fires for every dismissal, including taps on the dim layer and calls to dismiss().
        mPopupWindow.setOnDismissListener(() -> {
            if (itemClickListener!=null){
                itemClickListener.onDismiss();
            }
        });

        // 添加布局
        View view2 = new View(mContext);
        // A full-size view added as the last child serves as the dimmed backdrop under the list; a
        // tap anywhere on it closes the window.
        view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
     * Call before resetChoice and show. This is the only place list and adapter are assigned, and
     * each call builds a new adapter marked as the top level.
     */
    public void setList(String parentName,List<CatalogTreeBean> list){
        this.list = list;
        tvParentName.setText(parentName);
        tagChoiceAdapter = new TreeCourseCatalogChoiceAdapter(this,list);
        tagChoiceAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(tagChoiceAdapter);
    }


    /**
     * 外部调用设置全部选中或者不选中
     */
    public void initParentChoiceStatusView(boolean isChoice){
        // True gives the header the theme background and theme text color; false gives the white
        // background and color_333333 text. List items are untouched.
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
        // Returns early on a null or empty list, leaving id, pid and name unchanged and the
        // listener silent.
        if (CollectionUtil.isEmpty(list)){
            return;
        }
        this.id = id;
        this.pid = pid;
        this.name = name;
        // Every flag is reset to false first. A node at any of the three levels ends up true only
        // when both its id and its pid equal the arguments.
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
        // Redraws the whole list, then reports the selection, even when no node matched.
        tagChoiceAdapter.notifyDataSetChanged();
        if (itemClickListener!=null){
            itemClickListener.itemClickListener(id,name);
        }
    }

    /**
     * 获取带有透明度的颜色值
     * @param percent
     * @param baseColor
     * @return
     */
    public static int getColorWithAlpha(float percent, int baseColor) {
        // Example: percent 0.2 gives (int) 51.0 = 51, shifted to 0x33000000; values below 0 or
        // above 1 clamp to 0 or 255.
        int a = Math.min(255, Math.max(0, (int) (percent * 255))) << 24;       // 透明度
        int rgb = 0x00ffffff & baseColor;   // 真实颜色
        // Addition works as bitwise OR because alpha sits only in the top byte and rgb only in the
        // lower three.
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
