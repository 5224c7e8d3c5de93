/*
 * Drops a popup below a header view that lists a three-level tag tree in a RecyclerView backed by
 * TreeTagChoiceAdapter. The current selection is an id/pid pair, where -1 means nothing is chosen.
 * resetChoice marks every node matching that pair and refreshes the list. The reset button clears
 * the choice and reports the id, confirm reports the id only when both values are set, and the
 * listener's onDismiss runs each time the popup closes. setList must come first, because
 * resetChoice does nothing while the list is empty.
 */
package com.zennotro.doctor.widget;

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
import com.zennotro.doctor.adapter.common.TreeTagChoiceAdapter;
import com.zennotro.doctor.entity.common.TagTreeBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class TagChoiceDialog {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mHeader;
    private List<TagTreeBean> list;
    /**
     * Both start at -1 and change only through resetChoice, which the adapter can also reach
     * through the reference it is given.
     */
    private int id=-1;
    private int pid=-1;
    private RecyclerView recyclerView;
    private TreeTagChoiceAdapter tagChoiceAdapter;
    private ChoiceClickListener itemClickListener;
    public TagChoiceDialog(Context context, View header){
        mContext=context;
        mHeader=header;
        configView();
    }

    private void configView(){
        LinearLayout linearLayout= (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_tree_tag_dialog,null);
        recyclerView=linearLayout.findViewById(R.id.recyclerView);
        // Dismissing first means onDismiss fires before itemClickListener. When the list is empty,
        // resetChoice returns early, so the previous id is reported rather than -1.
        linearLayout.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            dismiss();
            resetChoice(-1,-1);
            if(itemClickListener!=null){
                itemClickListener.itemClickListener(id);
            }
        });
        linearLayout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            // Confirming with no full selection just closes the popup, and only onDismiss reaches
            // the listener.
            if(id!=-1&&pid!=-1) {
                if (itemClickListener != null) {
                itemClickListener.itemClickListener(id);
                }
            }

        });
        mPopupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Fires for every close, including those from the reset and confirm buttons and a tap on
        // the shade.
        mPopupWindow.setOnDismissListener(() -> {
            if(itemClickListener!=null){
                itemClickListener.onDismiss();
            }
        });
        // A full-size view with a 20% black tint is added under the list to fill the rest of the
        // popup, and tapping it closes the popup.
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        linearLayout.addView(view);
        view.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    public void setItemClickListener(ChoiceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setList(List<TagTreeBean> list) {
        this.list=list;
        // Each call builds a fresh adapter marked as the top level and hands it this dialog so
        // item taps can call back into resetChoice.
        tagChoiceAdapter=new TreeTagChoiceAdapter(this,list);
        tagChoiceAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(tagChoiceAdapter);
    }

    /**
     * Walks all three levels, clears every isChoice flag and sets it where both id and pid match.
     * A node at any level can match, and several matching nodes are all marked. For id 5 and pid
     * 2, only nodes carrying exactly 5 and 2 end up chosen.
     */
    public void resetChoice(int id,int pid){
        if(CollectionUtil.isEmpty(list)){
            return;
        }
        this.id=id;
        this.pid=pid;
        for(int i=0;i<list.size();i++){
            list.get(i).isChoice=false;
            if(CollectionUtil.isNotEmpty(list.get(i).tagInfos)){
                for(int j=0;j<list.get(i).tagInfos.size();j++){
                    list.get(i).tagInfos.get(j).isChoice=false;
                    if(CollectionUtil.isNotEmpty(list.get(i).tagInfos.get(j).tagInfos)){
                        for(int k=0;k<list.get(i).tagInfos.get(j).tagInfos.size();k++){
                            list.get(i).tagInfos.get(j).tagInfos.get(k).isChoice=false;
                            if(list.get(i).tagInfos.get(j).tagInfos.get(k).id==id
                                    &&list.get(i).tagInfos.get(j).tagInfos.get(k).pid==pid){
                                list.get(i).tagInfos.get(j).tagInfos.get(k).isChoice=true;
                            }
                        }
                    }
                    if(list.get(i).tagInfos.get(j).id==id
                            &&list.get(i).tagInfos.get(j).pid==pid){
                        list.get(i).tagInfos.get(j).isChoice=true;
                    }
                }
            }
            if(list.get(i).id==id
                    &&list.get(i).pid==pid){
                list.get(i).isChoice=true;
            }
        }
        tagChoiceAdapter.notifyDataSetChanged();
    }

    public void show(){
        mPopupWindow.showAsDropDown(mHeader);
    }

    public void dismiss(){
        if(mPopupWindow!=null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The alpha is scaled to 0–255 and clamped, then moved into the top byte over the base color's
     * RGB. For example, 0.2 and black give 51, or 0x33000000.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    public interface ChoiceClickListener{
        void itemClickListener(int id);
        void onDismiss();
    }
}
