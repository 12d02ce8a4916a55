/*
 * Holds either a BaseEventActivity or a BaseActivity, whichever constructor was used. request()
 * forwards the permission list and callback to that holder's requestAppPermissions, which receives
 * the outcome.
 */
package com.velnevio.mydefaultpname.permissions;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;

/** A formal way to execute a runtime permissions request through the owning activity.
 */
public class PermissionRequest {

    private PermissionCallback callback;
    private String[] permissions;
    /**
     * Each constructor sets only one of activity and fragment; the other keeps its null default.
     */
    private BaseEventActivity activity = null;
    private BaseActivity fragment = null;

    public PermissionRequest(BaseEventActivity activity, String[] permissions,
            PermissionCallback callback){
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }
    
    public PermissionRequest(BaseActivity fragment, String[] permissions, PermissionCallback
            callback){
        this.fragment = fragment;
        this.permissions = permissions;
        this.callback = callback;
    }

    /**
     * Does nothing when the holder given to the constructor was null.
     */
    public void request() {
        // activity is checked first, so the BaseActivity path runs only when no BaseEventActivity
        // was given.
        if (activity != null) {
            activity.requestAppPermissions(permissions, callback);

        }

        else if (fragment != null){
            fragment.requestAppPermissions(permissions, callback);
        }
    }
}
