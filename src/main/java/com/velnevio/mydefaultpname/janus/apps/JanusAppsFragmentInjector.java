/*
 * Assigns dependencies straight into fields of the two search fragments, which relies on those
 * fields being visible from this package.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.velnevio.mydefaultpname.janus.JanusDataManager;
import com.velnevio.mydefaultpname.janus.JanusEventIdStore;

public final class JanusAppsFragmentInjector {

    public static void injectAppRepository(JanusMyAppsSearchFragment fragment, JanusAppRepository object) {
    	fragment.repository = object;
    }

    public static void injectEventIdStore(JanusMyAppsSearchFragment fragment, JanusEventIdStore object) {
    	fragment.eventIdStore = object;
    }

    public static void injectAppsSearchDataManager(JanusAppsSearchFragment fragment, JanusDataManager object) {
    	fragment.janusService = object;
    }

    /**
     * Same field name as the method above, but on JanusMyAppsSearchFragment rather than
     * JanusAppsSearchFragment.
     */
    public static void injectMyAppsSearchDataManager(JanusMyAppsSearchFragment fragment, JanusDataManager object) {
        fragment.janusService = object;
    }
}
