/*
 * Extends the presentation payload to cover one slide. The constructor reads the slide number,
 * notes text and speaker from an optional NotesData and resolves the slide image URL through the
 * presentation. Subject and body build on the parent's output, and the slide image is shared
 * whatever the suppress flag says.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.io.File;
import java.util.List;

/**
 * Share payload for one slide: the presentation's payload with the slide image as the file and
 * the user's notes for the slide added to the mail.
 */
public class SlideShareable extends PresentationShareable {

	private static final long serialVersionUID = -3620716843140541907L;

	private final String slideNumber;
	private final String notesText;
	private final String slideUrl;

	public SlideShareable(Presentation presentation, List<PresenterData> presenters, PresentationNumberFormatter formatter,
			boolean suppressShareUrl, NotesData notes, boolean updatedSlides) {
		super(presentation, presenters, formatter, suppressShareUrl);
		// Null notes give slide "1", no notes text and speaker -1, which is the whole deck.
		slideNumber = notes == null ? "1" : notes.getNotesSlideNumber();
		notesText = notes == null ? null : notes.getNotesText();
		int speakerId = -1;
		if (notes != null && StringUtils.isNotEmpty(notes.getPresenterID())) {
			// The presenter id must be numeric when present; Integer.parseInt throws
			// NumberFormatException otherwise.
			speakerId = Integer.parseInt(notes.getPresenterID());
		}
		slideUrl = presentation.getFilenameURL(slideNumber, updatedSlides, speakerId);
	}

	@Override
	public String getEmailSubject() {
		return super.getEmailSubject() + " - Slide " + slideNumber;
	}

	@Override
	public String getEmailBody() {
		String body = super.getEmailBody();
		if (StringUtils.isEmpty(notesText)) {
			return body;
		}
		// Relies on the parent's body ending in "</body>". For example "...</p></body>" becomes
		// "...</p><p><b>Notes:</b><br/>text</p></body>".
		return body.replace("</body>", "<p><b>Notes:</b><br/>" + notesText + "</p></body>");
	}

	@Override
	public File getShareFile() {
		// Unlike the parent, this does not check suppressShareUrl; it always offers the cached
		// slide image.
		return ImageCache.getCachedFile(slideUrl);
	}

	@Override
	public boolean hasPhotoRoll() {
		return true;
	}
}
