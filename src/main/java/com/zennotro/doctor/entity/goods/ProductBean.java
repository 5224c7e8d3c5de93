/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zennotro.doctor.entity.goods;

public class ProductBean {
}
