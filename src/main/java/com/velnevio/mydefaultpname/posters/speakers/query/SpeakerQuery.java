/*
 * Loads an event's poster presenters as PosterSpeakerListItem objects. The query is configured
 * once through its Builder and run on demand by execute. Each execute rebuilds the shared
 * QueryParams from scratch: the event filter, a fixed column list, a LIKE condition per searchable
 * column when search text is present, and ordering by last name then first name.
 */
package com.velnevio.mydefaultpname.posters.speakers.query;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerListItem;

import java.util.List;

public abstract class SpeakerQuery implements DataSource<List<PosterSpeakerListItem>> {
    
    private String eventId = null;
    
    private CharSequence searchText = null;
    
    private PosterSpeakerDao dataSource = null;
    
    /**
     * One QueryParams instance is reused, so execute is not safe to run concurrently on the
     * same object.
     */
    private QueryParams query = new QueryParams();
    
    
    /**
     * Only copies the Builder's fields, and neither side checks them. A builder without a data
     * source therefore fails with a NullPointerException on the first execute.
     */
    protected SpeakerQuery(final Builder builder) {
        this.dataSource = builder.dataSource;
        this.eventId = builder.eventId;
        this.searchText = builder.searchText;
    }
    
    /**
     * Return all speakers, optionally filtered by a search term.
     */
    @Override
    public List<PosterSpeakerListItem> execute() {
        // Clearing first drops the previous run's conditions, so running the same object again
        // does not stack filters.
        query .clear();
        query.put("appEventID", eventId);
        query.selectColumns(
                "posterPresenterID",
                "bookmarked",
                "posterPresenterFirstName",
                "posterPresenterLastname",
                "posterPresenterPhoto", 
                "posterPresenterBiography");
        // Null or empty search text skips the loop and returns every presenter of the event.
        // Otherwise the term goes unchanged to one whereLike per entry of searchableColumns.
        if (StringUtils.isNotEmpty(searchText)) {
            String term = searchText.toString();
            for (int i = 0; i < PosterSpeakerDao.searchableColumns.length; i += 1) {
                query.whereLike(PosterSpeakerDao.searchableColumns[i], term);    
            }
        }
        query.orderBy("posterPresenterLastname, posterPresenterFirstName");
        return dataSource.getSpeakers(query);
    }
 
    /**
     * Each setter returns the builder for chaining. Any value left unset stays null.
     */
    public static class Builder {
        
        private PosterSpeakerDao dataSource = null;
        
        private String eventId = null;
        
        private CharSequence searchText = null;
        
        public Builder setEventId(final String eventId) {
            this.eventId = eventId;
            return this;
        }
        
        public Builder setSearchText(final CharSequence searchText) {
            this.searchText = searchText;
            return this;
        }
        
        public Builder setDataSource(final PosterSpeakerDao dataSource) {
            this.dataSource = dataSource;
            return this;
        }
        
    }

}
