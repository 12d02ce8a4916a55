/*
 * Wraps each stored PhotoData in a PhotoListItem carrying the flags given at construction.
 */
package com.velnevio.mydefaultpname.photos;

import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * Makes the photo list rows from the stored photos.
 */
public class PhotoListableFactory implements ListableItem.Factory {
    private final int flags;

    public PhotoListableFactory(int flags) {
        this.flags = flags;
    }

    @Override
    public ListableItem create(Object data) {
        // Any other object type throws ClassCastException.
        return new PhotoListItem((PhotoData) data, flags);
    }
}
