/*
 * No-op adapter for CatalogListener: every method has an empty body, so a subclass overrides only
 * the catalog events it handles.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;

/**
 * dialog Catalog回调
 */
public abstract class CatalogCallback implements CatalogListener {

    @Override
    public void onParentCallback(int position, AnatomyCatalogBean data) {

    }

    @Override
    public void onChildCallback(int parentId, AnatomyCatalogBean data, AnatomyCatalogBean childData) {

    }

    @Override
    public void onJump2Collect(AnatomyCatalogBean data, AnatomyCatalogBean childData) {

    }

    @Override
    public void onMore(AnatomyCatalogBean data, AnatomyCatalogBean childData) {

    }

    /**
     * Dismissal is ignored unless a subclass overrides this.
     */
    @Override
    public void onDismiss() {

    }
}
