/*
 * Replaces every stored home-screen grid that matches the held grid's event, grid type and, when
 * set, grab-bag widget id with the held grid and its whole object tree. syncGrid first deletes
 * each matching stored grid bottom-up: icons, tile rows with their subwidgets, ad views,
 * sponsor-screen parts, widgets, sticky banners, and finally the grid itself. It then stamps the
 * event and client ids on the new grid and saves it. Each child is saved only after its parent,
 * with its back-reference set first, so every stored child points at a saved parent. A null grid
 * makes the call do nothing.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.adview.AdViewDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenIconDao;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.HomeScreenWidgetDao;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSetCache;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgressCache;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidgetCache;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenCache;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerCache;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannersCache;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridDataSyncer {
    /**
     * Grid to write; its fields and those of its children are overwritten in place with the ids
     * below before saving.
     */
    private HomeScreenGrid grid;
    /**
     * Event id used both to find the stored grids to replace and to stamp every saved entity.
     */
    private final String appEventID;
    private final String appClientID;

    public GridDataSyncer(final HomeScreenGrid grid,
            final String appEventID, final String appClientID) {
        super();
        this.grid = grid;
        this.appEventID = appEventID;
        this.appClientID = appClientID;
    }

    /**
     * Builds a fresh DAO for each entity type from the application instance on every call, so no
     * DAO state is kept between syncs.
     */
    public void syncGrid() {
        HomeScreenGridDao gridDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
        BaseDao<HomeScreenIcon, Integer> iconDao = new HomeScreenIconDao(EventScribeApplication.getInstance());
        BaseDao<TileRow, Integer> rowDao = new TileRowManager(EventScribeApplication.getInstance());
        BaseDao<Subwidget, Integer> subwidgetDao = new SubwidgetRepository(EventScribeApplication.getInstance());
        BaseDao<AdView, Integer> adDao = new AdViewDao(EventScribeApplication.getInstance());
        BaseDao<StickyBanner, Integer> stickyBannerDao = new StickyBannerCache(EventScribeApplication.getInstance());
        BaseDao<StickyBanners, Integer> stickyBannersDao = new StickyBannersCache(EventScribeApplication.getInstance());
        BaseDao<HomeScreenWidget, Integer> widgetDao = new HomeScreenWidgetDao(EventScribeApplication.getInstance());
        BaseDao<SponsorScreen, Integer> screenDao = new SponsorScreenCache(EventScribeApplication.getInstance());
        BaseDao<SponsorScreenImageSet, Integer> screenImageSetDao = new SponsorScreenImageSetCache(EventScribeApplication.getInstance());
        BaseDao<SponsorScreenWidget, Integer> screenWidgetDao = new SponsorScreenWidgetCache(EventScribeApplication.getInstance());
        BaseDao<SponsorScreenProgress, Integer> screenProgressDao = new SponsorScreenProgressCache(EventScribeApplication.getInstance());

        // With no grid, nothing is deleted either, so the stored data stays as it was.
        if (this.grid != null) {
            QueryParams params = new QueryParams();
            params.put("appEventID", this.appEventID);
            params.put("gridType", this.grid.getGridType());
            // The grab-bag id is added to the filter only when non-empty, so an empty id leaves
            // that field out of the match.
            if (StringUtils.isNotEmpty(this.grid.getGrabBagWidgetId())) {
                params.put("grabBagWidgetId", this.grid.getGrabBagWidgetId());
            }

            // The query can return several grids; each one is torn down below, not just the first.
            List<HomeScreenGrid> grids = gridDao.query(params);

            int sCount = grids.size();
            for (int sp = 0; sp < sCount; sp++) {

                HomeScreenGrid currentGrid = grids.get(sp);

                // Children are deleted before the widget that owns them, and the widget before its
                // grid.
                for (HomeScreenWidget widget : currentGrid.getWidgetsCollection()) {

                    for (HomeScreenIcon icon : widget.getIconCollection()) {
                        iconDao.delete(icon);
                    }

                    for (TileRow row : widget.getTileRowCollection()) {

                        // A row's subwidgets go before the row itself.
                        for (Subwidget widgetSub : row.getSubwidgetCollection()) {
                            subwidgetDao.delete(widgetSub);
                        }
                        rowDao.delete(row);
                    }

                    for (AdView ad : widget.getAdViewCollection()) {
                        adDao.delete(ad);
                    }

                    if (widget.getScreen() != null) {
                        SponsorScreen screen = widget.getScreen();
                        screenDao.update(screen);

                        // For each screen widget, its image sets and progress are removed before
                        // the screen widget, and the screen only after all of them.
                        for (SponsorScreenWidget screenWidget : screen.getWidgetsCollection()) {

                            for (SponsorScreenImageSet imageSet : screenWidget.getImageSet()) {
                                screenImageSetDao.delete(imageSet);
                            }
                            if (screenWidget.getProgress() != null) {
                                screenProgressDao.delete(screenWidget.getProgress());
                            }
                            screenWidgetDao.delete(screenWidget);
                        }
                        screenDao.delete(screen);
                    }
                    widgetDao.delete(widget);
                }
                // Sticky banners are read from the stored grid, so each matching stored grid's
                // banners are deleted with it.
                StickyBanners stickyBanners = currentGrid.getStickyBanners();
                if (stickyBanners != null) {
                    if (stickyBanners.getBannerCollection() != null) {
                        for (StickyBanner banner : stickyBanners.getBannerCollection()) {
                            stickyBannerDao.delete(banner);
                        }
                    }
                    stickyBannersDao.delete(stickyBanners);
                }
                // The stored grid is deleted last, after everything that refers to it.
                gridDao.delete(currentGrid);
            }

            // Save to database
            this.grid.setAppClientID(this.appClientID);
            // The ids are set before saveGrid so the stored grid carries them; the sticky-banner
            // set below copies the event id back from the grid.
            this.grid.setAppEventID(this.appEventID);
            gridDao.saveGrid(this.grid);

            // Save related entities to database
            HomeScreenGrid grid = this.grid;

            // Sticky banners are saved from the new grid's in-memory getBanners list, while
            // deletion above walked getBannerCollection on the stored grids.
            if (this.grid.getStickyBanners() != null) {
                StickyBanners sticky = grid.getStickyBanners();
                sticky.setAppEventID(grid.getAppEventID());
                stickyBannersDao.save(sticky);

                if (sticky.getBanners() != null) {
                    int c = sticky.getBanners().size();
                    for (int i = 0; i < c; i++) {
                        StickyBanner sb = sticky.getBanners().get(i);
                        sb.setAppEventID(grid.getAppEventID());
                        // Each banner gets its owning set before it is saved, which needs the set
                        // saved first.
                        sb.setStickyBanners(sticky);
                        stickyBannerDao.save(sb);
                    }
                }
                // The grid is written again with update once its banner set exists in storage.
                grid.setStickyBanners(sticky);
                gridDao.update(grid);
            }

            // Null widget entries in the list are skipped without touching storage.
            for (HomeScreenWidget widget : grid.getWidgets()) {

                if (widget == null)
                    continue;

                widget.setAppEventID(this.appEventID);
                widget.setAppClientID(this.appClientID);
                widget.setHomeScreenGrid(grid);
                // The widget is saved before its icons, rows, ads and screen, which all point back
                // to it.
                widgetDao.save(widget);

                if (widget.getIcons() != null) {
                    int c = widget.getIcons().size();
                    for (int i = 0; i < c; i++) {
                        HomeScreenIcon icon = widget.getIcons().get(i);
                        icon.setAppEventID(this.appEventID);
                        icon.setAppClientID(this.appClientID);
                        icon.setHomeScreenWidget(widget);
                        iconDao.save(icon);
                    }
                }

                if (widget.getRows() != null) {
                    TileRow row;
                    // The row count is read once at the start, so the list must not change while
                    // the loop runs; null rows are skipped.
                    for (int i = 0, ic = widget.getRows().size(); i < ic; ++i) {
                        row = widget.getRows().get(i);
                        if (row == null) {
                            continue;
                        }
                        row.setAppClientID(this.appClientID);
                        row.setAppEventID(this.appEventID);
                        row.setWidget(widget);
                        // Each row is saved before its subwidgets, which set it as their tile row.
                        rowDao.save(row);
                        if (row.getSubwidgets() != null) {
                            for (int n = 0, nc = row.getSubwidgets().size(); n < nc; ++n) {
                                Subwidget subwidget = row.getSubwidgets().get(n);
                                subwidget.setAppClientID(this.appClientID);
                                subwidget.setAppEventID(this.appEventID);
                                subwidget.setTileRow(row);
                                subwidgetDao.save(subwidget);
                            }
                        }
                    }
                }

                if (widget.getAds() != null) {
                    int c = widget.getAds().size();
                    for (int i = 0; i < c; i++) {
                        AdView ad = widget.getAds().get(i);
                        ad.setAppClientID(this.appClientID);
                        ad.setAppEventID(this.appEventID);
                        ad.setHomeScreenWidget(widget);
                        adDao.save(ad);
                    }
                }

                // The screen is saved with its widget link, and the widget is then updated so it
                // refers to the stored screen.
                if (widget.getScreen() != null) {
                    SponsorScreen screen = widget.getScreen();
                    screen.setAppEventID(this.appEventID);
                    screen.setHomeScreenWidget(widget);
                    screenDao.save(screen);
                    widget.setScreen(screen);
                    widgetDao.update(widget);

                    if (screen.getWidgets() != null) {
                        // Size is re-read on each pass over the screen's widgets.
                        for (int i2 = 0; i2 < screen.getWidgets().size(); i2++) {
                            SponsorScreenWidget screenWidget = screen.getWidgets().get(i2);
                            screenWidget.setAppEventID(this.appEventID);
                            screenWidget.setSponsorScreen(screen);

                            // The background colour from the colour hash is copied into the flat
                            // bgRGBA field before the screen widget is saved.
                            if (screenWidget.getColorsHash() != null) {
                                screenWidget.setBgRGBA(screenWidget.getColorsHash().getBackgroundColor());
                            }

                            screenWidgetDao.save(screenWidget);

                            // Progress is saved first, then the screen widget is updated so it
                            // references the stored progress.
                            if (screenWidget.getProgress() != null) {
                                SponsorScreenProgress prog = screenWidget.getProgress();
                                prog.setAppEventID(this.appEventID);
                                screenProgressDao.save(prog);
                                screenWidget.setProgress(prog);
                                screenWidgetDao.update(screenWidget);
                            }

                            if (screenWidget.getImages() != null) {
                                // Each map key is written into the image set's
                                // imageDictionaryName, so an entry keyed "logo" is stored with
                                // that name and can be regrouped by it later.
                                Set<Map.Entry<String, SponsorScreenImageSet>> set = screenWidget.getImages().entrySet();
                                Iterator<Map.Entry<String, SponsorScreenImageSet>> i = set.iterator();

                                while (i.hasNext()) {
                                    Map.Entry<String, SponsorScreenImageSet> me = i.next();
                                    String key = me.getKey();
                                    SponsorScreenImageSet mapValue = me.getValue();
                                    mapValue.setAppEventID(this.appEventID);
                                    mapValue.setImageDictionaryName(key);
                                    mapValue.setSponsorScreenWidget(screenWidget);
                                    screenImageSetDao.save(mapValue);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
