/*
 * Draws a section header strip above each row whose HeaderItem starts a section, and makes room
 * for it through item offsets. The header list must have one entry per adapter position, matching
 * the adapter's current items; positions without an entry get no header and no space. In sticky
 * mode the section of the first visible row is also drawn at the top, and the next section header,
 * as it scrolls up, pushes it off screen. Height, colours and stickiness are fixed at
 * construction, usually through HeaderDecorationBuilder.
 */
package com.velnevio.mydefaultpname.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws section headers above the rows that start a section. The sections are one
 * {@link HeaderItem} per adapter position (see {@link SectionIndexer#getSections()}). A sticky
 * decoration also keeps the current section's header at the top of the list, pushed up by the
 * next one.
 */
public class RecyclerHeaderDecoration extends RecyclerView.ItemDecoration {

	/**
	 * The header text of one row and whether the row starts a section.
	 */
	public static class HeaderItem {
		private final String headerText;
		private final boolean header;

		public HeaderItem(CharSequence headerText, boolean header) {
			// A null header text becomes "", so drawing never gets null.
			this.headerText = headerText == null ? "" : headerText.toString();
			this.header = header;
		}

		public String getHeaderText() {
			return headerText;
		}

		public boolean isHeader() {
			return header;
		}
	}

	public static class HeaderDecorationBuilder {
		private int height;
		private boolean sticky;
		/**
		 * Builder colours start at the decoration's own defaults, so unset colours match the
		 * two-argument constructor.
		 */
		private int backgroundColor = DEFAULT_BACKGROUND;
		private int textColor = DEFAULT_TEXT;

		public HeaderDecorationBuilder(int height) {
			this.height = height;
		}

		public HeaderDecorationBuilder setHeight(int height) {
			this.height = height;
			return this;
		}

		public HeaderDecorationBuilder setSticky(boolean sticky) {
			this.sticky = sticky;
			return this;
		}

		public HeaderDecorationBuilder setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public HeaderDecorationBuilder setTextColor(int textColor) {
			this.textColor = textColor;
			return this;
		}

		public RecyclerHeaderDecoration build() {
			return new RecyclerHeaderDecoration(height, sticky, backgroundColor, textColor);
		}
	}

	private static final int DEFAULT_BACKGROUND = Color.DKGRAY;
	private static final int DEFAULT_TEXT = Color.WHITE;

	private final int height;
	private final boolean sticky;
	private final Paint backgroundPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Starts empty, so before setSections no row gets a header.
	 */
	private List<? extends HeaderItem> sections = new ArrayList<>();

	public RecyclerHeaderDecoration(int height, boolean sticky) {
		this(height, sticky, DEFAULT_BACKGROUND, DEFAULT_TEXT);
	}

	public RecyclerHeaderDecoration(int height, boolean sticky, int backgroundColor, int textColor) {
		this.height = height;
		this.sticky = sticky;
		backgroundPaint.setColor(backgroundColor);
		textPaint.setColor(textColor);
		// Text is half the header height: a 40 px header uses 20 px text.
		textPaint.setTextSize(height * 0.5f);
	}

	/**
	 * One entry per adapter position; positions past the end get no header.
	 */
	public void setSections(List<? extends HeaderItem> sections) {
		// A null list is treated as no sections.
		this.sections = sections == null ? new ArrayList<HeaderItem>() : sections;
	}

	private HeaderItem sectionAt(int position) {
		// Positions outside the list, including RecyclerView.NO_POSITION (-1) for a row being
		// removed, give null.
		return position >= 0 && position < sections.size() ? sections.get(position) : null;
	}

	private boolean startsSection(int position) {
		HeaderItem item = sectionAt(position);
		return item != null && item.isHeader();
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
			@NonNull RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Only section-start rows get a top offset of one header height; all other rows get none.
		outRect.set(0, startsSection(position) ? height : 0, 0, 0);
	}

	@Override
	public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		String stickyText = null;
		// Starts at the bottom of a full sticky header and only moves up when a later header is
		// closer to the top.
		int stickyBottom = height;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			HeaderItem item = sectionAt(parent.getChildAdapterPosition(child));
			if (item == null) {
				continue;
			}
			// The header sits in the gap the offset left above the row. A row at top 10 with
			// height 40 gives -30, a header mostly scrolled off.
			int top = child.getTop() - height;
			if (i == 0 && sticky) {
				// The first visible row's section stays at the top.
				stickyText = item.getHeaderText();
				// When the first row's own header is fully on screen it already shows the section,
				// so no sticky copy is drawn.
				if (item.isHeader() && top >= 0) {
					stickyText = null;
				}
			} else if (item.isHeader() && top < stickyBottom) {
				// The next section's header pushes the sticky one up.
				stickyBottom = top;
			}
			if (item.isHeader()) {
				drawHeader(c, item.getHeaderText(), left, top, right);
			}
		}
		if (stickyText != null) {
			// Clamped to 0..height. With height 40 and the next header at top 20 the sticky header
			// is drawn from -20 to 20, pushed up by 20.
			int bottom = Math.max(0, Math.min(height, stickyBottom));
			drawHeader(c, stickyText, left, bottom - height, right);
		}
	}

	private void drawHeader(Canvas c, String text, int left, int top, int right) {
		c.drawRect(left, top, right, top + height, backgroundPaint);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Font ascent is negative, so this centres the text vertically: height 40, ascent -15,
		// descent 4 gives a baseline 25.5 below the top.
		float baseline = top + (height - metrics.ascent - metrics.descent) / 2f;
		// Left padding is 0.3 of the height, 12 px for a 40 px header.
		c.drawText(text, left + height * 0.3f, baseline, textPaint);
	}
}
