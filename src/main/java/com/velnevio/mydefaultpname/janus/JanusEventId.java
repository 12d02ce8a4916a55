/*
 * A database row holding one Janus event id string, which is also its primary key. Saving the same
 * id twice updates the row instead of adding a second one.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;

public class JanusEventId {

	@DatabaseField(columnName = "janusEventId", id = true) // the key: BaseDao.save (createOrUpdate) needs one
	private String janusEventId;

	public String getJanusEventId() {
		return janusEventId;
	}

	public void setJanusEventId(String janusEventId) {
		this.janusEventId = janusEventId;
	}

}
