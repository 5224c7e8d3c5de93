/*
 * An image or video resource attached to a question stem or its options.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.ZMStringUtil;

public class QuestionRes {
    public String id;
    public String type;//资源类型
    public String path;//资源路径（视频时，取cover）
    public String cover;//视频封面路径

    public QuestionRes(String type) {
        this.type = type;
    }

    public String getCover() {
        // Returns cover when it is set and falls back to path otherwise, so resources without a
        // cover display their own path.
        if (ZMStringUtil.isNotEmpty(cover)) {
            return cover;
        }
        return path;
    }
}
