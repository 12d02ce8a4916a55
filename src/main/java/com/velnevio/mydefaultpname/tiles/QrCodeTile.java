/*
 * Builds a home-screen tile that shows a QR code for the signed-in account, using ZXing. The code
 * encodes a portal URL that carries the account's QR blob, is rendered as a square the height of
 * the tile, and is pinned to the left or right edge. The background image, heading and title are
 * all placed on the opposite side of the code through a shared alignment rule. The widget's action
 * is overwritten before the click listener is built. A rounded, optionally bordered and tinted
 * backdrop finishes the view.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.ui.GradientColorTouchListener;
import com.velnevio.nagc2018.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class QrCodeTile extends BaseTile {

	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
	/**
	 * Only exact scaling is configured here, without in-memory caching; these options are used for
	 * the background image.
	 */
	private ImageOptions imageOptions;
	
	public QrCodeTile(HomeScreenGrid grid, HomeScreenWidget widget,
					  Conference pref, int columns, TileActionFactory tileListenerFactory) {
		super(grid, widget, pref, columns, tileListenerFactory);

		ImageOptions.ImageOptionsBuilder options = new ImageOptions.ImageOptionsBuilder();
		options.imageScaleType(ImageScaleType.EXACTLY);	
		imageOptions = options.build();
	}

	
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.tiles.BaseTile#createView(android.content.Context)
	 */
	@Override
	public View createView(final Context context) {
		final RelativeLayout layout = new RelativeLayout(context);
		if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
			layout.setContentDescription(getWidget().getAccessibilityLabel());
		}
		int tileHeight = (int) calculateTileHeight(context);
		// The height is fixed to the computed tile height, and that height also sizes the QR code,
		// so the code always fits vertically.
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, tileHeight);
		params.weight = calculateWidth(context);
		layout.setLayoutParams(params);
		
		// The action is set on the shared widget object before the listener is created, so clicks
		// use action 13 whatever the widget was configured with.
		getWidget().setAction(13);
		layout.setOnClickListener(widgetListener.createClickListener(getWidget()));
		
		QRCodeWriter writer = new QRCodeWriter();

		try {
		    String url = String
                    .format("http://www.attendee-portal.example/app/appusers/appusersDisplay.asp?appuser=%s",
                            SessionManager.getAccount().getAccountQrCodeBlob());
			// The requested square is tileHeight by tileHeight. The bitmap is sized from the
			// matrix actually returned rather than from the request.
			BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE,
					tileHeight, tileHeight);

			int matrixWidth = matrix.getWidth();
			int matrixHeight = matrix.getHeight();

			// RGB_565 has no alpha channel; each module becomes a fully black or fully white
			// pixel.
			Bitmap mBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
					Bitmap.Config.RGB_565);

			for (int x = 0; x < matrixWidth; x++) {
				for (int y = 0; y < matrixHeight; y++) {
					mBitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK
							: Color.WHITE);
				}
			}
			ImageView qr = new ImageView(layout.getContext());
			RelativeLayout.LayoutParams qrSize = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, matrixHeight);
			qr.setId(R.id.qrImageId);
			qr.setImageBitmap(mBitmap);
			
			// The padding uses the same doubled border width as the stroke drawn below. For
			// example, a width of 3 gives 6 px on every side, which keeps the code inside the
			// border.
			if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
				int spacing = (int) (getWidget().getBorderWidth() * 2);
				qr.setPadding(spacing, spacing, spacing, spacing);
			}

			// Only the exact value "left" pins the code to the left; null, empty or any other
			// value pins it right.
			qrSize.addRule(StringUtils.isNotEmpty(getWidget().getImageJustification()) && getWidget().getImageJustification().equals("left") ? RelativeLayout.ALIGN_PARENT_LEFT
					: RelativeLayout.ALIGN_PARENT_RIGHT);
			qr.setLayoutParams(qrSize);
			layout.addView(qr);

		} catch (WriterException e1) {
			// the tile is shown without a code if encoding fails
		}

		// As in the other tiles, the phone image is used only on smaller screens and only when it
		// is set.
		if (StringUtils.isNotEmpty(getWidget().getBgImage())) {
			if (isLargeScreen(context)  || !StringUtils.isNotEmpty(getWidget().getBackgroundPhoneImage())) {
				String url = getGrid().getImageBaseUrl() + "/" + getWidget().getBgImage();
				loadBackgroundImage(layout, url);
			} else {
				String url = getGrid().getImageBaseUrl() + "/" + getWidget().getBackgroundPhoneImage();
				loadBackgroundImage(layout, url);
				
			}
		}
		
		
		if (StringUtils.isNotEmpty(getWidget().getHeading())) {
			TextView heading = new TextView(layout.getContext());
			RelativeLayout.LayoutParams headingSize = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The heading sits on the side of the code away from the edge it is pinned to.
			headingSize.addRule(getImageAlignRule(), R.id.qrImageId);
			int justification = Gravity.CENTER_HORIZONTAL;
			if ("left".equals(getWidget().getHeadingJustification())) {
				justification = Gravity.LEFT;
			} else if ("right".equals(getWidget().getHeadingJustification())) {
				justification = Gravity.RIGHT;
			}

			// "top" adds no rule, so the heading keeps RelativeLayout's default top placement.
			if ("top".equals(getWidget().getHeadingLocation())) {
				// top is the default placement
			} else if ("bottom".equals(getWidget().getHeadingLocation())) {
				headingSize.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				justification |= Gravity.BOTTOM;
			} else if ("center".equals(getWidget().getHeadingLocation())) {
				justification |= Gravity.CENTER_VERTICAL;
				// MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this rule simply
				// centres the heading vertically.
				headingSize.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.LayoutParams.MATCH_PARENT);
			}

			heading.setGravity(justification);
			// Margins and the 32 size below are raw pixels, not density-scaled.
			headingSize.setMargins(15, 15, 15, 15);
			heading.setLayoutParams(headingSize);
			if (getWidget().isBold()) {
				heading.setText(Html.fromHtml("<b>" + getWidget().getHeading() + "</b>"));
			} else {
				heading.setText(getWidget().getHeading());
			}
			heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
			// The heading color uses the same fallback parser as the other colors.
			heading.setTextColor(StringUtils
					.parseColor(getWidget().getHeadingColor(), Color.BLACK));
			layout.addView(heading);
		}

		if (StringUtils.isNotEmpty(getWidget().getTitle())) {
			TextView title = new TextView(layout.getContext());

			RelativeLayout.LayoutParams titleSize = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleSize.setMargins(15, 15, 15, 15);
			titleSize.addRule(getImageAlignRule(), R.id.qrImageId);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			title.setLayoutParams(titleSize);
			if (getWidget().isTitleBold()) {
				title.setText(Html.fromHtml("<b>" + getWidget().getTitle() + "</b>"));
			} else {
				title.setText(getWidget().getTitle());
			}
			// The title size is derived from the widget's configured title font size for this
			// context.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculateTitleFontSize(layout.getContext(), getWidget().getTitleFontSize()));
			// The title reuses the heading colour, with black when it cannot be parsed.
			title.setTextColor(StringUtils
					.parseColor(getWidget().getHeadingColor(), Color.BLACK));
			layout.addView(title);
		}

		//apply bg gradient
		GradientDrawable gradient = new GradientDrawable();

		//Corners
		gradient.setCornerRadius(getWidget().getBorderRadius());
		
		// The width is doubled and used as raw pixels without dp conversion; for example, 1.5
		// gives a 3 px stroke.
		if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
			gradient.setStroke(
					(int) (getWidget().getBorderWidth() * 2),
					StringUtils.parseColor(getWidget().getBorderColor()));
		}

		if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {
			int color = StringUtils.parseColor(getWidget().getBgRGBA());
			gradient.setColor(color);
			// The colour is passed on as eight hex digits including alpha, for example
			// "#FF336699".
			layout.setOnTouchListener(new GradientColorTouchListener(String.format("#%08X", color)));
		}
		layout.setBackground(gradient);

		return layout;

	}

	/**
	 * The image fills the space beside the code, not behind it, because of the same alignment
	 * rule. CENTER_CROP fills that area and crops any overflow.
	 */
	private void loadBackgroundImage(RelativeLayout layout, String imageUri) {

		ImageView backgroundImage = new ImageView(layout.getContext());
		int imageWidth = calculateTileWidth(layout.getContext());
		backgroundImage.setMaxWidth(imageWidth);
		RelativeLayout.LayoutParams bgImageLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		bgImageLayout.addRule(getImageAlignRule(), R.id.qrImageId);
		backgroundImage.setLayoutParams(bgImageLayout);
		backgroundImage.setAdjustViewBounds(true);
		backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP); 
		imageLoader.displayImage(backgroundImage, imageUri, imageOptions);
		
		layout.addView(backgroundImage);
	}
	
	private int getImageAlignRule() {
		return StringUtils.isNotEmpty(getWidget().getImageJustification()) && getWidget().getImageJustification().equals("left") ? RelativeLayout.RIGHT_OF
				: RelativeLayout.LEFT_OF;
	}

}
