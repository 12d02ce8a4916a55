/*
 * Shows the exhibitor floor map in a WebView that loads a bundled HTML page and is driven by
 * javascript: URLs. Booth rectangles reach the page through a handshake between the BoothListEvent
 * handler and onPageFinished: whichever happens second sends the coordinates. Later bus events
 * about visits, bookmarks, categories and highlights become single script calls. Each of these
 * calls schedules a burst of WebView invalidations through MapRedrawHandler. That handler exists
 * only after the page calls showMap through MapScriptBridge.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.event.ConnectionErrorEvent;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Booth map controller.  This screen displays a booth map image, which is
 * overlaid with the coordinates of where the booths are.
 */
public class BoothMapFragment extends BaseFragment{
	
	private WebView webView = null;

	/**
	 * Holds the booth list when it arrives before the page has finished loading; onPageFinished
	 * sends it.
	 */
	private List<BoothData> pendingBooths = null;

	/**
	 * Set only when the page finished with no list waiting, which tells the BoothListEvent handler
	 * it may send coordinates at once.
	 */
	private volatile boolean mapReady = false;
	
	/**
	 * Makes sure only the first booth list is used for each created view.
	 */
	private boolean initialBoothsHandled = false;
	
	/**
	 * Stays null until MapShowEvent, so redraw requests made before the map is shown do nothing.
	 */
	private MapRedrawHandler redrawHandler = null;

	public BoothMapFragment() {
		// The fragment instance survives configuration changes, so per-view state is reset in
		// onCreateView.
		this.setRetainInstance(true);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.exhibitor_map_frag;
	}
	
	@Override
	public String getFragmentName() {
		return FragmentType.EXHIBITOR_MAP.getName();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reset here because the retained instance gets a new WebView that has no booths drawn
		// yet.
		initialBoothsHandled = false;
		View v = super.onCreateView(inflater, container, savedInstanceState);
		webView = (WebView) v.findViewById(R.id.map);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page calls the MapScriptBridge methods through the global JavaScript name
		// ExhibitorMapFunction.
		webView.addJavascriptInterface(new MapScriptBridge(), "ExhibitorMapFunction");
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setTextZoom(50);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.clearCache(true);
		webView.setInitialScale(1);
		// The colour value is ARGB with zero alpha, so the WebView background is fully
		// transparent.
		webView.setBackgroundColor(0x00000000);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		// With no map image configured, only the spinner is hidden and no page is loaded, so booth
		// coordinates are never sent.
		if (StringUtils.isEmpty(getConference().getConfig().getExMapImage())) {
			v.findViewById(R.id.loading).setVisibility(View.GONE);
		} else {
			// A cached copy is used straight away; otherwise the image is downloaded first.
			final File mapFile = ImageCache.getCachedFile(getConference().getConfig().getExMapImage());
			if(mapFile == null) {
				imageLoader.loadImage(getConference().getConfig().getExMapImage(), new ImageLoadListener() {
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// A failed download leaves the spinner showing and reports the error on
						// the bus.
						EventBus.getDefault().post(new ConnectionErrorEvent("Error Loading Map"));
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The image loader stores the download in the cache, so the file is looked
						// up again there rather than taken from the bitmap.
						loadMapPage(loadMapImageFile(BoothMapFragment.this));
					}
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
				});
			} else {
				loadMapPage(mapFile);
			}
		}

		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (redrawHandler != null) {
			redrawHandler.detach();
			redrawHandler = null;
		}
	}
	
	@Override
	protected void setupBanner() {
		
	}
	
	/**
	 * Three seconds after the last batch, it asks the page to finalise booth positions.
	 */
	final private Handler finalCoordsHandler = new Handler() {
		@Override
		public void handleMessage( Message msg ) {
		   webView.loadUrl("javascript:setFinalCoords()");
		}
	};

	
	private void scheduleRedraws() {
		if(redrawHandler != null) {
			redrawHandler.scheduleRedraws();
		}
	}
	
	/**
	 * The JSON is passed through JSONObject.quote, which escapes it into a JavaScript string
	 * literal. Only the last batch triggers setCoords and the delayed setFinalCoords.
	 */
	private void loadBoothCoords(String coords, boolean end) {
		webView.loadUrl("javascript:loadCoords(" + JSONObject.quote(coords) + ")");
		if(end) {
			webView.loadUrl("javascript:setCoords()");
			finalCoordsHandler.sendMessageDelayed(new Message(), 3000);
		}
	}
	
	/**
	 * Sends booth rectangles and display data to the page in batches of up to 40 booths. A final
	 * call is always made with end set, even when that batch is empty.
	 */
	private void pushBoothCoords(List<BoothData> dataList) {
		JSONArray boothInfo = new JSONArray();
		
		// Coordinates are sent to the page in batches of 40 booths
		int mapCount = 0;
		for(BoothData data : dataList) {
			if(data.getMapCoords() != null) {
				// Semicolons and commas are both accepted as separators: "10;20;110;80" splits
				// into four parts, which become the top-left and bottom-right corners.
				String[] coords = data.getMapCoords().replace(';', ',').split(",");
				if(coords.length >= 4) {
					try {
						JSONObject dataObject = new JSONObject();
						dataObject.put("topLeftX", coords[0]);
						dataObject.put("topLeftY", coords[1]);
						dataObject.put("bottomRightX", coords[2]);
						dataObject.put("bottomRightY", coords[3]);

						dataObject.put("boothId", data.getBoothID());
						dataObject.put("boothNum", data.getCompanyBoothNumber());
		
						dataObject.put("isFav", data.getBookmarked());
		
						dataObject.put("visited", data.getVisited());
						
						// The marker keeps the pipe separators while every other non-alphanumeric
						// character is stripped. "Food & Drink|Tech" becomes "booths FoodDrink
						// Tech", which matches the selector that categorySelected builds with the
						// same stripping.
						String boothCategory = "booths " + data.getCompanyKeywords().replace("|", "aaabbbaaa").replaceAll("[^A-Za-z0-9]","").replace(' ', (char) 0).replace("aaabbbaaa", " ");
						dataObject.put("catName", boothCategory);
						// Newlines and both quote characters are removed from the company name.
						String boothCompName = data.getCompanyDisplayName(false).replaceAll("\n", "");
						boothCompName = boothCompName.replaceAll("'", "");
						boothCompName = boothCompName.replaceAll("\"", "");
						dataObject.put("compName", boothCompName);
						
						if (StringUtils.isNotEmpty(data.getBoothColor())) {
							dataObject.put("boothColor", data.getBoothColor());
						}
						
						// A logo path is sent only if the image is already in the local cache.
						if(data.hasLogo()) {
							File file = ImageCache.getCachedFile(data.getBitmapURL());
							if(file != null) {
								dataObject.put("logo", file.getAbsolutePath());
							}
						}
						boothInfo.put(dataObject);
					} catch (JSONException e) {
					}
				}
				// Counts every booth with non-null coordinates toward the batch of 40, including
				// booths skipped for having fewer than four parts.
				mapCount++;
				if(mapCount >= 40) {
					loadBoothCoords(boothInfo.toString(), false);
					boothInfo = new JSONArray();
					mapCount = 0;
				}
			}	
		}
		
		loadBoothCoords(boothInfo.toString(), true);
	}
	
	/**
	 * Runs after the page loads and sends, in order, the map dimensions, the colours, the font and
	 * the display modes.
	 */
	static void applyInitialMapSettings(BoothMapFragment frag) {
		if (StringUtils.isNotEmpty(frag.getConference().getConfig().getExMapDim())) {
			// Dimensions are given as width and height separated by a comma or semicolon, for
			// example "2000;1500" becomes setInitialDimensions(2000,1500).
			String exMapDim = EventScribeApplication.getConfigInfo().getExMapDim().replace(';', ',');
			String[] mapDim = exMapDim.split(",");
			frag.webView.loadUrl(new StringBuilder()
			.append("javascript:setInitialDimensions(")
			.append(mapDim[0])
			.append(",")
			.append(mapDim[1])
			.append(")")
			.toString());
		}
		
		String boothCatColor = "#4169E1";
		String boothCatColor2 = "red";
		String boothCatColor3 = "green";
		String boothCatColor4 = "yellow";
		
		String floorTextColor = "black";
		String floorTextColor2 = "white";
		String floorCatColor = "white";
		String floorCatColor2 = "black";
		
		String exhibitorColors = EventScribeApplication.getConfigInfo().getExhibitorColors();
		if (StringUtils.isNotEmpty(exhibitorColors)) {
			String[] colors = exhibitorColors.split(",");
			// The override applies only when there are exactly four comma-separated colours;
			// otherwise all four defaults stay.
			if (colors.length == 4) {
				boothCatColor = colors[0];
				boothCatColor2 = colors[1];
				boothCatColor3 = colors[2];
				boothCatColor4 = colors[3];
			}
		}
		
		String exFloorTextColor = EventScribeApplication.getConfigInfo().getExFloorTextColor();
		if (StringUtils.isNotEmpty(exFloorTextColor)) {
			String[] colors = exFloorTextColor.split(",");
			// The four floor colours are taken in this order: second text colour, first category
			// colour, second category colour, then first text colour.
			if (colors.length == 4) {
				floorTextColor2 = colors[0];
				floorCatColor = colors[1];
				floorCatColor2 = colors[2];
				floorTextColor = colors[3];
			}
		}
		
		
		// The page receives booth and floor colours interleaved in pairs: booth 1, text 2, booth
		// 2, category 1, booth 3, category 2, booth 4, text 1.
		frag.webView.loadUrl(new StringBuilder()
		 .append("javascript:setInitialColors(")
		 .append(JSONObject.quote(boothCatColor))
		 .append(",")
		 .append(JSONObject.quote(floorTextColor2))
		 .append(",")
		 .append(JSONObject.quote(boothCatColor2))
		 .append(",")
		 .append(JSONObject.quote(floorCatColor))
		 .append(",")
		 .append(JSONObject.quote(boothCatColor3))
		 .append(",")
		 .append(JSONObject.quote(floorCatColor2))
		 .append(",")
		 .append(JSONObject.quote(boothCatColor4))
		 .append(",")
		 .append(JSONObject.quote(floorTextColor))
		 .append(");")
		 .toString());
		
		// Integer.parseInt throws NumberFormatException if the configured floor font is not a
		// whole number.
		int font = Integer.parseInt(EventScribeApplication.getConfigInfo().getExFloorFont());
		frag.webView.loadUrl("javascript:setInitialFont(" + font + ");");
		if(StringUtils.isNotEmpty(frag.getConference().getConfig().getExFloorFontCo())) {
			font = Integer.parseInt(frag.getConference().getConfig().getExFloorFontCo())/12;
			frag.webView.loadUrl("javascript:setInitialCompanyTextSize(1);");
		}
		
		
		// Both modes are inserted without quotes, so the page receives them as JavaScript
		// expressions.
		frag.webView.loadUrl(new StringBuilder()
		.append("javascript:setInitialDisplayMode(")
		.append(frag.getConference().getConfig().getExMapLogoMode())
		.append(", ")
		.append(frag.getConference().getConfig().getExMapNameMode())
		.append(");")
		.toString());
		
	}
	
	static void setMapImage(BoothMapFragment frag, File mapFile) {
		frag.webView.loadUrl(new StringBuilder()
			.append("javascript:setMap(")
			.append(JSONObject.quote("file://" + mapFile.getAbsolutePath()))
			.append(")")
			.toString());
	}
	
	
	static File loadMapImageFile(BoothMapFragment frag) {
		return ImageCache.getCachedFile(frag
			.getConference().getConfig().getExMapImage());
	}
		
	private void loadMapPage(final File mapFile) {
		webView.clearCache(true);
		webView.loadUrl("file:///android_asset/exhibitor_map.html");
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Settings and the map image are applied before any coordinates are sent.
				applyInitialMapSettings(BoothMapFragment.this);
				setMapImage(BoothMapFragment.this, mapFile);
				// The second half of the handshake with the BoothListEvent handler: with no list
				// waiting, it marks the map ready; otherwise it sends the waiting list.
				if(pendingBooths == null) {
					mapReady = true;
				}
				else {
					pushBoothCoords(pendingBooths);
				}
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				// Zooming can leave parts of the map undrawn, so a new burst of invalidations is
				// scheduled.
				if (redrawHandler != null) {
					redrawHandler.scheduleRedraws();
				}
			}
		});
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BoothListEvent event) {
		// Later booth lists for the same view are ignored.
		if(!initialBoothsHandled){
			initialBoothsHandled = true;
			if(mapReady) {
				pushBoothCoords(event.getBooths());
			}
			else {
				pendingBooths = event.getBooths();
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BoothSelectedEvent event) {
		// Selecting a booth clears any category filter on the map.
		webView.loadUrl("javascript:unselectCategory();");
		scheduleRedraws();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final CategorySelectedEvent2 event) {
		// The category is stripped to letters and digits and prefixed with a dot, giving the class
		// that pushBoothCoords put in catName.
		webView.loadUrl(new StringBuilder()
		.append("javascript:categorySelected('.")
		.append(event.getCategory().replaceAll("[^A-Za-z0-9]",""))
		.append("');")
		.toString());
		scheduleRedraws();
		String message = new StringBuilder()
			.append("'")
			.append(event.getCategory())
			.append("' is now selected on map.")
			.toString();
		
		// Tells the user which category the map now highlights; the message view is then centred.
		AlertDialog.Builder builder = new AlertDialog.Builder(BoothMapFragment.this.getActivity());
		if (message != null) {
			builder.setMessage(message);
		}
		
		builder.setPositiveButton(getString(R.string.button_ok), new MapDialogOkListener(this));
		AlertDialog dialog = builder.show();
		TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
		messageView.setGravity(Gravity.CENTER);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BoothVisitedEvent2 event) {
		// toggleVisitedBooth takes the booth ID, then the visited flag, then the bookmark flag;
		// each value is quoted as a JavaScript string.
		webView.loadUrl(String.format("javascript:toggleVisitedBooth(%s,%s, %s);", JSONObject.quote(String.valueOf(event.getBooth().getBoothID())), JSONObject.quote(String.valueOf(event.getBooth().getVisited())), JSONObject.quote(String.valueOf(event.getBooth().getBookmarked()))));
		scheduleRedraws();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BoothBookmarkedEvent event) {
		// toggleFavBooth takes the bookmark flag before the visited flag, the reverse of
		// toggleVisitedBooth.
		webView.loadUrl(String.format("javascript:toggleFavBooth(%s,%s, %s);", JSONObject.quote(String.valueOf(event.getBooth().getBoothID())), JSONObject.quote(String.valueOf(event.getBooth().getBookmarked())), JSONObject.quote(String.valueOf(event.getBooth().getVisited()))));
		scheduleRedraws();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BoothVisitedEvent event) {
		webView.loadUrl(String.format("javascript:toggleVisitedBooth(%s,%s, %s);", JSONObject.quote(String.valueOf(event.getBooth().getBoothID())), JSONObject.quote(String.valueOf(event.getBooth().getVisited())), JSONObject.quote(String.valueOf(event.getBooth().getBookmarked()))));
		scheduleRedraws();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BookmarkChangedEvent event) {
		webView.loadUrl(String.format("javascript:toggleFavBooth(%s,%s, %s);", JSONObject.quote(String.valueOf(event.getBooth().getBoothID())), JSONObject.quote(String.valueOf(event.getBooth().getBookmarked())), JSONObject.quote(String.valueOf(event.getBooth().getVisited()))));
		scheduleRedraws();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final MapInvalidateEvent event) {
		scheduleRedraws();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final MapShowEvent event) {
		findView(R.id.loading).setVisibility(View.GONE);
		// The page reports it is ready through the bridge's showMap. Only from then on do redraw
		// requests take effect.
		redrawHandler = new MapRedrawHandler(webView);
		webView.setVisibility(View.VISIBLE);
		scheduleRedraws();
	}
	    
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BoothHighlightEvent event) {	
			// zoomOut returns false once the minimum zoom is reached, so the loop leaves the map
			// fully zoomed out.
			while(webView.zoomOut()){}
			scheduleRedraws();
			// The 100 ms delay gives the zoom change time to apply before the booth is
			// highlighted.
			new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				webView.loadUrl(new StringBuilder()
				.append("javascript:highlightBooth(")
				.append(event.getBooth().getBoothID())
				.append(");")
				.toString());	
			}
		}, 100);
	}
	
	/**
	 * Repeatedly invalidates the web view for a few seconds so that the map is redrawn.
	 */
	private static class MapRedrawHandler extends Handler {
		
		/**
		 * Set to null by detach, after which any queued messages do nothing.
		 */
		private WebView webView = null;

		MapRedrawHandler(WebView view) {
			webView = view;
		}
		
		/**
		 * Called from onDestroy so that messages still queued do not touch a destroyed view.
		 */
		public void detach() {
			webView = null;
		}
		
		/**
		 * Queues 23 invalidations: 20 at 100 ms steps from 0 to 1900 ms, then one each at 3, 4 and
		 * 5 seconds.
		 */
		public void scheduleRedraws() {
			if (webView != null) {
				for (int i = 0; i < 20; i++) {
					sendEmptyMessageDelayed(0, i*100);
				}
				sendEmptyMessageDelayed(0, 3000);
				sendEmptyMessageDelayed(0, 4000);
				sendEmptyMessageDelayed(0, 5000);
			}
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (webView != null) {
				webView.invalidate();
			}
		}

	}

}
