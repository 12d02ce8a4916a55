/*
 * Adapter that renders booth rows for list views, reusing inflated rows through a view-holder tag.
 * getView fills a row's logo area in one of four styles, chosen by the layout and the conference's
 * expo browse-by-images setting. It then sets the bookmark and visited icons and the name text.
 * Tapping those icons runs the inner listeners, which flip the booth's flag, save it with the
 * shared BoothDataManager, send it to the server, and start a background event sync.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;

/**
 * The raw ArrayAdapter is given no items in super, so count and items come only from the overrides
 * below, which read the booths list passed in by reference.
 */
public class BoothListAdapter extends ArrayAdapter {
    protected int layoutResId;
    protected List<BoothData> booths = null;
    /**
     * A value of 1 puts the booth number before the name; any other value puts it after.
     */
    protected int displayMode = 1;
    protected BoothDataManager boothManager = null;
    /**
     * When false, both the bookmark and visited icons are hidden as a row is inflated, and only
     * the plain name is shown.
     */
    protected boolean bookmarkEnabled = true;
    protected boolean showBoothNumber = false;
    protected boolean hideLogos = false;
    /**
     * Not changed anywhere in this class, so it stays true unless a subclass changes it.
     */
    protected boolean visitedEnabled = true;
    protected AccountDetails accountDetails = null;
    protected Conference conference = null;
    /**
     * Shared by every adapter instance and both click listeners, and created once when the class
     * loads.
     */
    protected static ImageOptions defaultImageOptions = ImageOptionsFactory.create(true, true, true);
    protected ImageLoader imageLoader = null;

    public BoothListAdapter(Context context,
                            int layoutResId,
                            List<BoothData> booths,
                            BoothDataManager boothManager,
                            int displayMode,
                            boolean bookmarkEnabled,
                            ImageLoader imageLoader,
                            boolean showBoothNumber,
                            boolean hideLogos,
                            Conference conference) {
        super(context, layoutResId);
        this.layoutResId = layoutResId;
        this.booths = booths;
        this.displayMode = displayMode;
        this.imageLoader = imageLoader;
        this.boothManager = boothManager;
        this.bookmarkEnabled = bookmarkEnabled;
        this.showBoothNumber = showBoothNumber;
        this.hideLogos = hideLogos;
        this.accountDetails = EventScribeApplication.getAccountDetails();
        this.conference = conference;
    }

    /**
     * Protected hooks that a subclass may override to give each row different click behavior.
     */
    protected View.OnClickListener bookmarkListener(BoothData booth) {
        return new BookmarkClickListener(booth);
    }

    protected View.OnClickListener visitedListener(BoothData booth) {
        return new VisitedClickListener(booth);
    }

    @Override
    public int getCount() {
        return booths.size();
    }

    @Override
    public Object getItem(int item) {
        return booths.get(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        TextView text;
        ImageView bookmarked;
        ImageView visited;
        ImageView bgIcon1;
        ImageView bgIcon2;
        ImageView bgIcon3;
        ImageView bgIcon4;
        RelativeLayout badgeHolder;

        // A new row is inflated and its views are looked up once, then kept in a BoothRowHolder
        // tag; recycled rows read the holder instead of calling findViewById again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, parent, false);

            icon = (ImageView)convertView.findViewById(R.id.list_icon);
            // hideLogos hides the icon only when the row is inflated; the logo branches below may
            // still change its visibility.
            if(this.hideLogos) icon.setVisibility(View.GONE);
            text = (TextView)convertView.findViewById(R.id.list_content);
            bookmarked = (ImageView)convertView.findViewById(R.id.bookmarked);
            visited = (ImageView)convertView.findViewById(R.id.visited);

            bgIcon1 = (ImageView)convertView.findViewById(R.id.exLogo1);
            bgIcon2 = (ImageView)convertView.findViewById(R.id.exLogo2);
            bgIcon3 = (ImageView)convertView.findViewById(R.id.exLogo3);
            bgIcon4 = (ImageView)convertView.findViewById(R.id.exLogo4);

            badgeHolder = (RelativeLayout) convertView.findViewById(R.id.badgeHolder);

            // Done only when the row is inflated, since bookmarkEnabled is fixed for the adapter's
            // lifetime.
            if (!bookmarkEnabled) {
                bookmarked.setVisibility(View.GONE);
                visited.setVisibility(View.GONE);
            }

            BoothRowHolder tag = new BoothRowHolder();
            tag.text = text;
            tag.icon = icon;
            tag.bookmarked = bookmarked;
            tag.visited = visited;
            tag.logo1 = bgIcon1;
            tag.logo2 = bgIcon2;
            tag.logo3 = bgIcon3;
            tag.logo4 = bgIcon4;
            tag.badgeHolder = badgeHolder;

            convertView.setTag(tag);
        } else {
            BoothRowHolder tag = (BoothRowHolder)convertView.getTag();
            icon = tag.icon;
            text = tag.text;
            bookmarked = tag.bookmarked;
            visited = tag.visited;
            bgIcon1 = tag.logo1;
            bgIcon2 = tag.logo2;
            bgIcon3 = tag.logo3;
            bgIcon4 = tag.logo4;
            badgeHolder = tag.badgeHolder;
        }

        // The position indexes straight into the booths list.
        BoothData booth = booths.get(position);

        // icon logo for the list view boothlist
        if (layoutResId == R.layout.sponsor_search_list) {
            // sponsorsearchlist has no concept of single or multi-logo,
            // just load the booth.getBitmapUrl
            if (booth.hasLogo() && !hideLogos) {
                // The sponsor search layout always uses the single main logo, whatever the
                // browse-by-images setting is.
                ImageOptionsFactory.loadImage(this.imageLoader, icon, booth.getBitmapURL(), BoothListAdapter.defaultImageOptions);
            } else {
                // INVISIBLE keeps the icon's space, so names in this layout stay aligned with rows
                // that have a logo.
                icon.setImageBitmap(null);
                icon.setVisibility(View.INVISIBLE);
            }
        } else if (badgeHolder != null && "2".equals(conference.getConfig().getExpoBrowseByImages())) {
            // exhibitorDock listing
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)text.getLayoutParams();
            // Reached only when the layout has a badgeHolder and the setting is "2"; the name is
            // placed left of the four small logos.
            rl.addRule(RelativeLayout.LEFT_OF, badgeHolder.getId());

            // we don't need the big ol' logo
            icon.setVisibility(View.GONE);

            // clear the 4 little logo holders
            bgIcon1.setImageBitmap(null);
            // Each small logo is cleared and its pending load cancelled, because a recycled row
            // may still show or be loading another booth's image.
            bgIcon1.setImageDrawable(null);
            this.imageLoader.cancelDisplayTask(bgIcon1);
            bgIcon2.setImageBitmap(null);
            bgIcon2.setImageDrawable(null);
            this.imageLoader.cancelDisplayTask(bgIcon2);
            bgIcon3.setImageBitmap(null);
            bgIcon3.setImageDrawable(null);
            this.imageLoader.cancelDisplayTask(bgIcon3);
            bgIcon4.setImageBitmap(null);
            bgIcon4.setImageDrawable(null);
            this.imageLoader.cancelDisplayTask(bgIcon4);

            if (StringUtils.isNotEmpty(booth.getExLogo1())) {
                ImageOptionsFactory.loadImage(this.imageLoader, bgIcon1, booth.getExLogo1(), BoothListAdapter.defaultImageOptions);
            } else {
                // A slot whose URL is empty is hidden with GONE.
                bgIcon1.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(booth.getExLogo2())) {
                ImageOptionsFactory.loadImage(this.imageLoader, bgIcon2, booth.getExLogo2(), BoothListAdapter.defaultImageOptions);
            } else {
                bgIcon2.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(booth.getExLogo3())) {
                ImageOptionsFactory.loadImage(this.imageLoader, bgIcon3, booth.getExLogo3(), BoothListAdapter.defaultImageOptions);
            } else {
                bgIcon3.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(booth.getExLogo4())) {
                ImageOptionsFactory.loadImage(this.imageLoader, bgIcon4, booth.getExLogo4(), BoothListAdapter.defaultImageOptions);
            } else {
                bgIcon4.setVisibility(View.GONE);
            }
        } else if ("0".equals(conference.getConfig().getExpoBrowseByImages())) {
            // exhibitorlist with no logos
            icon.setVisibility(View.GONE);
        } else {
            // exhibitorlist with 1 normal logo
            icon.setImageBitmap(null);
            // Clearing and cancelling before the load keeps a recycled row from showing the
            // previous booth's logo.
            icon.setImageDrawable(null);
            this.imageLoader.cancelDisplayTask(icon);
            if (booth.hasLogo() && !hideLogos) {
                icon.setVisibility(View.INVISIBLE);
                ImageOptionsFactory.loadImage(this.imageLoader, icon, booth.getBitmapURL(), BoothListAdapter.defaultImageOptions);
            } else {
                icon.setImageBitmap(null);
                // Without a logo, or with hideLogos, GONE lets the name take the icon's space.
                icon.setVisibility(View.GONE);
            }
        }

        // bookmark icon
        if (StringUtils.isTrue(booth.getBookmarked()) ) {
            // The filled or empty bookmark drawable is chosen from the stored flag and loaded
            // through the image loader by drawable URI.
            this.imageLoader.displayImage(bookmarked, "drawable://2131230999", BoothListAdapter.defaultImageOptions);
        } else {
            this.imageLoader.displayImage(bookmarked, "drawable://2131230998", BoothListAdapter.defaultImageOptions);
        }

        if (this.visitedEnabled) {
            // A new listener on every bind ties the icon to the booth now at this position,
            // replacing the one left on a recycled row.
            visited.setOnClickListener(visitedListener(booth));
            if (StringUtils.isTrue(booth.getVisited()) ) {
                visited.setImageResource(R.drawable.visitedgreen);
            } else {
                visited.setImageResource(R.drawable.visitedgray);
            }
        } else {
            visited.setVisibility(View.GONE);
        }
        if (bookmarkEnabled) {
            // Replaced on every bind for the same reason as the visited listener.
            bookmarked.setOnClickListener(bookmarkListener(booth));

            // With number "214", mode 1 gives "(214) " plus the display name, and any other mode
            // gives the display name plus " (214)"; an empty number shows the name only.
            if(showBoothNumber && StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
                // display mode 1 puts the booth number in front of the name
                if(this.displayMode != 1)
                {
                    text.setText(booth.getCompanyDisplayName(true) + " (" + booth.getCompanyBoothNumber() + ")");
                } else {
                    text.setText("(" + booth.getCompanyBoothNumber() + ") " + booth.getCompanyDisplayName(false));
                }
            } else {
                text.setText(booth.getCompanyDisplayName(false));
            }
        } else {
            text.setText(booth.getCompanyDisplayName(false));
        }
        // The sponsor search layout keeps its own text color. Any other row gets a fixed blue when
        // its order modifier is set and not "0", and otherwise the exhibitor_content color, so a
        // recycled row never keeps the last color.
        if (layoutResId != R.layout.sponsor_search_list) {
            if (booth.getBoothOrderModifier() != null && !"0".equals(booth.getBoothOrderModifier())) {
                text.setTextColor(Color.parseColor("#2A63B8"));
            } else {
                text.setTextColor(getContext().getResources().getColor(R.color.exhibitor_content));
            }
        }

        return convertView;
    }

    /**
     * Views of one inflated row, stored as that row's tag.
     */
    private static class BoothRowHolder {
        public TextView text;
        public ImageView icon;
        public ImageView bookmarked;
        public ImageView visited;
        public ImageView logo1;
        public ImageView logo2;
        public ImageView logo3;
        public ImageView logo4;
        public RelativeLayout badgeHolder;
    }

    /**
     * Toggles the bookmark of a booth. It is attached to the bookmark icon.
     */
    private class BookmarkClickListener implements View.OnClickListener {
        /**
         * The listener changes this object in place, so the adapter's list holds the new flag
         * without a reload.
         */
        BoothData booth = null;

        /**
         * Constructor takes a pointer to the booth that this button is associated with.
         *
         * @param booth The booth object this bookmark button is associated with
         */
        public BookmarkClickListener(BoothData booth) {
            this.booth = booth;
        }

        @Override
        public void onClick(View view) {
            // The icon is swapped at once, before the save and the sync calls.
            if (StringUtils.isTrue(booth.getBookmarked())) {
                imageLoader.displayImage((ImageView) view, "drawable://2131230998");
                booth.setBookmarked("0");
            } else {
                imageLoader.displayImage((ImageView) view, "drawable://2131230999");
                booth.setBookmarked("1");
            }
            // Saved locally first, then sent through BoothBookmarkSync with the account details
            // read when the adapter was built.
            boothManager.update(booth);

            SyncManager sm = new SyncManager(getContext(), conference);
            SyncHelper sh = new SyncHelper(getContext());
            new BoothBookmarkSync(sm, sh, accountDetails).sync(booth);

            Navigator.syncEventInBackground(getContext(), conference.getEventId());
        }
    }



    /**
     * Toggles the visited state of a booth. It is attached to the Visited icon for each booth row.
     */
    private class VisitedClickListener implements View.OnClickListener {
        /**
         * Changed in place like the bookmark listener's booth.
         */
        BoothData booth = null;

        /**
         * Constructor takes a pointer to the booth that this button is associated with.
         *
         * @param booth The booth object this visited button is associated with
         */
        public VisitedClickListener(BoothData booth) {
            this.booth = booth;
        }

        @Override
        public void onClick(View view) {
            // Flag values are "0" and "1"; the icon is swapped before the save.
            if (StringUtils.isTrue(booth.getVisited())) {
                imageLoader.displayImage((ImageView) view, "drawable://2131231375");
                booth.setVisited("0");
            } else {
                imageLoader.displayImage((ImageView) view, "drawable://2131231376");
                booth.setVisited("1");
            }
            boothManager.update(booth);
            SyncManager sm = new SyncManager(getContext(), conference);
            SyncHelper sh = new SyncHelper(getContext());
            // Visited changes go through BoothSyncTask with the conference's account, unlike
            // bookmarks, which use BoothBookmarkSync with the stored account details.
            new BoothSyncTask(sm, sh, conference.getAccount()).sync(booth);

            Navigator.syncEventInBackground(getContext(), conference.getEventId());
        }
    }
}
