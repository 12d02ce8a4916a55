/*
 * Holds every setting of one home screen tile and serves as both the JSON model and the ORMLite
 * row. JSON reading fills the plain icons, rows and ads lists, which are not database columns. A
 * row read from the database gets its children through the eager foreign collections instead, so
 * each list and collection pair has one member null, depending on where the object came from. The
 * owning grid and the collections are transient, so Java serialization carries neither. A few
 * derived methods pick phone overrides, scale widths to a grid's column count and hide the tile
 * outside its show window.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * One tile of a home screen grid, read from the grid JSON (Gson, field names as keys) and stored
 * (ORMLite). Sizes are in grid units of 12 columns; colours are "#hex" or "r,g,b,a" strings. icons,
 * rows and ads come from JSON; the stored rows read them back through the *Collection getters.
 */
@DatabaseTable
public class HomeScreenWidget implements Serializable {

	/**
	 * Database key assigned by ORMLite when the row is created. It is the value child icons, rows
	 * and ads store in their foreign column, and it stays 0 on an object read only from JSON.
	 */
	@DatabaseField(columnName = "internalId", generatedId = true)
	private int internalId;

	/**
	 * The tile's own id as given by the JSON, kept as an ordinary column with no uniqueness and
	 * separate from internalId.
	 */
	@DatabaseField(columnName = "id")
	private long id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Transient, so a serialized copy arrives with no grid. ORMLite still writes the grid's key
	 * into this column and, with auto refresh, loads the grid again whenever the widget is
	 * queried.
	 */
	@DatabaseField(columnName = "homeScreenGrid", foreign = true, foreignAutoRefresh = true)
	private transient HomeScreenGrid homeScreenGrid;

	@DatabaseField(columnName = "type")
	private String type;

	@DatabaseField(columnName = "action")
	private int action;

	@DatabaseField(columnName = "infoId")
	private String infoId;

	@DatabaseField(columnName = "webLink")
	private String webLink;

	@DatabaseField(columnName = "externalLink")
	private boolean externalLink;

	@DatabaseField(columnName = "scanUrl")
	private String scanUrl;

	@DatabaseField(columnName = "buildCode")
	private String buildCode;

	@DatabaseField(columnName = "buildCodeFilter")
	private String buildCodeFilter;

	/**
	 * The three numbered filters are the only ones hasBuildCodeFilter checks.
	 */
	@DatabaseField(columnName = "buildCodeFilter1")
	private String buildCodeFilter1;

	@DatabaseField(columnName = "buildCodeFilter2")
	private String buildCodeFilter2;

	@DatabaseField(columnName = "buildCodeFilter3")
	private String buildCodeFilter3;

	@DatabaseField(columnName = "field")
	private String field;

	@DatabaseField(columnName = "list")
	private boolean list;

	@DatabaseField(columnName = "shareEnabled")
	private boolean shareEnabled;

	@DatabaseField(columnName = "hashtag")
	private String hashtag;

	@DatabaseField(columnName = "channel")
	private String channel;

	@DatabaseField(columnName = "eventIdToLoad")
	private String eventIdToLoad;

	@DatabaseField(columnName = "glanceBuildCodeFilter")
	private String glanceBuildCodeFilter;

	@DatabaseField(columnName = "glanceRoomFilter")
	private String glanceRoomFilter;

	@DatabaseField(columnName = "popUpStyle")
	private int popUpStyle;

	@DatabaseField(columnName = "popUpTitle")
	private String popUpTitle;

	@DatabaseField(columnName = "popUpBody")
	private String popUpBody;

	@DatabaseField(columnName = "grabBagJsonProd")
	private String grabBagJsonProd;

	@DatabaseField(columnName = "grabBagJsonAlt")
	private String grabBagJsonAlt;

	@DatabaseField(columnName = "grabBagJsonDev1")
	private String grabBagJsonDev1;

	@DatabaseField(columnName = "grabBagJsonDev2")
	private String grabBagJsonDev2;

	/**
	 * Filled only when the tile is read from JSON. It is not a database field, so a widget queried
	 * from storage has it null and must be read through iconCollection.
	 */
	private List<HomeScreenIcon> icons;

	/**
	 * Eager, so ORMLite loads every icon whose homeScreenWidget column holds this widget's
	 * internalId while the widget itself is queried. It is null on an object built from JSON.
	 */
	@ForeignCollectionField(eager = true)
	private transient ForeignCollection<HomeScreenIcon> iconCollection;

	/**
	 * Same split as icons: JSON fills this list, and tileRowCollection serves stored widgets.
	 */
	private List<TileRow> rows;

	@ForeignCollectionField(eager = true)
	private transient ForeignCollection<TileRow> tileRowCollection;

	/**
	 * Same split again, with adViewCollection serving stored widgets.
	 */
	private List<AdView> ads;

	@ForeignCollectionField(eager = true)
	private transient ForeignCollection<AdView> adViewCollection;

	/**
	 * Unlike the grid link, this field is not transient, so serialization carries the screen
	 * along. Auto refresh loads the screen when the widget is queried.
	 */
	@DatabaseField(columnName = "screen", foreign = true, foreignAutoRefresh = true)
	private SponsorScreen screen;

	/**
	 * Width in twelfths of the grid, read through calculateWidgetWidth. On phones, phoneWidth
	 * replaces it when phoneWidth is above zero.
	 */
	@DatabaseField(columnName = "width")
	private int width;

	/**
	 * height and phoneHeight follow the same rule through getHeight(boolean): a phoneHeight of
	 * zero or less leaves height in use.
	 */
	@DatabaseField(columnName = "height")
	private float height;

	@DatabaseField(columnName = "phoneWidth")
	private float phoneWidth;

	@DatabaseField(columnName = "phoneHeight")
	private float phoneHeight;

	@DatabaseField(columnName = "heightScale")
	private String heightScale;

	/**
	 * showStart and showEnd are unix seconds compared in shouldHide. A value of zero or below
	 * leaves that side of the window open.
	 */
	@DatabaseField(columnName = "showStart")
	private long showStart;

	@DatabaseField(columnName = "showEnd")
	private long showEnd;

	@DatabaseField(columnName = "fullScreen")
	private boolean fullScreen;

	@DatabaseField(columnName = "phoneLandscapeRescaleAllowed")
	private boolean phoneLandscapeRescaleAllowed;

	@DatabaseField(columnName = "phoneRescaleAllowed")
	private boolean phoneRescaleAllowed;

	@DatabaseField(columnName = "imageRescaleToFullScreenAllowed")
	private boolean imageRescaleToFullScreenAllowed;

	@DatabaseField(columnName = "suppressPhonePortMode")
	private boolean suppressPhonePortMode;

	@DatabaseField(columnName = "borderColor")
	private String borderColor;

	@DatabaseField(columnName = "borderWidth")
	private double borderWidth;

	@DatabaseField(columnName = "borderRadius")
	private int borderRadius;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	@DatabaseField(columnName = "bgImage")
	private String bgImage;

	@DatabaseField(columnName = "backgroundPhoneImage")
	private String backgroundPhoneImage;

	@DatabaseField(columnName = "imageName")
	private String imageName;

	@DatabaseField(columnName = "phoneImage")
	private String phoneImage;

	@DatabaseField(columnName = "landImage")
	private String landImage;

	@DatabaseField(columnName = "portImage")
	private String portImage;

	@DatabaseField(columnName = "heroImage1")
	private String heroImage1;

	@DatabaseField(columnName = "heroImage2")
	private String heroImage2;

	@DatabaseField(columnName = "heroImage3")
	private String heroImage3;

	@DatabaseField(columnName = "gradientImageName")
	private String gradientImageName;

	@DatabaseField(columnName = "bgImageGradOn")
	private boolean bgImageGradOn;

	@DatabaseField(columnName = "fitMode")
	private int fitMode;

	@DatabaseField(columnName = "heading")
	private String heading;

	@DatabaseField(columnName = "headingColor")
	private String headingColor;

	@DatabaseField(columnName = "headingFontSize")
	private String headingFontSize;

	@DatabaseField(columnName = "headingJustification")
	private String headingJustification;

	@DatabaseField(columnName = "headingLocation")
	private String headingLocation;

	@DatabaseField(columnName = "headingShadow")
	private boolean headingShadow;

	@DatabaseField(columnName = "headingIsBold")
	private boolean headingIsBold;

	@DatabaseField(columnName = "iconName")
	private String iconName;

	@DatabaseField(columnName = "iconJustification")
	private String iconJustification;

	@DatabaseField(columnName = "iconTint")
	private String iconTint;

	@DatabaseField(columnName = "imageJustification")
	private String imageJustification;

	@DatabaseField(columnName = "fontSize")
	private String fontSize;

	/**
	 * The initializer gives 1 when the key is absent, because ORMLite and Gson both build the
	 * object through the no-argument constructor, which runs field initializers.
	 */
	@DatabaseField(columnName = "phoneFontScale")
	private float phoneFontScale = 1F;

	@DatabaseField(columnName = "titleFontScale")
	private float titleFontScale = 1F;

	/**
	 * Starts at -1 instead of 1, so an absent value stays distinguishable from an explicit scale
	 * of 1.
	 */
	@DatabaseField(columnName = "phoneTitleFontScale")
	private float phoneTitleFontScale = -1F;

	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "titleBold")
	private boolean titleBold;

	@DatabaseField(columnName = "titleFontSize")
	private String titleFontSize;

	@DatabaseField(columnName = "titleTextColor")
	private String titleTextColor;

	@DatabaseField(columnName = "shortTitleTextColor")
	private String shortTitleTextColor;

	@DatabaseField(columnName = "bold")
	private boolean bold;

	@DatabaseField(columnName = "centerJustified")
	private boolean centerJustified;

	@DatabaseField(columnName = "accessibilityLabel")
	private String accessibilityLabel;

	@DatabaseField(columnName = "daysDisplayed")
	private boolean daysDisplayed;

	@DatabaseField(columnName = "hoursDisplayed")
	private boolean hoursDisplayed;

	@DatabaseField(columnName = "minsDisplayed")
	private boolean minsDisplayed;

	@DatabaseField(columnName = "secsDisplayed")
	private boolean secsDisplayed;

	@DatabaseField(columnName = "unixStart")
	private long unixStart;

	@DatabaseField(columnName = "roundMode")
	private int roundMode;

	@DatabaseField(columnName = "subWidgetBgColor")
	private String subWidgetBgColor;

	@DatabaseField(columnName = "subWidgetFgColor")
	private String subWidgetFgColor;

	@DatabaseField(columnName = "profileFormat")
	private int profileFormat;

	@DatabaseField(columnName = "backgroundImageBlurMode")
	private int backgroundImageBlurMode;

	@DatabaseField(columnName = "imageBorderColorHex")
	private String imageBorderColorHex;

	@DatabaseField(columnName = "imageBorderWidth")
	private int imageBorderWidth;

	@DatabaseField(columnName = "nameShadowOpacity")
	private float nameShadowOpacity;

	@DatabaseField(columnName = "pointsTextColorHex")
	private String pointsTextColorHex;

	@DatabaseField(columnName = "pointsBackgroundColorRGB")
	private String pointsBackgroundColorRGB;

	@DatabaseField(columnName = "footer")
	private String footer;

	@DatabaseField(columnName = "footerColor")
	private String footerColor;

	@DatabaseField(columnName = "footerBgColor")
	private String footerBgColor;

	@DatabaseField(columnName = "footerIsBold")
	private boolean footerIsBold;

	@DatabaseField(columnName = "accessLevel")
	private String accessLevel;

	@DatabaseField(columnName = "accessLevelErrMsg")
	private String accessLevelErrMsg;

	@DatabaseField(columnName = "maxRows")
	private int maxRows;

	public int getInternalId() {
		return internalId;
	}

	public long getId() {
		return id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public HomeScreenGrid getHomeScreenGrid() {
		return homeScreenGrid;
	}

	public String getType() {
		return type;
	}

	public int getAction() {
		return action;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getWebLink() {
		return webLink;
	}

	/**
	 * setWebLink, setExternalLink, setScanUrl and setScreen overwrite values taken from JSON. A
	 * change reaches the database only when the row is next created or updated.
	 */
	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

	public void setExternalLink(boolean externalLink) {
		this.externalLink = externalLink;
	}

	public void setScanUrl(String scanUrl) {
		this.scanUrl = scanUrl;
	}

	public void setScreen(SponsorScreen screen) {
		this.screen = screen;
	}

	public String getScanUrl() {
		return scanUrl;
	}

	public String getBuildCode() {
		return buildCode;
	}

	public String getBuildCodeFilter() {
		return buildCodeFilter;
	}

	public String getBuildCodeFilter1() {
		return buildCodeFilter1;
	}

	public String getBuildCodeFilter2() {
		return buildCodeFilter2;
	}

	public String getBuildCodeFilter3() {
		return buildCodeFilter3;
	}

	public String getField() {
		return field;
	}

	public boolean isList() {
		return list;
	}

	public boolean isShareEnabled() {
		return shareEnabled;
	}

	public String getHashtag() {
		return hashtag;
	}

	public String getChannel() {
		return channel;
	}

	public String getEventIdToLoad() {
		return eventIdToLoad;
	}

	public String getGlanceBuildCodeFilter() {
		return glanceBuildCodeFilter;
	}

	public String getGlanceRoomFilter() {
		return glanceRoomFilter;
	}

	public int getPopUpStyle() {
		return popUpStyle;
	}

	public String getPopUpTitle() {
		return popUpTitle;
	}

	public String getPopUpBody() {
		return popUpBody;
	}

	public String getGrabBagJsonProd() {
		return grabBagJsonProd;
	}

	public String getGrabBagJsonAlt() {
		return grabBagJsonAlt;
	}

	public String getGrabBagJsonDev1() {
		return grabBagJsonDev1;
	}

	public String getGrabBagJsonDev2() {
		return grabBagJsonDev2;
	}

	public List<HomeScreenIcon> getIcons() {
		return icons;
	}

	/**
	 * Returns the ForeignCollection typed only as a Collection. It is null on a widget built from
	 * JSON, the mirror of getIcons, which is null on a queried widget.
	 */
	public Collection<HomeScreenIcon> getIconCollection() {
		return iconCollection;
	}

	public List<TileRow> getRows() {
		return rows;
	}

	public Collection<TileRow> getTileRowCollection() {
		return tileRowCollection;
	}

	public List<AdView> getAds() {
		return ads;
	}

	public Collection<AdView> getAdViewCollection() {
		return adViewCollection;
	}

	public SponsorScreen getScreen() {
		return screen;
	}

	public int getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getPhoneWidth() {
		return phoneWidth;
	}

	public float getPhoneHeight() {
		return phoneHeight;
	}

	public String getHeightScale() {
		return heightScale;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public boolean isPhoneLandscapeRescaleAllowed() {
		return phoneLandscapeRescaleAllowed;
	}

	public boolean isPhoneRescaleAllowed() {
		return phoneRescaleAllowed;
	}

	public boolean isImageRescaleToFullScreenAllowed() {
		return imageRescaleToFullScreenAllowed;
	}

	public boolean isSuppressPhonePortMode() {
		return suppressPhonePortMode;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public double getBorderWidth() {
		return borderWidth;
	}

	public int getBorderRadius() {
		return borderRadius;
	}

	public String getBgRGBA() {
		return bgRGBA;
	}

	public String getBgImage() {
		return bgImage;
	}

	public String getBackgroundPhoneImage() {
		return backgroundPhoneImage;
	}

	public String getImageName() {
		return imageName;
	}

	public String getPhoneImage() {
		return phoneImage;
	}

	public String getLandImage() {
		return landImage;
	}

	public String getPortImage() {
		return portImage;
	}

	public String getHeroImage1() {
		return heroImage1;
	}

	public String getHeroImage2() {
		return heroImage2;
	}

	public String getHeroImage3() {
		return heroImage3;
	}

	public String getGradientImageName() {
		return gradientImageName;
	}

	public boolean isBgImageGradOn() {
		return bgImageGradOn;
	}

	public int getFitMode() {
		return fitMode;
	}

	public String getHeading() {
		return heading;
	}

	public String getHeadingColor() {
		return headingColor;
	}

	public String getHeadingFontSize() {
		return headingFontSize;
	}

	public String getHeadingJustification() {
		return headingJustification;
	}

	public String getHeadingLocation() {
		return headingLocation;
	}

	public boolean isHeadingShadow() {
		return headingShadow;
	}

	public boolean isHeadingIsBold() {
		return headingIsBold;
	}

	public String getIconName() {
		return iconName;
	}

	public String getIconJustification() {
		return iconJustification;
	}

	public String getIconTint() {
		return iconTint;
	}

	public String getImageJustification() {
		return imageJustification;
	}

	public String getFontSize() {
		return fontSize;
	}

	public float getPhoneFontScale() {
		return phoneFontScale;
	}

	public float getTitleFontScale() {
		return titleFontScale;
	}

	public float getPhoneTitleFontScale() {
		return phoneTitleFontScale;
	}

	public String getTitle() {
		return title;
	}

	public boolean isTitleBold() {
		return titleBold;
	}

	public String getTitleFontSize() {
		return titleFontSize;
	}

	public String getTitleTextColor() {
		return titleTextColor;
	}

	public String getShortTitleTextColor() {
		return shortTitleTextColor;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isCenterJustified() {
		return centerJustified;
	}

	public String getAccessibilityLabel() {
		return accessibilityLabel;
	}

	public boolean isDaysDisplayed() {
		return daysDisplayed;
	}

	public boolean isHoursDisplayed() {
		return hoursDisplayed;
	}

	public boolean isMinsDisplayed() {
		return minsDisplayed;
	}

	public boolean isSecsDisplayed() {
		return secsDisplayed;
	}

	public long getUnixStart() {
		return unixStart;
	}

	public int getRoundMode() {
		return roundMode;
	}

	public String getSubWidgetBgColor() {
		return subWidgetBgColor;
	}

	public String getSubWidgetFgColor() {
		return subWidgetFgColor;
	}

	public int getProfileFormat() {
		return profileFormat;
	}

	public int getBackgroundImageBlurMode() {
		return backgroundImageBlurMode;
	}

	public String getImageBorderColorHex() {
		return imageBorderColorHex;
	}

	public int getImageBorderWidth() {
		return imageBorderWidth;
	}

	public float getNameShadowOpacity() {
		return nameShadowOpacity;
	}

	public String getPointsTextColorHex() {
		return pointsTextColorHex;
	}

	public String getPointsBackgroundColorRGB() {
		return pointsBackgroundColorRGB;
	}

	public String getFooter() {
		return footer;
	}

	public String getFooterColor() {
		return footerColor;
	}

	public String getFooterBgColor() {
		return footerBgColor;
	}

	public boolean isFooterIsBold() {
		return footerIsBold;
	}

	public String getAccessLevel() {
		return accessLevel;
	}

	public String getAccessLevelErrMsg() {
		return accessLevelErrMsg;
	}

	public int getMaxRows() {
		return maxRows;
	}

	/**
	 * setAppEventID, setAppClientID and setHomeScreenGrid fill the columns that tie the row to its
	 * event, client and grid. They have to be called before the row is created, or it is stored
	 * without those values.
	 */
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setHomeScreenGrid(HomeScreenGrid homeScreenGrid) {
		this.homeScreenGrid = homeScreenGrid;
	}

	/**
	 * Replaces the action code that came from JSON; the stored column changes only on the next
	 * create or update.
	 */
	public void setAction(int action) {
		this.action = action;
	}

	public boolean getExternalLink() {
		return externalLink;
	}

	/** The height in grid units; on phones the phone height when one is set. */
	public float getHeight(boolean phone) {
		// For example, with height 2 and phoneHeight 0, both phone and tablet get 2. With
		// phoneHeight 1.5, phones get 1.5 and other devices still get 2.
		return phone && phoneHeight > 0.0F ? phoneHeight : height;
	}

	/** The width in columns of a grid with the given number of columns (widths are given for 12). */
	public float calculateWidgetWidth(int columns, boolean phone) {
		// A phoneWidth of zero or less falls back to the integer width, which is widened to float
		// here.
		float units = phone && phoneWidth > 0.0F ? phoneWidth : width;
		// Float arithmetic keeps fractions: width 6 in a 4-column grid gives 6*4/12 = 2.0, and
		// width 3 in a 2-column grid gives 0.5. With 12 columns the units come back unchanged.
		return units * columns / 12.0F;
	}

	/** Hidden outside its show window (unix seconds; 0 leaves that side open). */
	public boolean shouldHide(Calendar calendar) {
		// Integer division drops the milliseconds, so the comparison runs in whole unix seconds
		// like the bounds.
		long now = calendar.getTimeInMillis() / 1000L;
		// Start is inclusive and end exclusive. With showStart 1000 the tile is hidden at 999 and
		// shown at 1000; with showEnd 2000 it is hidden from 2000 on. A bound of zero or less is
		// skipped entirely.
		return (showStart > 0 && now < showStart) || (showEnd > 0 && now >= showEnd);
	}

	/**
	 * A widget whose only filter is the unnumbered buildCodeFilter reports false. Each numbered
	 * filter counts when StringUtils.isNotEmpty accepts it.
	 */
	public boolean hasBuildCodeFilter() {
		return StringUtils.isNotEmpty(buildCodeFilter1) || StringUtils.isNotEmpty(buildCodeFilter2)
				|| StringUtils.isNotEmpty(buildCodeFilter3);
	}

	/**
	 * True when iconTint has text, as judged by StringUtils.isNotEmpty.
	 */
	public boolean hasIconTint() {
		return StringUtils.isNotEmpty(iconTint);
	}

}
