/*
 * ORMLite data access for BoothData rows keyed by the string column boothID, built on the shared
 * BaseDao. Besides the id-column and DAO hooks, it lists the columns used for text search. It also
 * derives a sorted list of distinct keywords from the pipe-separated companyKeywords of the booths
 * a query selects.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.StringComparator;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BoothDataManager extends BaseDao<BoothData, String> {
    /**
     * Fetched once in the constructor from the helper and handed out by getDao.
     */
    private Dao<BoothData, String> dao = null;

    /**
     * Names of the booth columns a text search looks in.
     */
    public static final String[] SEARCH_FIELDS = new String[]{
            "companyName",
            "companyBoothNumber",
            "companyKeywords",
            "companyCity",
            "companyState",
            "companyCountry",
            "companyEmail",
            "companyFacebook",
            "companyTwitter",
            "internalSearchField",
            "companyDescriptionLong"};

    public BoothDataManager(Context context) {
        super(context);
        dao = getHelper().getDaoFor(BoothData.class);
    }

    @Override
    protected String getIdColumnName() {
        return "boothID";
    }

    @Override
    protected Dao<BoothData, String> getDao() {
        return dao;
    }

    /**
     * Returns the distinct keywords of the matching booths, sorted.
     *
     * @param params     The query used to select the booths.
     * @param constraint Text a keyword must contain; null or empty keeps all keywords.
     * @return A list of trimmed keywords.
     */
    public List<String> getKeywords(QueryParams params,
                                   CharSequence constraint) {

        // These calls change the caller's params object, so reusing it afterwards keeps this
        // exclusion and ordering.
        params.exclude("companyKeywords", "");
        params.orderBy("companyKeywords");
        params.ascending(true);

        List<BoothData> list = query(params);

        ArrayList<String> keywordslist = new ArrayList<String>();

        Iterator<BoothData> it = list.iterator();
        BoothData booth;
        while (it.hasNext()) {
            booth = it.next();
            // The pipe is escaped because split takes a regex in which a bare "|" means
            // alternation; "Food| Drink|Food" gives "Food", " Drink", "Food".
            String keywords[] = booth.getCompanyKeywords().split("\\|");
            for (String keyword : keywords) {
                // Duplicates are compared after trimming, so in that example "Food" is added once
                // and " Drink" is added as "Drink".
                if (StringUtils.isNotEmpty(keyword) && !keywordslist.contains(keyword.trim())) {
                    if (constraint == null || "".equals(constraint)) {
                        keywordslist.add(keyword.trim());
                    } else {
                        // The constraint match ignores case and is tested on the untrimmed
                        // keyword.
                        if (keyword.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            keywordslist.add(keyword.trim());
                        }
                    }
                }
            }
        }

        // The result order comes from StringComparator, not from the query's ordering.
        Collections.sort(keywordslist, new StringComparator());

        return keywordslist;
    }
}
