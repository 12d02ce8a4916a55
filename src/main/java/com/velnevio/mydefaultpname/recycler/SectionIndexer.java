/*
 * Computes, for a header decoration, the per-item HeaderItem list: getSections asks the provider
 * for each item's text in one pass and keeps only the previous text as state.
 */
package com.velnevio.mydefaultpname.recycler;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into sections: consecutive items with the same header text form one section.
 */
public class SectionIndexer<T> {

	/**
	 * The header text of one item.
	 */
	public interface HeaderTextProvider<T> {
		CharSequence call(T item);
	}

	private final List<? extends T> items;
	private final HeaderTextProvider<? super T> provider;

	public SectionIndexer(List<? extends T> items, HeaderTextProvider<? super T> provider) {
		this.items = items;
		this.provider = provider;
	}

	/**
	 * One entry per item, in list order; an entry starts a section when its text differs from the
	 * item before it (the first item always starts one).
	 */
	public List<RecyclerHeaderDecoration.HeaderItem> getSections() {
		List<RecyclerHeaderDecoration.HeaderItem> sections = new ArrayList<>(items.size());
		CharSequence previous = null;
		for (int i = 0; i < items.size(); i++) {
			CharSequence text = provider.call(items.get(i));
			// The i == 0 test is needed because previous starts as null and TextUtils.equals
			// treats two nulls as equal, so a first item with null text would otherwise start no
			// section. Texts A, A, B, A give true, false, true, true.
			sections.add(new RecyclerHeaderDecoration.HeaderItem(text,
					i == 0 || !TextUtils.equals(text, previous)));
			previous = text;
		}
		return sections;
	}
}
