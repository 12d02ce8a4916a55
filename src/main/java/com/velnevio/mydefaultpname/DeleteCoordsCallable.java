/*
 * Deletes a list of stored coordinate rows inside a DAO batch. SaveCoordsTask runs it before
 * CreateCoordsCallable, so old rows are removed and then the current set is written.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.coords.CoordsData;
import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

class DeleteCoordsCallable implements Callable {
    final List coords;
    final Dao dao;

    DeleteCoordsCallable(DrawableSlideActivity.SaveCoordsTask task,
                         List coords,
                         Dao dao) {
        this.coords = coords;
        this.dao = dao;
    }


    @Override
    public Object call() throws Exception {
        for(int x = 0; x <coords.size(); x++) {
            // Only entries with an id above zero are deleted, and the rest are skipped. The cast
            // requires every element to be a CoordsData.
            if (((CoordsData)coords.get(x)).getId() > 0) {
                dao.delete(coords.get(x));
            }
        }

        return null;
    }
}
