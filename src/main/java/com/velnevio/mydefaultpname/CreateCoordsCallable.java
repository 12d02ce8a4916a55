/*
 * Runs inside a DAO batch and inserts each coordinate held by a SaveCoordsTask as a new row.
 * Before each insert it points the coordinate at the task's notes, so loadCoords can later find
 * the row by its notes id.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.coords.CoordsData;
import com.j256.ormlite.dao.Dao;

import java.util.concurrent.Callable;

class CreateCoordsCallable implements Callable {
    final DrawableSlideActivity.SaveCoordsTask task;
    final Dao dao;

    CreateCoordsCallable(DrawableSlideActivity.SaveCoordsTask task,
                         Dao dao) {
        this.task = task;
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        for (int x = 0; x < task.coords.size(); x++) {
            CoordsData c = task.coords.get(x);
            c.setNotesData(task.notesData);
            dao.create(c);
        }

        return null;
    }

}
