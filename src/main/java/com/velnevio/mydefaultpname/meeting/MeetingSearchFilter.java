/*
 * Keeps the meetings whose title, notes or location contain the search text, ignoring case and
 * keeping the input order; an empty search returns the input list instance unchanged.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;

public class MeetingSearchFilter implements ItemFilter<MeetingData> {

  @Override
  public List<MeetingData> filter(List<MeetingData> meetings,  CharSequence search) {
    // Check to make sure search is not empty
    if (StringUtils.isNotEmpty(search)) {
      // Sized for the case where every meeting matches.
      List<MeetingData> filteredMeetings = new ArrayList<MeetingData>(meetings.size());

      for (int meetingDataCount = 0; meetingDataCount < meetings.size(); meetingDataCount++) {
        MeetingData individualMeetingData = meetings.get(meetingDataCount);
        MeetingData meeting = meetings.get(meetingDataCount);
        String titleInformation = meeting.getTitle();
        String notesInformation = meeting.getNotes();
        String locationInformation = meeting.getLocation();
        String[] information = new String[3];
        information[0] = titleInformation;
        information[1] = notesInformation;
        information[2] = locationInformation;
        int index = 0;
        boolean dateFound = false;
        // The loop stops at the first matching field, so each meeting is added at most once; for
        // example, search "Room" matches location "room 4B" once both are lowercased.
        while (!dateFound && index < 3) {
          // Null fields become empty strings, which never count as a match.
          String value = information[index] == null ? "" : information[index].toLowerCase();
          search = search.toString().toLowerCase();
          if (StringUtils.isNotEmpty(value) && value.contains(search)) {
                  dateFound = true;
          }
          index++;
        } // End while loop

          if (dateFound == true)
          {
              filteredMeetings.add(individualMeetingData);
          }


      }// End for loop

      return filteredMeetings;
    } else
    {
      return meetings;
    }
  }
}
