/*
 * Ignores both outcomes and reports request code -1, for callers that must pass a
 * PermissionCallback but need no follow-up.
 */
package com.velnevio.mydefaultpname.permissions;

public class NoOpPermissionCallback implements PermissionCallback {

    public NoOpPermissionCallback(){
    }

    @Override
    public int getRequestCode() {
        return -1;
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
    }
}
