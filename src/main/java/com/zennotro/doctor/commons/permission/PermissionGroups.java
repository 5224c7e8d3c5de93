/*
 * Permission name arrays grouped by feature, passed whole to PermissionUtils.checkPermission or
 * RxPermissions.request, which succeed only when every entry is granted.
 */
package com.zennotro.doctor.commons.permission;

import android.Manifest;

/**
 * 按功能分组的权限
 */
public class PermissionGroups {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
