/*
 * Requests external storage write and read permissions together through a static factory. The
 * private constructor fixes the list to STORAGE_PERMISSIONS, while the caller supplies the
 * callback and its request code.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseEventActivity;

public class StoragePermissionRequest extends PermissionRequest {

    /**
     * Both permissions are asked for in one request, so the callback sees a single outcome for the
     * pair.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Private, so create() is the only way in and the permission list can't be swapped.
     */
    private StoragePermissionRequest(BaseEventActivity activity, String[] permissions,
            PermissionCallback callback) {
        super(activity, permissions, callback);
    }

    public static StoragePermissionRequest create(BaseEventActivity activity, PermissionCallback
            callback) {
        return new StoragePermissionRequest(activity, STORAGE_PERMISSIONS, callback);
    }
}
