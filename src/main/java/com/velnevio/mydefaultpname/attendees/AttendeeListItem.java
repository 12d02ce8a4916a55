/*
 * Wraps one attendee as a list entry. The title is "Last, First", the section header is the last
 * name's first letter, and the company appears as subtitle when the flag value 1073741824 (1 <<
 * 30) is set. Toggling the bookmark reloads the attendee from the database, flips the flag and
 * saves it.
 */
package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * A listable attendee item.
 */
public class AttendeeListItem extends ListableItem
{
	private AttendeeData attendee = null;

	public AttendeeListItem(AttendeeData att,
			Conference conf,
			int flags)
	{
		super(conf, flags);
		attendee = att;
	}

	@Override
	public void toggleBookmark()
	{
		BaseDao<AttendeeData, String> attendeeRepository =
				new AttendeeRepository(EventScribeApplication.getInstance());
		// Refreshed first, so the flip starts from the stored value rather than the copy this item
		// has held since it was built.
		attendeeRepository.refresh(attendee);
		if (isBookmarked())
		{
			attendee.setBookmarked("0");
		}
		else
		{
			attendee.setBookmarked("1");
		}
		attendeeRepository.update(attendee);
	}

	@Override
	public boolean isBookmarked()
	{
		return StringUtils.isTrue(attendee.getBookmarked());
	}

	@Override
	public boolean isSelectable()
	{
		return true;
	}

	@Override
	public String getHeaderText()
	{
		// The header is the upper-cased first letter; for example "smith" gives "S". This requires
		// a non-empty last name.
		return "" + attendee.getLastName().toUpperCase().charAt(0);
	}

	@Override
	public boolean showsSubtitle()
	{
		return hasFlag(1073741824);
	}

	@Override
	public String getSubtitle()
	{
		if (this.hasFlag(1073741824))
		{
			return attendee.getCompany();
		}
		return null;
	}

	@Override
	public String getTitle()
	{
		return attendee.getLastName() + ", " + attendee.getFirstName();
	}
}
