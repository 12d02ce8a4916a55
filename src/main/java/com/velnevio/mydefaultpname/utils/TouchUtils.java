/*
 * Static helpers for drawing over an image: touch points are mapped into drawable coordinates, and
 * stroke records (CoordsData) are redrawn onto a canvas with paints built here. Both paint
 * builders scale widths by the same quality factor that the redraw takes, and drawCoordinates
 * builds its band paint once and a line paint for every segment.
 */
package com.velnevio.mydefaultpname.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.coords.CoordsData;

import java.util.List;

/**
 * Touch and drawing helpers for images: a touch point in the image's own coordinates, the paints
 * of slide drawings, and the redrawing of saved strokes.
 */
public class TouchUtils {

    /** Pen width in pixels at normal quality; quality and stroke style multiply it. */
    private static final int PEN_WIDTH = 3;

    /** Band half-height per quality step and corner radius, as the drawing screen draws bands. */
    private static final int BAND_CORNER = 15;

    /**
     * The touch point mapped through the inverse of the view's image matrix, so that it is in the
     * coordinates of the drawable, whatever scaling the view applies: {x, y}.
     */
    public static float[] getImageCoordinates(ImageView view, MotionEvent event) {
        float[] point = new float[]{event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // invert fails for a singular matrix, such as one with a zero scale, and the point then
        // stays in view coordinates.
        if (view.getImageMatrix().invert(inverse)) {
            inverse.mapPoints(point);
        }
        return point;
    }

    /** The paint of the bands (rounded rectangles): translucent grey, filled. */
    public static Paint createRoundRectPaint(int quality) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 96 of 255 leaves the image visible through the band.
        paint.setColor(Color.argb(96, 128, 128, 128));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(PEN_WIDTH * quality);
        return paint;
    }

    /**
     * The paint of pen strokes in the colour code ("#RRGGBB"): width PEN_WIDTH * quality *
     * strokeStyle, round ends; a style above 1 (the marker) is drawn half transparent.
     */
    public static Paint createLinePaint(int quality, String colorCode, int strokeStyle) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(parseColor(colorCode));
        // setAlpha must come after setColor, because setColor replaces the alpha with the colour's
        // own.
        if (strokeStyle > 1) {
            paint.setAlpha(128);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Example: quality 2 and style 2 give 3 * 2 * 2 = 12 pixels.
        paint.setStrokeWidth(PEN_WIDTH * quality * strokeStyle);
        return paint;
    }

    /**
     * Redraws saved strokes: bands as rounded rectangles, pen segments as lines in the colour each
     * stroke was drawn with.
     */
    public static void drawCoordinates(Canvas canvas, List coordsList, int quality) {
        if (coordsList == null) {
            return;
        }
        Paint bandPaint = createRoundRectPaint(quality);
        // The raw list is cast item by item, so any item that is not CoordsData throws
        // ClassCastException.
        for (Object item : coordsList) {
            CoordsData coords = (CoordsData) item;
            // Erase records draw a band between their start and end corners. Other records draw a
            // segment in the colour code held by getPresentationId, at full opacity because the
            // style is 1.
            if (coords.isErase()) {
                canvas.drawRoundRect(new RectF(coords.getStartX(), coords.getStartY(), coords.getEndX(),
                        coords.getEndY()), BAND_CORNER, BAND_CORNER, bandPaint);
            } else {
                canvas.drawLine(coords.getStartX(), coords.getStartY(), coords.getEndX(), coords.getEndY(),
                        createLinePaint(quality, coords.getPresentationId(), 1));
            }
        }
    }

    private static int parseColor(String colorCode) {
        try {
            return Color.parseColor(colorCode);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
