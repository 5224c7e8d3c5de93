/*
 * Shows a popup that drops down under a header view and lists a course catalog tree up to three
 * levels deep, keeping track of the chosen node. setList must run first: it stores the tree, shows
 * the catalog name and binds a new tree adapter, which is given this dialog. resetChoice clears
 * every isChoice flag, marks the nodes whose id and pid both match, refreshes the adapter and
 * reports the id. Tapping the header row instead reports the whole-course id. Every dismissal is
 * passed to the listener's onDismiss.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.TreeNoteCatalogChoiceAdapter;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class NoteCatalogChoiceDialog {
    private ChoiceClickListener itemClickListener;
    private TreeNoteCatalogChoiceAdapter tagChoiceAdapter;
    private RecyclerView recyclerView;
    private Context mContext;
    private RelativeLayout rlOpen;
    private ImageView ivOpen;
    private TextView tvParentName;
    private PopupWindow mPopupWindow;
    private View mHeader;
    private String courseId; // 全部id
    private String id="";  // 章节id
    private String pid=""; // 课程id
    private String name; // 目录名称
    private List<CourseCatalogBean> list; //list 数据

    public NoteCatalogChoiceDialog(Context context, View header) {
        this.mContext = context;
        this.mHeader = header;
        configView();
    }

    private void configView() {
        // The layout is inflated with a null parent, so its root layout params are dropped and the
        // PopupWindow size set below applies.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_tree_catalog_dialog, null);
        rlOpen = contentView.findViewById(R.id.rl_open);
        tvParentName = contentView.findViewById(R.id.tv_tag);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        rlOpen.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onCallback(courseId);
            }
        });
        // The last argument makes the popup focusable, so it receives key input such as Back.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOnDismissListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onDismiss();
            }
        });

        // A translucent view added after the list acts as a dimmed backdrop. Tapping it closes the
        // popup, which also fires onDismiss through the listener above.
        View background = new View(mContext);
        background.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        background.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        contentView.addView(background);
        background.setOnClickListener(v -> mPopupWindow.dismiss());
    }


    public void setItemClickListener(ChoiceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setList(String courseId, String name, List<CourseCatalogBean> list) {
        this.courseId = courseId;
        // Until resetChoice runs, the chosen id is the whole course id. pid keeps its earlier
        // value, which starts as an empty string.
        this.id = courseId;
        this.name = name;
        this.list = list;
        tvParentName.setText(name);
        // Each call builds a new adapter over the given list, replacing any earlier one. The tree
        // is shared, not copied, so resetChoice's flag changes show up through this adapter.
        this.tagChoiceAdapter = new TreeNoteCatalogChoiceAdapter(this, list);
        tagChoiceAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(tagChoiceAdapter);
    }

    public void resetChoice(String id, String name, String pid){
        // With no list, the method returns before storing id, pid or name, and it neither
        // refreshes nor calls back. This covers calls made before setList.
        if(CollectionUtil.isEmpty(list)){
            return;
        }
        this.id = id;
        this.pid = pid;
        this.name = name;
        // Only three levels are visited, and deeper nodes keep their flags. A node is marked only
        // when both id and pid are equal, and equals is called on the node's fields, so those
        // fields must be non-null. Every matching node is marked, so duplicate id/pid pairs mark
        // more than one node.
        for(int i=0;i<list.size();i++){
            list.get(i).isChoice = false;
            if(CollectionUtil.isNotEmpty(list.get(i).children)){
                for(int j=0; j<list.get(i).children.size(); j++){
                    list.get(i).children.get(j).isChoice = false;
                    if(CollectionUtil.isNotEmpty(list.get(i).children.get(j).children)){
                        for(int k=0; k<list.get(i).children.get(j).children.size(); k++){
                            list.get(i).children.get(j).children.get(k).isChoice = false;
                            if(list.get(i).children.get(j).children.get(k).id.equals(id)
                                    && list.get(i).children.get(j).children.get(k).pid.equals(pid)){
                                list.get(i).children.get(j).children.get(k).isChoice = true;
                            }
                        }
                    }
                    if(list.get(i).children.get(j).id.equals(id)
                            && list.get(i).children.get(j).pid.equals(pid)){
                        list.get(i).children.get(j).isChoice = true;
                    }
                }
            }
            if(list.get(i).id.equals(id)
                    && list.get(i).pid.equals(pid)){
                list.get(i).isChoice = true;
            }
        }
        // A full refresh is needed because flags may have changed anywhere in the tree, not just
        // on one row.
        tagChoiceAdapter.notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onCallback(id);
        }
    }

    public void show() {
        mPopupWindow.showAsDropDown(mHeader);
    }

    public void dismiss(){
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
    }

    /**
     * Alpha is scaled to 0..255 and clamped, then shifted into the top byte. The RGB part keeps
     * the low 24 bits, so adding the two acts like a bitwise OR. Example: 0.2 gives (int) 51.0 =
     * 51, which becomes 0x33000000; black's RGB is 0, so the result is 0x33000000.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * onCallback receives either the whole-course id (from a header tap) or the id passed to
     * resetChoice.
     */
    public  interface ChoiceClickListener {
        void onCallback(String id);
        void onDismiss();
    }

}
