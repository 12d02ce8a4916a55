/*
 * Data-access object for attendee records keyed by String ids. It fetches the OrmLite Dao for
 * AttendeeData once from the base class helper and gives BaseDao that Dao and the id column name
 * "attendeeID".
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Attendee table.
 */
public class AttendeeRepository extends BaseDao<AttendeeData, String>
{
	private Dao<AttendeeData, String> dao = null;

	public AttendeeRepository(Context context)
	{
		super(context);
		dao =
				getHelper().getDaoFor(AttendeeData.class);
	}

	@Override
	protected Dao getDao()
	{
		return dao;
	}

	@Override
	protected String getIdColumnName()
	{
		return "attendeeID";
	}
}
