/*
 * Splits a list of strings into sections keyed by their upper-cased first character. It then adds
 * an ExhibitorNameAdapter for each section, in the order the sections map returns its keys.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.adapters.SectionedAdapter;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

public class LetterSectionAdapter extends SectionedAdapter {

	List<String> items;
	
	public LetterSectionAdapter(Context context, int layoutResId, List<String> categories, boolean bookmarkable) {
		
		items = categories;
        headers = new ArrayAdapter<>(context, R.layout.list_header_dark);
        
		int i = 0;
	
		// Create lists for each section; anything not starting with A-Z goes to "@".
		for (i = 0; i < items.size(); i++) {
			String sectionName = "" + items.get(i).charAt(0);
			sectionName = sectionName.toUpperCase();
			// 65 to 90 are the codes of 'A' to 'Z', so "3D printing" goes to "@", and so does
			// "éco", since 'É' is above 90.
			if (sectionName.charAt(0) > 90 || sectionName.charAt(0) < 65) {
				sectionName = "@";
			}
			if (!sections.containsKey(sectionName)) {
				ArrayList<String> section = new ArrayList<String>();
				section.add(items.get(i));
				sections.put(sectionName, section);
			} else {
				sections.get(sectionName).add(items.get(i));
			}
		}
	
		// Add sections and their adapters to the adapter list.		
		for(String key : sections.keySet()) {
				addSection(key, new ExhibitorNameAdapter(context, layoutResId, sections.get(key), bookmarkable));
		}
		
		
	}
}
