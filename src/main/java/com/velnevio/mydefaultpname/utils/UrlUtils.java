/*
 * Three independent static helpers: copyFile streams bytes from one file to another, isImageUrl
 * checks a link's extension against a fixed list, and getFilePath turns a uri into a path, using
 * the uri's own path whenever the media store gives nothing.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velnevio.mydefaultpname.attendees.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * File and link helpers: copying files, telling image links apart, and the file path behind a
 * content uri.
 */
public class UrlUtils {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(".jpg", ".jpeg", ".png", ".gif",
            ".bmp", ".webp");

    /** Copies source over destination. */
    public static void copyFile(File source, File destination) throws IOException {
        // FileOutputStream truncates an existing destination. Both streams close even on failure,
        // and a failed copy leaves a partial destination behind.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** True when the link names an image file (by its extension, query left aside). */
    public static boolean isImageUrl(String url) {
        // contains is exact, so it matches only when getFileExtension returns the extension
        // lower-case with its dot, as the list holds it.
        return StringUtils.isNotEmpty(url) && IMAGE_EXTENSIONS.contains(StringUtils.getFileExtension(url));
    }

    /**
     * The file system path of a uri: the media store's data column for a content uri, else the
     * uri's own path.
     */
    public static String getFilePath(Context context, Uri uri) {
        // Only content uris are looked up; file and other schemes go straight to getPath.
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // A null cursor is allowed as a try resource and is skipped when closing.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when the provider has no such column, and a null
                    // value also falls through to the uri's path.
                    if (column >= 0 && cursor.getString(column) != null) {
                        return cursor.getString(column);
                    }
                }
            } catch (RuntimeException e) {
                // fall back to the uri's path
            }
        }
        return uri.getPath();
    }
}
