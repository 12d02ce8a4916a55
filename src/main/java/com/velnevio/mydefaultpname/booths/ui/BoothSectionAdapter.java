/*
 * Builds a sectioned list of booths: the constructor copies the booth list, puts each booth into a
 * keyed list in the inherited sections map, orders the keys with sortSections, and then registers
 * one ExhibitorBoothListAdapter per section through addSection, with any "@" section registered
 * first. Grouping type 2 keys sections by the leading digits of the booth number rounded down to a
 * range, and type 1 by the upper-cased first character of the sort name; any other type adds no
 * sections.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.adapters.SectionedAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.utils.KeyComparator;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclass of {@link SectionedAdapter} that groups booths into sections either
 * by booth number range or by the first letter of their name.
 */
public class BoothSectionAdapter extends SectionedAdapter 
{
	/**
	 * A private copy of the filtered list, so adding to or removing from the caller's list later
	 * does not change it.
	 */
	protected List<BoothData> booths = null;
		
	public BoothSectionAdapter(
			final Context context, 
			final int layoutResId, 
			List<BoothData> filteredBooths, 
			BoothDataManager upRepo,
			int orderingState,
			boolean useTitle,
			final ImageLoader imageLoader,
			boolean defaultHideBoothNumber,
			boolean hideExLogos,
			final Conference conference,
			int typeOfGrouping) {
		
		booths = new ArrayList<BoothData>(filteredBooths);
		
		headers = new ArrayAdapter<>(context, R.layout.list_header_dark);
		int i = 0;
		
		if (typeOfGrouping == 2) {
			// Group booths by booth number range; small booth numbers use ranges of 10.
			int max = 100;
			boolean hasStage = false;
			// Only the last booth is checked: if its number parses as an integer below 100, ranges
			// shrink to 10; a non-numeric number keeps ranges of 100 because the parse exception
			// is ignored.
			if (booths.size() > 0) {
				BoothData temp = booths.get(booths.size()-1);
				if (StringUtils.isNotEmpty(temp.getCompanyBoothNumber())) {
					try {
						if (Integer.parseInt(temp.getCompanyBoothNumber()) < 100) {
							hasStage = true;
						}
					} catch (NumberFormatException ne) {
						
					}
				}
			}
			
			if (hasStage) {
				max = 10;
			}
					
			for (i = 0; i < booths.size(); i++) {
				String sectionName;
				if (StringUtils.isNotEmpty(booths.get(i).getCompanyBoothNumber())) {
					// The pattern can match an empty string, so find() succeeds at position 0 even
					// for "A12"; only leading digits count, and a number without them falls into
					// section "0". Integer division rounds down, so "347" with max 100 gives 300
					// and "47B" with max 10 gives 40.
					Pattern pattern = Pattern.compile("([0-9]*)");
					Matcher matcher = pattern.matcher(booths.get(i).getCompanyBoothNumber());
					if(matcher.find() && !matcher.group(1).equals("")){
						sectionName = Integer.toString(Integer.parseInt(matcher.group(1)) / max * max);
					} else {
						sectionName = "0";
					}
					
				} else {
					sectionName = "0";
				}
				
				// Appends to an existing section or starts a new one, so booths keep their input
				// order inside each section.
				if (!sections.containsKey(sectionName)) {
					ArrayList<BoothData> section = new ArrayList<BoothData>();
					section.add(booths.get(i));
					sections.put(sectionName, section);
				} else {
					sections.get(sectionName).add(booths.get(i));
				}
			}
		} else if (typeOfGrouping == 1) {
			// Create lists for each section.
			for (i = 0; i < booths.size(); i++) {
				String sectionName;
				// Takes the first character of the sort name, falling back to the display name;
				// upper-casing puts "a" and "A" in the same section.
				if (StringUtils.isNotEmpty(booths.get(i).getNameSort())) {
					sectionName = "" + booths.get(i).getNameSort().charAt(0);
				} else {
					sectionName = "" + booths.get(i).getCompanyDisplayName(false).charAt(0);
				}
				sectionName = sectionName.toUpperCase();
				
				if (!sections.containsKey(sectionName)) {
					ArrayList<BoothData> section = new ArrayList<BoothData>();
					section.add(booths.get(i));
					sections.put(sectionName, section);
				} else {
					sections.get(sectionName).add(booths.get(i));
				}
			}
		}
			
        // Keys must be ordered before the adapters are added, since addSection is called in the
        // order sections.keySet() returns.
        sortSections();
        
		// Move symbol-items to top
		if (sections.containsKey("@")) {
			List<BoothData> temp = sections.get("@");
			Collections.sort(temp, new BoothNumberComparator());
			addSection("@", new ExhibitorBoothListAdapter(context, layoutResId, temp, upRepo, orderingState, useTitle, imageLoader, defaultHideBoothNumber, hideExLogos, conference));
			sections.remove("@");		
		}

		// Add sections and their adapters to the adapter list.
		for(String key : sections.keySet()) {
			addSection(key, new ExhibitorBoothListAdapter(context, layoutResId, sections.get(key), upRepo, orderingState, useTitle, imageLoader, defaultHideBoothNumber, hideExLogos, conference));
		}
		
		List<BoothData> top = new ArrayList<BoothData>(booths);

	}

	/**
	 * Sorts sections by their section names.
	 */
	private void sortSections() {
        // Copies the sections into a naturally ordered TreeMap, then into one ordered by
        // KeyComparator, and writes the entries back into sections in that order.
        TreeMap sorted_map = new TreeMap(sections);
        
        Comparator<String> comp = new KeyComparator() {};
        
        TreeMap sorted_map2 = new TreeMap(comp);
        sorted_map2.putAll(sorted_map);
        
        sections.clear();
        sections.putAll(sorted_map2);
	}
	
	/**
	 * Compares booth numbers as text, ignoring case, so "10" sorts before "9".
	 */
	public class BoothNumberComparator implements Comparator{
		
		public BoothNumberComparator(){
		}
		public int compare(Object a, Object b) {
			BoothData boothA = (BoothData)a;
			BoothData boothB = (BoothData)b;
			return boothA.getCompanyBoothNumber().compareToIgnoreCase(boothB.getCompanyBoothNumber());			
		}						
	}

}
