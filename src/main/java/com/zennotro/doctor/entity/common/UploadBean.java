package com.zennotro.doctor.entity.common;

/**
 * 功能描述：上传
 */
public class UploadBean {

    /**
     * path :
     * size : 0  文件大小
     * fullPath :
     */

    public String path;
    /**
     * size is an int, so it cannot exceed Integer.MAX_VALUE, and absent means 0.
     */
    public int size;
    public String fullPath;
}
