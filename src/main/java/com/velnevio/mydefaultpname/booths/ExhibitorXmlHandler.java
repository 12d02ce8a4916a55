/*
 * SAX handler that turns the exhibitor XML feed into database rows for one conference.
 * startElement opens a row object when a row tag begins and characters gathers text. endElement
 * either closes the row into its list or, for any other tag inside a row, decodes the text and
 * stores it through setField by reflection. Nothing reaches the database while parsing:
 * endDocument writes all four lists at the end, so one handler serves one parse.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleDao;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesRepository;
import com.velnevio.mydefaultpname.booths.notes.NotesUpdatedEvent;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerRepository;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.j256.ormlite.field.DatabaseField;

import org.greenrobot.eventbus.EventBus;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parses the exhibitor feed: {@code <boothData>}, {@code <expoScheduleData>},
 * {@code <boothSpeakerData>} and {@code <exhibitorNotesData>} rows whose child tags are the column
 * names, each value Base64. At the end of the document the rows replace the event's stored ones; a
 * booth keeps the bookmarked and visited flags the user set on this device. The notes rows (the
 * account's notes on a booth: notesBoothID, notesCompanyID, notesText; the feed is asked for with
 * the AccountID) are inferred: nothing else in the app writes the notes the booth details show.
 * Stored notes are announced with a NotesUpdatedEvent.
 */
public class ExhibitorXmlHandler extends DefaultHandler {
    private final Context context;
    private final Conference conference;
    /**
     * Text of the element being read. It is emptied at every start and end tag, so a column holds
     * only its own characters.
     */
    private final StringBuilder buffer = new StringBuilder();

    private final List<BoothData> booths = new ArrayList<BoothData>();
    private final List<ExpoScheduleData> schedules = new ArrayList<ExpoScheduleData>();
    private final List<BoothSpeakerData> speakers = new ArrayList<BoothSpeakerData>();
    private final List<ExhibitorNotesData> notes = new ArrayList<ExhibitorNotesData>();
    /**
     * The row being filled, or null between rows. Column tags seen while it is null are dropped.
     */
    private Object current = null;

    public ExhibitorXmlHandler(Context context, Conference conference) {
        this.context = context;
        this.conference = conference;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here drops the whitespace between tags, which would otherwise prefix the first
        // column's value.
        buffer.setLength(0);
        // A namespace-aware parser reports localName; otherwise localName is empty and qName
        // carries the tag.
        String name = localName.length() > 0 ? localName : qName;
        // A new row tag replaces current even if the previous row never closed. Other tags leave
        // current as it is.
        if (name.equals("boothData")) {
            current = new BoothData();
        } else if (name.equals("expoScheduleData")) {
            current = new ExpoScheduleData();
        } else if (name.equals("boothSpeakerData")) {
            current = new BoothSpeakerData();
        } else if (name.equals("exhibitorNotesData")) {
            current = new ExhibitorNotesData();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several calls, so the pieces are appended rather
        // than assigned.
        buffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName.length() > 0 ? localName : qName;
        String text = buffer.toString();
        buffer.setLength(0);
        // Row end tags add the finished object to its list. The cast relies on the matching start
        // tag having created that type.
        if (name.equals("boothData")) {
            booths.add((BoothData) current);
            current = null;
        } else if (name.equals("expoScheduleData")) {
            schedules.add((ExpoScheduleData) current);
            current = null;
        } else if (name.equals("boothSpeakerData")) {
            speakers.add((BoothSpeakerData) current);
            current = null;
        } else if (name.equals("exhibitorNotesData")) {
            notes.add((ExhibitorNotesData) current);
            current = null;
        } else if (current != null) {
            // Every other tag is a column. Its text is trimmed, decoded by
            // EventHelper.decodeBase64Safe and written to the field of the same name, so feed tags
            // must match field names exactly.
            setField(current, name, EventHelper.decodeBase64Safe(text.trim()));
        }
    }

    @Override
    public void endDocument() {
        // Both ids come from the conference and are stamped on every row written below.
        String eventId = conference.getEventId();
        String clientId = conference.getClientId();

        BoothDataManager boothManager = new BoothDataManager(context);
        QueryParams params = new QueryParams();
        params.put("appEventID", eventId);
        // Stored booths are loaded before any save, so the flags copied below are the user's and
        // not the feed's.
        List<BoothData> stored = boothManager.query(params);
        Set<String> keep = new HashSet<String>();
        for (BoothData booth : booths) {
            booth.setAppEventID(eventId);
            booth.setAppClientID(clientId);
            // Every stored row is scanned for each feed booth. If several share the boothID, the
            // last one's flags win. A booth with no stored match keeps whatever flags the feed
            // gave.
            for (BoothData old : stored) {
                if (old.getBoothID().equals(booth.getBoothID())) {
                    booth.setBookmarked(old.getBookmarked());
                    booth.setVisited(old.getVisited());
                }
            }
            // Missing flags become "0", so a booth new to this event is saved as not bookmarked
            // and not visited.
            if (booth.getBookmarked() == null) {
                booth.setBookmarked("0");
            }
            if (booth.getVisited() == null) {
                booth.setVisited("0");
            }
            boothManager.save(booth);
            keep.add(booth.getBoothID());
        }
        // Stored booths absent from the feed are deleted, so a feed with no boothData rows removes
        // every booth of the event.
        for (BoothData old : stored) {
            if (!keep.contains(old.getBoothID())) {
                boothManager.delete(old);
            }
        }

        ExpoScheduleDao scheduleDao = new ExpoScheduleDao(context);
        QueryParams eventParams = new QueryParams();
        eventParams.put("appEventID", eventId);
        // The event's schedule rows are deleted and recreated. Because their ids are generated,
        // creating without this delete would duplicate them on every parse.
        scheduleDao.delete(eventParams);
        for (ExpoScheduleData schedule : schedules) {
            schedule.setAppEventID(eventId);
            schedule.setAppClientID(clientId);
            scheduleDao.create(schedule);
        }

        BoothSpeakerRepository speakerDao = new BoothSpeakerRepository(context);
        // Speakers are cleared with the same appEventID filter before saving, so people dropped
        // from the feed disappear.
        speakerDao.delete(eventParams);
        for (BoothSpeakerData speaker : speakers) {
            speaker.setAppEventID(eventId);
            speaker.setAppClientID(clientId);
            speakerDao.save(speaker);
        }

        ExhibitorNotesRepository notesDao = new ExhibitorNotesRepository(context);
        QueryParams notesParams = new QueryParams();
        // Notes store their event in notesEventID rather than appEventID, so they need their own
        // filter.
        notesParams.put("notesEventID", eventId);
        notesDao.delete(notesParams);
        for (ExhibitorNotesData note : notes) {
            note.setNotesEventID(eventId);
            notesDao.create(note);
        }
        // Posted even when the feed held no notes, so listeners also learn when the notes were
        // cleared.
        EventBus.getDefault().post(new NotesUpdatedEvent());
    }

    /** Sets the String column field of the row named by the tag; the JSON columns end in "Json". */
    private static void setField(Object row, String tag, String value) {
        // Tries the tag as the field name, then tag + "Json". For example, a tag "categories"
        // falls back to a field named categoriesJson. Only fields declared on the row's own class
        // are found.
        for (String name : new String[]{tag, tag + "Json"}) {
            try {
                Field field = row.getClass().getDeclaredField(name);
                // A field that exists but is not an annotated String column is left unset, and the
                // return below ends the search without trying the Json name.
                if (field.getType() == String.class && field.getAnnotation(DatabaseField.class) != null) {
                    field.setAccessible(true);
                    field.set(row, value);
                }
                return;
            } catch (NoSuchFieldException e) {
                // try the next name
            } catch (IllegalAccessException e) {
                return;
            }
        }
    }
}
