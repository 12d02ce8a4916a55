package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects every app element into a list and saves them all together when superContainer closes,
 * so nothing is stored until the whole list has been read.
 */
public class JanusAppListParser extends BaseXmlHandler {

	private JanusAppRepository repository;
    private boolean inApp = false;

	private List<JanusAppData> apps = new ArrayList<JanusAppData>();
	private JanusAppData currentApp = null;

	public JanusAppListParser(Context context) {
        super(context);
    }

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		// Text is taken before the buffer is cleared, so each element sees only its own
		// characters.
		String rawXmlValue = textBuffer.toString();
		// Reset string buffer for next call
		textBuffer.setLength(0);

		// This if-else checks for the end of a particular tag and updates the
		// the currentApp instance (which is added
		// to the apps array) with the tag value
		if (localName.equals("superContainer")){
            // The end of the list, so store all parsed apps in one batch.
            try {
                // The repository is created in startDocument, so this needs a parse that began at
                // the document start. One batch writes all apps together, and the caught exception
                // means a failed save leaves no error for the caller.
                repository.dao.callBatchTasks(new JanusAppBatchSaveTask(repository, apps));
            } catch (Exception e) {
                // Failures while saving are ignored
            }
        } else if (localName.equals("app")){
			// The end of a single app being parsed so ends current item processing.
			inApp = false;
			// The app object is added to the list even if none of its fields were set.
			apps.add(currentApp);
		} else {
            // Every other element's text is base64-decoded, even when the element is outside an
            // app and the value is then dropped.
            String upper = EventHelper.decodeBase64Safe(rawXmlValue);
            if (inApp) {
                if (localName.equals("eventID")) {
                    currentApp.setEventId(upper);
                } else if (localName.equals("clientID")) {
                    currentApp.setClientId(upper);
                } else if (localName.equals("event")) {
                    currentApp.setEvent(upper);
                } else if (localName.equals("city")) {
                    currentApp.setCity(upper);
                } else if (localName.equals("state")) {
                    currentApp.setState(upper);
                } else if (localName.equals("country")) {
                    currentApp.setCountry(upper);
                } else if (localName.equals("website")) {
                    currentApp.setWebsite(upper);
                } else if (localName.equals("dates")) {
                    currentApp.setDates(upper);
                } else if (localName.equals("start")) {
                    currentApp.setStart(upper);
                } else if (localName.equals("end")) {
                    currentApp.setEnd(upper);
                } else if (localName.equals("album")) {
                    currentApp.setAlbum(upper);
                } else if (localName.equals("containers")) {
                    currentApp.setContainers(upper);
                } else if (localName.equals("containerFlag")) {
                    currentApp.setContainerFlag(upper);
                } else if (localName.equals("sunRise")) {
                    currentApp.setSunrise(upper);
                } else if (localName.equals("sunSet")) {
                    currentApp.setSunset(upper);
                } else if (localName.equals("datesShort")) {
                    currentApp.setDatesShort(upper);
                } else if (localName.equals("iconText")) {
                    currentApp.setIconText(upper);
                } else if (localName.equals("sandbox")) {
                    currentApp.setIsSandbox(upper);
                } else if (localName.equals("unlockCode")) {
                    // The unlock code is stored in lower case, so comparisons with it must use
                    // lower case too.
                    currentApp.setUnlockCode(upper.toLowerCase());
                } else if (localName.equals("datesShortContainers")) {
                    currentApp.setContainerShortDates(upper);
                } else if (localName.equals("esHide")) {
                    currentApp.setEventscribeHide(upper);
                } else if (localName.equals("eventKey")) {
                    currentApp.setEventKey(upper);
                } else if (localName.equals("client")) {
                    currentApp.setClient(upper);
                } else {
                    // Unknown tags get the raw, undecoded text instead of the decoded value.
                    handleUnknownElement(currentApp, localName, rawXmlValue);
                }
            }
        }
	}

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new repository is made at the start of every parse, so it is never null by the time
        // endElement runs.
        this.repository = new JanusAppRepository(context);
    }

    @Override
	public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		// This if-else checks for the start of a particular tag and establishes
		// a container for an app being parsed and the parser
		// is now within the boundaries of an item entry.
        if (localName.equals("superContainer")) {
            // Beginning of the document
        } else if (localName.equals("app")) {
            inApp = true;
            // A fresh object per app element, so values from one app never carry into the next.
            currentApp = new JanusAppData();
        }
	}
}
