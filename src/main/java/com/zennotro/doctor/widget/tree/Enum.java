/*
 * Nesting these enums in a class named Enum hides java.lang.Enum by simple name in this package.
 */
package com.zennotro.doctor.widget.tree;

/**
 * 树形表格用到的枚举
 */
public class Enum {

    /**
     * 多选状态：未选、部分子节点已选、全选
     */
    public enum MultiSelectState {
        None, Part, All
    }
}
