/*
 * Adds nothing to BaseWhoInteractor; its package-private constructor keeps construction inside
 * this package.
 */
package com.velnevio.mydefaultpname.whoswho.interactor;

/**
 * The Who's Who search of the universal search (data type 1): the base query as it is.
 */
public class WhoSearchInteractor extends BaseWhoInteractor {

    WhoSearchInteractor(Builder builder) {
        super(builder);
    }
}
