/*
 * Builds one header entry for each session that has a non-blank start time, and flags an entry
 * when its start time or its ss label differs from the previous such session. Sessions with a
 * blank time add no entry and don't reset the comparison, so the result can be shorter than the
 * input list.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

public final class SessionHeaderBuilder {

	private final List<SessionData> sessionDataList;

	SessionHeaderBuilder(List<SessionData> sessionDataList) {
		this.sessionDataList = sessionDataList;
	}

	public List<RecyclerHeaderDecoration.HeaderItem> buildHeaders() {
		List<RecyclerHeaderDecoration.HeaderItem> rtnList = new ArrayList<RecyclerHeaderDecoration.HeaderItem>(sessionDataList.size());
		String previousTime = "";
		String previousSSOrder = "";
		int size = sessionDataList.size();
		// Add a header item per session; it is flagged when the start time or label changes
		for (int i = 0; i < size; i++) {
			SessionData session = sessionDataList.get(i);
			String timeString = session.getSessionTimeStart();

			// If the timeString is valid, add a header
			if (StringUtils.isNotBlank(timeString)) {
				String sessionSSLabel = session.getSsLabel();
				// Example: times 9:00, 9:00, 10:00 under one label give true, false, true. The
				// first entry is always flagged because previousTime starts empty and the time is
				// non-blank, and two null labels count as equal.
				boolean everyTimeNew = !previousTime.equals(timeString)
						|| !(previousSSOrder == null ? sessionSSLabel == null : previousSSOrder.equals(sessionSSLabel));
				rtnList.add(new RecyclerHeaderDecoration.HeaderItem(timeString, everyTimeNew));
				previousTime = timeString;
				previousSSOrder = session.getSsLabel();

			}
		}
		return rtnList;
	}
}
