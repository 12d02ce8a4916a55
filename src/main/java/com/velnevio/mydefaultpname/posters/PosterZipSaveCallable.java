package com.velnevio.mydefaultpname.posters;

import java.util.concurrent.Callable;

/**
 * Wraps the handler's savePosters so it can run as a Callable; it always returns null.
 */
public final class PosterZipSaveCallable implements Callable {
    public final PosterXmlHandler handler;

    public PosterZipSaveCallable(PosterXmlHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object call() {
        this.handler.savePosters();
        return null;
    }
}
