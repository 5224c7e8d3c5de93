/*
 * Video click on the home virtual class, passing a title and the VirtualBean item.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.home.HomeVirtualBean;

/**
 * @content 虚拟课堂上视频点击监听
 */
public interface HomeVirtualVideoListener {
    void onVideoClick(String title, HomeVirtualBean.VirtualBean item);
}
