/*
 * A Serializable holder for an action type, an id and an invitation code.
 */
package com.zennotro.doctor.entity.common;

import java.io.Serializable;

public class OpenInstallBean implements Serializable {
    public int actionType;
    public String id;
    public String invitationCode;

}
