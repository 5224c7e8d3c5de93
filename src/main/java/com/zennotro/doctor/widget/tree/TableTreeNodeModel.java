/*
 * Holds one node of the tree shown by TableTreeHorizontalView: display data, a list of children, a
 * link to the parent, and selection and multi-select state. The view changes select and
 * multiSelectState in place, and follows childArr downward and superNode upward to spread a
 * multi-select change through the tree.
 */
package com.zennotro.doctor.widget.tree;

import com.zennotro.doctor.entity.common.CollectTreeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableTreeNodeModel implements Serializable {
    public TableTreeNodeModel(int productType,String id, String name, int level, Boolean select, Boolean expanding) {
        this.id = id;
        this.productType = productType;
        this.name = name;
        this.level = level;
        this.select = select;
        this.expanding = expanding;
    }
    public TableTreeNodeModel() {
    }
    /**
     * When a node is in All or Part state, its level decides whether its name or "0" is reported
     * in the multi-select list.
     */
    public CollectTreeBean collectTreeBean;
    /**
     * Parent link read when parent states are recomputed. The parent's state is only updated when
     * this is set on the first node of a column.
     */
    public TableTreeNodeModel superNode;
    /**
     * Starts as None, so an unset tree shows every checkbox empty.
     */
    public Enum.MultiSelectState multiSelectState = Enum.MultiSelectState.None;
    public int productType;
    public String id;
    public String name;
    public String productId;
    public String productName;
    public int collectCnt;
    /**
     * Defaults to an empty list; an empty or null list stops the recursive walks at this node.
     */
    public List<TableTreeNodeModel> childArr = new ArrayList();
    /**
     * Highlight flag for the selection path. Its default of false means a new node is not followed
     * when the default selection is restored.
     */
    public Boolean select = false;
    /**
     * Level 0 shows only the name in its row; any other level also shows collectCnt.
     */
    public int level;
    public Boolean expanding = false;

    public CollectTreeBean getCollectTreeBean() {
        return collectTreeBean;
    }

    public void setCollectTreeBean(CollectTreeBean collectTreeBean) {
        this.collectTreeBean = collectTreeBean;
    }

    public Enum.MultiSelectState getMultiSelectState() {
        return multiSelectState;
    }

    public void setMultiSelectState(Enum.MultiSelectState multiSelectState) {
        this.multiSelectState = multiSelectState;
    }

    public TableTreeNodeModel getSuperNode() {
        return superNode;
    }

    public void setSuperNode(TableTreeNodeModel superNode) {
        this.superNode = superNode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setCollectCnt(int collectCnt) {
        this.collectCnt = collectCnt;
    }

    public int getCollectCnt() {
        return collectCnt;
    }

    public List<TableTreeNodeModel> getChildArr() {
        return childArr;
    }

    public void setChildArr(List<TableTreeNodeModel> childArr) {
        this.childArr = childArr;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Boolean getExpanding() {
        return expanding;
    }

    public void setExpanding(Boolean expanding) {
        this.expanding = expanding;
    }
}
