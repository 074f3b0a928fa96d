/*
 * Requests runtime permissions. Builder collects permission names, and request checks each with
 * ContextCompat. If some are missing and the context is a FragmentActivity, request adds a
 * headless PermissionFragment, which asks the system for just those permissions, reports through
 * IPermissionCallback and then removes itself. In every other case the callback runs
 * synchronously.
 */
package com.tools.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.tools.permission.interfaces.IPermissionCallback;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 运行时权限申请：先检查，缺少的权限通过一个不可见的Fragment向系统申请，结果回调给调用方
 */
public class PermissionManager {

    /**
     * The fragment requests with this code and ignores results that carry any other code.
     */
    public static final int REQUEST_CODE = 0x5e1;
    public static final String FRAGMENT_TAG = "com.tools.permission.PermissionFragment";

    public static Builder getBuilder(Context context) {
        return new Builder(context);
    }

    public static Set<String> findDenied(Context context, Set<String> permissions) {
        // LinkedHashSet keeps the input order and drops duplicates from the result.
        Set<String> denied = new LinkedHashSet<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static class Builder {
        private final Context context;
        private final Set<String> permissions = new LinkedHashSet<String>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder apply(String... permissions) {
            // Repeated names collapse in the set, and calls to apply add up.
            Collections.addAll(this.permissions, permissions);
            return this;
        }

        public void request(IPermissionCallback callback) {
            Set<String> denied = findDenied(context, permissions);
            // With nothing denied, or with a context that cannot host a fragment, the result is
            // reported without a prompt. For example, an application context with CAMERA denied
            // yields false and {CAMERA}.
            if (denied.isEmpty() || !(context instanceof FragmentActivity)) {
                if (callback != null) {
                    callback.onPermissionResult(denied.isEmpty(), denied);
                }
                return;
            }
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            PermissionFragment fragment = new PermissionFragment();
            // The callback lives on this fragment instance only, not in its arguments.
            fragment.callback = callback;
            Bundle args = new Bundle();
            // Only the denied permissions are passed on to be requested.
            args.putStringArray("permissions", denied.toArray(new String[0]));
            fragment.setArguments(args);
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * 只用于接收系统的权限申请结果
     */
    public static class PermissionFragment extends Fragment {
        IPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The system request starts as soon as the fragment is created.
            requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Set<String> denied = new LinkedHashSet<String>();
            for (int i = 0; i < permissions.length; i++) {
                // A name with no matching grant result counts as denied. For example, permissions
                // [A, B] with grantResults [GRANTED] give denied {B}.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (callback != null) {
                callback.onPermissionResult(denied.isEmpty(), denied);
            }
            // After reporting, the fragment removes itself. The null check covers a fragment that
            // is no longer attached.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
