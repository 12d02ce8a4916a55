/*
 * Binds stored messages to list rows showing the title, the sent date, an unread marker and a
 * tappable bookmark icon. Row views are reused through a ViewHolder kept in each row's tag. Every
 * bind attaches a new listener that flips that message's bookmark flag and writes it through the
 * MessageStore.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.nagc2018.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends ArrayAdapter {

	MessageStore messageStore = null;

	int layoutRes;
	LayoutInflater inflater;
	List<MessageData> messages = null;
	ImageLoader imageLoader = null;
	SimpleDateFormat dateFormat = null;

	public MessageListAdapter(Context context, int layoutRes,
			List<MessageData> entries, MessageStore msgS, ImageLoader cache) {
		// super is given no entries. getCount and getItem are overridden to read the messages
		// list, so that list is the only data source.
		super(context, layoutRes);

		this.layoutRes = layoutRes;
		this.imageLoader = cache;
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		this.inflater = (LayoutInflater) context.getSystemService(inflater);
		// The list is kept by reference, so the rows reflect that same list object.
		messages = entries;
		this.messageStore = msgS;
		// "EEEE" is the day-of-week name ("cccc", its standalone form, is Android-only: java.text rejects it).
		dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mm a");
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A non-null convertView is a recycled row whose tag already holds its ViewHolder. Every
		// field is rebound below, listener included, so nothing from the previous message carries
		// over.
		View row = convertView;
		MessageData message = messages.get(position);
		TextView unread;
		TextView content;
		TextView subhead;
		ImageView bookmark;

		// If there is nothing held in convertView
		// Create view using LayoutInflater and findViewById for
		// each part of the layout. Then create a ViewHolder with
		// references to each of the row elements.
		if (row == null) {
			row = this.inflater.inflate(layoutRes, parent, false);

			unread = (TextView) row.findViewById(R.id.unreadIndicator);
			content = (TextView) row.findViewById(R.id.list_content);
			subhead = (TextView) row.findViewById(R.id.list_subhead);
			bookmark = (ImageView) row.findViewById(R.id.bookmarked);

			ViewHolder holder = new ViewHolder(content, subhead, unread,
					bookmark);
			row.setTag(holder);
		} else {

			// Otherwise we can pull out references to each of the row elements
			// quickly. :)

			ViewHolder holder = (ViewHolder) row.getTag();

			unread = holder.unread;
			content = holder.content;
			subhead = holder.subhead;
			bookmark = holder.bookmark;
		}


		if (StringUtils.isTrue(message.getBookmarked())) {
			imageLoader.displayImage(bookmark, "drawable://2131230999");

		} else {
			imageLoader.displayImage(bookmark, "drawable://2131230998");
		}

		// A new listener per bind holds this position's message. If a recycled row kept its old
		// listener, a tap would toggle the wrong message.
		bookmark.setOnClickListener(new BookmarkClickListener(message));

		content.setText(message.getTitle());

		// Seconds become milliseconds by appending "000", so "1500000000" becomes 1500000000000.
		subhead.setText(dateFormat.format(new Date(Long.valueOf(message
				.getSentUnixTimeStamp() + "000"))));

		// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
		// between read and unread.
		if (StringUtils.isTrue(message.getViewed())) {
			unread.setVisibility(View.INVISIBLE);
		} else {
			unread.setVisibility(View.VISIBLE);
		}

		return row;
	}

	private static class ViewHolder {

		public TextView content;

		public TextView subhead;

		public TextView unread;

		public ImageView bookmark;

		public ViewHolder(TextView content, TextView subhead, TextView unreadis,
				ImageView bookmark) {
			super();
			this.content = content;
			this.subhead = subhead;
			this.unread = unreadis;
			this.bookmark = bookmark;
		}

	}

	/**
	 * Updates the icon and the in-memory flag together, then writes the row. The object is the
	 * same one held in the list, so the next bind shows the new state without a reload.
	 */
	private class BookmarkClickListener implements View.OnClickListener {
		MessageData message = null;

		public BookmarkClickListener(MessageData m) {
			message = m;
		}

		@Override
		public void onClick(View v) {

			if (StringUtils.isTrue(message.getBookmarked())) {
				imageLoader.displayImage((ImageView) v,
						"drawable://2131230998");

				message.setBookmarked("0");

			} else {
				imageLoader.displayImage((ImageView) v,
						"drawable://2131230999");

				message.setBookmarked("1");

			}

			messageStore.update(message);

		}

	}
}
