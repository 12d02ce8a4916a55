/*
 * SAX handler that reads a poster XML feed into PosterData objects and saves them for one
 * conference. startDocument must run first, since it fetches the DAO and a fresh list. Each
 * posterData start creates a new object, its child elements fill fields in endElement, and its end
 * appends the object to the list. When eventInformation closes, the list is saved in one ORMLite
 * batch. The save keeps each poster's local bookmark, notes and contact flag, and deletes stored
 * rows of the same client and event that were absent from the feed.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PosterXmlHandler extends BaseXmlHandler {

  /**
   * True only between the start and end of a posterData element; child text outside that range is
   * ignored.
   */
  private boolean inPosterData = false;
  /**
   * Replaced with a new object at each posterData start.
   */
  private PosterData currentPoster = new PosterData();
  private Dao<PosterData, String> posterDao = null;
  /**
   * Filled in document order; stays null until startDocument runs.
   */
  private List<PosterData> parsedPosters = null;

  public PosterXmlHandler(Context context, Conference conf) {
    super(context, conf);
  }

  @SneakyThrows
  public Void savePosters() {
    // Need to know which have changed to only delete the ones we won't need anymore.
    List<String> keepIds = new ArrayList<String>();

    // If an ID appears twice in the feed, createOrUpdate runs for each copy, so the later one's
    // fields win.
    for (PosterData p : parsedPosters) {
      keepIds.add(p.getPosterID());
      // When a stored row with this ID exists, the user's local state is copied onto the incoming
      // poster so the feed doesn't overwrite it. The bookmark counts as set only when the stored
      // value is exactly "1".
      PosterData cached = posterDao.queryForSameId(p);
      if (cached != null) {
        p.toggleBookmark(conference.getAccount(), "1".equals(cached.getBookmarked()));
        p.setNotes(cached.getNotes());
        p.setAddedToContacts(cached.getAddedToContacts());
      }
      // Client and event IDs come from the conference, not from the feed, which lets the delete
      // query below find these rows.
      p.setAppClientID(conference.getClientId());
      p.setAppEventID(conference.getEventId());
      posterDao.createOrUpdate(p);
    }

    QueryBuilder<PosterData, String> queryBuilder = posterDao.queryBuilder();
    // Selects stored posters of this client and event whose IDs were not in this feed; posters of
    // other events are untouched.
    queryBuilder.where()
        .eq("appClientID", conference.getClientId())
        .and()
        .eq("appEventID", conference.getEventId())
        .and()
        .notIn("posterID", keepIds);
    List<PosterData> removePosters = posterDao.query(queryBuilder.prepare());
    posterDao.delete(removePosters);
    return null;
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    String theString = textBuffer.toString();
    // Takes the element's collected text and clears the buffer so the next element starts empty.
    textBuffer.setLength(0);
    // Saving is tied to the close of eventInformation, so any poster that closes after it is not
    // saved by this handler.
    if (localName.equals("eventInformation")) {
      try {
        // Runs the save as one batch; any failure is passed on to the parser as a SAXException.
        posterDao.callBatchTasks(new PosterZipSaveCallable(this));
      } catch (Exception e) {
        // Wrapping stops the parse and keeps the cause attached.
        throw new SAXException(e);
      }
    } else if (localName.equals("posterData")) {
      // The finished poster is appended. It is never refilled, because startElement makes a new
      // object for the next poster.
      inPosterData = false;
      parsedPosters.add(currentPoster);
    } else if (inPosterData) {
      // Each field value is passed through decodeBase64Safe before it is stored.
      String tag = EventHelper.decodeBase64Safe(theString);
      switch (localName) {
        case "startUNIX":
          currentPoster.setStartUNIX(tag);
          break;
        case "numberNumeric":
          currentPoster.setNumberNumeric(tag);
          break;
        case "changeToken":
          currentPoster.setChangeToken(tag);
          break;
        case "synchStamp":
          currentPoster.setSynchStamp(tag);
          break;
        case "endUNIX":
          currentPoster.setEndUNIX(tag);
          break;
        case "authorList":
          currentPoster.setAuthorList(tag);
          break;
        case "badges":
          currentPoster.setBadges(tag);
          break;
        // course, sessionType and custom1 to custom5 are recognized but not stored.
        case "course":
          break;
        case "titleSorting":
          currentPoster.setTitleSorting(tag);
          break;
        case "exists":
          currentPoster.setExists(tag);
          break;
        case "photoURL":
          currentPoster.setPhotoUrl(tag);
          break;
        case "bookmarked":
          currentPoster.setBookmarked(tag);
          break;
        case "number":
          currentPoster.setNumber(tag);
          break;
        case "youtube":
          currentPoster.setYouTube(tag);
          break;
        case "twitter":
          currentPoster.setTwitter(tag);
          break;
        case "userName":
          currentPoster.setUserName(tag);
          break;
        case "harvPresenterID":
          currentPoster.setHarvPresenterID(tag);
          break;
        case "addedToContacts":
          currentPoster.setAddedToContacts(tag);
          break;
        case "sessionType":
          break;
        case "fb":
          currentPoster.setFB(tag);
          break;
        case "fn":
          currentPoster.setFn(tag);
          break;
        case "id":
          currentPoster.setId(tag);
          break;
        case "ln":
          currentPoster.setLn(tag);
          break;
        case "bcf":
          currentPoster.setBuildCodeFilter(tag);
          break;
        case "end":
          currentPoster.setEnd(tag);
          break;
        case "lin":
          currentPoster.setLin(tag);
          break;
        case "org":
          currentPoster.setOrg(tag);
          break;
        case "web":
          currentPoster.setWeb(tag);
          break;
        case "cell":
          currentPoster.setCellPhone(tag);
          break;
        case "city":
          currentPoster.setCity(tag);
          break;
        case "date":
          currentPoster.setDate(tag);
          break;
        case "inst":
          currentPoster.setInst(tag);
          break;
        case "name":
          currentPoster.setName(tag);
          break;
        case "pint":
          currentPoster.setPint(tag);
          break;
        case "room":
          currentPoster.setRoom(tag);
          break;
        case "web2":
          currentPoster.setWeb2(tag);
          break;
        case "biography":
          currentPoster.setBiography(tag);
          break;
        case "audio":
          currentPoster.setAudio(tag);
          break;
        case "email":
          currentPoster.setEmail(tag);
          break;
        case "notes":
          currentPoster.setNotes(tag);
          break;
        case "photo":
          currentPoster.setPhoto(tag);
          break;
        case "start":
          currentPoster.setStart(tag);
          break;
        case "state":
          currentPoster.setState(tag);
          break;
        case "title":
          currentPoster.setTitle(tag);
          break;
        case "topic":
          currentPoster.setTopic(tag);
          break;
        case "track":
          currentPoster.setTrack(tag);
          break;
        case "audioFile":
          currentPoster.setAudioFile(tag);
          break;
        case "buttons":
          currentPoster.setButtons(tag);
          break;
        case "keywords":
          currentPoster.setKeywords(tag);
          break;
        case "speakerBookmarked":
          currentPoster.setSpeakerBookmarked(tag);
          break;
        case "handout":
          currentPoster.setHandout(tag);
          break;
        case "harvPID":
          currentPoster.setHarvPID(tag);
          break;
        case "position":
          currentPoster.setPosition(tag);
          break;
        case "country":
          currentPoster.setCountry(tag);
          break;
        case "videoLink":
          currentPoster.setVideoLink(tag);
          break;
        case "twithand":
          currentPoster.setTwitterHand(tag);
          break;
        case "custom1":
        case "custom2":
        case "custom3":
        case "custom4":
        case "custom5":
          break;
        case "abstract":
          currentPoster.setAbstract(tag);
          break;
        case "session":
          currentPoster.setSession(tag);
          break;
        default:
          // Unlisted elements go to the base handler with the raw text, not the decoded value.
          handleUnknownElement(currentPoster, localName, theString);
      }
    }
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();
    // This has to run before any endElement, because posterDao and parsedPosters are null until
    // here.
    posterDao = dbHelper.getDaoFor(PosterData.class);
    // A fresh list for each document keeps a reused handler from saving a previous document's
    // posters again.
    parsedPosters = new ArrayList<>();
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    try {
      // Only a posterData start changes state; every other element opens with no effect.
      if (!localName.equals("eventInformation") && localName.equals("posterData")) {
        inPosterData = true;
        currentPoster = new PosterData();
      }
    } catch (Exception ex) {
      // An error here is logged and parsing continues.
      timber.log.Timber.e(ex);
    }
  }
}
