/*
 * Holds a cancellation code and a reason as a serializable value.
 */
package com.zennotro.doctor.entity.order;

import java.io.Serializable;

public class CancelOrderBean implements Serializable {
    public Integer code;
    public String reason;
}
