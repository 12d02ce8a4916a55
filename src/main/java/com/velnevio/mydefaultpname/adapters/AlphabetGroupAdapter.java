package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.nagc2018.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * An adapter class that manages several {@link StringListAdapter}s as a
 * sectioned list. The strings are NFD-normalized and grouped by their first
 * letter.
 * 
 */
public class AlphabetGroupAdapter extends SectionedAdapter {

	List<String> normalizedItems;
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Context
	 * @param resource
	 *            - row layout for each section's items
	 * @param items
	 *            - List of strings
	 */
	@SuppressWarnings("unused")
	public AlphabetGroupAdapter(Context context,
			int resource, List<String> items) {
	
		List<String> tempList = new ArrayList<String>();
		
		for(String normName: items) {
			// NFD splits letters like "É" into base "E" plus an accent mark, so accented names
			// group under the base letter. The list shows the normalized strings.
			tempList.add(Normalizer.normalize(normName, Normalizer.Form.NFD));
		}
		
		normalizedItems = tempList;
		
		
			// alphabetical order
			headers = new ArrayAdapter<Object>(context, R.layout.list_header_dark);

			for (int i = 0; i < normalizedItems.size(); i++) {

				// An empty string throws here; a leading space or digit gets its own section.
				String letter = normalizedItems.get(i).charAt(0) + "";
				
				// Upper-casing puts "a" and "A" in one section.
				letter = letter.toUpperCase();

				if (!sections.containsKey(letter)) {
					List<String> sectionList = new ArrayList<String>();
					sectionList.add(normalizedItems.get(i));
					sections.put(letter, sectionList);
				} else {
					sections.get(letter).add(normalizedItems.get(i));
				}
			}

			for (String key : sections.keySet()) {
				addSection(
						key,
						new StringListAdapter(context, resource, sections.get(key)));
			}
		}
	}
