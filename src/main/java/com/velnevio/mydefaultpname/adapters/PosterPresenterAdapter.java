/*
 * The adapter for the poster speakers list: it wraps each element in a SpeakerListItem through a
 * ListableItem.Factory and loads images with a loader from ImageLoaderFactory.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;

import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerListItem;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerListItem;

import java.util.List;

/**
 * The poster speakers list: one row per PosterSpeakerListItem (getItem returns it), shown through
 * SpeakerListItem with the given mode flags. Section type 4 (by last name, as in the poster
 * search) adds a header row text where the initial of the last name changes.
 */
public class PosterPresenterAdapter extends ESListableAdapter<Object> {

	public PosterPresenterAdapter(Context context, int layout, List<?> speakers, int sectionType,
			final int flags, ImageOptions imageOptions) {
		// With section type 4 the flags also get bit 2, so flags 1 become 3 and flags 2 stay 2;
		// other section types pass the flags unchanged.
		super(context, layout, (List<Object>) speakers, factory(sectionType == 4 ? flags | 2 : flags),
				ImageLoaderFactory.create(0), imageOptions);
	}

	private static ListableItem.Factory factory(final int flags) {
		return new ListableItem.Factory() {
			@Override
			public ListableItem create(Object data) {
				// Each element must be a PosterSpeakerListItem, or the cast throws
				// ClassCastException when the row is built; the second argument is always null.
				return new SpeakerListItem((PosterSpeakerListItem) data, null, flags);
			}
		};
	}
}
