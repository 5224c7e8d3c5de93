/*
 * Two checks over a list of ImageBean that keep no state; each returns false for an empty list and
 * otherwise stops at the first image that meets its test.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class NoteHelper {

    /**
     * 判断是否需要上传图片
     * @return false 不需要上传
     */
    public static boolean needUploadImg(List<ImageBean> images) {
        if (CollectionUtil.isEmpty(images)) {
            return false;
        }
        for (ImageBean img : images) {
            if (!img.needUpload) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有加号
     */
    public static boolean checkHasAddImg(List<ImageBean> images) {
        if (CollectionUtil.isEmpty(images)) {
            return false;
        }
        for (ImageBean img : images) {
            // The scan returns true at the first image whose type is 0; no other field is read.
            if (img.type == 0) {
                return true;
            }
        }
        return false;
    }

}
