/*
 * Fetches and stores a conference's schedule feed, then post-processes the stored data. getUrl
 * supplies the source and createHandler supplies the SAX handler that parses it. After loading,
 * afterLoad rebuilds each presentation's author display text from a raw SQL join of presenters and
 * schedule rows. It then marks presenters as ARS speakers and saves the zip URL as a preference.
 * isRequired reads that saved preference back, so a zip URL that has already been loaded is not
 * treated as required again.
 */
package com.velnevio.mydefaultpname.schedules;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

public class ScheduleDownloader extends ConferenceDataLoader
{
	/**
	 * Shared buffer for joining author names. It is cleared with setLength(0) before each
	 * presentation, so no text carries over between iterations.
	 */
	private StringBuilder authorsBuilder = new StringBuilder();
	
	
	public ScheduleDownloader(Conference conference)
	{
		super(conference);
	}

	@Override
	public boolean isRequired()
	{
		// Loading is skipped when a zip URL is configured and equals the one afterLoad saved. For
		// example, saved "X" and configured "X" gives false. Otherwise the result depends only on
		// whether the config has presentations.
		if(StringUtils.isNotEmpty(conference.getConfig().getScheduleZip()) && StringUtils.getPreference("scheduleZip").equals(getZipUrl())) {
			return false;
		}
		return conference.getConfig().hasPresentations();
	}
	
	@Override
	protected void afterLoad() {
		BaseDao<PresentationData, String> manager = new PresentationManager(EventScribeApplication.getInstance(), conference);
		
    	QueryParams p = new QueryParams();
        p.put("appEventID", conference.getEventId());
    	// Every presentation of this event is loaded, and each one gets its authorsDisplay rebuilt
    	// and saved.
    	List<PresentationData> all = manager.query(p);
    	for(PresentationData presentationData : all) {
    		Presentation presentation = new Presentation(presentationData, conference);
    		// The wrapper is initialised before its id is read for the author query below.
    		presentation.initPresentationValues();

			// Picks distinct presenter names linked to this presentation through ScheduleData
			// rows. The presenter order is cast to an integer so "10" sorts after "2" rather than
			// before it. Ties fall back to last name.
			String authorDisplay = "select distinct(PresenterFullName) from PresenterData, ScheduleData where " +
					"scheduleData.SchedulePresentationID=? and scheduleData.SchedulePresenterID = presenterData.PresenterID and PresenterData.appEventID = ? " +
					"order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName";
			
			// queryAuthors returns an empty list on SQL errors, and that leaves the authors text
			// as "".
			List<String[]> visibleAuthors = queryAuthors(authorDisplay, String.valueOf(presentation.getId()), String.valueOf(conference.getEventId()));
			
			authorsBuilder.setLength(0);
			// Names are joined with ", ". For example, rows A, B, C give "A, B, C", one row gives
			// just its name, and no rows give "".
			boolean first = true;
			for(String[] author : visibleAuthors) {
				if (first) {
					authorsBuilder.append(author[0]);
					first = false;
				} else {
					authorsBuilder.append(", ").append(author[0]);
				}
			}
	    	presentationData.setAuthorsDisplay(authorsBuilder.toString());
			manager.update(presentationData);
    	}

        PresenterRepository presenterRepository = new PresenterRepository(EventScribeApplication.getInstance(), conference);
		List<PresentationData> presentations = new PresentationManager(EventScribeApplication.getInstance(), conference).getAll();
		// Ids of presenters already marked as ARS speakers. A listed presenter is skipped on later
		// presentations, so a later non-ARS presentation cannot reset the flag. For example,
		// presentations [no, yes, no] set false, then true and record the id, then skip, which
		// ends with true.
		List<String> arsIds = new ArrayList<String>();

		// A presenter stays an ARS speaker once any of their presentations has ARS
		for(PresentationData p1 : presentations) {
			for(PresenterData presenterData : presenterRepository.findByPresentation(p1.getId(), conference.getAccount().getAppClientID(), conference.getAccount().getAppEventID()).getPresenters()) {
				if(!arsIds.contains(presenterData.getId())) {
					if(p1.getHasArs()) {
						presenterData.setARSSpeaker(true);
						arsIds.add(presenterData.getId());
					} else {
						presenterData.setARSSpeaker(false);
					}
					presenterRepository.update(presenterData);
				}
			}
		}
		
		// Saved only when non-empty. isRequired compares the configured zip URL against this
		// value.
		if(StringUtils.isNotEmpty(getZipUrl())) {
			StringUtils.savePreference("scheduleZip", getZipUrl());
		}
	}
	
	private String getZipUrl() {
		return conference.getConfig().getScheduleZip();
	}

	/**
	 * Runs raw SQL through the PresentationData DAO. Each result row is a String array of the
	 * selected columns, so index 0 holds the presenter name here.
	 */
	private List<String[]> queryAuthors(String sql, String... args) {
		try {
			Dao<PresentationData, String> dao = DatabaseHelper.getHelper(EventScribeApplication.getInstance()).getDaoFor(PresentationData.class);
			return dao.queryRaw(sql, args).getResults();
		} catch (SQLException e) {
			return new ArrayList<String[]>();
		}
	}

	@Override
	protected String getUrl()
	{
		// A configured zip URL takes priority. Otherwise a query URL is built where the config and
		// account values pass through encode, and the base URL and the event and client ids are
		// inserted as they are.
		if(StringUtils.isNotEmpty(getZipUrl())) {
			return getZipUrl();
		} else {
			return String.format("%s/app/schedules/dockingSchedule2018-01.asp?" +
								 "EventID=%s" +
								 "&ClientID=%s" +
								 "&UTO=%s" +
								 "&AccountID=%s" +
								 "&aal=%s" +
								 "&aucmp3=%s" +
								 "&Aucpdf=%s" +
								 "&version=%s" +
								 "&source=android",
								 
								 getBaseUrl(),
								 getEventId(),
								 getClientId(),
								 encode(conference.getConfig().getUto()),
								 encode(conference.getAccount().getAccountID()),
								 encode(conference.getAccount().getAccountAccessLevel()),
								 encode(conference.getAccount().getAccountUCodesMp3()),
								 encode(conference.getAccount().getAccountUCodesPDF()),
								 "2f8b037e");
		}
	}

	@Override
	protected DefaultHandler createHandler()
	{
		// Each call creates a new handler bound to the application context and this conference.
		return new ScheduleXmlHandler(EventScribeApplication.getInstance(), conference);
	}
}
