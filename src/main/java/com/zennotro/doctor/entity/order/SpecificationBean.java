/*
 * Pairs a specification id with a quantity, both set once through the constructor, as a
 * serializable value.
 */
package com.zennotro.doctor.entity.order;

import java.io.Serializable;

public class SpecificationBean implements Serializable {
    public String specificationId;
    public int quantity;

    public SpecificationBean(String specificationId,int quantity){
        this.specificationId = specificationId;
        this.quantity = quantity;
    }
}
