/*
 * Shows a tree as a row of side-by-side lists inside a drop-down PopupWindow, with one column per
 * tree level, and reports node taps and multi-select choices to a listener. setTreeModelArray
 * follows the nodes flagged select from the roots downward and opens a column for each level.
 * Tapping a row selects it, removes every deeper column and opens the row's children in the next
 * column. The multi-select button sets a node and all of its descendants to All or None,
 * recomputes the parent states from the visible columns, and sends the listener the resulting
 * list. visibleTableArray ties each column to its RecyclerView, and nothing appears until show is
 * called.
 */
package com.zennotro.doctor.widget.tree;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.CollectTreeBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.widget.tree.Enum.MultiSelectState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableTreeHorizontalView {
    /**
     * Height in dp given to every column's RecyclerView; the constructor sets it before any column
     * is built.
     */
    private int mTableDpHeight = 0;

    /**
     * Callbacks fired from this view. itemClickBlock2 receives isInit true when the default
     * selection is restored by setTreeModelArray, and false after a tap by the user.
     */
    public interface TableTreeItemClickListener {

        public void itemClickBlock(TableTreeNodeModel nodeModel);//点击节点

        public void itemClickBlock2(TableTreeNodeModel nodeModel,boolean isInit);//参数(nodeModel, isInit)

        public void onDismiss();//消失

        public void multiSelectBlock(List<String> selectArray);//多选

        public void singleSelectBlock(String selectId);//单选
    }

    private TableTreeItemClickListener tableTreeItemClickListener;
    /**
     * Full-size view filled with translucent black and appended to the content layout; tapping it
     * dismisses the popup.
     */
    private View alphaCoverView;
    /**
     * Created on the first call to show and reused by every later call.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mContentLayout;
    private LinearLayout mScrollViewLayout;
    private HorizontalScrollView mScrollView;

    public void setTableTreeItemClickListener(TableTreeItemClickListener tableTreeItemClickListener) {
        this.tableTreeItemClickListener = tableTreeItemClickListener;
    }

    /**
     * Read each time a row is bound, so changing it only affects rows that are redrawn afterwards.
     */
    private boolean shouldMultiSelect;
    private boolean shouldSingleSelect;

    public void setShouldMultiSelect(boolean shouldMultiSelect) {
        this.shouldMultiSelect = shouldMultiSelect;
    }

    public void setShouldSingleSelect(boolean shouldSingleSelect) {
        this.shouldSingleSelect = shouldSingleSelect;
    }

    public LinearLayout getContentLayout() {
        return this.mContentLayout;
    }


    /**
     * Returns the live root list held by this view, so changes made through it reach the displayed
     * nodes.
     */
    public List getTreeModelArray() {
        return this.treeModelArray;
    }

    private Context mContext;
    private View mHeader;
    /**
     * Holds one entry per column on screen, in the order the columns were added. Deeper columns
     * are always removed before a new one is appended, so the levels in this list increase from
     * left to right.
     */
    private List<ShowTableModel> visibleTableArray = new ArrayList();
    private List<TableTreeNodeModel> treeModelArray = new ArrayList();
    /**
     * Deepest node along the current selection path; it is reported to the listener after an
     * initial load.
     */
    private TableTreeNodeModel lastLevelSelectNodeModel;

    /**
     * Builds the content views immediately; the popup window itself is created later by show.
     */
    public TableTreeHorizontalView(Context context,View header, int dpHeight) {
        this.mContext = context;
        this.mHeader = header;
        this.mTableDpHeight = dpHeight;
        configView();
    }

    /**
     * Resets every node in the whole tree, including nodes in columns that are not open, and
     * redraws only the visible columns. The listener is not notified.
     */
    public void cleanAllMultiSelectState() {
        this.configSubMultiSelectStateWith(this.treeModelArray, MultiSelectState.None);
        Iterator iterator = this.visibleTableArray.iterator();

        while (iterator.hasNext()) {
            ShowTableModel tableModel = (ShowTableModel) iterator.next();
            tableModel.getRecyclerViewAdapter().notifyDataSetChanged();
        }

    }


    /**
     * Replaces the tree, then restores the flagged selection path. The listener fires only if at
     * least one root node was flagged select.
     */
    public void setTreeModelArray(List selectArray) {
        this.treeModelArray = selectArray;
        this.lastLevelSelectNodeModel = null;
        // With a null or empty list, the existing columns stay on screen even though
        // treeModelArray now points at the new list.
        if (CollectionUtil.isNotEmpty(selectArray)) {
            this.configDefaultWith(selectArray, 0);
            if (this.tableTreeItemClickListener != null && this.lastLevelSelectNodeModel != null) {
                this.tableTreeItemClickListener.itemClickBlock(this.lastLevelSelectNodeModel);
                this.tableTreeItemClickListener.itemClickBlock2(this.lastLevelSelectNodeModel, true);
            }
        }

    }

    /**
     * Recursive walk: shows dataArray as the column at showLevel, then descends into the first
     * selected node's children at showLevel + 1. Each level it passes through overwrites
     * lastLevelSelectNodeModel, so the field ends on the deepest selected node.
     */
    public void configDefaultWith(List<TableTreeNodeModel> dataArray, int showLevel) {
        if (CollectionUtil.isNotEmpty(dataArray)) {
            Iterator iterator = dataArray.iterator();

            TableTreeNodeModel selArray;
            // Keeps the first node whose select flag is set; if none is set, selArray ends as null
            // and the recursion stops at this level.
            while (true) {
                if (iterator.hasNext()) {
                    TableTreeNodeModel nodeModel = (TableTreeNodeModel) iterator.next();
                    if (!nodeModel.getSelect()) {
                        continue;
                    }

                    selArray = nodeModel;
                    this.lastLevelSelectNodeModel = selArray;
                    break;
                }

                selArray = null;
                break;
            }

            // Passing false for both flags keeps the stored select flags as they are and prevents
            // the automatic scroll.
            this.showTableViewWith(selArray != null ? selArray.getId() : null, showLevel, dataArray, false, false);
            if (selArray != null && CollectionUtil.isNotEmpty(selArray.getChildArr())) {
                this.configDefaultWith(selArray.getChildArr(), showLevel + 1);
            }

        }
    }

    /**
     * Makes the column at showLevel show dataArray and removes every column deeper than it. When
     * select is true, all select flags in dataArray are cleared; when isSelect is true, the view
     * may scroll to the right.
     */
    private void showTableViewWith(String selectId, int showLevel, List<TableTreeNodeModel> dataArray, Boolean select, Boolean isSelect) {
        if (dataArray == null) {
            dataArray = new ArrayList();
        }

        ShowTableModel selTableModel = null;

        int i;
        // Walks backwards so that removing by index does not skip the entry that follows.
        for (i = this.visibleTableArray.size() - 1; i >= 0; --i) {
            ShowTableModel whileTableModel = this.visibleTableArray.get(i);
            if (whileTableModel.getShowLevel() > showLevel) {
                RecyclerView recyclerView = whileTableModel.getRecyclerView();
                ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
                View rightLine = whileTableModel.getRightLine();
                ((ViewGroup) rightLine.getParent()).removeView(rightLine);
                this.visibleTableArray.remove(i);
            } else if (whileTableModel.getShowLevel() == showLevel) {
                selTableModel = whileTableModel;
            }
        }

        // dataArray here is the child list of the row just tapped, so reopening a parent shows
        // none of its children highlighted.
        if (select) {
            i = 0;

            for (int size = dataArray.size(); i < size; ++i) {
                dataArray.get(i).setSelect(false);
            }
        }

        final ShowTableModel addTableModel;
        View line;
        // No column exists at this level yet, so a new RecyclerView and a divider are appended to
        // the right end of the row.
        if (selTableModel == null) {
            addTableModel = new ShowTableModel();
            RecyclerView recyclerView = new RecyclerView(this.mContext);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ScreenUtil.dip2px(this.mContext, this.tableDpWidth()), ScreenUtil.dip2px(this.mContext, this.mTableDpHeight));
            recyclerView.setLayoutParams(lp);
            // -1 is 0xFFFFFFFF, opaque white.
            recyclerView.setBackgroundColor(-1);
            // The column keeps its own copy of the list, so replacing a column's contents later
            // does not change the tree's childArr lists.
            addTableModel.getDataArray().clear();
            addTableModel.getDataArray().addAll(dataArray);
            addTableModel.setRecyclerViewAdapter(this.initRecyclerViewAdapter(recyclerView, addTableModel.getDataArray()));
            addTableModel.setRecyclerView(recyclerView);
            addTableModel.setShowLevel(showLevel);
            this.visibleTableArray.add(addTableModel);
            this.mScrollViewLayout.addView(recyclerView);
            line = new View(this.mContext);
            // Divider 1 px wide that spans the full height (-1 is MATCH_PARENT).
            line.setLayoutParams(new ViewGroup.LayoutParams(1, -1));
            line.setBackgroundColor(Color.parseColor("#F1F1F1"));
            addTableModel.setRightLine(line);
            this.mScrollViewLayout.addView(line);
        } else {
            // The column at this level is reused: its rows are swapped out in place and its
            // adapter stays the same.
            selTableModel.getDataArray().clear();
            selTableModel.getDataArray().addAll(dataArray);
            addTableModel = selTableModel;
        }
        // Scrolls only when the columns are wider than the screen. For example, if dip2px turns
        // 180 dp into 540 px, three columns take 1620 px, which is wider than a 1080 px screen.
        // The 100 ms delay gives the new column a layout pass before fullScroll measures the
        // content.
        if (isSelect && CollectionUtil.isNotEmpty(dataArray) && ScreenUtil.dip2px(this.mContext, this.tableDpWidth()) * this.visibleTableArray.size() > ScreenUtil.getWidth(this.mContext)) {
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }, 100L);
        }
        // Redraws only this column; deeper columns that were removed need no refresh.
        addTableModel.getRecyclerViewAdapter().notifyDataSetChanged();
    }

    /**
     * Fixed column width in dp, used both for the layout size and for the overflow check.
     */
    private int tableDpWidth() {
        return 180;
    }

    /**
     * Builds the adapter for one column and attaches it to listView with a vertical layout
     * manager. The row handlers look up the column by listView when they run, because the column's
     * contents may have changed since binding.
     */
    public CommonAdapter initRecyclerViewAdapter(RecyclerView listView, List<TableTreeNodeModel> nodeArray) {
        CommonAdapter<TableTreeNodeModel> adapter = new CommonAdapter<TableTreeNodeModel>(nodeArray, this.mContext, R.layout.item_hortabletree) {
            public void bindHolder(CommonHolder holder, TableTreeNodeModel model, int position) {
                LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.ll_content);
                TextView titleTV = (TextView) holder.getView(R.id.titleTV);
                // Level-0 rows show only the name; rows at any other level add the collect count
                // in parentheses.
                if(model.getLevel()==0){
                    titleTV.setText(model.getName());
                }else{
                    titleTV.setText(model.getName()+"（收藏"+model.getCollectCnt()+"）");
                }
                // Selected rows get orange text and the themed background; all other rows get dark
                // text on white.
                if (model.getSelect()) {
                    titleTV.setTextColor(Color.parseColor("#FF9514"));
                    contentLayout.setBackgroundResource(R.drawable.bg_theme21_corners2);
                } else {
                    titleTV.setTextColor(Color.parseColor("#333333"));
                    contentLayout.setBackgroundColor(-1);
                }

                final ImageView multiSelectView = (ImageView) holder.getView(R.id.multiSelectBtn);
                if (TableTreeHorizontalView.this.shouldMultiSelect) {
                    multiSelectView.setVisibility(View.VISIBLE);
                    TableTreeHorizontalView.this.configMultiSelectBtnState(model.getMultiSelectState(), multiSelectView);
                } else {
                    holder.getView(R.id.multiSelectBtn).setVisibility(View.GONE);
                }

                // The handler is attached even when the button is hidden.
                multiSelectView.setOnClickListener((view) -> {
                    ShowTableModel tableModel = TableTreeHorizontalView.this.getSelectTableModelWith(listView);
                    TableTreeHorizontalView.this.multiSelectBtnClick(tableModel, model, multiSelectView);
                });
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                ShowTableModel selTableModel = TableTreeHorizontalView.this.getSelectTableModelWith(listView);
                if (selTableModel != null) {
                    // position indexes the column's own copy of the data, which is the list this
                    // adapter displays.
                    TableTreeNodeModel nodeModel = selTableModel.getDataArray().get(position);
                    TableTreeHorizontalView.this.itemClickWithShowTableModel(selTableModel, nodeModel);
                }

            }

            public void onItemLongClick(View view, int position) {
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this.mContext));
        listView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Matches by reference against the columns on screen; returns null once the column has been
     * removed.
     */
    private ShowTableModel getSelectTableModelWith(RecyclerView listView) {
        if (listView == null) {
            return null;
        } else {
            ShowTableModel selectTableModel = null;
            Iterator iterator = this.visibleTableArray.iterator();

            while (iterator.hasNext()) {
                ShowTableModel tableModel = (ShowTableModel) iterator.next();
                if (listView == tableModel.getRecyclerView()) {
                    selectTableModel = tableModel;
                    break;
                }
            }

            return selectTableModel;
        }
    }

    /**
     * Creates the focusable popup on the first call, so touches outside it dismiss it. Each
     * dismissal, whatever its cause, is forwarded to onDismiss.
     */
    public void show() {
        if (mPopupWindow == null){
            mPopupWindow = new PopupWindow(mContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            mPopupWindow.setOnDismissListener(() -> {
                if(tableTreeItemClickListener != null){
                    tableTreeItemClickListener.onDismiss();
                }
            });
        }
        // The popup is anchored just below the header view passed to the constructor.
        mPopupWindow.showAsDropDown(mHeader);
    }

    public void dismiss(){
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }

    /**
     * Removes the dimming cover so that taps on that area no longer dismiss the popup. Nothing in
     * this view adds it back.
     */
    public void removeAlphaCoverView() {
        if (this.alphaCoverView != null) {
            this.mContentLayout.removeView(this.alphaCoverView);
        }

    }

    /**
     * Inflates the container, finds the horizontal scroll view and the row that holds the columns,
     * and appends the dimming cover after them.
     */
    private void configView() {
        this.mContentLayout = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.layout_hortabletree_horscroll, null);
        this.mScrollView = (HorizontalScrollView) this.mContentLayout.findViewById(R.id.horScrollView);
        this.mScrollViewLayout = (LinearLayout) this.mContentLayout.findViewById(R.id.horScrollLayout);
        this.alphaCoverView = new View(this.mContext);
        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(-1, -1);
        this.alphaCoverView.setLayoutParams(lp2);
        this.alphaCoverView.setBackgroundColor(getColorWithAlpha(0.2F, Color.BLACK));
        this.alphaCoverView.setOnClickListener((View v) -> {
            dismiss();
        });
        this.mContentLayout.addView(this.alphaCoverView);
    }

    /**
     * Clamps alpha to 0..255 and places it in the top byte above the low 24 RGB bits. For example,
     * 0.2 gives 51 = 0x33, and black masked to 0 gives 0x33000000. Plain addition works because
     * the two parts share no bits.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int)(alpha * 255.0F))) << 24;
        int rgb = 16777215 & baseColor;
        return a + rgb;
    }

    /**
     * None and Part both switch to All, and All switches to None. The icon is updated at once,
     * before the tree is changed.
     */
    private void multiSelectBtnClick(ShowTableModel tableModel, TableTreeNodeModel nodeModel, ImageView multiSelectBtn) {
        if (nodeModel.getMultiSelectState() == MultiSelectState.None || nodeModel.getMultiSelectState() == MultiSelectState.Part) {
            this.configMultiSelectBtnState(MultiSelectState.All, multiSelectBtn);
            this.item_multiSelectClickBlock(tableModel, nodeModel, MultiSelectState.All);
        } else if (nodeModel.getMultiSelectState() == MultiSelectState.All) {
            this.configMultiSelectBtnState(MultiSelectState.None, multiSelectBtn);
            this.item_multiSelectClickBlock(tableModel, nodeModel, MultiSelectState.None);
        }

    }

    /**
     * The item click runs first, so the node's children column is open before the parent states
     * are recomputed from the visible columns.
     */
    private void item_multiSelectClickBlock(ShowTableModel tableModel, TableTreeNodeModel nodeModel, MultiSelectState multiSelectState) {
        this.itemClickWithShowTableModel(tableModel, nodeModel);
        nodeModel.setMultiSelectState(multiSelectState);
        // The callers in this class pass only All or None, so this block always runs.
        if (multiSelectState == MultiSelectState.All || multiSelectState == MultiSelectState.None) {
            if (CollectionUtil.isNotEmpty(nodeModel.getChildArr())) {
                this.configSubMultiSelectStateWith(nodeModel.getChildArr(), multiSelectState);
            }

            // Parent states are recomputed only after all descendants have been set, because the
            // recomputation counts the states of each column's rows.
            this.configSupMultiSelectStateWith();
            Iterator iterator = this.visibleTableArray.iterator();

            while (iterator.hasNext()) {
                ShowTableModel whileTableModel = (ShowTableModel) iterator.next();
                whileTableModel.getRecyclerViewAdapter().notifyDataSetChanged();
            }

            // The list is rebuilt from the whole tree on every change rather than updated step by
            // step.
            if (this.tableTreeItemClickListener != null) {
                List<String> selectArray = new ArrayList();
                this.configSelectArrayWithDataArray(this.treeModelArray, selectArray);
                this.tableTreeItemClickListener.multiSelectBlock(selectArray);
            }
        }

    }

    /**
     * Depth-first over the whole tree. Every node in All or Part state adds an entry, and its
     * children are visited whether or not the node itself was added.
     */
    private void configSelectArrayWithDataArray(List<TableTreeNodeModel> dataArray, List<String> selectArray) {
        Iterator iterator = dataArray.iterator();

        while (iterator.hasNext()) {
            TableTreeNodeModel nodeModel = (TableTreeNodeModel) iterator.next();
            if (nodeModel.getMultiSelectState() == MultiSelectState.All || nodeModel.getMultiSelectState() == MultiSelectState.Part) {
                CollectTreeBean collectTreeBean = nodeModel.getCollectTreeBean();
                // Nodes whose CollectTreeBean level is above 1 contribute their name; any other
                // selected node contributes "0", so "0" can appear more than once.
                if (collectTreeBean.getLevel() > 1) {
                    selectArray.add(collectTreeBean.name);
                }else{
                    selectArray.add("0");
                }
            }

            if (CollectionUtil.isNotEmpty(nodeModel.getChildArr())) {
                this.configSelectArrayWithDataArray(nodeModel.getChildArr(), selectArray);
            }
        }

    }

    /**
     * Works from the deepest visible column up to the first. Each parent state set here is then
     * counted when the column above it is checked. For example, 2 All rows and 1 None row make the
     * parent Part, which in turn makes the grandparent Part.
     */
    private void configSupMultiSelectStateWith() {
        for (int i = this.visibleTableArray.size() - 1; i >= 0; --i) {
            ShowTableModel tableModel = this.visibleTableArray.get(i);
            TableTreeNodeModel nodeModel = null;
            if (CollectionUtil.isNotEmpty(tableModel.getDataArray())) {
                // The first row stands in for the whole column when finding the parent; an empty
                // column has none and is skipped.
                nodeModel = tableModel.getDataArray().get(0);
            }

            int allCout = 0;
            int allDefaultCout = 0;
            if (CollectionUtil.isNotEmpty(tableModel.getDataArray())) {
                Iterator iterator = tableModel.getDataArray().iterator();

                while (iterator.hasNext()) {
                    TableTreeNodeModel model = (TableTreeNodeModel) iterator.next();
                    if (model.getMultiSelectState() == MultiSelectState.All) {
                        ++allCout;
                    } else if (model.getMultiSelectState() == MultiSelectState.Part) {
                        ;
                    } else if (model.getMultiSelectState() == MultiSelectState.None) {
                        ++allDefaultCout;
                    }
                }
            }

            // Rows in Part state count toward neither total, so a single Part row makes the parent
            // Part.
            if (nodeModel != null && nodeModel.getSuperNode() != null) {
                if (allDefaultCout == tableModel.getDataArray().size()) {
                    nodeModel.getSuperNode().setMultiSelectState(MultiSelectState.None);
                } else if (allCout == tableModel.getDataArray().size()) {
                    nodeModel.getSuperNode().setMultiSelectState(MultiSelectState.All);
                } else {
                    nodeModel.getSuperNode().setMultiSelectState(MultiSelectState.Part);
                }
            }
        }

    }

    /**
     * Sets the same state on every node in the subtree, recursing through childArr.
     */
    private void configSubMultiSelectStateWith(List<TableTreeNodeModel> subArray, MultiSelectState multiSelectState) {
        for (int i = 0; i < subArray.size(); ++i) {
            TableTreeNodeModel nodeModel = subArray.get(i);
            nodeModel.setMultiSelectState(multiSelectState);
            if (CollectionUtil.isNotEmpty(nodeModel.getChildArr())) {
                this.configSubMultiSelectStateWith(nodeModel.getChildArr(), multiSelectState);
            }
        }

    }

    /**
     * Selects the tapped row and clears the select flag on its siblings. It also opens the row's
     * children in the next column and notifies the listener. Only the deeper column is changed, so
     * the list being iterated stays intact.
     */
    private void itemClickWithShowTableModel(ShowTableModel tableModel, TableTreeNodeModel itemNodeModel) {
        Iterator iterator = tableModel.getDataArray().iterator();

        while (iterator.hasNext()) {
            TableTreeNodeModel dataNodeModel = (TableTreeNodeModel) iterator.next();
            if (dataNodeModel == itemNodeModel) {
                dataNodeModel.setSelect(true);
                this.lastLevelSelectNodeModel = dataNodeModel;
                // Passing true for both flags clears the highlight on the children and allows the
                // automatic scroll.
                this.showTableViewWith(dataNodeModel.getId(), tableModel.getShowLevel() + 1, itemNodeModel.getChildArr(), true, true);
                if (this.tableTreeItemClickListener != null) {
                    this.tableTreeItemClickListener.itemClickBlock(itemNodeModel);
                    this.tableTreeItemClickListener.itemClickBlock2(itemNodeModel, false);
                }
            } else {
                dataNodeModel.setSelect(false);
            }
        }

        tableModel.getRecyclerViewAdapter().notifyDataSetChanged();
    }

    /**
     * Maps each multi-select state to its checkbox icon.
     */
    private void configMultiSelectBtnState(MultiSelectState multiSelectState, ImageView multiSelectBtn) {
        switch (multiSelectState) {
            case None:
                multiSelectBtn.setImageDrawable(this.mContext.getResources().getDrawable(R.mipmap.icon_tp_select9_nor));
                break;
            case All:
                multiSelectBtn.setImageDrawable(this.mContext.getResources().getDrawable(R.mipmap.icon_tp_select9));
                break;
            case Part:
                multiSelectBtn.setImageDrawable(this.mContext.getResources().getDrawable(R.mipmap.icon_tp_select9_part));
                break;
        }

    }
}
