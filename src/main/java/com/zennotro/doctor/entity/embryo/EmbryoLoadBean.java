/*
 * Serializable holder for one loadable item: type, md5 string, id, slice path, mark styling and
 * mark labels.
 */
package com.zennotro.doctor.entity.embryo;

import java.io.Serializable;
import java.util.List;

public class EmbryoLoadBean implements Serializable {
    public String type;
    public String md5;
    public String id;
    public String path;//切片地址
    public String markColor;
    public String markFont;
    public List<LabelBean> markLabels;
}
