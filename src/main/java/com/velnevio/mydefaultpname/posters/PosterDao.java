/*
 * Queries and updates stored posters through ORMLite, using the PosterData DAO that the
 * constructor fetches from the helper. The list queries start from the base class's applyFilters
 * and add their own conditions to the returned where clause. SQL errors are swallowed:
 * toggleBookmarkByPid, searchPosters and getPostersWithNotes return null, while getCurrentPosters
 * returns an empty list.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PosterDao extends BaseDao<PosterData, String> {

  private Dao<PosterData, String> dao = null;
  
  @Override
  protected String getIdColumnName() {
    return "posterID";
  }

  public PosterDao(Context cxt) {
    super(cxt);

    dao = getHelper().getDaoFor(PosterData.class);
  }
  
  
  /**
   * Finds the first poster with this harvester PID in the conference account's client and event,
   * toggles its bookmark with the extra flag set, and saves it. Returns that poster, or null when
   * none matches or SQL fails.
   */
  public PosterData toggleBookmarkByPid(AccountDetails accountDetails, String surveyHarvesterPID, Conference info) {

    try { 
      QueryBuilder<PosterData, String> updatePosterQb = dao
          .queryBuilder();
      updatePosterQb.where()
          .eq("posterHarvesterPID", surveyHarvesterPID).and()
          .eq("appClientID", info.getAccount().getAppClientID()).and()
          .eq("appEventID", info.getAccount().getAppEventID());

      
      PosterData beenUpdated = dao.queryForFirst(updatePosterQb.prepare());
      if(null != beenUpdated) {
        beenUpdated.toggleBookmark(accountDetails, true);
        dao.update(beenUpdated);
      }

      return beenUpdated;
      
    } catch (SQLException e) {
      return null;
    }
  }
  
  public List<PosterData> getCurrentPosters(QueryParams params) {
    try {
      QueryBuilder<PosterData, String> qb = dao.queryBuilder();
      // Ordering is set on the builder first; the time window is then appended to the filters'
      // where clause.
      qb.orderByRaw(params.getOrderBy());
      Where<PosterData, String> where = applyFilters(qb, params.getFilters());

      // posters that have not ended yet and start within the next 15000 seconds
      long currentUNIX = System.currentTimeMillis() / 1000L;
      // Example: at now=1,000,000 the window keeps posters starting before 1,015,000 and ending
      // after 1,000,000. Both bounds are strict.
      long end15 = currentUNIX+15000;
      where.and().lt("posterStartTimeUNIX", end15).and().gt("endUNIX", currentUNIX);
      final List<PosterData> currentPosters = dao.query(qb.prepare());
      
      return currentPosters;
    } catch (SQLException e) {
      return Collections.emptyList();
    }
  }
  

  
  public List<PosterData> searchPosters(Map<String,String> map) {
    QueryBuilder<PosterData, String> qb = null;
    try {
      qb = dao.queryBuilder();
      applyFilters(qb, map);
      return qb.query();
    } catch (SQLException e) {
      return null;
    }

  }
  
  public List<PosterData> getPostersWithNotes(Map<String,String> map) {
    QueryBuilder<PosterData, String> qb = null;
    try {
      qb = dao.queryBuilder();
      Where<PosterData, String> where = applyFilters(qb, map);
      where.and().ne("notes", "").and().isNotNull("notes");
      return qb.query();
    } catch (SQLException e) {
      return null;
    }

  }

  @Override
  protected Dao<PosterData, String> getDao() {
    return dao;
  }
  
}
