/*
 * Groups a guid with the list of shapes drawn under it.
 */
package com.zennotro.doctor.entity.slide;

import java.io.Serializable;
import java.util.List;

public class StartDrawDataBean implements Serializable {
    public String guid;
    public List<SlideShapeBean> shapes;
}
