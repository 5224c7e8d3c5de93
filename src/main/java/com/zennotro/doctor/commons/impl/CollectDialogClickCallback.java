/*
 * Save-to-favorites dialog actions: show a custom catalog, save, choose a catalog, and dismiss.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 保存至收藏夹点击事件
 *
 */
public interface CollectDialogClickCallback {
    void onShowCustomCatalog();

    void onSave(String catalogId, Integer catalogType);

    void onChoice(String catalogId, String catalogName);

    void dismiss();
}
