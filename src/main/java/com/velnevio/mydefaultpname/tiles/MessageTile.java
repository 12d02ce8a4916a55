/*
 * Builds a home-screen tile that lists message topics for the loaded event. createView lays out an
 * optional heading at the top, an optional footer at the bottom and a vertical list between them.
 * It then posts addMessageRows to run once that list has a measured height. addMessageRows queries
 * stored messages for the event, picks an icon for each from the widget's icon collection, and
 * adds tappable rows only while the list has room for another. Text, colors and click behaviour
 * come from getWidget(); sizing comes from calculateTileHeight and calculateWidth.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listeners.AccessCheckListener;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageStore;
import com.velnevio.mydefaultpname.utils.ui.ColorOnTouchListener;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;

/**
 * A tile that displays a list of message topics.
 */
public class MessageTile extends BaseTile {

    private ImageLoader imageLoader = ImageLoaderFactory.create(0);

    public MessageTile(HomeScreenGrid grid, HomeScreenWidget widget,
            Conference config, int heightWeight,
            TileActionFactory tileActionFactory) {
        super(grid, widget, config, heightWeight, tileActionFactory);

        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        builder.build();
    }

    /**
     * @param context The context to pull the dimens from.
     * @return convenience method for the height of a row in the list of message
     *         titles
     */
    private int getMessageRowHeight(Context context) {
        // getDimension returns pixels already scaled for screen density, and the int cast drops
        // any fraction, so 48.75 becomes 48.
        return (int) context.getResources().getDimension(
                R.dimen.home_message_row_height);
    }

    /**
     * Returns the tile root before any topic rows exist; the rows are added later by the runnable
     * posted below.
     */
    @Override
    public View createView(Context context) {
        RelativeLayout messagingTile = new RelativeLayout(context);

        // Set accessibility label.
        if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
            messagingTile.setContentDescription(getWidget()
                    .getAccessibilityLabel());
        }
        int tileHeight = (int) calculateTileHeight(context);
        float tileWeight = calculateWidth(context);

        // A width of 0 plus a weight lets the enclosing TableRow share its width among tiles by
        // weight, while the height is fixed in pixels.
        TableRow.LayoutParams tileLP = new TableRow.LayoutParams(0, tileHeight);
        tileLP.weight = tileWeight;
        messagingTile.setLayoutParams(tileLP);
        // Heading
        if (StringUtils.isNotEmpty(getWidget().getHeading())) {
            TextView headerView = new TextView(messagingTile.getContext());
            // A missing or malformed heading color keeps the default text color.
            headerView.setTextColor(StringUtils.parseColor(getWidget()
                    .getHeadingColor(), headerView.getCurrentTextColor()));

            RelativeLayout.LayoutParams headerLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            headerLP.setMargins(5, 5, 5, 15);
            int gravity = Gravity.CENTER_HORIZONTAL;
            // Any justification other than "left" or "right", including null, keeps the heading
            // centered; putting the constant first in equals means a null value does not throw.
            if ("left".equals(getWidget().getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(getWidget().getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            }
            headerView.setGravity(gravity);
            headerView.setLayoutParams(headerLP);
            headerView.setId(R.id.homeScreenMessageHeaderId);

            if (getWidget().isHeadingIsBold()) {
                // Bold is applied by wrapping the heading in <b> tags and parsing it as HTML, so
                // any markup inside the heading text is interpreted too.
                headerView.setText(Html.fromHtml(ImageOptionsFactory.newStringBuilder("<b>").append(getWidget().getHeading()).append("</b>").toString()));
            } else {
                headerView.setText(getWidget().getHeading());
            }
            // Any size other than "big" uses the standard size; both are set in pixels because
            // getDimension already returns pixels.
            if ("big".equals(getWidget().getHeadingFontSize())) {
                headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messagingTile
                        .getContext().getResources()
                        .getDimension(R.dimen.standard_text_large));
            } else {
                headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messagingTile
                        .getContext().getResources()
                        .getDimension(R.dimen.standard_text));
            }

            messagingTile.addView(headerView);
        }

        // Footer
        if (StringUtils.isNotEmpty(getWidget().getFooter())) {
            TextView footerView = new TextView(messagingTile.getContext());
            // Unlike the heading, the footer color has no fallback: Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            footerView.setTextColor(Color.parseColor(getWidget()
                    .getFooterColor()));

            RelativeLayout.LayoutParams footerLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    80); // TODO variable?
            footerLP.setMargins(5, 5, 5, 5);
            // Pinned to the tile's bottom edge; the topic list is later placed ABOVE this view
            // through its id.
            footerLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            footerView.setGravity(Gravity.CENTER);
            footerView.setLayoutParams(footerLP);
            footerView.setId(R.id.homeScreenMessageFooterId);

            if (getWidget().isFooterIsBold()) {
                footerView.setText(Html.fromHtml(ImageOptionsFactory.newStringBuilder("<b>").append(getWidget().getFooter()).append("</b>").toString()));
            } else {
                footerView.setText(getWidget().getFooter());
            }
            if (StringUtils.isNotEmpty(getWidget().getFooterBgColor())) {
                int bgColor = Color.parseColor(getWidget().getFooterBgColor());
                footerView.setBackground(new ColorDrawable(bgColor));
                // The color is passed on as eight hex digits with alpha first. For example,
                // 0xFF336699 becomes "#FF336699", because %X prints a negative int as unsigned.
                footerView.setOnTouchListener(new ColorOnTouchListener(String
                        .format("#%08X", bgColor)));
            }

            footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messagingTile
                    .getContext().getResources()
                    .getDimension(R.dimen.standard_text));
            // The action is set on the widget before the widget is handed to createClickListener,
            // and the whole tile becomes clickable only when a footer is shown.
            getWidget().setAction(8);
            messagingTile.setOnClickListener(widgetListener.createClickListener(getWidget()));
            messagingTile.addView(footerView);
        }

        boolean hasHeading = StringUtils.isNotEmpty(getWidget().getHeading());
        boolean hasFooter = StringUtils.isNotEmpty(getWidget().getFooter());

        RelativeLayout.LayoutParams topicsWLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // With both rules the list fills the space between heading and footer; with neither it
        // fills the whole tile, less its margins.
        if (hasHeading) {
            topicsWLP.addRule(RelativeLayout.BELOW,
                    R.id.homeScreenMessageHeaderId);
        }

        if (hasFooter) {
            topicsWLP.addRule(RelativeLayout.ABOVE,
                    R.id.homeScreenMessageFooterId);
        }

        topicsWLP.setMargins(15, 5, 15, 5);

        LinearLayout messageList = new LinearLayout(messagingTile.getContext());
        // Bottom gravity stacks rows against the lower edge, so unused height collects above them.
        messageList.setGravity(Gravity.BOTTOM);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageList.setLayoutParams(topicsWLP);

        // Rows are added once the list has been laid out and its height is known.
        messageList.post(() -> addMessageRows(messageList));
        // Because of the posted runnable above, getHeight() is measured by the time addMessageRows
        // runs. Called directly, the height would be 0, so 0 - 0 > rowHeight would fail for the
        // first message and no rows would appear.
        messagingTile.addView(messageList);

        // This background covers the whole tile, behind heading, list and footer, and it gets the
        // same kind of touch listener as the footer.
        if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {

            int bgColor = StringUtils.parseColor(getWidget().getBgRGBA());
            messagingTile.setBackground(new ColorDrawable(bgColor));
            messagingTile.setOnTouchListener(new ColorOnTouchListener(String
                    .format("#%08X", bgColor)));
        }
        return messagingTile;
    }

    /**
     * When run from the runnable posted in createView, messageList already has its laid-out
     * height. Each call only appends, so a second call on the same list adds the rows again.
     */
    public void addMessageRows(LinearLayout messageList) {
        BaseDao<MessageData, String> messageStore = new MessageStore(
                EventScribeApplication.getInstance());
        QueryParams qp = new QueryParams();
        // Only messages whose appEventID equals the stored "loadedEventID" preference are
        // returned.
        qp.put("appEventID",
                StringUtils.getPreference("loadedEventID"));
        List<MessageData> results = messageStore.query(qp);

        int messageRowHeight = getMessageRowHeight(messageList.getContext());

        String privateIcon = "";
        String publicIcon = "";
        if (getWidget().getIconCollection() != null) {
            // Icons of type 0 fill the private slot and every other type fills the public slot. If
            // several icons share a slot, the last one wins; an empty slot leaves those rows
            // without an image.
            for (HomeScreenIcon i : getWidget().getIconCollection()) {
                if (i.getIconType() == 0) {
                    privateIcon = i.getIconName();
                } else {
                    publicIcon = i.getIconName();
                }
            }
        }

        int y = 0;
        for (MessageData result : results) {
            // A row is added only while the unused height is strictly greater than one row. With a
            // 200 px list and 60 px rows, y = 0, 1, 2 leave 200, 140 and 80 and pass, while y = 3
            // leaves 20 and stops, so three rows show. A 180 px list shows two, since 60 > 60 is
            // false.
            if (messageList.getHeight() - (y * messageRowHeight) > (messageRowHeight)) {

                RelativeLayout messageRow = new RelativeLayout(
                        messageList.getContext());
                messageRow
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                getMessageRowHeight(messageList.getContext())));

                ImageView topicIcon = new ImageView(messageList.getContext());
                topicIcon.setId(R.id.messageRowIconId);
                // The icon's width is the row height less 10 dp, and it fills the row's height.
                RelativeLayout.LayoutParams messageRowIconLP = new RelativeLayout.LayoutParams(
                        getMessageRowHeight(messageList.getContext())
                                - StringUtils.dpToPx(10.0F),
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                messageRowIconLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                String icon = "";
                try {
                    // Type "0" takes the private icon and any other integer takes the public one;
                    // Integer.parseInt also throws NumberFormatException for null, so a missing
                    // type reaches the catch below.
                    if (Integer.parseInt(result.getType()) == 0) {
                        icon = privateIcon;
                    } else {
                        icon = publicIcon;
                    }
                } catch (NumberFormatException ex) {
                    // if, for some reason, it's not an integer
                    // we will still show the public icon
                    icon = publicIcon;
                }
                topicIcon.setAdjustViewBounds(true);
                topicIcon.setLayoutParams(messageRowIconLP);
                topicIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (StringUtils.isNotEmpty(icon)) {
                    // The icon name is appended to the image base URL with no separator added
                    // here, and nothing is loaded when the chosen slot is empty.
                    imageLoader.displayImage(topicIcon, getGrid().getImageBaseUrl() + icon);
                }

                messageRow.addView(topicIcon);

                // The row ids are fixed resources reused in every row; each row's rules resolve
                // them among that row's own children.
                TextView continueArrow = new TextView(messageList.getContext());
                RelativeLayout.LayoutParams messageRowContinueLP = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                messageRowContinueLP
                        .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                continueArrow.setLayoutParams(messageRowContinueLP);
                continueArrow.setTextColor(messageList.getContext()
                        .getResources().getColor(R.color.black));
                continueArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        messageList.getContext().getResources()
                                .getDimension(R.dimen.standard_text));
                continueArrow.setText(">");
                continueArrow.setId(R.id.messageRowContinueableId);
                continueArrow.setGravity(Gravity.CENTER_VERTICAL);
                messageRow.addView(continueArrow);

                TextView rowTitle = new TextView(messageList.getContext());
                RelativeLayout.LayoutParams rowTextLP = ImageOptionsFactory.relativeLayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.RIGHT_OF,
                        R.id.messageRowIconId);
                // Keeping the title between the icon and the arrow stops a long title from running
                // under the ">".
                rowTextLP.addRule(RelativeLayout.LEFT_OF,
                        R.id.messageRowContinueableId);
                rowTextLP.setMargins(10, 0, 0, 0);
                rowTitle.setLayoutParams(rowTextLP);
                rowTitle.setTextColor(messageList.getContext().getResources()
                        .getColor(R.color.black));
                rowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        messageList.getContext().getResources()
                                .getDimension(R.dimen.standard_text));
                rowTitle.setText(result.getTitle());
                rowTitle.setId(R.id.messageRowTitleId);
                rowTitle.setGravity(Gravity.CENTER_VERTICAL);
                messageRow.addView(rowTitle);

                // Taps go through AccessCheckListener, which is given the account's access level,
                // the level the widget requires and the widget's error message, and which wraps a
                // MessageClickListener for this message.
                messageRow
                        .setOnClickListener(new AccessCheckListener(
                                SessionManager.getAccount()
                                        .getAccountAccessLevel(), getWidget()
                                        .getAccessLevel(), getWidget()
                                        .getAccessLevelErrMsg(),
                                new MessageClickListener(this, messageList,
                                        result)));
                messageRow
                        .setBackground(messageList.getResources().getDrawable(
                                R.drawable.home_message_selector, null));
                messageList.addView(messageRow);
                y++;
            } else {
                break;
            }
        }
    }
}
