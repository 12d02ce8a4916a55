package com.velnevio.mydefaultpname.images;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Callbacks of one image load (started, complete, failed, cancelled), as Universal Image Loader
 * delivers them.
 */
public interface ImageLoadListener extends ImageLoadingListener {
}
