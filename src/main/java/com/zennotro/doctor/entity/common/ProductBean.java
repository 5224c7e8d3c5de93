/*
 * A Serializable product and resource reference. All four fields, including both types, are
 * strings.
 */
package com.zennotro.doctor.entity.common;

import java.io.Serializable;

public class ProductBean implements Serializable {
    public String type; //类型

    public String resId;//资源id

    public String productType; //产品类型

    public String productId;
}
