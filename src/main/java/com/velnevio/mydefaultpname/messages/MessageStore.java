package com.velnevio.mydefaultpname.messages;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * Allows access to store/retrieve Messages in the database.
 */
public class MessageStore extends BaseDao<MessageData, String> {

	/**
	 * Handles access to MessageData entities.
	 */
	private Dao<MessageData, String> dao = null;

	/**
	 * Initializes the MessageData dao.
	 */
	public MessageStore(Context context) {
		super(context);
		dao = getHelper().getDaoFor(MessageData.class);
	}

	@Override
	protected Dao<MessageData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "guid";
	}

	/**
	 * Retrieves the number of unread messages in the conference.
	 * 
	 * @param appEventID
	 *            the Event ID
	 * @return number of unread MessageData objects
	 */
	public int getUnreadCount(String appEventID) {
		QueryParams qparams = new QueryParams();
		qparams.put("appEventID", appEventID);
		qparams.put("viewed", "0");
		List<MessageData> messageList = query(qparams);
		return messageList.size();
	}
}
