/*
 * An ARouter screen with no layout. It requests the permissions listed in "Permission_Array"
 * through PermissionManager and finishes with RESULT_OK when all are granted, or RESULT_CANCELED
 * otherwise.
 */
package com.tools.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.permission.interfaces.IPermissionCallback;

import java.util.Set;

/**
 * 动态申请权限页面：申请调用方以 "Permission_Array" 传入的权限，全部得到时以 RESULT_OK 关闭，
 * 否则以 RESULT_CANCELED 关闭（调用方用 startActivityForResult 打开本页）
 */
@Route(path = "/public/permission/dynamic/apply")
public class PermissionApplyActivity extends FragmentActivity {

    public static final String KEY_PERMISSIONS = "Permission_Array";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // A missing extra becomes an empty array. Nothing is then denied, so the callback runs at
        // once and the page closes with RESULT_OK.
        PermissionManager.getBuilder(this)
                .apply(permissions == null ? new String[0] : permissions)
                .request(new IPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isSuccess, Set<String> deniedPermissions) {
                        // Only the result code goes back; the set of denied permissions is not
                        // returned to the caller.
                        setResult(isSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                        finish();
                    }
                });
    }
}
