/*
 * One cell in an image picker grid. Type 0 is the add tile, identified by a resource id. Type 1 is
 * a picked image with a position, a local path and a URL.
 */
package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.util.ZMStringUtil;

public class ImageBean {

    public int resId;
    /**
     * 0 添加   1 图片
     */
    public int type;
    public String objectName;
    public String path;
    public String url;
    public int pos;
    public boolean needUpload;

    public ImageBean(int resId) {
        type = 0;
        this.resId = resId;
    }


    public ImageBean(int pos, String path, String url) {
        type = 1;
        this.pos = pos;
        this.path = path;
        this.url = url;
    }

    /**
     * Without a url argument, url is set to path.
     */
    public ImageBean(int pos, String path) {
        type = 1;
        this.pos = pos;
        this.path = path;
        this.url = path;
    }

    public ImageBean(int pos, String path, String url, boolean needUpload) {
        type = 1;
        this.pos = pos;
        this.path = path;
        this.url = url;
        this.needUpload = needUpload;
    }

    public ImageBean(int pos, String path, boolean needUpload) {
        type = 1;
        this.pos = pos;
        this.path = path;
        this.url = path;
        this.needUpload = needUpload;
    }

    /**
     * Prefers url and falls back to path when ZMStringUtil reports url empty.
     */
    public String getUrl() {
        if (ZMStringUtil.isNotEmpty(url)) {
            return url;
        }
        return path;
    }

    /**
     * Setting a url also flags the image for upload, even if needUpload was false before.
     */
    public void setUrl(String url) {
        this.url = url;
        needUpload = true;
    }
}
