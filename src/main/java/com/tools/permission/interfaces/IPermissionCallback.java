/*
 * Receives the outcome of a PermissionManager permission request.
 */
package com.tools.permission.interfaces;

import java.util.Set;

/**
 * 权限申请结果：全部授予时allGranted为true，deniedPermissions为未授予的权限
 */
public interface IPermissionCallback {
    void onPermissionResult(boolean allGranted, Set<String> deniedPermissions);
}
