/*
 * Downloads one data file for an event and pushes it through a SAX handler. execute() runs the
 * steps in a fixed order: reloadConference, then getUrl and createHandler, then the download, the
 * parse and finally afterLoad. Each hook sees the conference the previous step left in place. A
 * zip answer is spotted by its first bytes, and the first file entry inside it is parsed instead
 * of the raw bytes. Every failure, thrown or returned, ends as false, so callers get one boolean
 * per attempt.
 */
package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkCallback;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParserFactory;

import timber.log.Timber;

/**
 * One XML download of an event's data: the subclass gives the URL (the event's server, or a zip
 * file the config names) and the SAX handler that stores the rows, says when the download is due
 * (isRequired) and may act after a successful load (afterLoad, e.g. remember the zip it loaded).
 * A zip answer is unpacked and its XML file parsed.
 */
public abstract class ConferenceDataLoader implements NetworkCallback {

	/**
	 * Subclasses share this field; reloadConference() may replace it before getUrl() and
	 * createHandler() read it.
	 */
	protected Conference conference;

	public ConferenceDataLoader(Conference conference) {
		this.conference = conference;
	}

	/**
	 * Called after reloadConference(); a null or empty result makes execute() return false before
	 * any request.
	 */
	protected abstract String getUrl();

	/**
	 * Called once per execute(), right after getUrl(); returning null also skips the download.
	 */
	protected abstract DefaultHandler createHandler();

	/** Runs first: a subclass that needs the stored rows rather than the given conference reloads it. */
	protected void reloadConference() {
	}

	/** Runs after the answer was parsed without error. */
	protected void afterLoad() {
	}

	@Override
	public boolean execute() {
		// Declared outside the try so the catch can log the URL that failed, or null if getUrl()
		// threw.
		String url = null;
		try {
			// Must come first, because getUrl() and createHandler() read the conference it may
			// replace.
			reloadConference();
			url = getUrl();
			DefaultHandler handler = createHandler();
			if (url == null || url.length() == 0 || handler == null) {
				return false;
			}
			// A null answer counts as a failed download and nothing is parsed.
			byte[] data = FileDownloader.downloadBytes(url);
			if (data == null) {
				return false;
			}
			parse(data, handler);
			// Reached only when parse returned without throwing, so the handler has received the
			// whole document before afterLoad runs.
			afterLoad();
			return true;
		} catch (Exception e) {
			// A failed download step reports false; the caller posts the failure and may retry.
			Timber.e(e, "not loaded: %s", url);
			return false;
		}
	}

	/**
	 * For a zip, the stream is switched to the ZipInputStream, which yields only the current
	 * entry's bytes. Only that first file entry is parsed; later entries are ignored.
	 */
	private static void parse(byte[] data, DefaultHandler handler) throws Exception {
		InputStream in = new ByteArrayInputStream(data);
		if (isZip(data)) {
			ZipInputStream zip = new ZipInputStream(in);
			ZipEntry entry = zip.getNextEntry();
			// Directory entries carry no data, so they are skipped until a file entry appears.
			while (entry != null && entry.isDirectory()) {
				entry = zip.getNextEntry();
			}
			if (entry == null) {
				// An archive holding only directories throws here, which execute() turns into
				// false.
				throw new IllegalArgumentException("empty zip");
			}
			in = zip;
		}
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handlers read localName.
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(in), handler);
	}

	private static boolean isZip(byte[] data) {
		// Compares the four-byte zip local file header signature 'P', 'K', 3, 4. Four bytes are
		// needed, so anything shorter is parsed as plain XML.
		return data.length > 3 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4;
	}

	/** The event's server (AppInfo.serverUrl). */
	protected String getBaseUrl() {
		// Null when the conference has no app, so a subclass building on it yields no URL.
		return conference.getApp() != null ? conference.getApp().getServerUrl() : null;
	}

	protected String getEventId() {
		return conference.getEventId();
	}

	protected String getClientId() {
		return conference.getClientId();
	}

	/** A query value, URL-encoded; null is sent as empty. */
	protected static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			// URLEncoder produces form encoding: "a b&c" becomes "a+b%26c". UTF-8 is always
			// available, so the catch only satisfies the checked exception.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
