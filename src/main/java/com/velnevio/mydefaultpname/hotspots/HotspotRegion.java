/*
 * Builds rectangles, in menu-image pixels, for the pads of the home menu image and tests taps
 * against them. Each named factory maps one menu item to a pad index. forPad splits the bucket's
 * image into equal cells by orientation and cuts out the cell at that index. Callers must convert
 * tap coordinates into image pixels before calling contains, because the bounds are never scaled
 * to the view.
 */
package com.velnevio.mydefaultpname.hotspots;

import android.content.res.Configuration;
import android.graphics.RectF;

/**
 * A tappable area of the home menu image (the "lillypads"), in the image's own pixels.
 * <p>
 * The menu image of each screen size bucket (EventHelper.getScreenSizeBucket: "480", "812",
 * "1024", the longer side of the image) is laid out in equal pads: in portrait two columns of four
 * rows, in landscape four columns of two rows, in this order: presentations, posters, agenda,
 * speaker bios, exhibitors, social, personal summary, audio. The shorter side of the image is 320
 * ("480"), 375 ("812") or 768 ("1024") pixels.
 */
public class HotspotRegion {

    /**
     * Pad indices in reading order. forPad turns an index into a column (index % columns) and a
     * row (index / columns).
     */
    private static final int PRESENTATIONS = 0;
    private static final int POSTERS = 1;
    private static final int AGENDA = 2;
    private static final int SPEAKER_BIOS = 3;
    private static final int EXHIBITORS = 4;
    private static final int SOCIAL = 5;
    private static final int PERSONAL_SUMMARY = 6;
    private static final int AUDIO = 7;

    /**
     * RectF.contains counts left and top as inside but right and bottom as outside. Neighbouring
     * pads share an edge, so a point on that edge belongs to exactly one of them.
     */
    private final RectF bounds;

    public HotspotRegion(float left, float top, float right, float bottom) {
        this.bounds = new RectF(left, top, right, bottom);
    }

    /** True when the point (in image pixels) lies in the region. */
    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    public static HotspotRegion forPresentations(int orientation, String screenSize) {
        return forPad(PRESENTATIONS, orientation, screenSize);
    }

    public static HotspotRegion forPosters(int orientation, String screenSize) {
        return forPad(POSTERS, orientation, screenSize);
    }

    public static HotspotRegion forAgenda(int orientation, String screenSize) {
        return forPad(AGENDA, orientation, screenSize);
    }

    public static HotspotRegion forSpeakerBios(int orientation, String screenSize) {
        return forPad(SPEAKER_BIOS, orientation, screenSize);
    }

    public static HotspotRegion forExhibitors(int orientation, String screenSize) {
        return forPad(EXHIBITORS, orientation, screenSize);
    }

    public static HotspotRegion forSocial(int orientation, String screenSize) {
        return forPad(SOCIAL, orientation, screenSize);
    }

    public static HotspotRegion forPersonalSummary(int orientation, String screenSize) {
        return forPad(PERSONAL_SUMMARY, orientation, screenSize);
    }

    public static HotspotRegion forAudio(int orientation, String screenSize) {
        return forPad(AUDIO, orientation, screenSize);
    }

    /** The pad's rectangle in the bucket's image, row by row. */
    static HotspotRegion forPad(int pad, int orientation, String screenSize) {
        // Worked example: bucket "812" in portrait gives a 375 by 812 image in 2 columns by 4
        // rows, so each pad is 187.5 by 203. AGENDA, index 2, lands in column 0, row 1, giving (0,
        // 203, 187.5, 406).
        float longer = longerSide(screenSize);
        float shorter = shorterSide(screenSize);
        // Any orientation other than landscape, including undefined, uses the portrait layout.
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int columns = landscape ? 4 : 2;
        int rows = landscape ? 2 : 4;
        // Landscape "1024" gives 1024 by 768 in 4 by 2 cells of 256 by 384. AUDIO, index 7, sits
        // in column 3, row 1, giving (768, 384, 1024, 768).
        float width = landscape ? longer : shorter;
        float height = landscape ? shorter : longer;
        float padWidth = width / columns;
        float padHeight = height / rows;
        // An index above 7 would give a row below the bottom edge of the image.
        int column = pad % columns;
        int row = pad / columns;
        return new HotspotRegion(column * padWidth, row * padHeight,
                (column + 1) * padWidth, (row + 1) * padHeight);
    }

    private static float longerSide(String screenSize) {
        try {
            // Any numeric string is accepted, so an unlisted bucket such as "900" gets a longer
            // side of 900 and the default shorter side of 375. A null string throws
            // NullPointerException and a non-number throws NumberFormatException; both are caught
            // and fall back to 812.
            return Float.parseFloat(screenSize);
        } catch (RuntimeException e) {
            return 812f;
        }
    }

    private static float shorterSide(String screenSize) {
        // Only exact strings match. "480.0" parses to a longer side of 480 but still gets the
        // default shorter side of 375.
        if ("480".equals(screenSize)) {
            return 320f;
        } else if ("1024".equals(screenSize)) {
            return 768f;
        }
        return 375f;
    }
}
