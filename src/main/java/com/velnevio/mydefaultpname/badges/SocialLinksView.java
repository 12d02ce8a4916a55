/*
 * Turns up to ten optional social and website URLs into clickable icons laid out in a TableLayout.
 * SocialLinksBuilder collects the context and URLs through chained setters, and build copies them
 * into a SocialLinksView. layoutIcons then creates an icon for each non-empty URL in a fixed order
 * and fills table rows of the requested width. Each icon opens its URL externally through
 * Navigator when clicked.
 */
package com.velnevio.mydefaultpname.badges;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;

/**
 * Composite of a TableLayout representing all provided social links.
 * Built with SocialLinksBuilder.
 */
public class SocialLinksView {
    /**
     * Every setter returns the builder for chaining. A URL left unset stays null and produces no
     * icon.
     */
    public static final class SocialLinksBuilder {
        private String linkedInUrl;
        private String twitterUrl;
        private String facebookUrl;
        private String pinterestUrl;
        private String websiteUrl;
        private String secondaryWebsiteUrl;
        private String blogUrl;
        private String instagramUrl;
        private String youtubeUrl;
        private String googlePlusUrl;
        private Context context;

        /**
         * The context is used later to create views, load drawables and read strings, so it must
         * be able to do all three.
         */
        public SocialLinksBuilder(Context context) {
            this.context = context;
        }

        public SocialLinksBuilder setBlogUrl(String blogUrl) {
            this.blogUrl = blogUrl;
            return this;
        }

        public SocialLinksView build() {
            return new SocialLinksView(this);
        }

        public SocialLinksBuilder setFacebookUrl(String facebookUrl) {
            this.facebookUrl = facebookUrl;
            return this;
        }

        public SocialLinksBuilder setGooglePlusUrl(String googlePlusUrl) {
            this.googlePlusUrl = googlePlusUrl;
            return this;
        }

        public SocialLinksBuilder setInstagramUrl(String instagramUrl) {
            this.instagramUrl = instagramUrl;
            return this;
        }

        public SocialLinksBuilder setLinkedInUrl(String linkedInUrl) {
            this.linkedInUrl = linkedInUrl;
            return this;
        }

        public SocialLinksBuilder setPinterestUrl(String pinterestUrl) {
            this.pinterestUrl = pinterestUrl;
            return this;
        }

        public SocialLinksBuilder setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
            return this;
        }
        public SocialLinksBuilder setSecondaryWebsiteUrl(String websiteUrl) {
            this.secondaryWebsiteUrl = websiteUrl;
            return this;
        }

        public SocialLinksBuilder setTwitterUrl(String twitterUrl) {
            this.twitterUrl = twitterUrl;
            return this;
        }

        public SocialLinksBuilder setYoutubeUrl(String youtubeUrl) {
            this.youtubeUrl = youtubeUrl;
            return this;
        }
    }

    private  String linkedInUrl;
    private  String twitterUrl;
    private  String facebookUrl;
    private  String pinterestUrl;
    private  String websiteUrl;
    private  String secondaryWebsiteUrl;
    private  String blogUrl;
    private  String instagramUrl;
    private  String youtubeUrl;
    private  String googlePlusUrl;

    private Context context;

    /**
     * The constructor copies each value from the builder, so builder changes made after build do
     * not reach this view.
     */
    SocialLinksView(SocialLinksBuilder builder){
        this.context = builder.context;
        this.linkedInUrl = builder.linkedInUrl;
        this.twitterUrl = builder.twitterUrl;
        this.facebookUrl = builder.facebookUrl;
        this.pinterestUrl = builder.pinterestUrl;
        this.websiteUrl = builder.websiteUrl;
        this.secondaryWebsiteUrl = builder.secondaryWebsiteUrl;
        this.blogUrl = builder.blogUrl;
        this.instagramUrl = builder.instagramUrl;
        this.youtubeUrl = builder.youtubeUrl;
        this.googlePlusUrl = builder.googlePlusUrl;
    }

  /**
   * Builds one icon that opens url externally on click. getDrawable with a null theme applies no
   * theme, and this two-argument overload needs API 21 or later.
   */
  private ImageView createIconView(String url, int iconResourceId, String contentDescription) {
        ImageView iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);
		iconView.setImageDrawable(context.getResources().getDrawable(iconResourceId,null));
		// The lambda captures this call's url, so each icon opens its own link.
		iconView.setOnClickListener(v -> {
            Navigator.openUrlExternal(context, url);
        });
		iconView.setContentDescription(contentDescription);

		return iconView;
	}

    /**
     *
     * @param table TableLayout the icon rows are added to
     * @param columns number of columns per row
     */
    public void layoutIcons(TableLayout table,int columns) {
		// A capacity of 10 matches the ten possible links.
		ArrayList<ImageView> iconList = new ArrayList<ImageView>(10);

        //add the various icons to the table layout
        if (StringUtils.isNotEmpty(linkedInUrl)) {
            iconList.add(createIconView(linkedInUrl, R.drawable.social_badge_linkedin, context.getString(R.string.linked_in_link)));
        }
        if (StringUtils.isNotEmpty(websiteUrl)) {
            iconList.add(createIconView(websiteUrl, R.drawable.social_badge_website, context.getString(R.string.website_link)));
        }
        // The secondary site reuses the website icon and description, so the two icons look and
        // read the same.
        if (StringUtils.isNotEmpty(secondaryWebsiteUrl)) {
            iconList.add(createIconView(secondaryWebsiteUrl, R.drawable.social_badge_website, context.getString(R.string.website_link)));
        }
        if (StringUtils.isNotEmpty(blogUrl)) {
            iconList.add(createIconView(blogUrl, R.drawable.social_badge_blog, context.getString(R.string.blog_link)));
        }
        if (StringUtils.isNotEmpty(twitterUrl)) {
            iconList.add(createIconView(twitterUrl, R.drawable.social_badge_twitter, context.getString(R.string.twitter_link)));
        }
        if (StringUtils.isNotEmpty(facebookUrl)) {
            iconList.add(createIconView(facebookUrl, R.drawable.social_badge_facebook, context.getString(R.string.facebook_link)));
        }
        if (StringUtils.isNotEmpty(instagramUrl)) {
            iconList.add(createIconView(instagramUrl, R.drawable.social_badge_instagram, context.getString(R.string.instagram_link)));
        }
        if (StringUtils.isNotEmpty(pinterestUrl)) {
            iconList.add(createIconView(pinterestUrl, R.drawable.social_badge_pinterest, context.getString(R.string.pinterest_link)));
        }
        if (StringUtils.isNotEmpty(youtubeUrl)) {
            iconList.add(createIconView(youtubeUrl, R.drawable.social_badge_youtube, context.getString(R.string.youtube_link)));
        }
        if (StringUtils.isNotEmpty(googlePlusUrl)) {
            iconList.add(createIconView(googlePlusUrl, R.drawable.social_badge_google, context.getString(R.string.google_plus_link)));
        }

		// The same row params object is reused for every row created below.
		TableRow currentSocialIconRowView = new TableRow(context);
		TableRow.LayoutParams trLayoutParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
        currentSocialIconRowView.setLayoutParams(trLayoutParams);

		// Raw ints are pixels: a fixed 140 px width with weight 0, plus 12 px margins. One params
		// object is shared by every icon and filler.
		TableRow.LayoutParams iconLayoutParams = new TableRow.LayoutParams(140, TableRow.LayoutParams.WRAP_CONTENT,0);

		iconLayoutParams.setMargins(12, 12, 12, 12);

		for(int i = 0; i < iconList.size();i++){
			ImageView iv = iconList.get(i);
			iv.setLayoutParams(iconLayoutParams);

			currentSocialIconRowView.addView(iv);
			// When a row reaches columns children, it is added to the table and a fresh row
			// begins. For example, 5 icons with 3 columns give one full row and a pending row of
			// 2. columns must be positive, since the modulo below throws ArithmeticException for
			// 0.
			if (currentSocialIconRowView.getChildCount() == columns) {
				table.addView(currentSocialIconRowView, new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
				currentSocialIconRowView = new TableRow(context);
                currentSocialIconRowView.setLayoutParams(trLayoutParams);
			}
		}

		// add empty views until the row is full
		for(int i = 0; i < currentSocialIconRowView.getChildCount() % columns;i++){
			// Plain Views sharing the icon params keep filler cells the same size as icons.
			View v = new View(context);
			v.setLayoutParams(iconLayoutParams);
			currentSocialIconRowView.addView(v);
		}
		// The pending row is added even when it has no children. For example, 3 icons with 3
		// columns end the table with an empty row after the full one.
		table.addView(currentSocialIconRowView, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
	}


}
