/*
 * Events from a catalog dialog: parent selection by position, child selection with a parent id,
 * collect and more actions on a parent and child pair, and dismissal.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;

/**
 * dialog Catalog回调
 */
public interface CatalogListener {
    void onParentCallback(int position, AnatomyCatalogBean data);

    void onChildCallback(int parentId, AnatomyCatalogBean data, AnatomyCatalogBean childData);

    void onJump2Collect(AnatomyCatalogBean data, AnatomyCatalogBean childData);

    void onMore(AnatomyCatalogBean data, AnatomyCatalogBean childData);

    void onDismiss();
}
