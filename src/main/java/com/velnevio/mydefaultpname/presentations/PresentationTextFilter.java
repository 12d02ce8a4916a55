/*
 * Keeps the presentations whose text fields contain the search text, ignoring case. An empty
 * search returns the input list itself, not a copy.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;

public class PresentationTextFilter implements ItemFilter<PresentationData> {

	@Override
	public List<PresentationData> filter(List<PresentationData> data,
			CharSequence textSequence) {
		if (!StringUtils.isNotEmpty(textSequence)) {
			return data;
		}
		
		List<PresentationData> filteredList = new ArrayList<PresentationData>(data.size());
		for (int i = 0; i < data.size(); i++) {
		    PresentationData pres = data.get(i);
			boolean shouldKeep = false;

		    PresentationData pd = data.get(i);
			// The searched fields, in order; a null field becomes an empty string and never
			// matches.
			String[] fields = {pd.getTitleSorting(), pd.getNumber(),pd.getPresentationKeywords(),pd.getRoom(),pd.getAuthorsDisplay(),
					pd.getCourseName(),pd.getSessionName(),pd.getSessionType(),pd.getCustom1(),pd.getCustom2(),
					pd.getCustom3(),pd.getCustom4(),pd.getCustom5(),pd.getTrackName(), pd.getCategory(), pd.getMultiTracks()};
			for (int j = 0; j < fields.length; j++) {
				String field = (fields[j] != null ? fields[j].toLowerCase() : "");
				// Both sides are lowercased with the default locale, and the first matching field
				// stops the scan for that presentation.
				if (StringUtils.isNotEmpty(field) && field.contains(textSequence.toString().toLowerCase())) {
					shouldKeep = true;
					break;
				}
			}
			if (shouldKeep) {
				filteredList.add(pres);
			}
		}
		return filteredList;
	}
}
