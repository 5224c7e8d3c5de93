/*
 * String fields for a scanned resource: type, id, path and name.
 */
package com.zennotro.doctor.entity.common;

public class ScanResultBean {

    public String type;
    public String resourceId;
    public String path;
    public String resourceName;
}
