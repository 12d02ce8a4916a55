/*
 * Lists the loaded event's maps, filtered on the cached account's client and event ids, in a plain
 * ArrayAdapter; search, section index and refresh are turned off. loadItems stores its result in
 * maps so that showResults and onItemClick work on the same list and positions.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.maps.MapLoader;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends BaseListActivity {

    /**
     * Created in onCreate; loadItems relies on it being set.
     */
    BaseDao<MapData, Integer> mapRepository = null;
    private ArrayAdapter adapter = null;
    private List<MapData> maps = new ArrayList<>();

    @Override
    protected void initViews() {
        setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), this.imageCache, getReportTracker()).build("Default"));
    }

    @Override
    public List loadItems(CharSequence charSequence) {
        QueryParams queryParams = new QueryParams();
        queryParams.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
        queryParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        // The query result replaces maps wholesale, so positions always refer to the latest load.
        List<MapData> result = this.mapRepository.query(queryParams);
        this.maps = result;
        return result;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mapRepository = new MapLoader(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MapData mapData = this.maps.get(position);
    }

    @Override
    public void showResults(List list) {
        // The adapter is built over maps, not the list passed in; ArrayAdapter shows each
        // MapData's toString in the list_content view.
        this.adapter = new ArrayAdapter<>(this, R.layout.menu_list_row, R.id.list_content, this.maps);
        setResultsAdapter(this.adapter);
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    public boolean isSectionIndexEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
