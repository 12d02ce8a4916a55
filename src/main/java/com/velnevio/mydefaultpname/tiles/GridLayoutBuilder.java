/*
 * Fills a TableLayout with home-screen tiles. Leading widgets come first, then the grid's own
 * widgets, placed left to right in rows whose weight sum equals the column count. A new row starts
 * whenever the next widget would overflow the current one. Each visible widget becomes a BaseTile
 * subclass chosen by its type, gets half-spacing margins, and is reported as viewed through the
 * tracker. Extending ContextWrapper lets resource, drawable and color lookups use the base
 * context.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class GridLayoutBuilder extends ContextWrapper {

    /**
     * May be null; views are reported only when it is set and the widget id is positive.
     */
    private final TileTracker tracker;
    private HomeScreenGrid grid = null;
    private ScrollView scrollView = null;
    /**
     * Must be non-null, since layoutWidgets calls size() on it without a check.
     */
    private List<HomeScreenWidget> leadingWidgets;
    /**
     * Set to true during layoutWidgets when leading widgets exist, and never reset afterwards.
     */
    private boolean hasLeadingWidgets = false;

    public GridLayoutBuilder(Context base, HomeScreenGrid grid,
                             List<HomeScreenWidget> fullWidth,
                             ScrollView scrollView, TileTracker tracker) {
        super(base);
        this.grid = grid;
        this.scrollView = scrollView;
        this.tracker = tracker;
        this.leadingWidgets = fullWidth;
    }

    private boolean isPhone(Context context) {
        return !context.getResources().getBoolean(R.bool.islarge);
    }

    /**
     * A canvas background takes precedence over a color. The color string is parsed with white
     * passed as the fallback, and when no color is set the background is white.
     */
    public void applyBackground(View bgView) {
        if (grid.hasCanvasBackground()) {
            bgView.setBackground(getDrawable(R.drawable.background_bmp));
        } else if (StringUtils.isNotEmpty(grid.getBgRGBA())) {
            int bgColor = StringUtils.parseColor(grid.getBgRGBA(), getColor(R.color.white));
            ColorDrawable bgColorDrawable = new ColorDrawable(bgColor);
            bgView.setBackground(bgColorDrawable);
        } else {
            ColorDrawable bgColorDrawable = new ColorDrawable(getColor(R.color.white));
            bgView.setBackground(bgColorDrawable);
        }
    }

    //Create Layout based on widget placement and width of tile
    public void layoutWidgets(TableLayout table,
                              Conference conference,
                              TileActionFactory widgetListener) {
        // The grid uses 6 columns on phones in portrait when port mode is on, and 12 otherwise.
        int columns = 12;
        float rowWidth = 0.0F;
        boolean isPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if (grid.isPhonePortModeOn() && isPortrait &&
                !getResources().getBoolean(R.bool.islarge)) {
            columns = 6;
        }

        List<HomeScreenWidget> widgets = new ArrayList<HomeScreenWidget>();

        // Half the spacing on the table's edges plus half on each tile gives a full spacing
        // between neighbours and at the outer edges.
        int spacing = StringUtils.dpToPx(grid.getCellSpacing());
        // The cast requires the table to already have FrameLayout layout params, meaning it sits
        // in a FrameLayout.
        FrameLayout.LayoutParams tableLayoutParams = (FrameLayout.LayoutParams) table
                .getLayoutParams();
        tableLayoutParams.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);

        TableRow currentRow = new TableRow(table.getContext());
        // These params are shared by every row created after the first.
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        currentRow.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        currentRow.setWeightSum(columns);

        // Prefers the grid's widget list and falls back to its collection when the list is null.
        Iterator iterator;
        if (grid.getWidgets() == null) {
            iterator = grid.getWidgetsCollection().iterator();
        } else {
            iterator = grid.getWidgets().iterator();
        }

        // Leading widgets go first; both branches then append the grid's own widgets in iteration
        // order.
        if (leadingWidgets.size() > 0) {
            hasLeadingWidgets = true;
            widgets.addAll(leadingWidgets);
            while (iterator.hasNext()) {
                widgets.add((HomeScreenWidget)iterator.next());
            }
        } else {
            while (iterator.hasNext()) {
                widgets.add((HomeScreenWidget)iterator.next());
            }
        }

        // shouldHide is evaluated against this calendar. It uses the conference time zone when one
        // is configured, and the device default otherwise.
        Calendar calendar;
        if (conference != null && conference.getConfig() != null
                && StringUtils.isNotEmpty(conference.getConfig().getTimezone())) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(conference.getConfig().getTimezone()));
        } else {
            calendar = Calendar.getInstance();
        }

        for (int i = 0; i < widgets.size(); i++) {
            HomeScreenWidget widget = widgets.get(i);

            // Hidden or zero-height widgets are skipped entirely: they get no tile, take up no row
            // width and are not tracked.
            if (widget.shouldHide(calendar) || widget.getHeight(isPhone(table.getContext())) == 0.0F) {
                continue;
            }

            // A full-screen hero image with no leading widgets gets a touch listener that consumes
            // every touch, which blocks scrolling of the scroll view.
            boolean isBackground = "heroImage".equals(widget.getType()) &&
                    (widget.isFullScreen() && !hasLeadingWidgets);
            if (isBackground) {
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }

            float widgetWidth = widget.calculateWidgetWidth(columns, isPhone(table.getContext()));
            // With 12 columns, widths 8 then 6 give 8 + 6 = 14 > 12, so the second widget opens a
            // new row. A first widget wider than the grid commits the still-empty starting row.
            if (rowWidth >= columns || rowWidth + widgetWidth > columns) {
                table.addView(currentRow);

                currentRow = new TableRow(table.getContext());
                currentRow.setWeightSum(columns);
                currentRow.setLayoutParams(layoutParams);
                rowWidth = 0;
            }

            BaseTile view = null;
            // Switching on a null type throws. Unknown types get an UnsupportedTileView, "grabBag"
            // maps to HeroTile and "heroImage" maps to ImageTile.
            switch (widget.getType()) {
                case "customView":
                    view = new SubwidgetTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "profile":
                    view = new AttendeeProfileTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "iconView":
                    view = new CaptionTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "qrView":
                    view = new QrCodeTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "imageView":
                    view = new PhotoTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "adView":
                    view = new AdRotationTile(grid, widget, conference,
                            columns, widgetListener, tracker);
                    break;
                case "messageView":
                    view = new MessageTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "countDown":
                    view = new CountdownTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "grabBag":
                    view = new HeroTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "heroImage":
                    view = new ImageTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                case "mission":
                    view = new MissionTile(grid, widget, conference,
                            columns, widgetListener);
                    break;
                default:
                    view = new UnsupportedTileView(grid, widget, conference,
                            columns, widgetListener);
                    break;
            }

            // createView must return a view that already carries TableRow.LayoutParams, or the
            // cast fails.
            View child = view.createView(table.getContext());
            TableRow.LayoutParams tileLayoutParams =
                    (TableRow.LayoutParams) child.getLayoutParams();
            tileLayoutParams.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);

            // The view is reported when the tile is built, so every layout pass reports it again.
            if (tracker != null && widget.getId() > 0) {
                tracker.trackWidgetViewed(widget);
            }

            // Only negative heights reach this check and fail it; such a tile is built and tracked
            // but not added, while its width still counts toward the row.
            if (widget.getHeight(isPhone(table.getContext())) > 0.0F) {
                currentRow.addView(child);
            }
            rowWidth += widgetWidth;

            // A full-screen widget claims the rest of the row, so the next widget starts a new
            // row.
            if (widget.isFullScreen()) {
                rowWidth = columns;
            }
        }

        // The last row is always added, and it is empty when no widget was shown.
        table.addView(currentRow);
    }

}
