/*
 * Search filter for poster lists. It returns the posters in which any of several text fields
 * contains the search string, ignoring case, and keeps the input order.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;

public class PosterFilter implements ItemFilter<PosterData> {

	@Override
	public List<PosterData> filter(List<PosterData> unfilteredList, CharSequence searchString) {
		// No search string, just return the whole list
		if (!StringUtils.isNotEmpty(searchString)) {
			// The same list instance is returned, not a copy.
			return unfilteredList;
		}
		
		// This must equal the number of slots filled in searchList below.
		int maxNameSize = 7;
		int length = unfilteredList.size();
		ArrayList<PosterData> returnList = new ArrayList<PosterData>(length);
		
		for (int i = 0; i < length; i++) {
			PosterData curPoster = unfilteredList.get(i);
			boolean match = false;
			
			String[] searchList = new String[maxNameSize];
			
			searchList[0] = curPoster.getPosterTitle();
			searchList[1] = curPoster.getPosterNumber();
			searchList[2] = curPoster.getPresenterFullName();
			searchList[3] = curPoster.getPosterKeywords();
			searchList[4] = curPoster.getPosterTrack();
			searchList[5] = curPoster.getTopic();
			searchList[6] = curPoster.getPosterKeywords();
			
			for (int nameCount = 0; nameCount < maxNameSize; nameCount++) {
				// A null field becomes "" and never matches. Both sides are lower-cased, so the
				// search "gen" matches the title "Genomics".
				String name = searchList[nameCount] == null ? "" : searchList[nameCount].toLowerCase();
				String search = searchString.toString()
						.toLowerCase();
				
				if ( StringUtils.isNotEmpty(name) && name.contains(search) ) {
					match = true;
					break;
				}
			}
			
			if (match) { 
				returnList.add(curPoster);
			}
		}
				
		return returnList;
	}
}
