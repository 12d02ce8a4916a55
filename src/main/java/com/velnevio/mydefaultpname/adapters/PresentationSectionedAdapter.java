/*
 * Splits a PresentationList into sections, each drawn by its own PresentationAdapter under a
 * header string. adapterType picks the grouping: 1 and 4 group by date and time, 2 by first letter
 * of the title and 3 by start-end time. Any other value adds no sections. Each branch fills the
 * inherited sections map with one PresentationList per key, keeping the input order within a key.
 * It then adds one section per key in the map's iteration order.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.sessions.TemplateFormatter;
import com.velnevio.nagc2018.R;

/**
 * An adapter class that manages several {@link PresentationAdapter}s as a
 * sectioned list. The sections depend on the adapter type.
 * 
 */
public class PresentationSectionedAdapter extends SectionedAdapter {

	/**
	 * A single set of image options made once and passed to every section adapter.
	 */
	protected static ImageOptions sharedImageOptions = ImageOptionsFactory.create(
			true, true, true);

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Context
	 * @param presentations
	 *            - List of Presentations
	 */
	@SuppressWarnings("unused")
	public PresentationSectionedAdapter(Context context,
			PresentationList presentations, PresentationManager presentationStore, ImageLoader imageLoader,
			boolean showPromotion, boolean showThumbnails, int adapterType,
			boolean selectable, boolean showDetails, PresentationNumberFormatter titleFormatter, Conference conference,
			TemplateFormatter sessionFormatter) {
		
		// On-demand presentations are keyed by date alone. Others are keyed by date plus either
		// the time length or the start-end range, such as "June 4, 9:00 - 10:00", so presentations
		// with the same slot share a section.
		if (adapterType == 1) {
			// date and time ordering, on-demand presentations by date only
			headers = new ArrayAdapter<Object>(context, R.layout.list_header_dark);

			for (int i = 0; i < presentations.size(); i++) {
				String displayTime = null;
				Presentation thisPresentation = presentations.get(i);

				if (thisPresentation.isOnDemand()) {
					displayTime = thisPresentation.getDateNoYear();
				} else {
					if (thisPresentation.timeDisplay()) {
						displayTime = thisPresentation.getDate() + ", "
								+ presentations.get(i).getTimeLength();
					} else {
						displayTime = thisPresentation.getDateNoYear() + ", " + presentations.get(i).getStartTime() + " - "
								+ presentations.get(i).getEndTime();
					}
				}

				// A new key creates a section list tied to the conference; a repeated key appends
				// to the existing list.
				if (!sections.containsKey(displayTime)) {
					PresentationList sectionList = new PresentationList(
							conference);
					sectionList.add(presentations.get(i));
					sections.put(displayTime, sectionList);
				} else {
					sections.get(displayTime).add(presentations.get(i));
				}
			}

			// Every section adapter uses the same row layout and flags, and differs only in its
			// slice of presentations.
			for (String key : sections.keySet()) {
				addSection(
						key,
						new PresentationAdapter(context,
								R.layout.presentation_search_list, (PresentationList) sections
										.get(key), presentationStore, imageLoader,
								showPromotion, showThumbnails, selectable, showDetails,
								titleFormatter, conference, sharedImageOptions,
								sessionFormatter));
			}
			
		} else if (adapterType == 4) {
			// date and time ordering, unnumbered presentations by start time
			headers = new ArrayAdapter<Object>(context, R.layout.list_header_dark);

			for (int i = 0; i < presentations.size(); i++) {
				String timeSectionName = null;

				// Presentations with an empty number are keyed by start time alone. Numbered ones
				// get the full date-and-time key, using the date with the year when timeDisplay is
				// set and without it otherwise.
				if (presentations.get(i).timeDisplay()) {

					if (presentations.get(i).getNumber().isEmpty()) {
						timeSectionName = presentations.get(i).getStartTime();
					} else {
						timeSectionName = presentations.get(i).getDate() + ", "
								+ presentations.get(i).getTimeLength();
					}
				} else {

					if (presentations.get(i).getNumber().isEmpty()) {
						timeSectionName = presentations.get(i).getStartTime();
					} else {
						timeSectionName = presentations.get(i).getDateNoYear()
								+ ", " + presentations.get(i).getStartTime()
								+ " - " + presentations.get(i).getEndTime();
					}
				}

				if (!sections.containsKey(timeSectionName)) {
					PresentationList sectionList = new PresentationList(
							conference);
					sectionList.add(presentations.get(i));
					sections.put(timeSectionName, sectionList);
				} else {
					sections.get(timeSectionName).add(presentations.get(i));
				}
			}

			for (String key : sections.keySet()) {
				addSection(
						key,
						new PresentationAdapter(context,
								R.layout.presentation_search_list, (PresentationList) sections
										.get(key), presentationStore, imageLoader,
								showPromotion, showThumbnails, selectable, showDetails,
								titleFormatter, conference, sharedImageOptions,
								sessionFormatter));
			}
		} else if (adapterType == 2) {
			// alphabetical order
			headers = new ArrayAdapter<Object>(context, R.layout.list_header_dark);

			for (int i = 0; i < presentations.size(); i++) {
				// The key is the upper-cased first character of the sorting title, or of the title
				// when the sorting title is blank, so "zebra" goes under "Z". When both are blank
				// the key stays " ".
				String letter = " ";
				Presentation thisPresentation = presentations.get(i);
				if (!thisPresentation.getTitleSorting().trim().equals("")) {
					letter = presentations.get(i).getTitleSorting()
							.substring(0, 1).toUpperCase();

				} else if (!thisPresentation.getTitle().trim().equals("")) {
					letter = presentations.get(i).getTitle().substring(0, 1)
							.toUpperCase();
				}

				if (!sections.containsKey(letter)) {
					PresentationList sectionList = new PresentationList(
							conference);
					sectionList.add(presentations.get(i));
					sections.put(letter, sectionList);
				} else {
					sections.get(letter).add(presentations.get(i));
				}
			}

			for (String key : sections.keySet()) {
				addSection(
						key,
						new PresentationAdapter(context,
								R.layout.presentation_search_list, (PresentationList) sections
										.get(key), presentationStore, imageLoader,
								showPromotion, showThumbnails, selectable, showDetails,
								titleFormatter, conference, sharedImageOptions,
								sessionFormatter));
			}
		} else if (adapterType == 3) {
			// time order
			headers = new ArrayAdapter<Object>(context, R.layout.list_header_dark);

			for (int i = 0; i < presentations.size(); i++) {
				// The key is the start and end times joined by " - ", so the date plays no part
				// and equal slots on different days share a section.
				String timeSectionName = String.format("%s - %s", presentations
						.get(i).getStartTime(), presentations.get(i)
						.getEndTime());
				if (!sections.containsKey(timeSectionName)) {
					PresentationList sectionList = new PresentationList(
							conference);
					sectionList.add(presentations.get(i));
					sections.put(timeSectionName, sectionList);
				} else {
					sections.get(timeSectionName).add(presentations.get(i));
				}
			}

			for (String key : sections.keySet()) {
				addSection(
						key,
						new PresentationAdapter(context,
								R.layout.presentation_search_list, (PresentationList) sections
										.get(key), presentationStore, imageLoader,
								showPromotion, showThumbnails, selectable, showDetails,
								titleFormatter, conference, sharedImageOptions,
								sessionFormatter));
			}

		}
	}
}
