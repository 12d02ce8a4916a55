/*
 * Contract each permission request carries: a request code plus handlers for denial and grant.
 */
package com.velnevio.mydefaultpname.permissions;

public interface PermissionCallback {

    int getRequestCode();

    void onDenied();

    void onGranted();

}
