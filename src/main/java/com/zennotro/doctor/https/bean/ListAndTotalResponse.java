/*
 * One page of items in list, plus total, the item count across all pages.
 */
package com.zennotro.doctor.https.bean;

import java.util.List;

/**
 * 分页列表数据：当前页的 list 与总条数 total。
 */
public class ListAndTotalResponse<T> {

    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
